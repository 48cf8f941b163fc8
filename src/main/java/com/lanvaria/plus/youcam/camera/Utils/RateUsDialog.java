/*
 * A rate-us dialog with rate, share and close buttons, all handled by the dialog itself. Every
 * click runs the matching PublicMethod action, if there is one, and then dismisses the dialog.
 */
package com.lanvaria.plus.youcam.camera.Utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lanvaria.plus.youcam.camera.R;

public class RateUsDialog extends Dialog implements View.OnClickListener {

    Button mBtnRateUs;
    Button mBtnShareApp;
    ImageButton mBtnClose;
    Context mContext;
    AppPref appPref;

    public RateUsDialog(@NonNull Context context) {
        super(context, R.style.myDialog);
        // The layout must be set before initView, because findViewById searches it.
        setContentView(R.layout.app_rate_popup);
        mContext = context;
        appPref=new AppPref(mContext);
        initView();
        setClick();
    }

    private void initView() {
        mBtnRateUs = findViewById(R.id.btn_rate_us);
        mBtnShareApp = findViewById(R.id.btn_share_app);
        mBtnClose = findViewById(R.id.btn_close);
    }

    private void setClick() {
        mBtnRateUs.setOnClickListener(this);
        mBtnShareApp.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rate_us:
                PublicMethod.RateUs(mContext);
                break;
            case R.id.btn_share_app:
                PublicMethod.ShareApp(mContext);

                break;
            case R.id.btn_close:

                break;
        }
        dismiss();
    }
}
