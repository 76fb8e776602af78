/*
 * Shows a single message that MessageActivity passes under the extra key "bean". init reads the
 * serialized bean, initView sets the screen title, and initData fills in the time, content and
 * title from it. initData uses mBean without a null check, so the bean must already be in place
 * when initData runs.
 */
package com.dradatia.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.bean.MessageListBean;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

import me.codeboy.android.aligntextview.AlignTextView;

public class MessageDetailsActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_content)
    AlignTextView tvMessageContent;

    MessageListBean.DataBean mBean;

    @Override
    protected void init() {
        super.init();
        // The key has to match the one MessageActivity puts into its bundle.
        mBean = (MessageListBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("系统消息");
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initData() {
        // The raw getTimes value goes through RogerDateUtils to become the displayed string.
        tvMessageTime.setText(RogerDateUtils.getDateToString(mBean.getTimes()));
        tvMessageContent.setText(mBean.getContent());
        tvMessageTitle.setText(mBean.getTitle());
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }
}
