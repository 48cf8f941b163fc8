/*
 * A tap on one of the three category icons opens a StickerDialouge for that category, and add_text
 * opens the same dialog in font mode once text is typed. The dialog is told what to list through
 * clickitem and leaves its choice in the static choosestickerBitmap or edittextttf. showPicker
 * reads that choice on dismiss and adds it as a StickerImageView to mRrootLayout. Download and
 * next both hide every sticker's handles and capture the layout as one bitmap.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvaria.plus.youcam.camera.Adapter.StickerAdapter;
import com.lanvaria.plus.youcam.camera.Helper.RecyclerListener;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageView;
import com.lanvaria.plus.youcam.camera.Helper.StickerView;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;
import com.lanvaria.plus.youcam.camera.Utils.StickerDialouge;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo editor. It shows CropActivity.croppedImage and lays stickers from the server and typed
 * words in a chosen font over it, both picked in a StickerDialouge. Saving and "next" capture
 * mRrootLayout as a whole.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tells StickerDialouge what to list: "sticker" for a category's stickers, "text" for the
     * fonts.
     */
    public static String clickitem = "";
    /**
     * The composite handed to ShareActivity through this static field, as the other editors do.
     */
    public static Bitmap editfinalbitmap;
    /**
     * Holds the photo and every sticker as direct children, so capturing it gives the composite.
     */
    ViewGroup mRrootLayout;
    ImageView edit_image, dwnld, img_cancel;
    View next_bt, add_text;
    EditText edit_text;
    RecyclerView recycler_view;
    List<Bitmap> liststicker = new ArrayList<>();
    /**
     * Every sticker added through addSticker, kept so that captureComposite can hide their
     * handles. Stickers deleted with their handle stay in this list.
     */
    List<StickerView> stickers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_image);
        mRrootLayout = findViewById(R.id.mRrootLayout);
        edit_image = findViewById(R.id.edit_image);
        dwnld = findViewById(R.id.dwnld);
        img_cancel = findViewById(R.id.img_cancel);
        next_bt = findViewById(R.id.next_bt);
        add_text = findViewById(R.id.add_text);
        edit_text = findViewById(R.id.edit_text);
        recycler_view = findViewById(R.id.recycler_view);
        edit_image.setImageBitmap(CropActivity.croppedImage);

        // Category p asks the server for sticker type p + 1.
        liststicker.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_cat1));
        liststicker.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_cat2));
        liststicker.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_cat3));
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(new StickerAdapter(this, liststicker));
        recycler_view.addOnItemTouchListener(new RecyclerListener(this, new RecyclerListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both statics are set before the dialog is built, so it lists stickers and a
                // choice left from an earlier dialog cannot be added again.
                clickitem = "sticker";
                StickerDialouge.choosestickerBitmap = null;
                showPicker(new StickerDialouge(EditImageActivity.this, position));
            }
        }));

        add_text.setOnClickListener(this);
        dwnld.setOnClickListener(this);
        img_cancel.setOnClickListener(this);
        next_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_text:
                // Only non-blank text opens the font picker; text made only of spaces counts as
                // blank.
                if (edit_text.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Type your text first", Toast.LENGTH_SHORT).show();
                } else {
                    clickitem = "text";
                    // Clearing the last font means that closing the dialog without a choice adds
                    // nothing.
                    StickerDialouge.edittextttf = null;
                    showPicker(new StickerDialouge(this, 0));
                }
                break;
            case R.id.dwnld:
                // The layout is captured instead of saving croppedImage, so the stickers are saved
                // too.
                PublicMethod.saveToMyWork(this, captureComposite());
                break;
            case R.id.next_bt:
                editfinalbitmap = captureComposite();
                Intent share = new Intent(EditImageActivity.this, ShareActivity.class);
                share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // ShareActivity selects editfinalbitmap by this "edit" key, so the two strings
                // must stay matched.
                share.putExtra("last", "edit");
                startActivity(share);
                break;
            case R.id.img_cancel:
                onBackPressed();
                break;
        }
    }

    /** Adds the pick the dialog left, if any, once it closes. */
    private void showPicker(StickerDialouge dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Nothing is added when the dialog closes without a choice, because the matching
                // field was cleared before it opened.
                if (clickitem.equals("sticker") && StickerDialouge.choosestickerBitmap != null) {
                    addSticker(StickerDialouge.choosestickerBitmap);
                } else if (clickitem.equals("text") && StickerDialouge.edittextttf != null) {
                    addSticker(textBitmap(edit_text.getText().toString(), StickerDialouge.edittextttf));
                }
            }
        });
        dialog.show();
    }

    /** The sticker's image is loaded off the main thread, as MakeupActivity does. */
    private void addSticker(final String url) {
        // The sticker is added empty at once and filled when the download ends. If the download
        // fails, it stays empty and a toast asks the user to check the connection.
        final StickerImageView sticker = addSticker((Bitmap) null);
        new AsyncTask<String, String, String>() {
            Bitmap bm;

            @Override
            protected void onPreExecute() {
                PublicMethod.PleaseWaitShow(EditImageActivity.this);
            }

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // get() blocks this background thread until Glide has the image at 300 by 300.
                    // The cast relies on Glide delivering a BitmapDrawable.
                    bm = ((BitmapDrawable) Glide.with(getApplicationContext()).load(url).into(300, 300).get()).getBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                PublicMethod.dismissDialog();
                if (bm == null) {
                    Toast.makeText(EditImageActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                } else {
                    sticker.setImageBitmap(bm);
                }
            }
        }.execute();
    }

    /**
     * Each new sticker goes on top of mRrootLayout at StickerView's default size. Attaching it
     * hides the handles of the stickers already there.
     */
    private StickerImageView addSticker(Bitmap bitmap) {
        StickerImageView sticker = new StickerImageView(this);
        sticker.setImageBitmap(bitmap);
        mRrootLayout.addView(sticker);
        stickers.add(sticker);
        return sticker;
    }

    /** The words drawn in the font at the given asset path, on a transparent bitmap of their size. */
    private Bitmap textBitmap(String text, String font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), font));
        // A text size of 96 pixels sets the resolution of the text image, not its size on screen,
        // which StickerView decides.
        paint.setTextSize(96);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the measured text rounded up and height is the span from ascent to descent
        // rounded up, each plus one pixel. With an ascent of -90 and a descent of 24, the bitmap
        // is 115 pixels high.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 1,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 1, Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent (90 in that example), so the tallest glyphs start at the
        // top edge.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /** The photo with its stickers, their handles hidden. */
    private Bitmap captureComposite() {
        // All four handles of every sticker are hidden, and nothing here shows them again after
        // the capture.
        for (StickerView sticker : stickers) {
            sticker.iv_border.setVisibility(View.GONE);
            sticker.iv_delete.setVisibility(View.GONE);
            sticker.iv_flip.setVisibility(View.GONE);
            sticker.iv_scale.setVisibility(View.GONE);
        }
        return PublicMethod.loadBitmapFromView(mRrootLayout);
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity with CLEAR_TOP, dropping this editor and anything above
        // MainActivity instead of returning to the previous screen.
        Intent in = new Intent(EditImageActivity.this, MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }
}
