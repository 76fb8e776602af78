/*
 * Lists the business's coupon purchase history below a fixed header, with the total amount and the
 * total coupon count. initData builds the adapter over histories, puts the header at position 0
 * and requests the records. On success the records are appended, then amounts are summed with
 * BigDecimal and coupon counts with an int, and both results go into the two labels. Any click on
 * a view that has this listener finishes the activity; only the back button gets it.
 */
package com.dradatia.activity.business;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatia.adapter.business.BuyRecordAdapter;
import com.dradatia.bean.business.BuyRecord;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BuyRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private BuyRecordAdapter adapter;
    private List<BuyRecord> histories;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_bs_buy_record;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvTitle.setText("购买记录");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();

        histories = new ArrayList<>();
        adapter = new BuyRecordAdapter(R.layout.adapter_bs_buy_record, histories);
        View headerView = View.inflate(this, R.layout.layout_bs_buy_header, null);
        // Index 0 puts the header before every record row.
        adapter.addHeaderView(headerView, 0);
        recyclerView.setAdapter(adapter);

        bsBuyRecord();
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this listener, so no need to check the view id.
        finish();
    }

    private void bsBuyRecord() {
        BaseSubscriber subscriber = new BaseSubscriber<List<BuyRecord>>(this) {
            @Override
            public void onSuccess(List<BuyRecord> lists) {
                histories.addAll(lists);
                adapter.notifyDataSetChanged();

                // The sums run over all of histories, so they match everything the list shows.
                BigDecimal total = BigDecimal.ZERO;
                int num = 0;
                for (BuyRecord history : histories) {
                    total = total.add(new BigDecimal(history.getAmount()));
                    num += history.getCouponNum();
                }

                // Two decimals, rounded half up: amounts 12.5 and 7.255 sum to 19.755 and show as
                // "19.76元", and a total of 10 shows as "10.00元".
                tvTotal.setText(total.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                tvNum.setText(num + "张");
            }
        };
        ApiManager.getInstance().bsBuyRecord(subscriber);
    }
}
