/*
 * Lists monthly tickets that can be bought, filtered by the search text and the user's location,
 * and opens the purchase detail screen for a tapped row. getData is the single request path. It
 * runs once from initData, again when the one-shot AMap location fix succeeds, and on every tap of
 * the search button. Each call reads the current search text and coordinates at that moment. Each
 * successful response replaces the shared list in place.
 */
package com.dradatia.activity.pay;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradatia.adapter.pay.BuyTicketAdapter;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买月票
 */

public class TicketBuyActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private List<Ticket> list;
    private BuyTicketAdapter adapter;

    /**
     * Both coordinates stay 0 until a successful fix, so every earlier request sends 0 for both.
     */
    private double longitude = 0;
    private double latitude = 0;
    private AMapLocationClient client;


    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvTitle.setText("购买月票");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts location before the first getData, but the fix comes back through the listener,
        // so that first request can go out with 0/0; the fix then asks again.
        initMap();
        list = new ArrayList<>();
        adapter = new BuyTicketAdapter(R.layout.adapter_ticket_buy, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        getData();
    }

    private void initMap() {
        client = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests one fix rather than continuous updates, so location triggers one extra reload.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location != null) {
                // An error code of 0 marks a usable fix; on any other code the coordinates keep
                // their old values and only a toast appears.
                if (location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    getData();
                } else {
                    showToast("定位失败");
                }
            }
        });
        client.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fix still to come no longer reaches this screen.
        client.stopLocation();
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_ticket_buy;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.tv_search:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen with 0 and the tapped ticket's id; no plate is passed from this
        // list.
        TicketBuyDetailActivity.invoke(this, 0, list.get(position).getId(), null);
    }

    private void getData() {
        // The text is read at call time, so a reload triggered by location also uses whatever has
        // been typed.
        String park = etSearch.getText().toString();
        BaseSubscriber<List<Ticket>> subscriber = new BaseSubscriber<List<Ticket>>(this, true, "加载中。。。") {
            @Override
            public void onSuccess(List<Ticket> data) {
                // There is no empty-state view here; an empty result just leaves the list empty.
                list.clear();
                list.addAll(data);
                adapter.notifyDataSetChanged();
            }
        };
        ApiManager.getInstance().getTicket(subscriber, park, longitude, latitude);
    }
}
