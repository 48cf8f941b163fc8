/*
 * Blurs a bitmap with RenderScript's built-in blur after shrinking it to a square whose side is
 * 40% of a given width.
 */
package com.lanvaria.plus.youcam.camera.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

public class BlurFilter {

    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;


    public static Bitmap blur(Context context, Bitmap image, int radius, int mWidth) {

        Log.e("RaDius", String.valueOf(radius));

        Bitmap outputBitmap = null;
        // Both sides use this value, so the result is square whatever the source's shape: mWidth
        // 1000 gives a 400 x 400 bitmap.
        float scalefactor = mWidth * BITMAP_SCALE;

        int width = Math.round(scalefactor);
        int height = Math.round(scalefactor);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // The output starts as a copy of the scaled input, so both allocations have the same size
        // and pixel format.
        outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        // Below API 17 the blur is skipped and the scaled, unblurred copy is returned.
        if (Build.VERSION.SDK_INT >= 17) {
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
        }
        rs.destroy();
        return outputBitmap;
    }
}
