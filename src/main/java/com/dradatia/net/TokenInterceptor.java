/*
 * Runs on each outgoing OkHttp request: it reads the stored token, attaches it, and on a 401
 * refreshes it synchronously through ApiManager before sending the request a last time. The stored
 * value carries its "Bearer " prefix, since it goes into the header unchanged and the refresh call
 * strips that prefix's length.
 */
package com.dradatia.net;

import android.text.TextUtils;

import com.dradatia.bean.Token;
import com.dradatia.parking.BaseApplication;
import com.dradatia.utils.UserStringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the logged-in user's token as "Authorization: Bearer ..."; when the server answers 401
 * (the token has expired) it gets a new one through auth/appRefreshToken, stores it and sends the
 * request again.
 */
public class TokenInterceptor implements Interceptor {

    private static final String AUTHORIZATION = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserStringUtils.getUserToken(BaseApplication.getAppContext());
        // No stored token, or a request that already sets Authorization, goes out untouched, so
        // this never overwrites a header chosen by the caller.
        if (TextUtils.isEmpty(token) || request.header(AUTHORIZATION) != null) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder().header(AUTHORIZATION, token).build());
        if (response.code() != 401) {
            return response;
        }
        // The 401 response is closed before any further call so its body and connection are
        // released.
        response.close();
        // execute() runs the refresh synchronously inside this interceptor, so the original call
        // waits for it.
        ApiResultBean<Token> result = ApiManager.getInstance()
                .refreshToken(token.substring("Bearer ".length())).execute().body();
        if (result == null || result.getCode() != 200 || result.getData() == null) {
            // When the refresh fails, the request is sent once more without any Authorization
            // header and that answer is returned as is.
            return chain.proceed(request);
        }
        // The new token is saved first and then read back for the header, so the retry uses the
        // stored value.
        UserStringUtils.setUserToken(BaseApplication.getAppContext(), result.getData().getRemember_token());
        return chain.proceed(request.newBuilder()
                .header(AUTHORIZATION, UserStringUtils.getUserToken(BaseApplication.getAppContext())).build());
    }
}
