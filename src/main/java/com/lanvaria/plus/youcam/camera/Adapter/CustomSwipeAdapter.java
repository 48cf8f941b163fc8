/*
 * Builds one ImageView page for each slider entry when the pager asks for it, loads the entry's
 * image with Glide and passes taps to Mainslider.openLink with that entry's link. The page view
 * itself is the key returned to the pager. That is why isViewFromObject compares by identity and
 * destroyItem can remove the key directly.
 */
package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvaria.plus.youcam.camera.Helper.SliderImageWebservice;
import com.lanvaria.plus.youcam.camera.R;

import java.util.List;

/**
 * A page of the auto-scrolling ads pager for each entry; a tap opens the entry's link.
 */
public class CustomSwipeAdapter extends PagerAdapter {
    Context context;
    List<SliderImageWebservice.DATum> list;

    public CustomSwipeAdapter(Context context, List<SliderImageWebservice.DATum> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // item is final, so each page's listener keeps its own entry and not a position that could
        // later mean another entry.
        final SliderImageWebservice.DATum item = list.get(position);
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.raw_image, container, false);
        Glide.with(context).load(item.iMG).into(page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mainslider.openLink(context, item.lINK);
            }
        });
        // The page must be attached to the container here, because the pager only keeps the
        // returned key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
