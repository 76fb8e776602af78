/*
 * Parses a result map into a status, an auth code and an open id. The status is read straight from
 * the map. The other two come from splitting the "result" string on '&' and each pair at its first
 * '='. A null map leaves all three null, and an empty result leaves the code and the id null.
 */
package com.dradatia.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 取自结果 Map，auth_code 与 alipay_open_id 取自其中的 result
 * 字符串（形如 key=value&key=value）。
 */
public class AuthResult {

    private String resultStatus;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets true 时去掉取出的值两端的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // The limit of 2 keeps any later '=' in the value: "auth_code=ab==" gives "ab==".
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length < 2) {
                continue;
            }
            String value = removeBrackets ? removeBrackets(keyValue[1]) : keyValue[1];
            // Other keys are ignored, and a repeated key keeps its last value.
            switch (keyValue[0]) {
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                default:
                    break;
            }
        }
    }

    private static String removeBrackets(String value) {
        // Strips at most one quote at each end, so "\"abc\"" becomes "abc".
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * @return "9000" 表示授权成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
