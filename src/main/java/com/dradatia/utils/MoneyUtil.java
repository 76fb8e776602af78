/*
 * Pads a money string to two decimals: "" becomes "0.00", "12" becomes "12.00", "12.5" becomes
 * "12.50", and longer tails are left unchanged.
 */
package com.dradatia.utils;

public class MoneyUtil {

    /**
     * 控制显示金额，如果只有一位小数 ，在后面补一个零
     */
    public static String dotTwo(String money) {
        StringBuffer buffer = new StringBuffer(money);
        if (!money.isEmpty()) {
            if (money.contains(".")) {
                // The tail includes the dot, so ".5" has length 2 and is the only case that gets
                // padded.
                int tailLength = buffer.substring(money.indexOf(".")).length();
                if (tailLength == 2) {
                    buffer.append("0");
                }
            } else if (!money.contains(".")) {
                buffer.append(".").append("00");
            }
        } else {
            return "0.00";
        }
        return buffer.toString();
    }

}
