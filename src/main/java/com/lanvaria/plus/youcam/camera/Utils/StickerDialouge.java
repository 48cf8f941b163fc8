/*
 * Shows a three-column bottom sheet where the user picks either a sticker image or a font file,
 * depending on EditImageActivity.clickitem at construction time. In sticker mode the list comes
 * from the server, posted with the sticker category. When neither Wi-Fi nor mobile data is
 * connected, it comes from the copy cached in AppPref, and each successful server reply replaces
 * that cache. In text mode the fonts come from PublicMethod.ttfstring. A tap stores the chosen
 * image or font name in a static field and dismisses the sheet, so the result is read from
 * choosestickerBitmap or edittextttf rather than returned.
 */
package com.lanvaria.plus.youcam.camera.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvaria.plus.youcam.camera.Adapter.DialougeAdapter;
import com.lanvaria.plus.youcam.camera.Adapter.EditTextStickerAdapter;
import com.lanvaria.plus.youcam.camera.EditImageActivity;
import com.lanvaria.plus.youcam.camera.Helper.RecyclerListener;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageWebservice;
import com.lanvaria.plus.youcam.camera.R;

import java.util.ArrayList;
import java.util.List;

public class StickerDialouge extends BottomSheetDialog {
    RecyclerView grid_dialouge;
    /**
     * Set to the font entry tapped in text mode; it keeps its value across dialogs until another
     * pick replaces it.
     */
    public static String edittextttf;
    /**
     * Set to the iMG value of the sticker tapped in sticker mode; like edittextttf, it keeps its
     * value across dialogs.
     */
    public static String choosestickerBitmap;
    Context context;
    List<String> ttffile = new ArrayList<>();
    List<StickerImageWebservice.DATum> subcategory = new ArrayList<>();
    AsyncHttpClient callsticker;
    Constants constants;
    AppPref appPref;

    public StickerDialouge(@NonNull Context context, int position) {
        super(context);
        this.context = context;
        setContentView(R.layout.raw_dialouge_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        grid_dialouge = findViewById(R.id.grid_dialouge);
        grid_dialouge.setLayoutManager(new GridLayoutManager(context, 3));
        // Creating AppPref here also sets the static preferences that AppPref.getString reads in
        // the offline branch.
        appPref = new AppPref(context.getApplicationContext());
        // Any other clickitem value leaves the grid empty.
        if (EditImageActivity.clickitem.equals("sticker")) {
            CallAddStickerItem(position);
        } else if (EditImageActivity.clickitem.equals("text")) {
            CallTTFText();
        }

    }

    private void CallAddStickerItem(final int stickerPosition) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mDataNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Only Wi-Fi and mobile data count as online; any other connection type falls through to
        // the cached list.
        if ((mWifi != null && mWifi.isConnected()) || (mDataNetwork != null && mDataNetwork.isConnected())) {
            // The arguments leave the library's NoHttpResponseException workaround off and use
            // port 80 for HTTP and port 443 for HTTPS.
            callsticker = new AsyncHttpClient(false, 80, 443);
            Log.e("Calling Service", constants.StickerList);
            RequestParams params = new RequestParams();
            // The type sent is one more than the position: position 0 requests type 1.
            params.put("type", stickerPosition + 1);
            callsticker.post(Constants.StickerList, params, new MyCateGoryHendler());

        } else if (!AppPref.getString(AppPref.STICKERLIST).equals("null")) {
            // Offline: fall back to the cached sticker list
            Gson gson = new Gson();
            StickerImageWebservice categoryModel = gson.fromJson(AppPref.getString(AppPref.STICKERLIST), StickerImageWebservice.class);
            // Only replies whose mSG was "true" are cached, so a cached list normally takes this
            // branch.
            if (categoryModel.mSG.equals("true")) {
                subcategory = categoryModel.dATA;
                DialougeAdapter stickerlist = new DialougeAdapter(this.context, subcategory);
                grid_dialouge.setAdapter(stickerlist);

                grid_dialouge.addOnItemTouchListener(new RecyclerListener(context,
                        new RecyclerListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // position indexes subcategory, the same list the adapter was
                                // given, so the tapped cell and the stored image match.
                                choosestickerBitmap = subcategory.get(position).iMG;
                                StickerDialouge.super.dismiss();
                            }
                        })
                );
            } else {
                Toast.makeText(context, categoryModel.mSG, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
        }
    }

    private void CallTTFText() {
        // The font names are copied into ttffile so that the adapter and the click handler index
        // the same list.
        for (int i = 0; i < PublicMethod.ttfstring.length; i++) {
            ttffile.add(PublicMethod.ttfstring[i]);
        }
        EditTextStickerAdapter editTextStickerAdapter = new EditTextStickerAdapter(context, ttffile);
        grid_dialouge.setAdapter(editTextStickerAdapter);
        grid_dialouge.addOnItemTouchListener(new RecyclerListener(context,
                new RecyclerListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.e("item", ttffile.get(position));
                        edittextttf = ttffile.get(position);
                        StickerDialouge.super.dismiss();

                    }
                })
        );
    }

    public class MyCateGoryHendler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
            // Decodes the body with the platform default charset.
            String res = new String(response);
            Log.e("response success+++", new String(response));
            Gson gson = new Gson();
            StickerImageWebservice categoryModel = gson.fromJson(res, StickerImageWebservice.class);
            if (categoryModel.mSG.equals("true")) {
                // The raw reply is cached before use so the offline branch can later parse it the
                // same way.
                appPref.setString(AppPref.STICKERLIST, res);
                subcategory = categoryModel.dATA;
                DialougeAdapter stickerlist = new DialougeAdapter(context, subcategory);
                grid_dialouge.setAdapter(stickerlist);

                grid_dialouge.addOnItemTouchListener(new RecyclerListener(context,
                        new RecyclerListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                choosestickerBitmap = subcategory.get(position).iMG;
                                StickerDialouge.super.dismiss();
                            }
                        })
                );
            } else {
                // A reply whose mSG is not "true" shows the generic network message here, while
                // the cached branch shows mSG itself.
                Toast.makeText(context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {

            // Called on connection errors and non-success HTTP statuses; the grid stays empty.
            Toast.makeText(context, "Try Again & Check Your Internet", Toast.LENGTH_LONG).show();
        }
    }
}
