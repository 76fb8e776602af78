/*
 * One page of wallet entries with status code, message and total page count.
 */
package com.dradatia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * desc:钱包明细(不经 ApiResultBean 包装，分页)
 */
public class WalletHisBean {

    private int code;
    private String message;
    private int total_page;
    /**
     * The outer page is not Serializable; only each DataBean entry is.
     */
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
     * 一条钱包明细
     */
    public static class DataBean implements Serializable {
        /**
         * type and payType are two separate int codes; this class gives their values no meaning.
         */
        private int type;
        /**
         * amount and balance are strings as received, so arithmetic needs parsing first, e.g. new
         * BigDecimal(amount).
         */
        private String amount;
        private String balance;
        private long createdTime;
        private int payType;
        private String parkAddress;

        public int getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getBalance() {
            return balance;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getPayType() {
            return payType;
        }

        public String getParkAddress() {
            return parkAddress;
        }
    }
}
