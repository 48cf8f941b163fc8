/*
 * onCreate takes the bitmap from the static field of BlenderActivity, MakeupActivity,
 * EditImageActivity or MirrorActivity, chosen by the "last" key. Share writes it as a JPEG to the
 * cache and sends a content URI to a chooser, and home returns to MainActivity.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the composite of the screen named by the "last" extra and shares it as an image through
 * GenericFileProvider.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    Bitmap finalbitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_share);
        // String.valueOf turns a missing extra into "null", so the equals checks below need no
        // null test. An unknown key leaves finalbitmap null.
        String last = String.valueOf(getIntent().getStringExtra("last"));
        if (last.equals("blender")) {
            finalbitmap = BlenderActivity.bgfinalbitmap;
        } else if (last.equals("makeup")) {
            finalbitmap = MakeupActivity.makeupfinalbitmap;
        } else if (last.equals("edit")) {
            finalbitmap = EditImageActivity.editfinalbitmap;
        } else if (last.equals("mirror")) {
            finalbitmap = MirrorActivity.mirrorfinalbitmap;
        }
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(finalbitmap);
        findViewById(R.id.share_bt).setOnClickListener(this);
        findViewById(R.id.home_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_bt:
                try {
                    // The picture goes through the cache folder that the provider's paths name.
                    File file = new File(getCacheDir(), "share.jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 100 keeps JPEG loss lowest, and every share overwrites the same
                    // share.jpg.
                    finalbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    // The authority is the package name plus ".provider" and must match the
                    // provider declared for the app.
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // This flag lets the receiving app read the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, "Share using"));
                } catch (Exception e) {
                    // Any failure, such as a null finalbitmap or a failed write, ends in this
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(this, "Try Again!!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.home_bt:
                Intent home = new Intent(ShareActivity.this, MainActivity.class);
                // CLEAR_TOP returns to MainActivity and drops the screens above it.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                break;
        }
    }
}
