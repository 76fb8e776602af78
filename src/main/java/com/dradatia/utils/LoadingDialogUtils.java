/*
 * Builds one AlertDialog around the dialog_loading layout in the constructor and reuses it for
 * every show and dismiss. show makes the window background transparent and sets the width to half
 * the screen. It replaces the message text only when a non-empty message is given, so a null or
 * empty message keeps the previous text.
 */
package com.dradatia.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradatia.parking.R;

public class LoadingDialogUtils {

    private Context mContext;

    private AlertDialog mAlertDialog;

    private TextView tvMessage;

    public LoadingDialogUtils(Context context) {
        this.mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        tvMessage = view.findViewById(R.id.tv_message);

        AlertDialog.Builder alertBuild = new AlertDialog.Builder(context);
        alertBuild.setView(view);
        mAlertDialog = alertBuild.create();
    }

    public void show(String message) {
        // The background and width are set after show(), on each call, once the dialog's window
        // exists.
        mAlertDialog.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, a display 1080 px wide gives a dialog width of 540 px.
        p.width = (int) (d.getWidth() * 0.5); //宽度设置为屏幕的0.5
        mAlertDialog.getWindow().setAttributes(p);

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
    }

    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }
}
