package com.lanvaria.plus.youcam.camera.Adapter;

import android.content.Context;

import com.lanvaria.plus.youcam.camera.Helper.StickerImageWebservice;

import java.util.List;

/**
 * The sticker grid of StickerDialouge: a thumbnail for each sticker.
 */
public class DialougeAdapter extends RecyclerBGAdapter {

    public DialougeAdapter(Context context, List<StickerImageWebservice.DATum> list) {
        super(context, list);
    }
}
