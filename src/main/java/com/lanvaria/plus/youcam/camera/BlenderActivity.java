/*
 * Lets the user pick a background image from a horizontal list and shows it behind a blurred copy
 * of the photo held in CropActivity.croppedImage, with the seek bar setting that copy's alpha.
 * When online, the list comes from a POST to Constants.StickerList, and the raw JSON is cached in
 * AppPref under BLENDERLIST. When offline, the list is rebuilt from that cache. Each selection
 * loads the image through Glide on an AsyncTask into temp, ProcessingBitmap redraws the photo, and
 * a Runnable 500 ms later shows both and reveals the seek bar. The composed mRrootLayout is handed
 * to ShareActivity through the static bgfinalbitmap, or saved as a JPEG under Pictures/Makeup.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaria.plus.youcam.camera.Adapter.RecyclerBGAdapter;
import com.lanvaria.plus.youcam.camera.Helper.RecyclerListener;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageWebservice;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.Constants;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;
import com.lanvaria.plus.youcam.camera.Utils.TouchImageView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class BlenderActivity extends AppCompatActivity
{
    SeekBar seekBar;
    RecyclerView recycler_view;
    LinearLayoutManager layoutManager;
    TouchImageView mGPUImageView;
    ImageView img_cancel, img_main_toggle , dwnld;
    DrawerLayout navigationview;
    LinearLayout next_bt, share_app, more_app, aboutus, rate_app, my_work;
    /**
     * processedBitmap holds the latest output of ProcessingBitmap, shown in mGPUImageView.
     * onclickbitmap holds the last background Glide loaded, shown in temp.
     */
    Bitmap processedBitmap, onclickbitmap;
    /**
     * Paint alpha used by ProcessingBitmap, out of 255, so 128 draws the photo at about half
     * opacity. It is reset to 128 whenever a new background is chosen or the list first loads.
     */
    int seekvalue = 128;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Snapshot of the composed layout, filled just before ShareActivity starts so the next screen
     * can read it without passing it in the intent.
     */
    public static Bitmap bgfinalbitmap;
    private ViewGroup mRrootLayout;
    ImageView temp;
    AsyncHttpClient callblende;

    TextView txtedit;

    /**
     * Background entries shown by the recycler. Click positions and the default choice (index 0)
     * index into this list, so it must be replaced before a new adapter is set.
     */
    List<StickerImageWebservice.DATum> subcategory = new ArrayList<>();
    /**
     * Last JPEG written by the download button, and the file that scanGalarry announces to the
     * media scanner.
     */
    File filename;

    /**
     * Both are set to the screen width so the photo and background views are square.
     */
    int Width, height;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_back_ground);
        initview();

        // Online, the list is fetched fresh. Offline, the cached JSON from the last successful
        // fetch is used instead.
        if (PublicMethod.isNetworkConnected(BlenderActivity.this))
        {
            callBlendApi();
        }
        else {
            try {
                // The cache is used only when the stored text is not the literal "null". Otherwise
                // the user is asked to connect, and the list stays empty.
                if (!AppPref.getString(AppPref.BLENDERLIST).equals("null")) {
                    // Parses the cached response exactly as a live one is parsed in
                    // MyCateGoryHendler, keeping only its dATA list.
                    subcategory = new Gson().fromJson(AppPref.getString(AppPref.BLENDERLIST), StickerImageWebservice.class).dATA;
                    RecyclerBGAdapter adapter = new RecyclerBGAdapter(BlenderActivity.this, subcategory);
                    recycler_view.setAdapter(adapter);
                    adapter.notifyItemRangeChanged(0, subcategory.size());

                    // The wait dialog is shown here and again in onPreExecute. It is dismissed
                    // both by onPostExecute and by the delayed Runnable, whichever runs first.
                    PublicMethod.PleaseWaitShow(BlenderActivity.this);
                    new AsyncTask<String, String, String>() {
                        Bitmap bm;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            PublicMethod.PleaseWaitShow(BlenderActivity.this);
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            try {
                                // into(300, 300).get() blocks this background thread until Glide
                                // has decoded the first entry at 300x300. An empty list makes
                                // get(0) throw, which the last catch absorbs, leaving bm null.
                                bm = ((BitmapDrawable) Glide.with(getApplicationContext()).load(subcategory.get(0).iMG).into(300, 300).get()).getBitmap();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            PublicMethod.dismissDialog();
                            // A null bm means the download or decode failed, so temp keeps
                            // whatever background it already had.
                            if (bm == null) {
                                Toast.makeText(BlenderActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            } else {
                                onclickbitmap = bm;
                                temp.setImageBitmap(onclickbitmap);
                            }
                        }
                    }.execute();
                    seekvalue = 128;
                    Handler handler = new Handler();
                    // Runs on the main thread 500 ms later and shows whatever onclickbitmap and
                    // processedBitmap hold at that moment. If Glide is still loading, temp is set
                    // again when onPostExecute finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            temp.setImageBitmap(onclickbitmap);
                            if (processedBitmap != null) {

                                mGPUImageView.setImageBitmap(processedBitmap);
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                            }
                            PublicMethod.dismissDialog();
                            seekBar.setVisibility(View.VISIBLE);
                            txtedit.setVisibility(View.GONE);

                        }
                    },  500);
                    // Computed synchronously before the delayed Runnable can run, so the Runnable
                    // sees the half-opacity version drawn with seekvalue 128.
                    processedBitmap = ProcessingBitmap();
                } else {
                    Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e){

            }
        }

        next_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the whole composed layout, background plus blurred photo, as one
                // bitmap. The "last" extra labels this screen as the source.
                bgfinalbitmap = PublicMethod.getBitmapOfView(mRrootLayout);
                Intent in = new Intent(BlenderActivity.this, ShareActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtra("last", "blender");
                startActivity(in);

            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the overridden onBackPressed, so cancelling also returns to
                // MainActivity.
                onBackPressed();
            }
        });

        img_main_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.openDrawer(Gravity.LEFT);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress step redraws the full photo synchronously on the main thread into
                // a new bitmap 200 px larger in each dimension. A null result keeps the previous
                // image and shows a toast.
                seekvalue = progress;
                try {
                    processedBitmap = ProcessingBitmap();
                } catch (Exception e) {

                }

                if (processedBitmap != null) {
                    mGPUImageView.setImageBitmap(processedBitmap);
                } else {
                    Toast.makeText(getApplicationContext(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A tap repeats the initial-load sequence for the tapped entry: load it with Glide, reset
        // alpha to 128, redraw the photo, and show both after 500 ms.
        recycler_view.addOnItemTouchListener(new RecyclerListener(this, new RecyclerListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PublicMethod.PleaseWaitShow(BlenderActivity.this);

                new AsyncTask<String, String, String>()
                {
                    Bitmap bm;
                    @Override
                    protected void onPreExecute()
                    {
                        super.onPreExecute();
                        PublicMethod.PleaseWaitShow(BlenderActivity.this);
                    }

                    @Override
                    protected String doInBackground(String... strings)
                    {
                        try
                        {
                            // Blocks the worker thread until the tapped entry's image is decoded
                            // at 300x300. Any failure leaves bm null.
                            bm = ((BitmapDrawable) Glide.with(getApplicationContext())
                                    .load(subcategory.get(position).iMG).into(300,300).get()).getBitmap();
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        catch (ExecutionException e)
                        {
                            e.printStackTrace();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String s)
                    {
                        super.onPostExecute(s);
                        PublicMethod.dismissDialog();
                        if(bm==null)
                        {
                            Toast.makeText(BlenderActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            onclickbitmap=bm;
                            temp.setImageBitmap(onclickbitmap);
                        }
                    }
                }.execute();
                // The seek bar's own progress is not moved here, so the next drag replaces this
                // value with the bar's position.
                seekvalue = 128;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        temp.setImageBitmap(onclickbitmap);
                        if (processedBitmap != null) {

                            mGPUImageView.setImageBitmap(processedBitmap);
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                        }
                        PublicMethod.dismissDialog();
                        seekBar.setVisibility(View.VISIBLE);
                        txtedit.setVisibility(View.GONE);
                    }
                },  500);
                try {
                    // Redraws the photo at alpha 128 now, before the 500 ms Runnable reads
                    // processedBitmap.
                    processedBitmap = ProcessingBitmap();
                } catch (Exception e) {

                }
            }
        }));

        share_app.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                navigationview.closeDrawers();
                // The shared text is the store page URL built from this app's package name.
                final String appPackageName = getPackageName(); // package name of the app

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });

        more_app.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                navigationview.closeDrawers();
                try
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en"));
                    startActivity(browserIntent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        aboutus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                navigationview.closeDrawers();
                Intent i = new Intent(getBaseContext(), AboutusActivity.class);
                startActivity(i);
            }
        });

        rate_app.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                navigationview.closeDrawers();
                // Tries the market: scheme first. If no installed app handles it,
                // ActivityNotFoundException falls back to the store's web page for the same
                // package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        my_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigationview.closeDrawers();
                Intent in = new Intent(BlenderActivity.this, MyWorkActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });

        dwnld.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flattens the on-screen composition of background plus blurred photo into one
                // bitmap to save.
                Bitmap bitmap = PublicMethod.loadBitmapFromView(mRrootLayout);
                File extStore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // mkdir creates only the last folder, so this relies on the public Pictures
                // directory already existing.
                File myPath = new File(extStore.getAbsolutePath() + "/Makeup/");
                try {
                    if (!myPath.exists()) {
                        myPath.mkdir();
                    }
                    // Names are made unique by the current time in milliseconds, giving Makeup_
                    // followed by that number, then .jpeg.
                    String sImageName = "Makeup_" + System.currentTimeMillis() + ".jpeg";
                    filename = new File(myPath, sImageName);
                    FileOutputStream out = new FileOutputStream(filename);
                    // When the snapshot fails, the raw cropped photo is written instead, and the
                    // user is still told to try again.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        // The flattened result replaces the photo view's content after saving.
                        mGPUImageView.setImageBitmap(bitmap);
                        Toast.makeText(BlenderActivity.this, "Image Saved Successfully", Toast.LENGTH_LONG).show();
                    } else {
                        CropActivity.croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        Toast.makeText(BlenderActivity.this, "Try Again!!", Toast.LENGTH_LONG).show();
                    }
                    out.close();
                    // Must follow the write and close so the media scanner indexes a complete file
                    // named by filename.
                    scanGalarry();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BlenderActivity.this, "Try Again!!", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Posts type=Blend to the list endpoint and shows the wait dialog until the handler's
     * follow-up work dismisses it. The client is built with ports 80 and 443 for http and https.
     */
    private void callBlendApi()
    {
        PublicMethod.PleaseWaitShow(BlenderActivity.this);
        callblende=new AsyncHttpClient(false, 80, 443);
        Log.e("Calling Service", Constants.StickerList);
        RequestParams requestParams = new RequestParams();
        requestParams.put("type", "Blend");
        callblende.post(Constants.StickerList,requestParams ,  new MyCateGoryHendler());
    }

    /**
     * Deliberately skips super, so this activity is not simply finished. MainActivity is started
     * with CLEAR_TOP, which removes activities above an existing MainActivity in the task.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(BlenderActivity.this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    /**
     * Broadcasts the saved file's URI so gallery apps pick it up. filename must already point at
     * the written file.
     */
    private void scanGalarry() {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(filename);

        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

    }

    /**
     * Binds every view used by the listeners. It sizes temp and mGPUImageView to a square of the
     * screen width, so a 1080-pixel-wide display gives 1080x1080. It then sets up a horizontally
     * snapping list and shows the unblurred cropped photo until a background arrives.
     */
    public void initview() {
        seekBar = findViewById(R.id.seekBar);
        img_cancel = findViewById(R.id.img_cancel);
        my_work = findViewById(R.id.my_work);
        rate_app = findViewById(R.id.rate_app);
        share_app = findViewById(R.id.share_app);
        more_app = findViewById(R.id.more_app);
        aboutus = findViewById(R.id.aboutus);
        next_bt = findViewById(R.id.next_bt);
        mRrootLayout = findViewById(R.id.mRrootLayout);
        recycler_view = findViewById(R.id.recycler_view);
        mGPUImageView = findViewById(R.id.gpuimage);
        temp = findViewById(R.id.temp);
        dwnld = findViewById(R.id.dwnld);
        Width = getWindowManager().getDefaultDisplay().getWidth();
        height = Width;
        Log.e("height", String.valueOf(height));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Width, height);
        mGPUImageView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Width, height);
        temp.setLayoutParams(layoutParams2);
        txtedit = findViewById(R.id.txtedit);
        img_main_toggle = findViewById(R.id.img_main_toggle);

        navigationview = findViewById(R.id.navigation_menu);
        navigationview.setDrawerListener(actionBarDrawerToggle);
        Log.e("Recycleritem", "call");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recycler_view);
        recycler_view.setLayoutManager(layoutManager);
        mGPUImageView.setImageBitmap(CropActivity.croppedImage);
    }

    /**
     * Builds a new ARGB_8888 bitmap 200 px wider and taller than the crop and draws the crop at
     * (100, 100). This leaves a 100 px margin on each side for the blur to spread into. For
     * example, a 600x800 crop gives an 800x1000 bitmap with the photo spanning (100, 100) to (700,
     * 900). The paint uses seekvalue as alpha and a NORMAL blur of radius 720. If the bitmap
     * cannot be created, it shows a toast and returns null.
     */
    private Bitmap ProcessingBitmap() {
        Bitmap finaltbitmap = null;
        try {
            Bitmap cropimg = CropActivity.croppedImage;
            finaltbitmap = Bitmap.createBitmap(cropimg.getWidth() + 200, cropimg.getHeight() + 200, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(finaltbitmap);
            Paint paint = new Paint();
            paint.setAlpha(seekvalue);
            paint.setMaskFilter(null);
            paint.setMaskFilter(new BlurMaskFilter(720, BlurMaskFilter.Blur.NORMAL));
            mCanvas.drawBitmap(cropimg, 100, 100, paint);
        } catch (Exception e) {
            Toast.makeText(this, "Try Again!!", Toast.LENGTH_SHORT).show();
        }
        return finaltbitmap;
    }

    /**
     * Receives the list response, caches it, fills the recycler, and starts the same
     * load-and-compose sequence as a tap, using the first entry.
     */
    public class MyCateGoryHendler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
        {
            // Decodes the body with the platform default charset before Gson parses it.
            String response = new String(responseBody);
            Log.e("success+++", new String(responseBody));
            StickerImageWebservice stickerservice = new Gson().fromJson(response, StickerImageWebservice.class);
            // The server signals success with the string "true" in mSG. Any other value leaves the
            // list and cache unchanged and shows a toast.
            if(stickerservice.mSG.equals("true"))
            {
                // Stores the raw JSON so a later offline launch can rebuild the same list in
                // onCreate.
                new AppPref(BlenderActivity.this).setString(AppPref.BLENDERLIST, response);
                subcategory = stickerservice.dATA;
                RecyclerBGAdapter adapter = new RecyclerBGAdapter(BlenderActivity.this, subcategory);
                recycler_view.setAdapter(adapter);
                adapter.notifyItemRangeChanged(0, subcategory.size());
                seekvalue = 128;

                    // Preloads the first entry as the default background so the screen is not left
                    // empty after the list appears.
                    new AsyncTask<String, String, String>() {
                        Bitmap bm;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            PublicMethod.PleaseWaitShow(BlenderActivity.this);
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            try {
                                bm = ((BitmapDrawable) Glide.with(getApplicationContext()).load(subcategory.get(0).iMG).into(300, 300).get()).getBitmap();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            PublicMethod.dismissDialog();
                            if (bm == null) {
                                Toast.makeText(BlenderActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                            } else {
                                onclickbitmap = bm;
                                temp.setImageBitmap(onclickbitmap);
                            }
                        }
                    }.execute();

                // Redraws the photo at alpha 128 before the delayed Runnable reads
                // processedBitmap.
                try {
                    processedBitmap = ProcessingBitmap();
                } catch (Exception e) {

                }
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        temp.setImageBitmap(onclickbitmap);
                        if (processedBitmap != null) {
                            Log.e("Calling", "call");
                            // Renders this view in software before the processed bitmap is shown.
                            mGPUImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            mGPUImageView.setImageBitmap(processedBitmap);
                        } else {
                            Toast.makeText(getApplicationContext(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
                        }
                        PublicMethod.dismissDialog();
                        seekBar.setVisibility(View.VISIBLE);
                        txtedit.setVisibility(View.GONE);
                    }
                },  500);
                }
            else {
                Log.e("success+++", "else");
                Toast.makeText(BlenderActivity.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
        {
            // A failed request changes nothing on screen except the toast, and the list stays as
            // it was.
            Log.e("success+++", responseBody + "errors");
            Toast.makeText(BlenderActivity.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
        }
    }
}
