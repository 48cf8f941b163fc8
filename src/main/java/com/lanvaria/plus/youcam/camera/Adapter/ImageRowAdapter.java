package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvaria.plus.youcam.camera.R;

import java.util.List;

/**
 * A row inflated from raw_image, an ImageView, for each entry of the list; subclasses bind the
 * entry's image to holder.itemView.
 */
abstract class ImageRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<T> list;

    ImageRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_image, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
