/*
 * Each mode button recomputes mirrored from the unchanged croppedImage, so modes never build on
 * each other, and the screen starts in LEFT. mirrored is the single bitmap that download saves and
 * next passes to ShareActivity under the "mirror" key. mirror copies the pixels into an int array,
 * overwrites one half in place and builds a new bitmap from the array.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;

/**
 * Shows CropActivity.croppedImage with one half reflected onto the other, the mode picked from the
 * row below the photo.
 */
public class MirrorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Mode values for mirror; any value other than LEFT, RIGHT or TOP behaves as BOTTOM.
     */
    public static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;
    /**
     * The mirrored photo handed to ShareActivity through this static field, as the other editors
     * do.
     */
    public static Bitmap mirrorfinalbitmap;
    ImageView mirror_image;
    /**
     * The latest mirror result, replaced on every mode change.
     */
    Bitmap mirrored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mirror);
        mirror_image = findViewById(R.id.mirror_image);
        findViewById(R.id.mode_left).setOnClickListener(this);
        findViewById(R.id.mode_right).setOnClickListener(this);
        findViewById(R.id.mode_top).setOnClickListener(this);
        findViewById(R.id.mode_bottom).setOnClickListener(this);
        findViewById(R.id.dwnld).setOnClickListener(this);
        findViewById(R.id.next_bt).setOnClickListener(this);
        showMode(LEFT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_left:
                showMode(LEFT);
                break;
            case R.id.mode_right:
                showMode(RIGHT);
                break;
            case R.id.mode_top:
                showMode(TOP);
                break;
            case R.id.mode_bottom:
                showMode(BOTTOM);
                break;
            case R.id.dwnld:
                PublicMethod.saveToMyWork(this, mirrored);
                break;
            case R.id.next_bt:
                mirrorfinalbitmap = mirrored;
                Intent share = new Intent(MirrorActivity.this, ShareActivity.class);
                share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                share.putExtra("last", "mirror");
                startActivity(share);
                break;
        }
    }

    private void showMode(int mode) {
        mirrored = mirror(CropActivity.croppedImage, mode);
        mirror_image.setImageBitmap(mirrored);
    }

    /**
     * A copy of the photo with the half that mode names (LEFT: the left half) reflected onto the
     * other half.
     */
    static Bitmap mirror(Bitmap photo, int mode) {
        int w = photo.getWidth(), h = photo.getHeight();
        // One int per pixel, so a 1000 by 1000 photo needs 4 MB here on top of the result.
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // mirrorX and mirrorY are the column and row at the same distance from the
                // opposite edge.
                int mirrorX = w - 1 - x, mirrorY = h - 1 - y;
                // Only pixels in the half being replaced change. For LEFT with w = 5, columns 3
                // and 4 copy columns 1 and 0, and the middle column 2 stays as it is.
                boolean reflected = mode == LEFT ? x > mirrorX : mode == RIGHT ? x < mirrorX : mode == TOP ? y > mirrorY : y < mirrorY;
                if (reflected) {
                    // Copying in place works because the source half is never written during the
                    // loop.
                    pixels[y * w + x] = mode == LEFT || mode == RIGHT ? pixels[y * w + mirrorX] : pixels[mirrorY * w + x];
                }
            }
        }
        // The result is always ARGB_8888, whatever config the photo had.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(MirrorActivity.this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }
}
