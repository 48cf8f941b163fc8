package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageWebservice;
import com.lanvaria.plus.youcam.camera.R;

import java.util.List;

/**
 * A thumbnail for each blend background or sticker; the screens handle taps through
 * RecyclerListener.
 */
public class RecyclerBGAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<StickerImageWebservice.DATum> list;

    public RecyclerBGAdapter(Context context, List<StickerImageWebservice.DATum> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).iMG).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
