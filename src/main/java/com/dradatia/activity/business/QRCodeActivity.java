/*
 * Shows a parking coupon QR code image passed in as a byte array through the launching intent.
 * Glide decodes the bytes into the image view and shows the qr_code_error drawable if loading
 * fails. The back button closes the page.
 */
package com.dradatia.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

/**
 * 功能：显示停车券二维码
 */

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; the caller must put the encoded image bytes under it.
     */
    public static final String QR_CODE = "qr_code";
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.iv_qr_code)
    ImageView ivQRCode;

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvTitle.setText("停车券二维码");
    }

    @Override
    protected void initData() {
        super.initData();
        byte[] bytes = getIntent().getByteArrayExtra(QR_CODE);
        // Glide loads asynchronously and is tied to this activity's lifecycle, so the request is
        // dropped if the page closes first.
        Glide.with(this).load(bytes).error(R.drawable.qr_code_error).into(ivQRCode);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_business_coupon_qrcode;
    }
}
