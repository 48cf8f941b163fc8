/*
 * Shows a web page in a WebView beside a left navigation drawer whose rows share the app's store
 * page, open a developer listing, reopen this screen, rate the app or open MyWorkActivity.
 * onCreate fixes portrait orientation, inflates the layout, binds views in initView, loads
 * Constants.ABOUTUSLINK and then attaches one listener per view. The toggle image opens the
 * drawer, and each menu row closes it before starting its intent.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvaria.plus.youcam.camera.Utils.Constants;

public class AboutusActivity extends AppCompatActivity {
    LinearLayout my_work,rate_app,share_app,more_app,aboutus;
    ImageView img_main_toggle;
    WebView webview;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Every click handler here reaches the drawer through this field.
     */
    DrawerLayout navigationview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_aboutus);
        // Must run before the loadUrl and listener calls below, since they use the fields it
        // assigns and would otherwise hit null views.
        initView();
        webview.loadUrl(Constants.ABOUTUSLINK);
        img_main_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.openDrawer(Gravity.LEFT);
            }
        });

        share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.closeDrawers();
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // A wildcard text type lets the chooser list any app that accepts text; the shared
                // text is a store details address built from this app's package name.
                sendIntent.setType("text/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(sendIntent,"Share using"));
            }
        });
        more_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.closeDrawers();
                // Any exception from startActivity, such as no app able to view the address, is
                // only logged, so the click has no visible effect.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.closeDrawers();
                Intent intent = new Intent(getBaseContext(), AboutusActivity.class);
                // CLEAR_TOP removes activities stacked above an existing instance of this screen
                // in the task instead of piling another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.closeDrawers();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        my_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationview.closeDrawers();
                Intent intent = new Intent(AboutusActivity.this, MyWorkActivity.class);
                // Same CLEAR_TOP rule as the about row: activities stacked above an existing
                // MyWorkActivity in the task are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds every view by id; navigation_menu is the DrawerLayout all handlers share, and
     * actionBarDrawerToggle is registered on it as its drawer listener.
     */
    private void initView() {
        webview = findViewById(R.id.webview);
        my_work = findViewById(R.id.my_work);
        rate_app = findViewById(R.id.rate_app);
        share_app = findViewById(R.id.share_app);
        more_app = findViewById(R.id.more_app);
        aboutus = findViewById(R.id.aboutus);
        img_main_toggle = findViewById(R.id.img_main_toggle);
        navigationview  = findViewById(R.id.navigation_menu);
        navigationview.setDrawerListener(actionBarDrawerToggle);
    }
}
