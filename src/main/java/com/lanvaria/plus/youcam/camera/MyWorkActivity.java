/*
 * Lists the images saved under Pictures/Makeup in a three-column grid, with a banner ad and a back
 * button. callgallary decodes every file in that folder at full size on the UI thread into
 * bitmapList, which MyWorkAdapter then shows.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvaria.plus.youcam.camera.Adapter.MyWorkAdapter;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWorkActivity extends AppCompatActivity {

    AdView adView;
    String[] fileNames;
    List<Bitmap> bitmapList = new ArrayList<>();
    LinearLayout back;
    RecyclerView grid;

    /**
     * Only calls super, so the grid is built once in onCreate and is not refreshed when returning
     * to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_my_work);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        back = findViewById(R.id.back);
        grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this,3));
        callgallary();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void callgallary() {
        File f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File wallpaperDirectory = new File(f.getAbsolutePath() + "/Makeup" + "/");

        // Cleared first, so calling this again does not duplicate entries.
        bitmapList.clear();
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdir();
        }
        // list() can return null, for example when the folder could not be created; the length
        // check then throws, and the catch below shows "No Work Yet".
        if (wallpaperDirectory.exists()) {
            fileNames = wallpaperDirectory.list();
        }

        PublicMethod.PleaseWaitShow(MyWorkActivity.this);

                try {
                 if (fileNames.length!= 0){
                     for (int j = 0; j < fileNames.length; j++) {
                         // decodeFile returns null for a file that is not a readable image, and
                         // that null is still added to the list.
                         Bitmap bmp = BitmapFactory.decodeFile(wallpaperDirectory.getPath() + "/" + fileNames[j]);
                         Log.e("Log Bitmap",String.valueOf(bmp));
                         bitmapList.add(bmp);
                     }
                 }
                }catch (Exception e){
                    Toast.makeText(MyWorkActivity.this, "No Work Yet!!!", Toast.LENGTH_SHORT).show();
                }

        PublicMethod.dismissDialog();
        // The adapter gets whatever was decoded before any exception, possibly an empty list.
        grid.setAdapter(new MyWorkAdapter(bitmapList,R.layout.raw_mywork,MyWorkActivity.this));
    }

}
