/*
 * Shows the user's cached balance and a paged list of wallet records. initData shows the balance
 * from the cached user info and fetches page 1. After that, the adapter's load-more callback
 * fetches later pages until currentPage reaches pageTotalCount, which each response updates.
 * Tapping a record opens BalanceDetailActivity with that record as the "bean" extra, and the
 * charge button opens RechargeActivity.
 */
package com.dradatia.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.adapter.BalanceListAdapter;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.bean.WalletHisBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    private BalanceListAdapter adapter;

    /**
     * 1-based page index sent with each request; only the load-more callback advances it.
     */
    private int currentPage=1;
    /**
     * Page count reported by the last response; it is 0 until the first response arrives.
     */
    private int pageTotalCount;

    @Override
    protected void initView() {
        baseTitle.setText("余额");

        adapter = new BalanceListAdapter(R.layout.item_balance);
        adapter.setOnLoadMoreListener(() -> {
            // Example: with pageTotalCount 3, pages 2 and 3 are loaded, and at currentPage 3 the
            // list is marked as ended. Before the first response pageTotalCount is 0, so a
            // load-more at that point ends at once.
            if(currentPage>=pageTotalCount){
                adapter.loadMoreEnd();
            }else{
                // Incremented before the call because getWalletLog reads currentPage when it
                // builds the request.
                currentPage++;
                getWalletLog(2);
            }
        },recycler);
        adapter.setEnableLoadMore(true);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        setListener();
    }

    private void setListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The adapter holds WalletHisBean.DataBean items, so this cast matches what
            // getWalletLog puts in.
            WalletHisBean.DataBean item = (WalletHisBean.DataBean) adapter1.getData().get(position);
            Intent intent = new Intent(this,BalanceDetailActivity.class);
            // Passed as a Serializable extra, which BalanceDetailActivity reads back under the
            // same key.
            intent.putExtra("bean",item);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        UserInfoBean bean = RogerSPUtils.getObject(mContext, Constant.SP_USER_USER_RESULT, UserInfoBean.class);
        if(bean!=null){
            // The balance comes from the cached user info rather than a fresh request, so it
            // reflects whatever was last stored.
            tvBalance.setText("¥ "+bean.getBalance());
        }
        getWalletLog(1);
    }

    private void getWalletLog(int type) {
        BaseSubscriber baseSubscriber = new BaseSubscriber<WalletHisBean>(mContext) {
            @Override
            public void onSuccess(WalletHisBean result) {
                pageTotalCount = result.getTotal_page();
                // Type 1 replaces the list for the first load; any other type appends the page and
                // ends the adapter's loading state.
                if(type==1){
                    adapter.setNewData(result.getData());
                }else{
                    adapter.addData(result.getData());
                    adapter.loadMoreComplete();
                }
            }
        };
        ApiManager.getInstance().getWalletLog(baseSubscriber, UserStringUtils.getUserId(mContext),currentPage);
    }


    @OnClick({R.id.base_back, R.id.tv_charge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.tv_charge:
                goActivity(mContext,RechargeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_balance;
    }
}
