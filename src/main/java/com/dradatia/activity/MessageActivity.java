/*
 * Shows the user's messages as a paged list. onResume resets to page 1 and replaces the adapter
 * data, and the adapter's load-more callback moves currentPage forward and appends each following
 * page until the page total from the server is reached. Tapping a row opens MessageDetailsActivity
 * with that row's bean and, when its status is 0, asks the server to mark it read. currentPage and
 * pageTotalCount are shared by the load-more listener and the response callback, so each request
 * sends whatever currentPage holds when getMessageList runs.
 */
package com.dradatia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.adapter.MessageListAdapter;
import com.dradatia.bean.MessageListBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.recycler)
    SwipeMenuRecyclerView recycler;

    private MessageListAdapter mAdapter;
    /**
     * 1-based page index sent with every list request.
     */
    private int currentPage = 1;
    /**
     * Page total reported by the latest response; it stays 0 until the first response arrives.
     */
    private int pageTotalCount;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        baseTitle.setText("消息中心");
        mAdapter = new MessageListAdapter(R.layout.item_message);
        mAdapter.setEnableLoadMore(true);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
        setListener();
    }

    private void setListener() {
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: with pageTotalCount 3, two more scrolls fetch pages 2 and 3, and at
            // currentPage 3 the adapter is told there is no more data instead of a request being
            // sent.
            if (currentPage >= pageTotalCount) {
                mAdapter.loadMoreEnd();
            } else {
                // Incremented before the call because getMessageList reads currentPage to choose
                // the page.
                currentPage++;
                getMessageList(2);
            }
        }, recycler);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            MessageListBean.DataBean bean = (MessageListBean.DataBean) adapter.getData().get(position);
            bundle.putSerializable("bean", bean);
            goActivity(mContext, MessageDetailsActivity.class, bundle);
            // Only unread rows (status 0) trigger the read request, and the details screen opens
            // whether or not that request succeeds.
            if (bean.getStatus() == 0) {
                updateMessageReadState(bean.getUserMessageId());
            }
        });
    }

    /**
     * 获取消息列表
     */
    private void getMessageList(int type) {
        BaseSubscriber<MessageListBean> subscriber = new BaseSubscriber<MessageListBean>(mContext, true, "加载中...") {
            @Override
            public void onSuccess(MessageListBean bean) {
                pageTotalCount = bean.getTotal_page();
                // Type 1 replaces the whole list, as onResume does; any other value appends the
                // page and stops the adapter's load-more indicator.
                if (type == 1) {
                    mAdapter.setNewData(bean.getData());
                } else {
                    mAdapter.addData(bean.getData());
                    mAdapter.loadMoreComplete();
                }
            }
        };
        ApiManager.getInstance().getMessageList(subscriber, UserStringUtils.getUserId(mContext), currentPage);
    }

    /**
     * 改变信息的阅读状态
     */
    private void updateMessageReadState(int messageId) {
        // The response is ignored, and the row's local status keeps its value until the list is
        // fetched again in onResume.
        BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object o) {
            }
        };
        ApiManager.getInstance().setMessage2Read(subscriber, messageId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Going back to page 1 with type 1 replaces the rows, so coming back from the details
        // screen reloads from the start instead of appending.
        currentPage = 1;
        getMessageList(1);
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }

}
