/*
 * Shows slider entries of type Ads in a three-column grid with OK and Cancel buttons: OK closes
 * this task's activities and Cancel returns to MainActivity. callsliderservice checks Wi-Fi and
 * mobile connectivity, then either posts to the slider service behind a wait dialog or, offline,
 * parses the JSON cached in AppPref. MyCateGoryHendler fills the grid, caches the raw reply on
 * success and dismisses the dialog on both success and failure. An interstitial ad is loaded at
 * creation and reloaded after each close; back press only shows it.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaria.plus.youcam.camera.Adapter.Mainslider;
import com.lanvaria.plus.youcam.camera.Helper.SliderImageWebservice;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.Constants;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AllApplicationPreview extends AppCompatActivity implements View.OnClickListener {
    Constants constants;
    RecyclerView grid;
    AppPref appPref;
    AsyncHttpClient callsubcategories;
    List<SliderImageWebservice.DATum> subcategory = new ArrayList<>();
    Mainslider adapter1;
    InterstitialAd mInterstitialAd;
    /**
     * Set true by the first onAdLoaded and not cleared in this class.
     */
    boolean adFlag = false;

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    TextView mBtnOk, mBtnCancel;

    @Override
    public void onBackPressed() {
        if (adFlag) {
            showInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_all_application_preview);
        appPref = new AppPref(AllApplicationPreview.this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adFlag = true;
            }

            @Override
            public void onAdClosed() {
                // Requests a replacement so a later back press can show another ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // initView and setClick run before the fetch so grid exists when either path sets its
        // adapter.
        initView();
        setClick();
        callsliderservice();
    }

    private void initView() {
        grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        mBtnOk = findViewById(R.id.btn_confirm_ok);
        mBtnCancel = findViewById(R.id.btn_confirm_cancel);
    }

    private void setClick() {
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_confirm_cancel:
                // This screen finishes first; CLEAR_TOP then clears activities stacked above an
                // existing MainActivity in the task.
                finish();
                Intent newIntent = new Intent(AllApplicationPreview.this, MainActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newIntent);
                break;
            case R.id.btn_confirm_ok:
                // finishAffinity exists from API 16, so on older devices OK does nothing.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    AllApplicationPreview.this.finishAffinity();
                }
                break;
        }

    }

    public void callsliderservice() {
        // The whole method is guarded; any exception, including one from malformed cached JSON, is
        // dropped silently.
        try {
            final ConnectivityManager conMgr = (ConnectivityManager) AllApplicationPreview.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNwInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNwInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Online means either the Wi-Fi or the mobile network reports connected; a null info
            // counts as not connected.
            if ((wifiNwInfo != null && wifiNwInfo.isConnected()) || (mobileNwInfo != null && mobileNwInfo.isConnected())) {
                {
                    // The wait dialog opened here is closed by MyCateGoryHendler in both of its
                    // callbacks.
                    PublicMethod.PleaseWaitShow(AllApplicationPreview.this);
                    callsubcategories = new AsyncHttpClient();
                    Log.e("Calling Service", Constants.SLIDER);
                    RequestParams params = new RequestParams();
                    params.put("key", Constants.KEY);
                    params.put("type", "Ads");
                    callsubcategories.post(Constants.SLIDER, params, new MyCateGoryHendler());
                }
            } else {
                // Offline path: a stored value equal to the text null means no cache, and only a
                // toast is shown.
                if (!AppPref.getString(AppPref.SLIDERLIST).equals("null")) {
                    Gson gson = new Gson();
                    SliderImageWebservice sliderservice = gson.fromJson(AppPref.getString(AppPref.SLIDERLIST), SliderImageWebservice.class);
                    if (sliderservice.mSG.equals("true")) {
                        subcategory = sliderservice.dATA;
                        adapter1 = new Mainslider(AllApplicationPreview.this, subcategory);
                        grid.setAdapter(adapter1);
                    } else {
                        Toast.makeText(AllApplicationPreview.this, sliderservice.mSG, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AllApplicationPreview.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
        }
    }

    public class MyCateGoryHendler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            // Parse errors are caught here so the dialog dismissal after the block still runs.
            try {
                String responce = new String(bytes);
                Log.e("response success+++", new String(bytes));
                Gson gson = new Gson();
                SliderImageWebservice sliderservice = gson.fromJson(responce, SliderImageWebservice.class);
                if (sliderservice.mSG.equals("true")) {
                    subcategory = sliderservice.dATA;
                    // The raw reply is cached only when mSG is true, giving the offline branch
                    // something to replay.
                    appPref.setString(AppPref.SLIDERLIST, responce);
                    adapter1 = new Mainslider(AllApplicationPreview.this, subcategory);
                    grid.setAdapter(adapter1);
                } else {
                    Toast.makeText(AllApplicationPreview.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                }

            } catch (Exception o) {
                o.printStackTrace();
            }
            PublicMethod.dismissDialog();
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Failure only toasts and closes the dialog; it does not fall back to the cache.
            Toast.makeText(AllApplicationPreview.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
            PublicMethod.dismissDialog();
        }
    }
}
