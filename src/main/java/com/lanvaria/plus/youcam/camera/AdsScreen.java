/*
 * Shows slider entries of type Ads both in a three-column grid and in an auto-advancing pager with
 * a dot indicator. callsliderservice picks the source: without a connection it parses the JSON
 * cached in AppPref, otherwise it posts to the slider service and MyCateGoryHendler handles the
 * reply, caching the raw text on success. Either path replaces subcategory, builds a Mainslider
 * grid adapter and a CustomSwipeAdapter pager over it, binds the indicator and starts the timer in
 * pageswitchermain. An interstitial ad is requested at creation, requested again after each close,
 * and shown on back press once one has loaded.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaria.plus.youcam.camera.Adapter.CustomSwipeAdapter;
import com.lanvaria.plus.youcam.camera.Adapter.Mainslider;
import com.lanvaria.plus.youcam.camera.Helper.SliderImageWebservice;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.Constants;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class AdsScreen extends AppCompatActivity implements View.OnClickListener {
    Constants constants;
    RecyclerView grid;
    ImageView home, setting_home;
    AppPref appPref;
    AsyncHttpClient callsubcategories;
    /**
     * Shared by both adapters and by the auto-scroll runnable, whose wrap test compares against
     * its size.
     */
    List<SliderImageWebservice.DATum> subcategory = new ArrayList<>();
    Mainslider adapter1;
    CircleIndicator indicator;
    AutoScrollViewPager viewpager;
    InterstitialAd mInterstitialAd;
    /**
     * Index the next timer tick moves the pager to; it is post-incremented on each tick.
     */
    int currentPage1 = 0;
    private final Handler handler = new Handler();
    Timer swipeTimer;
    /**
     * Set by the first onAdLoaded and not cleared in this class, so later back presses still go
     * through showInterstitial and its isLoaded check.
     */
    boolean adFlag = false;

    private void showInterstitial() {
        // isLoaded is false while a replacement ad is still loading after a close, so nothing is
        // shown then.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_ads_screen);
        appPref = new AppPref(AdsScreen.this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdClosed requests a fresh ad so a later back press has one to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adFlag = true;
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // initView comes first because both the cached path of callsliderservice and the handler
        // set adapters on grid, viewpager and indicator.
        initView();
        callsliderservice();
        setClick();
    }

    private void initView() {
        grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        home = findViewById(R.id.home);
        setting_home = findViewById(R.id.setting_home);
        viewpager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
    }

    private void setClick() {
        home.setOnClickListener(this);
        setting_home.setOnClickListener(this);

        // When scrolling settles, edge pages are swapped without animation: with 5 pages last is
        // 3, so page 0 jumps to 3 and page 4 jumps to 1.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        final int currentItem = viewpager.getCurrentItem();
                        final int last = viewpager.getAdapter().getCount() - 2;
                        if (currentItem == 0) {
                            viewpager.setCurrentItem(last, false);
                        } else if (currentItem > last) {
                            viewpager.setCurrentItem(1, false);
                        }
                        break;
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                // Goes through the override below, which may show the interstitial before
                // finishing.
                onBackPressed();
                break;

        }
    }

    private void callsliderservice() {
        // Offline: uses the last successful response that the handler saved in AppPref.
        if (!PublicMethod.isNetworkConnected(AdsScreen.this)) {
            // Any exception in the cached path, such as malformed JSON, is swallowed with no
            // message.
            try {
                {
                    // A stored value equal to the text null is treated as no cache, and only a
                    // toast is shown.
                    if (!AppPref.getString(AppPref.SLIDERLIST).equals("null")) {
                        Gson gson = new Gson();
                        SliderImageWebservice sliderservice = gson.fromJson(AppPref.getString(AppPref.SLIDERLIST), SliderImageWebservice.class);
                        if (sliderservice.mSG.equals("true")) {
                            subcategory = sliderservice.dATA;
                            adapter1 = new Mainslider(AdsScreen.this, subcategory);
                            grid.setAdapter(adapter1);
                            viewpager.setAdapter(new CustomSwipeAdapter(this, subcategory));
                            indicator.setViewPager(viewpager);
                            pageswitchermain();
                        } else {
                            Toast.makeText(AdsScreen.this, sliderservice.mSG, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AdsScreen.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
            }
        } else {
            {
                // Uses explicit ports 80 and 443 for http and https.
                callsubcategories = new AsyncHttpClient(false, 80, 443);
                Log.e("Calling Service", Constants.SLIDER);
                RequestParams params = new RequestParams();
                // The service is asked for entries of type Ads with Constants.KEY; the reply goes
                // to MyCateGoryHendler.
                params.put("key", Constants.KEY);
                params.put("type", "Ads");
                callsubcategories.post(Constants.SLIDER, params, new MyCateGoryHendler());
            }
        }
    }

    /**
     * This advances the pager one page every 2000 ms, starting 2000 ms after the call. Each call
     * starts its own Timer, held in swipeTimer and cancelled in onDestroy.
     */
    public void pageswitchermain() {
        // Timer tasks run on a background thread, so each tick is posted to this main-thread
        // Handler and the page change happens there.
        final Handler timerHandler = new Handler();
        handler.removeCallbacksAndMessages(viewpager);

        final Runnable update = new Runnable() {
            public void run() {
                // Wrap example: with 3 entries the ticks show 0, 1, 2, then currentPage1 is 3 and
                // is reset to 0.
                if (currentPage1 == subcategory.size()) {
                    currentPage1 = 0;
                }
                viewpager.setCurrentItem(currentPage1++, true);
            }
        };
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerHandler.post(update);
            }
        }, 2000, 2000);
    }

    @Override
    protected void onDestroy() {
        // Cancels only the Timer from the latest pageswitchermain call, which stops its future
        // ticks.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (adFlag) {
            showInterstitial();
        }
        // Finishing continues whether or not an ad was shown.
        super.onBackPressed();
    }

    public class MyCateGoryHendler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String responce = new String(bytes);
            Log.e(" response success+++", new String(bytes));
            Gson gson = new Gson();
            SliderImageWebservice sliderservice = gson.fromJson(responce, SliderImageWebservice.class);
            if (sliderservice.mSG.equals("true")) {
                subcategory = sliderservice.dATA;
                appPref.setString(AppPref.SLIDERLIST, responce);
                adapter1 = new Mainslider(AdsScreen.this, subcategory);
                grid.setAdapter(adapter1);
                viewpager.setAdapter(new CustomSwipeAdapter(AdsScreen.this, subcategory));
                indicator.setViewPager(viewpager);
                // Each successful reply starts another Timer in pageswitchermain.
                pageswitchermain();
            } else {
                Toast.makeText(AdsScreen.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            Toast.makeText(AdsScreen.this, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();

        }
    }
}
