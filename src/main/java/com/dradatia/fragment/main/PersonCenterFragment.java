/*
 * Shows the user's profile page: initView hides the back button and sets the title, and initData
 * fills name, phone and avatar through UserStringUtils and the balance from the user object saved
 * in preferences. onResume reruns initData while the fragment is not hidden, and ten rows route
 * through onViewClicked to other activities.
 */
package com.dradatia.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.activity.AboutActivity;
import com.dradatia.activity.BalanceActivity;
import com.dradatia.activity.BindPayActivity;
import com.dradatia.activity.CouponActivity;
import com.dradatia.activity.HistoryPoiActivity;
import com.dradatia.activity.MessageActivity;
import com.dradatia.activity.MyCarActivity;
import com.dradatia.activity.ParkingRecordsActivity;
import com.dradatia.activity.SettingActivity;
import com.dradatia.activity.pay.TicketActivity;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的：头像、昵称、手机号和余额取自保存的用户信息，每次显示时重新读取；下面各行进入对应界面。
 */
public class PersonCenterFragment extends BaseLazyFragment {
    /**
     * Filled by PersonCenterFragment_ViewBinding and set back to null by its unbind; they can be
     * used only between the two.
     */
    @BindView(R.id.base_back)
    ImageView baseBack;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    public static Fragment newInstance() {
        return new PersonCenterFragment();
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_center, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        baseBack.setVisibility(View.GONE);
        baseTitle.setText("我的");
    }

    /**
     * Answers true to the base fragment; onResume below also calls initData itself while the
     * fragment is shown.
     */
    @Override
    protected boolean alwaysCallInitData() {
        return true;
    }

    @Override
    protected void initData() {
        tvName.setText(UserStringUtils.getUserName(mActivity));
        tvPhone.setText(UserStringUtils.getUserPhone(mActivity));
        UserStringUtils.loadHead(mActivity, ivHead);
        // If the saved object is null, tvBalance keeps whatever text it had; otherwise a balance
        // of 12.5 shows as "¥ 12.5".
        UserInfoBean bean = RogerSPUtils.getObject(mActivity, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        if (bean != null) {
            tvBalance.setText("¥ " + bean.getBalance());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从充值、缴费等界面返回时余额可能已变
        if (!isHidden()) {
            initData();
        }
    }

    @OnClick({R.id.tv_wallet, R.id.tv_my_car, R.id.tv_parking_record, R.id.tv_ticket, R.id.tv_coupon,
            R.id.tv_history_poi, R.id.tv_message, R.id.tv_bind_pay, R.id.tv_setting, R.id.tv_about})
    public void onViewClicked(View view) {
        // Dispatches by the clicked view's id; every row but the coupon one uses goActivity, while
        // coupons start through CouponActivity.start with the FROM_MY_WALLET constant. Ids not
        // listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.tv_wallet:
                goActivity(BalanceActivity.class);
                break;
            case R.id.tv_my_car:
                goActivity(MyCarActivity.class);
                break;
            case R.id.tv_parking_record:
                goActivity(ParkingRecordsActivity.class);
                break;
            case R.id.tv_ticket:
                goActivity(TicketActivity.class);
                break;
            case R.id.tv_coupon:
                CouponActivity.start(mActivity, CouponActivity.FROM_MY_WALLET);
                break;
            case R.id.tv_history_poi:
                goActivity(HistoryPoiActivity.class);
                break;
            case R.id.tv_message:
                goActivity(MessageActivity.class);
                break;
            case R.id.tv_bind_pay:
                goActivity(BindPayActivity.class);
                break;
            case R.id.tv_setting:
                goActivity(SettingActivity.class);
                break;
            case R.id.tv_about:
                goActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }
}
