/*
 * Builds AlertDialogs from inflated layouts for ending an order, prompting an app update, choosing
 * a payment method and entering a coupon quantity. Each method inflates its view, fills the text,
 * creates and shows the dialog, then attaches click handlers that forward to a listener. Only the
 * quantity dialog dismisses itself. The other dialogs rely on the listener or the caller to close
 * them, which is why the dialog is passed to the listener or returned.
 */
package com.dradatia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradatia.parking.R;

public class DialogUtils {


    @SuppressLint("SetTextI18n")
    public static void showEndOrderDialog(Activity activity, String parkName, String lotNum, OnRightAndLeftButtonClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_end_order, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvName = view.findViewById(R.id.tv_park_name);
        TextView tvNum = view.findViewById(R.id.tv_parking_lot_num);

        // The "NO：" label is written only for a non-empty lot number; otherwise the layout's
        // default text stays.
        if (!TextUtils.isEmpty(lotNum)) {
            tvNum.setText("NO：" + lotNum);
        }
        tvName.setText(parkName);


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        // The window background is made transparent so only the layout's background shows. The
        // width is then set to 90% of the display width, e.g. 1080 px gives 972.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);

        tvOk.setOnClickListener(v -> listener.onRightButtonClick(dialog));
        tvCancel.setOnClickListener(v -> listener.onLeftButtonClick(dialog));
    }

    public static void showUpdateDialog(Context context, String version, String content, boolean forceUpdate, OnRightAndLeftButtonClickListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_verify, null);
        Button btnUpdate = view.findViewById(R.id.btn_update);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Not cancelable, so the back key and touches outside leave it open; only the listener
        // calls can close it.
        alertDialog.setCancelable(false);
        // The update button maps to the right callback and the close icon to the left callback.
        btnUpdate.setOnClickListener(v -> listener.onRightButtonClick(alertDialog));
        ivClose.setOnClickListener(v -> listener.onLeftButtonClick(alertDialog));
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * In the end-order dialog, right means OK and left means cancel; in the update dialog, right
     * means update and left means close.
     */
    public interface OnRightAndLeftButtonClickListener {
        void onRightButtonClick(AlertDialog alertDialog);

        void onLeftButtonClick(AlertDialog alertDialog);
    }


    /**
     * 显示支付方式选择器
     *
     * @param context Context
     */
    public static AlertDialog showPayDialog(Context context, String money, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.layout_pay_price, null);
        TextView tvTotal = view.findViewById(R.id.tv_total_pay_price);
        TextView tvPay = view.findViewById(R.id.tv_current_pay_price);
        LinearLayout llSelectCoupon = view.findViewById(R.id.ll_select_coupon);

        RadioButton rbBalance = view.findViewById(R.id.tv_pay_balance);
        RadioButton rbAliPay = view.findViewById(R.id.tv_pay_alipay);
        RadioButton rbWxPay = view.findViewById(R.id.tv_pay_wxpay);
        TextView tvOk = view.findViewById(R.id.pay_type_ok);
        // The balance option and the coupon row are hidden, leaving two radio buttons with the
        // Alipay one preselected.
        rbBalance.setVisibility(View.GONE);
        llSelectCoupon.setVisibility(View.GONE);
        // The same money string goes into both the total and the amount-to-pay labels, so both
        // show one amount.
        tvTotal.setText("总费用:" + money + "元");
        tvPay.setText("本次需支付:" + money + "元");

        rbAliPay.setChecked(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // One listener serves both radio buttons and OK, so it must tell them apart by the clicked
        // view. The caller closes the dialog through the returned reference.
        rbAliPay.setOnClickListener(listener);
        rbWxPay.setOnClickListener(listener);
        tvOk.setOnClickListener(listener);
        return dialog;
    }






    public static void showBuyNumberDialog(Context context, int currentNumber, int position, OnBuyCouponClickListener listener) {
        View view = View.inflate(context, R.layout.dialog_bug_coupon_number, null);
        TextView tvOk = view.findViewById(R.id.tv_sure);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        EditText etNum = view.findViewById(R.id.et_num);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        // Prefills the current number and puts the cursor after it, e.g. 12 becomes "12" with the
        // selection at 2.
        etNum.setText(String.valueOf(currentNumber));
        etNum.setSelection(String.valueOf(currentNumber).length());
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Cancel closes the dialog without calling the listener.
        tvCancel.setOnClickListener(v -> dialog.dismiss());

        tvOk.setOnClickListener(v -> {
            // Dismissed before parsing. Empty or non-numeric text leaves the number as it was.
            dialog.dismiss();
            int number;
            try {
                // Text beyond the int range also throws NumberFormatException and is dropped. Any
                // parsed value goes to the listener with no range check here.
                number = Integer.valueOf(etNum.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            listener.onNumberClick(number,position);
        });
    }


    public interface OnInputSaveClickListener {

        void onInputSaveClick(AlertDialog alertDialog, String content);
    }



    /**
     * position is passed through unchanged from showBuyNumberDialog, so the caller knows which
     * item the number belongs to.
     */
    public interface OnBuyCouponClickListener {
        void onNumberClick(int number, int position);
    }

}
