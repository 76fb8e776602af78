/*
 * Renders messages with title, content and formatted time, and shows the tv_count badge only for
 * messages whose status is 0.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.bean.MessageListBean;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerDateUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {
    public MessageListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean item) {
        helper.setText(R.id.tv_message_name, item.getTitle());
        helper.setText(R.id.tv_message_content, item.getContent());
        helper.setText(R.id.tv_message_time, RogerDateUtils.getDateToString(item.getTimes()));
        // Both branches set visibility, so a recycled row never keeps the badge of an earlier
        // message.
        if(item.getStatus() == 0){
            helper.setVisible(R.id.tv_count, true);
        } else {
            helper.setVisible(R.id.tv_count, false);
        }
    }
}
