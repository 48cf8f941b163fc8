/*
 * Supplies StickerView with a FIT_CENTER ImageView as its main view, built on first request, and
 * lets callers set that view's bitmap.
 */
package com.lanvaria.plus.youcam.camera.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker whose main view is an image.
 */
public class StickerImageView extends StickerView {
    /**
     * Assigned through getMainView while the StickerView constructor runs. With no initializer, it
     * keeps that value afterwards, so setImageBitmap finds it.
     */
    private ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
