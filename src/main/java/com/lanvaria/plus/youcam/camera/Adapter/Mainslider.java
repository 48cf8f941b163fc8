package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvaria.plus.youcam.camera.Helper.SliderImageWebservice;

import java.util.List;

/**
 * A cell of the ads grid for each entry, showing its image; a tap opens the entry's link.
 */
public class Mainslider extends ImageRowAdapter<SliderImageWebservice.DATum> {
    public Mainslider(Context context, List<SliderImageWebservice.DATum> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SliderImageWebservice.DATum item = list.get(position);
        Glide.with(context).load(item.iMG).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(context, item.lINK);
            }
        });
    }

    /** Opens an entry's link in whatever app shows web pages. */
    static void openLink(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
