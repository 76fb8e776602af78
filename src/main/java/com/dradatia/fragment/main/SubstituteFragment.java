/*
 * Looks up a car's pending order by plate: the search button reads and normalizes the plate,
 * searchOrder sends it to the server, and a found order is converted and passed to
 * SBTPayActivity.putOrder. The records button opens SBTRecordActivity, and failures are shown by
 * BaseSubscriber's error handling.
 */
package com.dradatia.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradatia.activity.business.substitute.SBTPayActivity;
import com.dradatia.activity.business.substitute.SBTRecordActivity;
import com.dradatia.bean.Substitute.SBTOrder;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.R;

/**
 * 代缴商家：按车牌查询车辆正在进行的订单，查到后进入代缴支付；没有订单时显示服务器的提示。
 */
public class SubstituteFragment extends BaseLazyFragment {
    /**
     * Set by SubstituteFragment_ViewBinding; null after its unbind.
     */
    @BindView(R.id.base_back)
    ImageView baseBack;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_substitute, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        baseBack.setVisibility(View.GONE);
        baseTitle.setText("代缴停车费");
    }

    /**
     * Nothing loads up front; all data comes from the search.
     */
    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_search, R.id.tv_sbt_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Trims and upper-cases before the empty check, so "  ab123 " becomes "AB123" and
                // input of only spaces counts as empty and shows the prompt instead of sending a
                // request.
                String carNumber = etCarNumber.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(carNumber)) {
                    showToast("请输入车牌号");
                } else {
                    searchOrder(carNumber);
                }
                break;
            case R.id.tv_sbt_record:
                goActivity(SBTRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 查询车辆的订单
     */
    private void searchOrder(String carNumber) {
        // The subscriber shows a loading dialog with "正在查询..." while the call runs; errors go to
        // BaseSubscriber.onError, which toasts the message.
        BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>(mActivity, true, "正在查询...") {
            @Override
            public void onSuccess(Object o) {
                // The data arrives as an untyped Object, so it is written back to JSON and read
                // again as SBTOrder to get typed fields.
                Gson gson = new Gson();
                SBTOrder order = gson.fromJson(gson.toJson(o), SBTOrder.class);
                SBTPayActivity.putOrder(mActivity, order);
            }
        };
        ApiManager.getInstance().sbtSearch(subscriber, carNumber);
    }
}
