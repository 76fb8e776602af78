/*
 * Shows a read-only view of the appeal filed against one parking order. The order id comes from
 * the launching intent's "orderId" extra, or 0 when it is absent, and drives two independent
 * requests: one for the order's details and one for the appeal text and images. initView must run
 * before initData, because both response callbacks write into the bound views and into the adapter
 * that initView creates. When a thumbnail is tapped, the adapter calls back into onLookImg, which
 * opens a full-screen pager over the image list that the appeal response stored.
 */
package com.dradatia.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.dradatia.adapter.LookSuAdapter;
import com.dradatia.bean.LookSuBean;
import com.dradatia.bean.OrderInfoBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;
import com.dradatia.view.GridLayoutManager;

import java.util.ArrayList;

public class LoookSuActivity extends BaseActivity implements LookSuAdapter.CallBack {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.record_address)
    TextView recordAddress;
    @BindView(R.id.record_time)
    TextView recordTime;
    @BindView(R.id.record_parking_time)
    TextView recordParkingTime;
    @BindView(R.id.input_msg_et)
    TextView inputMsgEt;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.record_parking_price)
    TextView priceTv;
    /**
     * Created once in initView; its image list is replaced each time an appeal response arrives.
     */
    private LookSuAdapter mAdapter;
    private BaseSubscriber<LookSuBean> suSb;
    private BaseSubscriber<OrderInfoBean> infoSb;
    /**
     * Image URLs from the appeal response; stays null until getAllegeByOrderId succeeds, and is
     * the list onLookImg hands to the pager.
     */
    ArrayList<String> mList;
    @BindView(R.id.tv_parking_lot_num)
    TextView tvParkingLotNum;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("申诉");
        recycler.setLayoutManager(new GridLayoutManager(4, 1));
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // on its own.
        recycler.setNestedScrollingEnabled(false);
        mAdapter = new LookSuAdapter();
        // Registers this activity so that thumbnail taps reach onLookImg.
        mAdapter.setmCallBack(this);
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests are not ordered against each other; whichever answers first fills only
        // its own views.
        getOrderInfo();
        getAllegeByOrderId();
    }

    // 获取订单信息
    private void getOrderInfo() {
        infoSb = new BaseSubscriber<OrderInfoBean>(mContext) {
            @Override
            public void onSuccess(OrderInfoBean orderInfoBean) {
                initMsg(orderInfoBean);
            }
        };
        ApiManager.getInstance().getOrderInfo(infoSb, getIntent().getIntExtra("orderId", 0));
    }

    // 获取用户申诉
    private void getAllegeByOrderId() {
        suSb = new BaseSubscriber<LookSuBean>(mContext) {
            @Override
            public void onSuccess(LookSuBean lookSuBean) {
                inputMsgEt.setText(lookSuBean.getContent());
                mList = lookSuBean.getImgList();
                // The adapter gets the same list that mList holds, so a tapped position indexes
                // the same image in the pager.
                mAdapter.setmList(lookSuBean.getImgList());
                mAdapter.notifyDataSetChanged();
            }
        };
        ApiManager.getInstance().getAllegeByOrderId(suSb, getIntent().getIntExtra("orderId", 0));
    }

    // 初始化Msg
    private void initMsg(OrderInfoBean orderInfoBean) {
        recordAddress.setText(orderInfoBean.getParkName());
        recordTime.setText(RogerDateUtils.getDateToHis(orderInfoBean.getCreatedTime()));
        // The hour count from the bean is joined into the label as-is, with no formatting or
        // rounding.
        recordParkingTime.setText("停车时长:" + orderInfoBean.getParkLength() + "小时");
        priceTv.setText(orderInfoBean.getPayTotal());
        // An empty or null parking space number hides the row entirely, rather than showing a bare
        // "NO：" prefix.
        if(TextUtils.isEmpty(orderInfoBean.getParkCarNum())){
            tvParkingLotNum.setVisibility(View.GONE);
        }else{
            tvParkingLotNum.setVisibility(View.VISIBLE);
            tvParkingLotNum.setText("NO："+orderInfoBean.getParkCarNum());
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_pay_success_suu;
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLookImg(int position) {
        // position indexes mList; setIsShowNumber turns on the page counter and
        // needDownload(false) turns off saving from the pager.
        PictureConfig config = new PictureConfig.Builder().setListData(mList).setPosition(position).setDownloadPath("pictureviewer")
                .setIsShowNumber(true).needDownload(false).build();
        ImagePagerActivity.startActivity(this, config);
    }
}
