/*
 * Shows the user's monthly pass payment records, loaded from the server into a list. When the
 * server returns no records, the list is hidden and a prompt is shown; tapping the prompt opens
 * the buy screen. The activity registers on the EventBus in initData() and unregisters in
 * onDestroy(). While registered it reloads whenever a Constant.TICKET_PAY_SUCCESS string is
 * posted, as TicketBuyDetailActivity does after a confirmed payment.
 */
package com.dradatia.activity.pay;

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

import com.dradatia.adapter.pay.TicketRecordAdapter;
import com.dradatia.bean.pay.Ticket;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.base_back)
    ImageView ivBack;
    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_nothing)
    TextView tvNothing;

    private TicketRecordAdapter adapter;
    /**
     * Backing list shared with the adapter; it is refilled in place so the adapter keeps the same
     * reference.
     */
    private List<Ticket> list;
    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        tvNothing.setOnClickListener(this);
        tvTitle.setText("月票支付记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The text is 12 chars long ("暂无月票", newline, "立即前往购买>"). The span [7, 11) covers indices
        // 7 to 10, 前往购买, so only those four characters are red, while 立即 and the trailing > keep
        // the normal color.
        SpannableStringBuilder builder = new SpannableStringBuilder("暂无月票\n立即前往购买>");
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_color_red)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNothing.setText(builder);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the first load, so a payment confirmed while this screen is open
        // triggers a reload.
        EventBus.getDefault().register(this);
        list=new ArrayList<>();
        adapter=new TicketRecordAdapter(R.layout.adapter_ticket_record,list);
        recyclerView.setAdapter(adapter);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so the unregister call is skipped if the activity is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_back:
                finish();
                break;
            case R.id.tv_nothing:
                // Last case in the switch, so the missing break has no effect.
                goActivity(this,TicketBuyActivity.class);
        }
    }

    private void getData() {
        BaseSubscriber<List<Ticket>> subscriber=new BaseSubscriber<List<Ticket>>(this,true,"加载中") {
            @Override
            public void onSuccess(List<Ticket> myTickets) {
                // An empty result only swaps visibility and leaves the list as it is; a non-empty
                // result replaces all rows.
                if (myTickets.size()==0){
                    recyclerView.setVisibility(View.GONE);
                    tvNothing.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.VISIBLE);
                    tvNothing.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(myTickets);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        ApiManager.getInstance().getTicketRecord(subscriber);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayState(String payState) {
        if (payState.equals(Constant.TICKET_PAY_SUCCESS)){
            getData();
        }
    }
}
