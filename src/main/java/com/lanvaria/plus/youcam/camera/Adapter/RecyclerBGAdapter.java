/*
 * Loads each entry's image URL with Glide into the ImageView row that ImageRowAdapter inflates.
 * DialougeAdapter reuses this binding unchanged for its sticker grid.
 */
package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageWebservice;

import java.util.List;

/**
 * A thumbnail for each blend background or sticker; the screens handle taps through
 * RecyclerListener.
 */
public class RecyclerBGAdapter extends ImageRowAdapter<StickerImageWebservice.DATum> {
    public RecyclerBGAdapter(Context context, List<StickerImageWebservice.DATum> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When a row is recycled, Glide loading into the same view replaces that view's earlier
        // request.
        Glide.with(context).load(list.get(position).iMG).into((ImageView) holder.itemView);
    }
}
