/*
 * Shows the grant records fetched from the server in a vertical list with a labelled header row.
 * initView wires the back button and the title and sets the layout manager. initData builds the
 * list and the adapter, adds the header and starts the request. The response is appended to the
 * same list object the adapter was given, so notifyDataSetChanged is enough to display it.
 */
package com.dradatia.activity.business;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatia.adapter.business.GrantRecordAdapter;
import com.dradatia.bean.business.BuyRecord;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发放记录
 */

public class GrantRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter by reference; only mutate it in place, because assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<BuyRecord> histories;
    private GrantRecordAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvTitle.setText("发放记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        histories = new ArrayList<>();
        // Reuses the row layout adapter_bs_buy_record, so the row views must match what
        // GrantRecordAdapter fills in.
        adapter = new GrantRecordAdapter(R.layout.adapter_bs_buy_record, histories);
        View header = View.inflate(this, R.layout.layout_bs_buy_header, null);
        TextView tvLeft, tvRight;
        tvLeft = header.findViewById(R.id.tv_left);
        tvRight = header.findViewById(R.id.tv_right);
        tvLeft.setText("发放信息");
        tvRight.setText("用户手机号");
        // Index 0 puts this header above any other headers; the two labels name the columns of
        // each row.
        adapter.addHeaderView(header, 0);
        recyclerView.setAdapter(adapter);
        bsGrantRecord();
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this listener, so any click here closes the page.
        finish();
    }

    // 发放记录
    private void bsGrantRecord() {
        BaseSubscriber<List<BuyRecord>> subscriber = new BaseSubscriber<List<BuyRecord>>(this) {
            @Override
            public void onSuccess(List<BuyRecord> data) {
                // Rows are appended rather than replaced, so calling bsGrantRecord a second time
                // would duplicate them.
                histories.addAll(data);
                adapter.notifyDataSetChanged();
            }
        };
        ApiManager.getInstance().bsGrantRecord(subscriber);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_bs_grant_record;
    }
}
