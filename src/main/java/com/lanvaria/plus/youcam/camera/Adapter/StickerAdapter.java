/*
 * Shows bundled category icon bitmaps in ImageRowAdapter's ImageView rows. EditImageActivity
 * supplies three and treats a tap at position p as sticker category p.
 */
package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;


import java.util.List;

/**
 * The row of sticker category icons.
 */
public class StickerAdapter extends ImageRowAdapter<Bitmap> {
    public StickerAdapter(Context context, List<Bitmap> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(list.get(position));
    }
}
