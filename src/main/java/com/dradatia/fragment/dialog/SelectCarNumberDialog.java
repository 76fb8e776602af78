/*
 * Shows the user's saved car plates in a dialog list and passes the chosen plate to a registered
 * listener. onCreateView finds the views, then initView loads the list from shared preferences and
 * builds the adapter, initData hands the list to the adapter, and setListener wires the clicks.
 * This order matters because each step uses fields the step before it filled. The confirm button
 * opens the add-car screen when the list is empty. The footer row opens the car manager for a
 * result, and the list and button label are reloaded when it returns.
 */
package com.dradatia.fragment.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.MyCarActivity;
import com.dradatia.adapter.SelectCarNumberAdapter;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆
 */
public class SelectCarNumberDialog extends AppCompatDialogFragment {
    /**
     * Request code for the car-manager screen. onActivityResult reloads only when this code comes
     * back, whatever the result code is.
     */
    private static final int MANAGE_MY_CAR_REQUEST = 5;
    private TextView tvBindCarNumberOrSub;
    private TextView tvCancelSub;
    private RecyclerView rv;
    private SelectCarNumberAdapter mSelectCarNumberAdapter;
    /**
     * Each load replaces this list rather than changing it. The confirm click reads the field at
     * click time, so it sees a list reloaded after the car manager closes.
     */
    private List<UserCarNumberBean> mUserCarNumberList;
    private OnCarNumberSelectedListener mListener;

    public static SelectCarNumberDialog newInstance() {
        return new SelectCarNumberDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_car_number, container, false);
        rv = view.findViewById(R.id.rv);
        tvCancelSub = view.findViewById(R.id.tv_yuyue_cancel);
        tvBindCarNumberOrSub = view.findViewById(R.id.tv_ok);
        initView();
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        //选择车辆
        tvBindCarNumberOrSub.setOnClickListener(v -> {
            // An empty list leaves nothing to select, so the button sends the user to add a plate
            // and closes the dialog.
            if (mUserCarNumberList.size() == 0) {
                //添加车牌
                startActivity(new Intent(getActivity(), AddMyCarActivity.class));
                dismiss();
            } else {
                // This branch does not dismiss the dialog itself.
                if (mListener != null)
                    mListener.carNumberSelected(mSelectCarNumberAdapter.getSelectedCarNumberBean());
            }
        });
        //取消按钮
        tvCancelSub.setOnClickListener(v -> dismiss());
        // Tapping a row only moves the adapter's selection; nothing is sent until the confirm
        // button is pressed.
        mSelectCarNumberAdapter.setOnItemClickListener((adapter, view, position) -> {
            mSelectCarNumberAdapter.selectedPosition(position);
        });
    }

    private void initData() {
        mSelectCarNumberAdapter.setNewData(mUserCarNumberList);
    }

    private void loadCarNumberList() {
        // A null result is replaced with an empty list, so later size checks never see null.
        List<UserCarNumberBean> userCarNumberBeanList = (List<UserCarNumberBean>) RogerSPUtils.getObjects(getActivity(), Constant.SP_USER_CAR_NUMBER_BEAN);
        if (userCarNumberBeanList == null) {
            userCarNumberBeanList = new ArrayList<>();
        }
        mUserCarNumberList = userCarNumberBeanList;
        // The label is chosen from the list size, so it matches what the click handler will do
        // with the same list.
        if (mUserCarNumberList.size() == 0) {
            tvBindCarNumberOrSub.setText("绑定车牌");
        } else {
            tvBindCarNumberOrSub.setText("选择并预约");
        }
    }

    private void initView() {
        // Runs before the adapter exists because it also sets the button label, so
        // tvBindCarNumberOrSub must already be found.
        loadCarNumberList();
        //车辆列表
        mSelectCarNumberAdapter = new SelectCarNumberAdapter(R.layout.item_select_car_number);
        //添加管理我的车辆
        mSelectCarNumberAdapter.setFooterView(initFooterView());

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mSelectCarNumberAdapter);
    }

    private View initFooterView() {
        // Inflated against rv's parent to get layout params but not attached; the adapter adds it
        // as a footer.
        View view = getLayoutInflater().inflate(R.layout.layout_item_manage_car, (ViewGroup) rv.getParent(), false);
        ConstraintLayout constraintLayout = view.findViewById(R.id.cl_manage_my_car);
        //跳转至车辆管理
        constraintLayout.setOnClickListener(v -> {
            startActivityForResult(new Intent(getActivity(), MyCarActivity.class), MANAGE_MY_CAR_REQUEST);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window == null) return;  //将dialog背景设为透明色，这样dialog中四个角就为透明色，因此dialog设置自定义布局时，不用担心设计的圆角会显现出方角来
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        if (window.getAttributes() != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            //为窗口设置自定义的大小
            params.width = (int) (d.getWidth() * 0.8);
            // With a 1080-pixel-wide display the width above becomes 864 after the int cast;
            // writing the params back applies it.
            window.setAttributes(params);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MANAGE_MY_CAR_REQUEST:
                loadCarNumberList();
                // Reloading also refreshes the button label, so adding a first plate in the
                // manager switches the button from adding to confirming.
                mSelectCarNumberAdapter.setNewData(mUserCarNumberList);
                break;
        }
    }

    public void setOnCarNumberSelectedListener(OnCarNumberSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 回调用户选择车辆
     */
    public interface OnCarNumberSelectedListener {
        void carNumberSelected(UserCarNumberBean userCarNumberBean);
    }
}
