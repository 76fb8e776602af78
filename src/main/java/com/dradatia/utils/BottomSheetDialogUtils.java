/*
 * Shows a bottom-sheet confirmation for opening a parking-lot lock, letting the user pick one of
 * the car numbers cached in shared preferences or go bind one. showOpenLockDialog reads the cached
 * list and puts the default plate in the label. It also stores all plate strings in the static
 * allCarNumberList, which the selector's click handler cycles through. The OK handler maps the
 * shown plate back to its id through getCarNumberId. Results go to OnCancelOkClickListener, which
 * receives the dialog and decides whether to dismiss it.
 */
package com.dradatia.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetDialogUtils {

    @SuppressLint("SetTextI18n")
    public static void showOpenLockDialog(Activity activity, String lotNum, float distance, OnCancelOkClickListener listener) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_open_lock, null);
        bottomSheetDialog.setContentView(view);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvLotNum = view.findViewById(R.id.tv_parking_lot_num);
        TextView tvCarNum = view.findViewById(R.id.tv_park_car_num);
        LinearLayout llSelectOrBind = view.findViewById(R.id.ll_select_or_bind_car_number);

        tvLotNum.setText("车位编号：" + lotNum);
        // The hint text is replaced only when distance is above 100; otherwise the layout's own
        // text stays. distance is truncated to int before formatting.
        if (distance > 100) {
            tvMessage.setText("温馨提示：您目前距离车位大约还有" + MapUtils.machiningDistanceUseShow((int) distance) + "，开启后将立刻开始计费。");
        }
        bottomSheetDialog.show();
        transparentBg(bottomSheetDialog);
        tvCancel.setOnClickListener(v -> listener.onCancelClick(bottomSheetDialog));

        List<UserCarNumberBean> carNumberList = (List<UserCarNumberBean>) RogerSPUtils.getObjects(activity, Constant.SP_USER_CAR_NUMBER_BEAN);
        // canSelect is fixed when the dialog opens, so both click handlers below act on the list
        // as it was read at this moment.
        boolean canSelect = carNumberList != null && carNumberList.size() > 0;
        if (canSelect) {
            tvCarNum.setText(getDefaultCarNumber(carNumberList));
            allCarNumberList = getAllCarNumberList(carNumberList);
        } else {
            tvCarNum.setText("请绑定车牌");
        }

        // With no cars, OK reports an empty plate and id 0. With cars, the id comes from
        // getCarNumberId, which gives -1 if the label matches no entry.
        tvOk.setOnClickListener(v -> {
            if (canSelect) {
                String carNumber = tvCarNum.getText().toString();
                listener.onOkClick(bottomSheetDialog, carNumber, getCarNumberId(carNumberList, carNumber));
            } else {
                listener.onOkClick(bottomSheetDialog, "", 0);
            }
        });


        // Cycles to the next plate. With [A, B, C] and B showing, index 1 gives (1+1)%3 = 2, so C
        // is shown; from C it wraps to A. A label not in the list gives index -1 and therefore the
        // first plate. With a single plate the label is rewritten unchanged and a toast explains
        // why.
        llSelectOrBind.setOnClickListener(v -> {
            if (canSelect) {
                int i = allCarNumberList.indexOf(tvCarNum.getText().toString());
                tvCarNum.setText(allCarNumberList.get((i + 1) % allCarNumberList.size()));
                if (allCarNumberList.size() == 1) {
                    ToastUtils.showShort("您只绑定了一辆车, 无法切换");
                }
            } else {
                // Without cars the user is sent to add one and this sheet closes; nothing here
                // reopens it afterwards.
                activity.startActivity(new Intent(activity, AddMyCarActivity.class));
                bottomSheetDialog.dismiss();
            }

        });


    }

    /**
     * Exact string match in list order, so when plates repeat, the first one's id wins.
     */
    private static int getCarNumberId(List<UserCarNumberBean> carNumberList, String carNumber) {
        for (UserCarNumberBean bean : carNumberList) {
            if (bean.getCarNumber().equals(carNumber)) {
                return bean.getCarId();
            }
        }
        return -1;
    }

    /**
     * Shared by every open-lock dialog. Each call that finds cached cars overwrites it, and only
     * the selector handler reads it.
     */
    private static List<String> allCarNumberList;


    private static List<String> getAllCarNumberList(List<UserCarNumberBean> userCarNumberBeans) {
        List<String> list = new ArrayList<>();
        for (UserCarNumberBean bean : userCarNumberBeans) {
            list.add(bean.getCarNumber());
        }
        return list;
    }


    /**
     * Returns the first plate whose isDefault is 1, else the first plate. The list must be
     * non-empty, which canSelect ensures at the only call site.
     */
    private static String getDefaultCarNumber(List<UserCarNumberBean> userCarNumberBeans) {
        for (UserCarNumberBean bean : userCarNumberBeans) {
            if (bean.getIsDefault() == 1) {
                return bean.getCarNumber();
            }
        }
        return userCarNumberBeans.get(0).getCarNumber();
    }


    /**
     * Finds the design library's bottom-sheet container in the dialog window and clears its
     * background, so only the inflated layout's own background is drawn; it is called after
     * show().
     */
    public static void transparentBg(BottomSheetDialog dialog) {
        dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
    }


    public interface OnCancelOkClickListener {
        void onCancelClick(BottomSheetDialog dialog);

        /**
         * carId is 0 when no car is bound and -1 when the shown plate is not found.
         */
        void onOkClick(BottomSheetDialog dialog,String carNumber, int carId);
    }

}
