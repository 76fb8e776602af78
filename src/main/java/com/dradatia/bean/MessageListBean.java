/*
 * One page of messages, with the status code, message and total page count beside the list.
 */
package com.dradatia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * desc:消息列表(不经 ApiResultBean 包装，分页)
 */
public class MessageListBean {

    private int code;
    private String message;
    /**
     * Total page count, to compare with the current page index when paging.
     */
    private int total_page;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 消息
     */
    public static class DataBean implements Serializable {
        /**
         * Only each message is Serializable, not the outer page, so a single message can be
         * written whole into an Intent extra or Bundle.
         */
        private int userMessageId;
        private String title;
        private String content;
        private long times;
        /**
         * An int status whose values this class does not name.
         */
        private int status;

        public int getUserMessageId() {
            return userMessageId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTimes() {
            return times;
        }

        public int getStatus() {
            return status;
        }
    }
}
