package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvaria.plus.youcam.camera.R;

import java.util.List;

/**
 * The My Work grid: a cell inflated from the given layout for each saved picture. A picture that
 * did not decode (null) leaves its cell empty.
 */
public class MyWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Bitmap> list;
    int layout;
    Context context;

    public MyWorkAdapter(List<Bitmap> list, int layout, Context context) {
        this.list = list;
        this.layout = layout;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView.findViewById(R.id.mywork_image)).setImageBitmap(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
