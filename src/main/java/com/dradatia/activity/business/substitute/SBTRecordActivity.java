/*
 * Lists the user's payment records in a vertical list. initData builds the adapter over an empty
 * list and requests the records. A non-empty reply is appended to that list, and an empty reply
 * shows a "no records" message instead. The back button closes the page.
 */
package com.dradatia.activity.business.substitute;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatia.adapter.business.substitute.SBTRecordAdapter;
import com.dradatia.bean.Substitute.SBTRecord;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：支付记录页面
 */

public class SBTRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Stays as the layout defines it unless the server returns an empty list.
     */
    @BindView(R.id.tv_nothing)
    TextView tvNothing;

    /**
     * The adapter holds this same list object, so rows are added by mutating it in place.
     */
    private List<SBTRecord> list;
    private SBTRecordAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvTitle.setText("支付记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        // Created before the request so that onSuccess always has an adapter to notify.
        adapter = new SBTRecordAdapter(R.layout.adapter_sbt_record, list);
        recyclerView.setAdapter(adapter);
        getRecord();
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled, and any other click is ignored.
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
        }
    }

    private void getRecord() {
        BaseSubscriber<List<SBTRecord>> sub = new BaseSubscriber<List<SBTRecord>>(this, true, "正在查询") {

            @Override
            public void onSuccess(List<SBTRecord> data) {
                // An empty reply leaves the list untouched; for example, zero records shows "暂无记录"
                // and no rows.
                if (data.size() == 0) {
                    tvNothing.setVisibility(View.VISIBLE);
                    tvNothing.setText("暂无记录");
                } else {
                    // Appends instead of replacing, so a repeated getRecord would show duplicate
                    // rows.
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        ApiManager.getInstance().sbtRecord(sub);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_list;
    }
}
