/*
 * Three routes fill the static photoBitmap before CropActivity starts. The picker callback loads
 * the first chosen image through Glide on a background thread. The camera result decodes the file
 * written to imagepath. The REQUEST_PICK_IMAGE result reads through the content resolver. Each of
 * the four feature buttons stores its name in onclick before picking, and that value rides along
 * as the extra. flag remembers the last camera, edit, mirror or makeup click so that a permission
 * grant can repeat it, and the capture target survives recreation through the saved instance
 * state.
 */
package com.lanvaria.plus.youcam.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;
import com.lanvaria.plus.youcam.camera.Utils.RateUsDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Home screen. It gets a photo from the camera or the image picker and decodes it into the static
 * photoBitmap. It then opens CropActivity, passing an "onclick" extra that names the feature to open
 * after cropping.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{

	LinearLayout photoeditor, mirrior, belnder, makeup, setting_home;
	ImageView camera_iv, setting_iv, down_arrow;
	private static final int REQUEST_PICK_IMAGE = 1;
	ImagePicker imagePicker;
	ImagePickerCallback imageCallback;
	/**
	 * Shared by both routes: the picker sets it to the chosen image's original path, the camera
	 * click to the file the camera will write, and the Glide task and capture result read it.
	 */
	String imagepath;
	Uri uri;
	/**
	 * Passed to CropActivity through this static field rather than the intent; every load route
	 * overwrites it.
	 */
	public static Bitmap photoBitmap;
	/**
	 * onclick keeps its last value, so a camera capture forwards whatever feature was picked
	 * before, and with the initial "" CropActivity falls through to MirrorActivity.
	 */
	String onclick = "", flag = "";
	boolean adFlag = false;
	AppPref appPref;
	InterstitialAd mInterstitialAd;
	/**
	 * Request code for the runtime permission prompt, matched in onRequestPermissionsResult.
	 */
	final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;

	private void showInterstitial()
	{

		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		// A capture still running when this screen was recreated writes to the saved path.
		if (savedInstanceState != null && savedInstanceState.getString("photopath") != null)
		{
			uri = Uri.parse(savedInstanceState.getString("photopath"));
			// Restores the path too, so the capture result after recreation can find the written
			// file.
			imagepath = uri.getPath();
		}

		// initview must run first: setclick registers listeners on the views it looks up.
		initview();

		setclick();

		mInterstitialAd = new InterstitialAd(MainActivity.this);

		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		mInterstitialAd.setAdListener(new AdListener()
		{

			@Override
			public void onAdLoaded()
			{
				adFlag = true;
			}

			@Override
			public void onAdClosed()
			{
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	private void initview()
	{
		appPref = new AppPref(MainActivity.this);
		photoeditor = findViewById(R.id.photoeditor);
		mirrior = findViewById(R.id.mirrior);
		belnder = findViewById(R.id.belnder);
		makeup = findViewById(R.id.makeup);
		camera_iv = findViewById(R.id.camera_iv);
		setting_iv = findViewById(R.id.setting_iv);
		down_arrow = findViewById(R.id.down_arrow);

		// A stored "null" shows the rating dialog at once and starts the count at "0"; otherwise
		// each onCreate adds one, and on reaching 20 the dialog shows and the count goes back to
		// "0".
		if (!AppPref.getString(AppPref.OPEN_TIME).equals("null"))
		{
			// A stored value that is not an integer makes parseInt throw here; nothing in this
			// method catches it.
			appPref.setString(AppPref.OPEN_TIME, String.valueOf(Integer.parseInt(AppPref.getString(AppPref.OPEN_TIME)) + 1));

			if (Integer.valueOf(AppPref.getString(AppPref.OPEN_TIME)) == 20)
			{
				showRatingPopUp();
				appPref.setString(AppPref.OPEN_TIME, "0");
			}
		}
		else
		{
			showRatingPopUp();
			appPref.setString(AppPref.OPEN_TIME, "0");

		}


		imagePicker = new ImagePicker(MainActivity.this);

		imageCallback = new ImagePickerCallback()
		{
			@Override
			public void onImagesChosen(final List<ChosenImage> images)
			{

				// Only the first chosen image is used; an empty list does nothing.
				if (images.size() > 0)
				{
					imagepath = images.get(0).getOriginalPath();
					new AsyncTask<String, String, String>()
					{
						Bitmap bm;

						@Override
						protected void onPreExecute()
						{
							super.onPreExecute();
							PublicMethod.PleaseWaitShow(MainActivity.this);
						}

						@Override
						protected String doInBackground(String... strings)
						{

							try
							{
								// get() blocks until Glide finishes, which is why it runs in
								// doInBackground; any failure leaves bm null.
								bm = ((BitmapDrawable) Glide.with(getApplicationContext()).load(imagepath).into(300, 300).get()).getBitmap();

							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							catch (ExecutionException e)
							{
								e.printStackTrace();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}

							return null;
						}

						@Override
						protected void onPostExecute(String s)
						{
							super.onPostExecute(s);
							PublicMethod.dismissDialog();

							if (bm == null)
							{
								Toast.makeText(MainActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
							}
							else
							{


								// Scaled to a square with screen-width sides and no aspect kept,
								// so on a 1080-pixel-wide screen any result becomes 1080x1080.
								photoBitmap = Bitmap.createScaledBitmap(bm, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getWidth(), false);

								Intent intent = new Intent(MainActivity.this, CropActivity.class);
								intent.putExtra("gallary", "yes");
								intent.putExtra("onclick", onclick);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								startActivity(intent);
							}
						}
					}.execute();




				}

			}

			@Override
			public void onError(String s)
			{

			}
		};
	}

	private void showRatingPopUp()
	{

		RateUsDialog rateUsDialog = new RateUsDialog(MainActivity.this);
		rateUsDialog.show();


	}

	private void setclick()
	{
		camera_iv.setOnClickListener(this);
		mirrior.setOnClickListener(this);
		belnder.setOnClickListener(this);
		photoeditor.setOnClickListener(this);
		makeup.setOnClickListener(this);
		setting_iv.setOnClickListener(this);
		down_arrow.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.camera_iv:
				// flag is set before the permission check so that onRequestPermissionsResult can
				// replay this click after a grant.
				flag = "camera";
				if (ContextCompat.checkSelfPermission(MainActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(MainActivity.this,
						Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
				{


					// Names are timestamped to the second, so two captures within one second share
					// a path.
					String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

					imagepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + imageFileName;
					File file = new File(imagepath);
					// The camera app writes the photo to this file URI, and imagepath keeps the
					// matching path for the result in onActivityResult.
					uri = Uri.fromFile(file);

					int CAPTURE_IMAGE_REQUEST_CODE = 111;
					Intent camerafornt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					camerafornt.putExtra(MediaStore.EXTRA_OUTPUT, uri);

					try
					{

						// CAMERA_FACING is 1 when the preference is "ON" and 0 otherwise; if
						// reading it throws, the catch starts the same intent without that extra.
						if (AppPref.getString(AppPref.REAR_CAMERA_TOGGLE_ONOFF).equals("ON"))
						{
							camerafornt.putExtra("android.intent.extras.CAMERA_FACING", 1);
							startActivityForResult(camerafornt, CAPTURE_IMAGE_REQUEST_CODE);

						}
						else
						{
							camerafornt.putExtra("android.intent.extras.CAMERA_FACING", 0);
							startActivityForResult(camerafornt, CAPTURE_IMAGE_REQUEST_CODE);
						}

					}
					catch (Exception e)
					{

						startActivityForResult(camerafornt, CAPTURE_IMAGE_REQUEST_CODE);
					}


				}
				else
				{

					// Below API 23 there is no runtime prompt, so this branch does nothing there.
					if (Build.VERSION.SDK_INT >= 23)
					{
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
					}


				}
				break;
			case R.id.photoeditor:
				flag = "edit";

				onclick = "edit";

				// The callback is attached before each pickImage so the library reports the chosen
				// images to imageCallback.
				imagePicker.setImagePickerCallback(imageCallback);
				imagePicker.pickImage();

				break;
			case R.id.mirrior:
				flag = "mirrior";

				onclick = "mirrior";

				imagePicker.setImagePickerCallback(imageCallback);
				imagePicker.pickImage();

				break;
			case R.id.belnder:
				onclick = "blender";
				imagePicker.setImagePickerCallback(imageCallback);
				imagePicker.pickImage();

				break;
			case R.id.makeup:
				flag = "makeup";

				onclick = "makeup";

				imagePicker.setImagePickerCallback(imageCallback);
				imagePicker.pickImage();

				break;
			case R.id.setting_iv:

				Intent setting = new Intent(MainActivity.this, CameraSettingActivity.class);
				setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(setting);

				break;

			case R.id.down_arrow:
				Intent arraw = new Intent(MainActivity.this, AdsScreen.class);
				arraw.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(arraw);

				break;


		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Only the camera route sets uri, so only a pending capture is saved for onCreate to
		// restore.
		if (uri != null)
		{
			outState.putString("photopath", uri.toString());

		}
		super.onSaveInstanceState(outState);
	}


	protected void onActivityResult(int requestCode,
									int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_PICK_IMAGE:
				if (resultCode == Activity.RESULT_OK && null != data)
				{

					// With a cursor, the file path comes from the MediaStore DATA column; without
					// one, the image is decoded from the content stream.
					Uri selectedImage = data.getData();
					String[] filePathColumn = {MediaStore.Images.Media.DATA};

					final Cursor c = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);

					if (c != null)
					{
						c.moveToFirst();

						int columnIndex = c.getColumnIndexOrThrow(filePathColumn[0]);
						String imgDecodableString = c.getString(columnIndex);

						// Decoded at full size, unlike the half-size decodes in the stream and
						// capture routes.
						photoBitmap = BitmapFactory.decodeFile(imgDecodableString);

						c.close();

						Intent intent = new Intent(MainActivity.this, CropActivity.class);
						intent.putExtra("gallary", "yes");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						intent.putExtra("onclick", onclick);
						startActivity(intent);
					}
					else
					{
						try
						{
							InputStream inputStream = getContentResolver().openInputStream(data.getData());


							BitmapFactory.Options options = new BitmapFactory.Options();

							// inSampleSize 2 halves each side, so a 4000x3000 image decodes to
							// 2000x1500, a quarter of the pixels.
							options.inSampleSize = 2;
							Bitmap bitmap = BitmapFactory.decodeStream(inputStream, new Rect(), options);
							photoBitmap = bitmap;

							Intent intent = new Intent(MainActivity.this, CropActivity.class);
							intent.putExtra("gallary", "yes");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							intent.putExtra("onclick", onclick);
							startActivity(intent);
						}
						catch (FileNotFoundException e)
						{
							e.printStackTrace();
						}


					}


					getContentResolver().notifyChange(selectedImage, null);


					if (Build.VERSION.SDK_INT >= 23)
					{
						loadImageFromGallaryUri("file://", data.getData().getPath());
					}
					else
					{
						loadImageFromGallaryUri("file://", data.getData().getPath());
					}


				}

				break;

			default:
				switch (requestCode)
				{
					// Hands the picker result to the library, which delivers chosen images to the
					// callback; the null check rebuilds the picker with its callback before
					// submit.
					case Picker.PICK_IMAGE_DEVICE:
						if (imagePicker == null)
						{
							imagePicker = new ImagePicker(MainActivity.this);
							imagePicker.setImagePickerCallback(imageCallback);
						}

						imagePicker.submit(data);
						break;
					// 111 is the request code the camera click uses; a missing file leaves the
					// screen unchanged, and an exception only shows a toast.
					case 111:
						if (resultCode == Activity.RESULT_OK)
						{

							try
							{

								File f = new File(imagepath);
								if (f.exists())
								{
									BitmapFactory.Options options = new BitmapFactory.Options();
									// Half size on each side, as in the stream route above.
									options.inSampleSize = 2;
									photoBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);


									Intent intent = new Intent(MainActivity.this, CropActivity.class);
									intent.putExtra("gallary", "yes");
									intent.putExtra("onclick", onclick);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
									startActivity(intent);
								}

							}
							catch (Exception ee)
							{
								Toast.makeText(MainActivity.this, "Try Again!!", Toast.LENGTH_SHORT).show();
							}
						}
						break;
				}
				break;
		}


	}

	/**
	 * Loads imagepath through Glide behind a wait dialog, then scales it into a screen-width
	 * square in photoBitmap and opens CropActivity with the current onclick, or shows a toast if
	 * loading failed.
	 */
	public void loadImageFromGallaryUri(final String schema, String currentFile)
	{

		new AsyncTask<String, String, String>()
		{
			Bitmap bm;

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				PublicMethod.PleaseWaitShow(MainActivity.this);
			}

			@Override
			protected String doInBackground(String... strings)
			{

				try
				{
					bm = ((BitmapDrawable) Glide.with(getApplicationContext()).load(imagepath).into(300, 300).get()).getBitmap();


				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				catch (ExecutionException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(String s)
			{
				super.onPostExecute(s);
				PublicMethod.dismissDialog();

				if (bm == null)
				{
					Toast.makeText(MainActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					photoBitmap = Bitmap.createScaledBitmap(bm, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getWidth(), false);

					Intent intent = new Intent(MainActivity.this, CropActivity.class);
					intent.putExtra("gallary", "yes");
					intent.putExtra("onclick", onclick);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					startActivity(intent);
				}
			}
		}.execute();
	}


	@Override
	public void onBackPressed()
	{

		// The ad is offered first, then AllApplicationPreview starts with CLEAR_TOP; the default
		// back handling is not called.
		if (adFlag) showInterstitial();
		Intent intent = new Intent(MainActivity.this, AllApplicationPreview.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED)
				{

					// Replays the click named by flag; the camera branch then sees both
					// permissions granted and starts the capture.
					if (flag.equals("camera"))
					{
						camera_iv.performClick();
					}
					else if (flag.equals("makeup"))
					{
						makeup.performClick();
					}
					else if (flag.equals("edit"))
					{
						photoeditor.performClick();
					}
					else if (flag.equals("mirrior"))
					{
						mirrior.performClick();
					}


				}
				else
				{

					Toast.makeText(this, "Cannot use this feature without requested permission", Toast.LENGTH_SHORT).show();

				}
				return;
			}
		}
	}
}
