/*
 * Shows the user's parking history as a paged list with pull-to-refresh and load-more, and sends a
 * tapped record to an appeal screen. initView sets up the list and its listeners, and initData
 * starts the first load. Every load goes through getParkHistory, which sends the shared
 * currentPager field and stores each response's page count in totalPager. A refresh and a
 * successful appeal result both reset currentPager to 1 before loading, while load-more moves it
 * forward only while it is below totalPager. The title-bar action button opens the invoice screen.
 */
package com.dradatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.adapter.ParkingRecordsAdapter;
import com.dradatia.bean.ParkingHistoryBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

public class ParkingRecordsActivity extends BaseActivity {
    @BindView(R.id.base_back)
    ImageView baseBack;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.base_save_tv)
    TextView baseSaveTv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Page count from the last successful response. It starts at 1, so load-more ends at once
     * until a response reports more pages.
     */
    private int totalPager = 1;
    /**
     * The 1-based page last requested. getParkHistory sends it unchanged, so it must be set before
     * each call.
     */
    private int currentPager = 1;
    private ParkingRecordsAdapter adapter;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_parking_records;
    }

    @Override
    protected void initView() {
        baseSaveTv.setVisibility(View.VISIBLE);
        baseTitle.setText("停车记录");
        baseSaveTv.setText("开发票");

        swipeRefresh.setColorSchemeResources(R.color.c_21_b);

        adapter = new ParkingRecordsAdapter(R.layout.item_parking_record);
        adapter.setEnableLoadMore(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The empty view appears whenever the adapter's data list is empty, including after a
        // refresh that returns no records.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, null));
        rv.setAdapter(adapter);
        setListener();

    }

    private void setListener() {
        // A refresh restarts at page 1, and type 1 makes the result replace the list rather than
        // append to it.
        swipeRefresh.setOnRefreshListener(() -> {
            currentPager = 1;
            getParkHistory(1);
        });
        adapter.setOnLoadMoreListener(() -> {
            // Example: with totalPager 3 and page 3 already loaded, the check fails and
            // loadMoreEnd shows the end footer instead of requesting page 4.
            if (currentPager < totalPager) {
                currentPager++;
                getParkHistory(2);
            } else {
                adapter.loadMoreEnd();
            }
        }, rv);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field of the same name; position indexes
            // that adapter's current data.
            ParkingHistoryBean.DataBean dataBean = ((ParkingHistoryBean.DataBean) adapter.getData().get(position));
            int orderState = dataBean.getOrderState();
            // Only order states 1 and 2 can be appealed. An isAllege of 0 opens the appeal form
            // and waits for its result under request code 99; any other value opens a screen that
            // returns no result.
            if (orderState == 1 || orderState == 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", dataBean.getOrderId());
                if (dataBean.getIsAllege() == 0) {
                    goActivity(mContext, PaySuccessSuActivity.class, bundle, 99);
                } else {
                    goActivity(mContext, LoookSuActivity.class, bundle);
                }
            } else {
                showToast("您不能对此订单进行申诉");
            }
        });
    }

    /**
     * 获取停车记录
     *
     * @param type 1 刷新，其他为加载更多
     */
    private void getParkHistory(int type) {
        // The page sent is currentPager, so callers set it before calling. type 1 replaces the
        // data and stops the refresh spinner; any other value appends and completes the load-more
        // footer.
        BaseSubscriber<ParkingHistoryBean> baseSubscriber = new BaseSubscriber<ParkingHistoryBean>(mContext, true, "加载中") {
            @Override
            public void onSuccess(ParkingHistoryBean parkingHistoryBean) {

                // Stored before branching so the next load-more check uses the newest page count.
                totalPager = parkingHistoryBean.getTotal_page();
                if (type == 1) {
                    adapter.setNewData(parkingHistoryBean.getData());
                    swipeRefresh.setRefreshing(false);
                } else {
                    adapter.addData(parkingHistoryBean.getData());
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failed page is asked for again by the next refresh or load-more.
                if (type == 1) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    // Undoes the increment made by the load-more listener.
                    currentPager--;
                    adapter.loadMoreFail();
                }
            }
        };
        ApiManager.getInstance().getParkHistory(baseSubscriber, UserStringUtils.getUserId(mContext), currentPager);
    }

    @Override
    protected void initData() {
        // The spinner is shown for the first load, and onSuccess with type 1 turns it off.
        swipeRefresh.setRefreshing(true);
        getParkHistory(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 is the appeal form opened from an item tap. RESULT_OK means an appeal
        // was submitted, so the list reloads from page 1 to show the new state.
        if (resultCode == RESULT_OK && requestCode == 99) {
            currentPager = 1;
            getParkHistory(1);
        }
    }

    @OnClick({R.id.base_back, R.id.base_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.base_save_tv:
                //开发票
                goActivity(mContext, InvoiceActivity.class);
                break;
        }
    }
}
