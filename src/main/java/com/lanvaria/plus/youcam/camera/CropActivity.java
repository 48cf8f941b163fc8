/*
 * Reads MainActivity.photoBitmap once in onCreate, mirrors it left to right when the mirror
 * preference is "ON", and keeps the working copy in the static rotatebitmap. Each rotate tap
 * replaces rotatebitmap and the view's image. The crop tap stores the framed area in the static
 * croppedImage before starting the next screen. An interstitial ad is requested at creation and
 * requested again after each close, and it is offered on back once one has loaded.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;

/**
 * Crop screen. It shows the bitmap left in MainActivity.photoBitmap and lets the user rotate and crop
 * it. It then opens the screen named by the "onclick" extra.
 */
public class CropActivity extends AppCompatActivity
{
	ImageView right_rotate, left_rotate;
	/**
	 * Static, so both outlive this instance: rotatebitmap is replaced on every rotation, and
	 * croppedImage is set only when a crop tap gets past getCroppedImage.
	 */
	public static Bitmap croppedImage, rotatebitmap;
	int width;
	AdView adView;
	LinearLayout Button_back;
	InterstitialAd mInterstitialAd;
	/**
	 * Set by onAdLoaded and never cleared, so after the first load every back press tries the ad;
	 * showInterstitial still checks isLoaded.
	 */
	boolean adFlag = false;

	/**
	 * Does nothing unless an ad is loaded right now, so a call made while a reload is pending is
	 * harmless.
	 */
	private void showInterstitial()
	{

		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_crop);
		adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());


		mInterstitialAd = new InterstitialAd(CropActivity.this);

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
				// Requests a fresh ad as soon as one is closed, so a later back press can show
				// another.
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});

		right_rotate = findViewById(R.id.right_rotate);
		left_rotate = findViewById(R.id.left_rotate);
		final CropImageView cropImageView = findViewById(R.id.CropImageView);
		LinearLayout btncrop = findViewById(R.id.Button_crop);
		Button_back = findViewById(R.id.Button_back);

		width = getWindowManager().getDefaultDisplay().getWidth();

		try
		{

			// Any value other than "ON" takes the plain branch; if the preference or photoBitmap
			// is null, the exception is caught and the view stays empty while rotatebitmap keeps
			// its old static value.
			if (AppPref.getString(AppPref.MIRROR_MODE_TOGGLE_ONOFF).equals("ON"))
			{

				Matrix matrix = new Matrix();
				// preScale(-1, 1) flips left to right without resizing, so a 400x300 bitmap stays
				// 400x300.
				matrix.preScale(-1.0f, 1.0f);
				rotatebitmap = Bitmap.createBitmap(MainActivity.photoBitmap, 0, 0, MainActivity.photoBitmap.getWidth(), MainActivity.photoBitmap.getHeight(), matrix, true);
				cropImageView.setImageBitmap(rotatebitmap);

			}
			else
			{
				// No copy is made here: the working image is the same object as photoBitmap until
				// the first rotation replaces it.
				rotatebitmap = MainActivity.photoBitmap;
				cropImageView.setImageBitmap(MainActivity.photoBitmap);
			}
		}
		catch (Exception e)
		{

		}

		right_rotate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					Matrix matrix = new Matrix();
					// Turns the image 90 degrees clockwise; createBitmap swaps the sides, so
					// 400x300 becomes 300x400, and four taps restore the start orientation.
					matrix.postRotate(90);
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatebitmap, rotatebitmap.getWidth(), rotatebitmap.getHeight(), true);

					rotatebitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

					cropImageView.setImageBitmap(rotatebitmap);
				}
				catch (Exception e)
				{

				}

			}
		});
		left_rotate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					Matrix matrix = new Matrix();
					// Minus 90 turns it counterclockwise, so one left tap undoes one right tap.
					matrix.preRotate(-90);
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(rotatebitmap, rotatebitmap.getWidth(), rotatebitmap.getHeight(), true);

					rotatebitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

					cropImageView.setImageBitmap(rotatebitmap);
				}
				catch (Exception e)
				{

				}

			}
		});

		btncrop.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{


				try
				{
					// The crop is taken from whatever bitmap the view shows now, so earlier
					// rotations and the mirror are part of the result.
					croppedImage = cropImageView.getCroppedImage();

					// "edit", "blender" and "makeup" pick their screens; any other value, such as
					// "mirrior" or "" from the home screen, falls through to MirrorActivity. A
					// missing extra throws at equals, the catch swallows it and this screen stays
					// open.
					if (getIntent().getStringExtra("onclick").equals("edit"))
					{

						Intent intent = new Intent(CropActivity.this, EditImageActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						intent.putExtra("gallary", "yes");
						startActivity(intent);
					}
					else if (getIntent().getStringExtra("onclick").equals("blender"))
					{

						Intent intent = new Intent(CropActivity.this, BlenderActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						intent.putExtra("gallary", "yes");
						startActivity(intent);
					}
					else if (getIntent().getStringExtra("onclick").equals("makeup"))
					{

						Intent intent = new Intent(CropActivity.this, MakeupActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("gallary", "yes");
						startActivity(intent);
					}
					else
					{

						Intent intent = new Intent(CropActivity.this, MirrorActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("gallary", "yes");
						startActivity(intent);
					}


					// Runs only after a target was started; if anything above threw, finish is
					// skipped.
					finish();


				}
				catch (Exception e)
				{
				}

			}
		});

		Button_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});

	}



	@Override
	public void onBackPressed()
	{

		// The ad is offered first, then MainActivity starts with CLEAR_TOP whatever happened; the
		// default back handling is not called.
		if(adFlag) showInterstitial();

		Intent intent = new Intent(CropActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


}
