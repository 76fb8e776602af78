/*
 * Shows the detail of one coupon passed in the launching Intent under the key "coupon". init reads
 * the coupon, and initView sizes the top block and attaches an empty park list to the
 * RecyclerView. initData then fills the text views, requests the QR code and fills that list.
 * initData needs the coupon from init and the list and adapter from initView, so it must run after
 * both. The QR image arrives later through an ApiManager callback as Base64 text and is decoded
 * into the image view.
 */
package com.dradatia.activity.coupon;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradatia.adapter.CouponDetailAdapter;
import com.dradatia.bean.UnUserCoupon;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;
import com.dradatia.utils.ScreenUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.view.download.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷详情
 */
public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView tvBaseTitle;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_satisfy)
    TextView tvSatisfy;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_QR_code)
    ImageView ivQRCode;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;

    /**
     * list is the adapter's backing list, and rows appear by adding to it and calling
     * notifyDataSetChanged, so it must not be replaced once the adapter holds it.
     */
    private CouponDetailAdapter adapter;
    private List<UnUserCoupon.SpParkBean> list;

    private UnUserCoupon coupon;

    @Override
    protected void init() {
        super.init();
        // getExtras() is null when the Intent has no extras, which throws here. A bundle without
        // "coupon" leaves coupon null, and initData then leaves every view empty.
        coupon = (UnUserCoupon) getIntent().getExtras().getSerializable("coupon");
    }

    @Override
    protected void initView() {
        super.initView();
        tvBaseTitle.setText("分享优惠券");
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llTop.getLayoutParams();
        // Makes the top block half as tall as the screen width less 40dp. For example, a
        // 1080px-wide screen where 40dp is 120px gives (1080 - 120) / 2 = 480px.
        layoutParams.height = (ScreenUtils.getScreenWidth(this) - WidgetUtil.Dp2Px(this, 40)) / 2;
        llTop.setLayoutParams(layoutParams);

        rvArea.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        adapter = new CouponDetailAdapter(R.layout.adapter_coupon_detail, list);
        rvArea.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        if (coupon != null) {
            // Starts the QR request first, so it runs while the text fields are filled.
            getQRCode();
            tvTitle.setText(coupon.getCouponName());
            // Type 2 shows the discount as a yuan amount, and any other type shows it with the 折
            // suffix.
            if (coupon.getType() == 2) {
                tvLimit.setText(coupon.getDiscount() + "元");
            } else {
                tvLimit.setText(coupon.getDiscount() + "折");
            }
            tvSatisfy.setText("满" + coupon.getFullPrice() + "元使用");
            tvMax.setText("最高优惠上限:" + coupon.getMaxPrice() + "元");
            tvTime.setText("有效期至：" + RogerDateUtils.getDateToString(coupon.getActiveTime()));

            if (coupon.getSpPark() != null) {
                // A list holding only one park whose id is 0 hides the area heading and adds no
                // rows. An empty list goes to the else branch and keeps the heading with no rows.
                if ((coupon.getSpPark().size() == 1 && coupon.getSpPark().get(0).getId() == 0)) {
                    tvArea.setVisibility(View.GONE);
                } else {
                    list.addAll(coupon.getSpPark());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A null park list hides the area heading, and the RecyclerView stays empty.
                tvArea.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.base_back})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, so any other id does nothing.
        if (view.getId() == R.id.base_back) {
            finish();
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.actvity_coupon_detail;
    }

    private void getQRCode() {
        BaseSubscriber baseSubscriber = new BaseSubscriber<String>(this, true, "二维码加载中") {
            @Override
            public void onSuccess(String base64) {
                // The response is the Base64 text of the image bytes. If Glide cannot load the
                // bytes, it shows qr_code_error.
                byte[] bt = Base64.decode(base64, Base64.DEFAULT);//将字符串转换为byte数组
                Glide.with(mContext).load(bt).error(R.drawable.qr_code_error).into(ivQRCode);
            }
        };
        // Runs only from initData after its null check, so coupon is non-null here. The request
        // carries the coupon id and the stored user id.
        ApiManager.getInstance().getCouponQRCode(baseSubscriber, coupon.getId(), UserStringUtils.getUserId(this));
    }
}
