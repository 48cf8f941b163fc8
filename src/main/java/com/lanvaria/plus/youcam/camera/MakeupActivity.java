/*
 * Shows the photo left by CropActivity and lets the user lay downloaded sticker images over it,
 * then save or pass on the composed layout. Start-up builds two horizontal snapping rows: a fixed
 * row of seven category icons and a sticker row filled from a web request. Tapping a category
 * hides that row, shows the sticker row and posts the category number; the JSON reply fills
 * `subcategory`. Tapping a sticker then indexes `subcategory` to fetch an image with Glide on a
 * background task and adds a sticker view to the root layout. Saving or moving on first hides the
 * current sticker's handles, then renders the root layout to a bitmap.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaria.plus.youcam.camera.Adapter.RecyclerBGAdapter;
import com.lanvaria.plus.youcam.camera.Adapter.StickerAdapter;
import com.lanvaria.plus.youcam.camera.Helper.RecyclerListener;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageView;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageWebservice;
import com.lanvaria.plus.youcam.camera.Helper.StickerView;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.Constants;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MakeupActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout my_work,share_app,rate_app,more_app,aboutus;
    LinearLayout next_bt;
    ImageView dwnld,img_cancel;
    /**
     * Holds the render of the root layout taken when next is pressed; it is static, so it can
     * still be reached after ShareActivity starts.
     */
    public static Bitmap makeupfinalbitmap;
    ImageView makeup_image,img_main_toggle;
    DrawerLayout navigationview;
    ActionBarDrawerToggle actionBarDrawerToggle;
    RecyclerView recycler_view,recycler_viewsticker;
    ViewGroup mRrootLayout;
    File filename;
    /**
     * Counts stickers added by this instance and is used as the insert index into the static list
     * below; because the list is static and this counter starts at 0 in each new instance, entries
     * from an earlier instance end up behind the new ones.
     */
    int  sticker_position=0;
    public static List<StickerView> stickerImagevisibile = new ArrayList<>();
    /**
     * The most recently added sticker; only its border, delete, flip and scale handles are hidden
     * before a render.
     */
    public static StickerView currentImagesticker;
    /**
     * The seven category icons; a position in this list is what CallAddStickerItem sends, plus
     * one, as the server's type.
     */
    List<Bitmap> liststicker = new ArrayList<>();
    AsyncHttpClient callakeuplist;
    AppPref appPref;
    /**
     * Replaced on each successful category reply; sticker-row taps index into it, so it must match
     * the adapter the sticker row is showing.
     */
    List<StickerImageWebservice.DATum> subcategory = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_makeup);
        // initview must run first, because setclick attaches listeners to the views it looks up.
        initview();
        setclick();
    }

    private void initview() {
        makeup_image = findViewById(R.id.makeup_image);
        mRrootLayout = findViewById(R.id.mRrootLayout);
        dwnld = findViewById(R.id.dwnld);
        next_bt = findViewById(R.id.next_bt);
        my_work = findViewById(R.id.my_work);
        rate_app = findViewById(R.id.rate_app);
        share_app = findViewById(R.id.share_app);
        more_app = findViewById(R.id.more_app);
        aboutus = findViewById(R.id.aboutus);
        navigationview = findViewById(R.id.navigation_menu);
        navigationview.setDrawerListener(actionBarDrawerToggle);
        img_main_toggle = findViewById(R.id.img_main_toggle);
        img_cancel = findViewById(R.id.img_cancel);
        // The static image from CropActivity; it is also what gets written to disk when rendering
        // the layout fails.
        makeup_image.setImageBitmap(CropActivity.croppedImage);

        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        final SnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper settles the row so that one item lines up after a fling; the sticker row
        // below gets the same setup.
        snapHelper.attachToRecyclerView(recycler_view);
        recycler_view.setLayoutManager(layoutManager);


        recycler_viewsticker = findViewById(R.id.recycler_viewsticker);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        final SnapHelper snapHelper1 = new LinearSnapHelper();
        snapHelper1.attachToRecyclerView(recycler_viewsticker);
        recycler_viewsticker.setLayoutManager(layoutManager1);

        appPref = new AppPref(this);
        recyclerviewallfilter();
    }

    /**
     * Loads the icons in a fixed order that decides which server category each one requests:
     * tapping the tiara at position 0 sends type 1, the eyebrow at position 3 sends type 4.
     */
    private void recyclerviewallfilter() {
        Bitmap icon = getBitmap(R.drawable.ic_tiara);
        Bitmap icon1 = getBitmap(R.drawable.ic_sunglasses);
        Bitmap icon2 = getBitmap(R.drawable.ic_kiss);
        Bitmap icon3 = getBitmap(R.drawable.ic_eyebrow);
        Bitmap icon4 = getBitmap(R.drawable.ic_eye);
        Bitmap icon5 = getBitmap(R.drawable.ic_haitstyle);
        Bitmap icon6 = getBitmap(R.drawable.ic_eyetone);

        liststicker.add(icon);
        liststicker.add(icon1);
        liststicker.add(icon2);
        liststicker.add(icon3);
        liststicker.add(icon4);
        liststicker.add(icon5);
        liststicker.add(icon6);
        recycler_view.setAdapter(new StickerAdapter(this, liststicker));
    }

    /**
     * On API 21 and up, rasterises a VectorDrawable at its intrinsic size onto an ARGB_8888
     * canvas. If the resource is not a vector, the cast throws and the resource is decoded as an
     * ordinary bitmap instead. Below API 21 it decodes directly. An inSampleSize of 1 keeps full
     * size.
     */
    private Bitmap getBitmap(int p) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                VectorDrawable vectorDrawable = (VectorDrawable) getDrawable(p);
                Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                        vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must cover the whole canvas, or the drawable paints nothing or only part
                // of the bitmap.
                vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vectorDrawable.draw(canvas);
                return bitmap;
            } catch (Exception e) {
                BitmapFactory.Options bfo = new BitmapFactory.Options();
                bfo.inSampleSize = 1;
                return BitmapFactory.decodeResource(getResources(), p, bfo);
            }
        } else {
            BitmapFactory.Options bfo = new BitmapFactory.Options();
            bfo.inSampleSize = 1;
            return BitmapFactory.decodeResource(getResources(), p, bfo);
        }
    }

    private void setclick() {
        recycler_view.addOnItemTouchListener(new RecyclerListener(this, new RecyclerListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The sticker row becomes visible before the reply arrives, so it shows the
                // previous category's items, if any, until onSuccess sets a new adapter.
                recycler_viewsticker.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                CallAddStickerItem(position);
            }
        }));


        recycler_viewsticker.addOnItemTouchListener(new RecyclerListener(this, new RecyclerListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The sticker view is added to the layout at once and gets its bitmap later in
                // onPostExecute. Registering it as current and in the list does not wait for the
                // download. A failed download takes it out of the layout again.
                final StickerImageView iv_sticker = new StickerImageView(MakeupActivity.this);
                // The String type parameters carry nothing; the result travels in the field bm,
                // which stays null on any failure.
                AsyncTask<String,String,String> stickerTask = new AsyncTask<String, String, String>() {
                    Bitmap bm;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        // Runs on the UI thread before doInBackground, so the wait dialog is up
                        // before the download starts.
                        PublicMethod.PleaseWaitShow(MakeupActivity.this);
                    }

                    @Override
                    protected String doInBackground(String... strings) {

                        try {
                            // Glide's into(300,300).get() blocks until the image is loaded at a
                            // 300 by 300 target, which is why this runs in doInBackground and not
                            // on the main thread.
                            bm =     ((BitmapDrawable)Glide.with(getApplicationContext()).load(subcategory.get(position).iMG).into(300,300).get()).getBitmap();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        return null;
                    }
                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        PublicMethod.dismissDialog();
                        // A null bitmap means the load threw; the view that was already added to
                        // the layout is taken out again.
                        if (bm == null){
                            Toast.makeText(MakeupActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            mRrootLayout.removeView(iv_sticker);
                        }else {
                            iv_sticker.setImageBitmap(bm);
                        }
                    }
                };
                stickerTask.execute();
                mRrootLayout.addView(iv_sticker);
                currentImagesticker = iv_sticker;
                // The view is added whether or not the download later succeeds.
                stickerImagevisibile.add(sticker_position, iv_sticker);
                sticker_position++;
            }
        }));

        dwnld.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        next_bt.setOnClickListener(this);
        img_main_toggle.setOnClickListener(this);
        aboutus.setOnClickListener(this);
        my_work.setOnClickListener(this);
        rate_app.setOnClickListener(this);
        share_app.setOnClickListener(this);
        more_app.setOnClickListener(this);
    }

    /**
     * Shows a toast when there is no connection. Otherwise it shows the wait dialog and posts
     * "type" as the tapped position plus one to the sticker list endpoint. MyCateGoryHendler
     * dismisses the dialog on both success and failure.
     */
    private void CallAddStickerItem(int i) {
        if (!PublicMethod.isNetworkConnected(this)) {
            Toast.makeText(this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
        } else {

            PublicMethod.PleaseWaitShow(MakeupActivity.this);

            // The arguments are the library's fixNoHttpResponseException flag (off), the HTTP port
            // 80 and the HTTPS port 443.
            callakeuplist = new AsyncHttpClient(false, 80, 443);
            Log.e("Calling  MackeupMaker", Constants.MakeupStickerList);
            RequestParams requestParams = new RequestParams();
            requestParams.put("type", i+1);
            callakeuplist.post(Constants.MakeupStickerList, requestParams, new MyCateGoryHendler());
        }
    }





    /**
     * Dispatches on the clicked view's id: save, back, next, and the drawer entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dwnld:
                try {
                    // Hides the handles so that they do not show up in the rendered bitmap.
                    if (currentImagesticker != null) {
                        currentImagesticker.iv_border.setVisibility(View.GONE);
                        currentImagesticker.iv_delete.setVisibility(View.GONE);
                        currentImagesticker.iv_flip.setVisibility(View.GONE);
                        currentImagesticker.iv_scale.setVisibility(View.GONE);
                    }
                    Bitmap bitmap = PublicMethod.loadBitmapFromView(mRrootLayout);
                    mRrootLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // Pictures/Makeup is the same folder MyWorkActivity reads. mkdir creates only
                    // the last level, so it relies on the Pictures directory already existing.
                    File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File wallpaperDirectory = new File(f.getAbsolutePath() + "/Makeup" + "/");
                    if (!wallpaperDirectory.exists()) {
                        wallpaperDirectory.mkdir();
                    }
                    // A millisecond timestamp gives each save a new file name, so earlier saves
                    // are not overwritten.
                    String filenamejpg = "Makeup_" + System.currentTimeMillis() + ".jpeg";
                    File file = new File(wallpaperDirectory, filenamejpg);
                    // Kept in a field because scanGalarry reads it after the stream is closed.
                    filename = file;
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    // If rendering returns null, the plain cropped photo without stickers is
                    // written instead and the user is asked to try again.
                    if (bitmap!=null){
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        Toast.makeText(this, "Image Saved Successfully", Toast.LENGTH_LONG).show();
                        makeup_image.setImageBitmap(bitmap);
                    }else {
                        CropActivity.croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        Toast.makeText(this, "Try Again!!", Toast.LENGTH_LONG).show();
                    }

                    fileOutputStream.close();
                    // Runs only after the file is fully written and closed, so the scanner sees
                    // the finished JPEG.
                    scanGalarry();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Try Again!!", Toast.LENGTH_LONG).show();
                }

                break;


            case R.id.img_cancel:
                // From the category row, cancel leaves the screen; from the sticker row, it
                // returns to the categories with a fresh adapter.
                if (recycler_view.getVisibility()==View.VISIBLE){
                    onBackPressed();
                }else {
                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_viewsticker.setVisibility(View.GONE);
                    recycler_view.setAdapter(new StickerAdapter(this, liststicker));
                }
                break;
            case R.id.next_bt:
                if (currentImagesticker != null) {
                    currentImagesticker.iv_border.setVisibility(View.GONE);
                    currentImagesticker.iv_delete.setVisibility(View.GONE);
                    currentImagesticker.iv_flip.setVisibility(View.GONE);
                    currentImagesticker.iv_scale.setVisibility(View.GONE);
                }
                // The render goes into the static field for ShareActivity, and the intent is
                // tagged with "last" = "makeup".
                makeupfinalbitmap = PublicMethod.loadBitmapFromView(mRrootLayout);
                Intent i = new Intent(MakeupActivity.this, ShareActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("last", "makeup");
                startActivity(i);
                break;
            case R.id.img_main_toggle:
                navigationview.openDrawer(Gravity.LEFT);
                break;
            case R.id.aboutus:
                navigationview.closeDrawers();
                Intent aboutus = new Intent(getBaseContext(), AboutusActivity.class);
                startActivity(aboutus);
                break;
            case R.id.my_work:
                navigationview.closeDrawers();
                Intent work = new Intent(MakeupActivity.this, MyWorkActivity.class);
                startActivity(work);
                break;

            case R.id.rate_app:
                navigationview.closeDrawers();
                // Tries the store app's market scheme first and falls back to the web page when no
                // activity handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;

            case R.id.share_app:
                navigationview.closeDrawers();
                String appName = getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Shares the store page link as plain text through a chooser.
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appName);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
                break;

            case R.id.more_app:
                navigationview.closeDrawers();
                // The try means a device with no handler for the link only logs the exception.
                try {
                    Intent local = new Intent();
                    local.setAction("android.intent.action.VIEW");
                    local.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en"));
                    startActivity(local);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }



    /**
     * Asks the media scanner to index the file named by the filename field, so that the saved JPEG
     * appears in gallery apps.
     */
    private void scanGalarry() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(filename);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }




    /**
     * Parses the reply with Gson into StickerImageWebservice. When mSG is the string "true", it
     * caches the raw JSON in AppPref under MAKEUPSTICKERLIST, replaces subcategory and gives the
     * sticker row a new adapter. Any exception, such as malformed JSON or a null mSG, ends in the
     * same toast. The dialog is dismissed after either branch.
     */
    public  class MyCateGoryHendler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
            try {
                // Decodes the bytes with the platform default charset.
                String str = new String(responseBody);
                Log.e("handler respons+++", new String(responseBody));

                Gson gson = new Gson();
                StickerImageWebservice stickerservice = gson.fromJson(str, StickerImageWebservice.class);

                if (stickerservice.mSG.equals("true")) {
                    appPref.setString(AppPref.MAKEUPSTICKERLIST, str);
                    subcategory = stickerservice.dATA;
                    recycler_viewsticker.setAdapter(new RecyclerBGAdapter(MakeupActivity.this, subcategory));
                } else {
                    Toast.makeText(MakeupActivity.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(MakeupActivity.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
            }

            PublicMethod.dismissDialog();
        }

        /**
         * Network errors and non-2xx statuses land here; the dialog must be closed here too, or it
         * would stay up.
         */
        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            PublicMethod.dismissDialog();
            Toast.makeText(MakeupActivity.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
        }
    }

}
