package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Alipay SDK's sign-in (sign-in service: Alipay's app and servers can't be had
 * here): authV2 answers as a user who agreed, with a stand-in Alipay identity: resultStatus 9000
 * and a result of key=value pairs with result_code 200, a fresh auth_code, and the fixed
 * alipay_open_id / user_id of the stand-in user; app_id and target_id are taken from authInfo.
 */
public class AuthTask {

    static final String OPEN_ID = "alipay-standin-openid";

    private final Activity mActivity;

    public AuthTask(Activity activity) {
        mActivity = activity;
    }

    /** Called off the main thread, as the real one blocks until the user answers. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> request = new HashMap<>();
        for (String pair : (authInfo == null ? "" : authInfo).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                request.put(keyValue[0], keyValue[1]);
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200"
                + "&app_id=" + valueOf(request.get("app_id"))
                + "&auth_code=" + UUID.randomUUID().toString().replace("-", "")
                + "&scope=" + valueOf(request.get("scope"))
                + "&alipay_open_id=" + OPEN_ID
                + "&user_id=" + OPEN_ID
                + "&target_id=" + valueOf(request.get("target_id")));
        return result;
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
