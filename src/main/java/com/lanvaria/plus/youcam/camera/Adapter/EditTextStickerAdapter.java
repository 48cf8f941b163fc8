/*
 * Turns a list of font asset paths into rows inflated from raw_font, whose root must be a
 * TextView. Each row shows the font's file name drawn in that same font.
 */
package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvaria.plus.youcam.camera.R;

import java.io.File;
import java.util.List;

/**
 * The font list of the text tool: each font's name, shown in that font.
 */
public class EditTextStickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<String> list;

    public EditTextStickerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_font, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        String font = list.get(position);
        // The label is the file name without ".ttf", so "fonts/Classic.ttf" shows as "Classic".
        // The path itself is reused as an asset path on the next line, so it must be relative to
        // assets.
        name.setText(new File(font).getName().replace(".ttf", ""));
        // The typeface is built again from the asset on every bind.
        name.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
