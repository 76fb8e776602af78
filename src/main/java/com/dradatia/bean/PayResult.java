/*
 * Reads the payment result text once, in the constructor, keeping only the resultStatus and result
 * values; any other key is skipped, and a null text leaves both getters returning null.
 */
package com.dradatia.bean;

/**
 * desc:支付宝支付结果，解析 PayTask.pay 返回的 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each pair is key={value}; a value ends at "};" or at the last "}" of the text.
        int start = 0;
        while (start < rawResult.length()) {
            int open = rawResult.indexOf("={", start);
            if (open < 0) {
                break;
            }
            // For "resultStatus={S};result={R};memo={M}" the first pass finds open 12 and close
            // 15, stores S and resumes at 17; M has no "};" after it, so its close comes from
            // lastIndexOf.
            int close = rawResult.indexOf("};", open);
            if (close < 0) {
                close = rawResult.lastIndexOf('}');
            }
            // lastIndexOf can return -1 or a brace before open, so parsing stops here instead of
            // reading a reversed range.
            if (close < open) {
                break;
            }
            String key = rawResult.substring(start, open).trim();
            String value = rawResult.substring(open + 2, close);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
            start = close + 2;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
