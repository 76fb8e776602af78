/*
 * Shows the user's monthly tickets in a list fetched through ApiManager and falls back to a
 * tappable empty message. It also links to buying, to payment records and to a customer-service
 * dialer. initView wires clicks and the title bar, then initData builds the adapter over the
 * shared list before the first getData fills it. The screen registers with EventBus after that
 * first load and fetches again whenever a ticket-payment success string is posted. Tapping a child
 * view in a row opens the detail screen for that ticket's park and plate.
 */
package com.dradatia.activity.pay;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradatia.adapter.pay.TicketAdapter;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.ZHDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的月票
 */

public class TicketActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.base_save_tv)
    TextView tvRight;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private List<Ticket> list;
    private TicketAdapter adapter;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.tv_buy)
    TextView tvBuy;


    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvNothing.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvTitle.setText("我的月票");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("联系客服");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ticket_customer),
                null, null);
        // The negative gap pulls the icon above the text closer to it.
        tvRight.setCompoundDrawablePadding(-10);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        SpannableStringBuilder builder = new SpannableStringBuilder("暂无月票\n立即前往购买>");
        // Characters 7 to 10 of the 12-character text (前往购买) turn red, while 立即 and the trailing >
        // keep the default color.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_red)), 7, 11, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNothing.setText(builder);
    }

    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<>();
        adapter = new TicketAdapter(R.layout.adapter_ticket, list);
        adapter.setOnItemChildClickListener(this);
        recycler.setAdapter(adapter);
        getData();
        // Registering after the first getData means only payment events posted from now on trigger
        // a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_ticket;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops unregister from running when this activity was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.base_save_tv:
                // 拨打客服电话
                callPhone();
                break;
            case R.id.tv_record:
                // 支付记录
                goActivity(this, TicketRecordActivity.class);
                break;
            case R.id.tv_buy:
                goActivity(this, TicketBuyActivity.class);
                break;
            // The empty-state message and the buy button both open the purchase screen.
            case R.id.tv_nothing:
                goActivity(this, TicketBuyActivity.class);
                break;
            default:
                break;
        }
    }

    private void callPhone() {
        // The contact number comes from the ConfigBean stored under Constant.CONFIG; if nothing is
        // stored, tapping the button shows no dialog.
        ConfigBean bean = RogerSPUtils.getObject(this, Constant.CONFIG, ConfigBean.class);
        if (bean != null) {
            new ZHDialogUtils.Builder(this, ZHDialogUtils.MESSAGE_TYPE)
                    .setTitle("联系我们")
                    .setContent("电话：" + bean.getContactUs())
                    .setAutoCancel(true)
                    .setPositiveButton("拨号", (dialog, which) -> {
                        Uri data = Uri.parse("tel:" + bean.getContactUs());
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        startActivity(new Intent(Intent.ACTION_DIAL, data));
                    }).setNegativeButton("取消")
                    .build().show();
        }
    }


    private void getData() {
        BaseSubscriber<List<Ticket>> subscriber = new BaseSubscriber<List<Ticket>>(this, true, "加载中") {
            @Override
            public void onSuccess(List<Ticket> data) {
                // An empty result hides the recycler and shows the buy prompt. The list is not
                // cleared in this branch, so rows from an earlier load stay in the adapter behind
                // the hidden view.
                if (data.size() == 0) {
                    recycler.setVisibility(View.GONE);
                    tvNothing.setVisibility(View.VISIBLE);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    tvNothing.setVisibility(View.GONE);
                    // The same list the adapter was built on is refilled before the notify call,
                    // so adapter and list stay in step.
                    list.clear();
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }

            }
        };
        ApiManager.getInstance().getMyTicket(subscriber);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes list directly, which matches the rows because the adapter shares
        // that list.
        Ticket ticket = list.get(position);
        // Passes 1 with the ticket's park id and plate, whereas TicketBuyActivity passes 0 with a
        // ticket id and no plate.
        TicketBuyDetailActivity.invoke(this, 1, ticket.getParkId(), ticket.getCarNumber());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayState(String state) {
        // Any String posted on the default bus arrives here on the main thread; every value except
        // TICKET_PAY_SUCCESS is ignored.
        if (state.equals(Constant.TICKET_PAY_SUCCESS)) {
            getData();
        }
    }
}
