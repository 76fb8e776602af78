/*
 * Supplies temporary OSS credentials on demand. Each call reads the server address from
 * preferences, fetches JSON from it with a blocking request and builds an OSSFederationToken from
 * four fields of the reply.
 */
package com.dradatia.upload;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.dradatia.parking.BaseApplication;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 STS 服务取 OSS 的临时凭证。服务地址取自设置 "configuration" 的 "stsServer"，
 * 应答为 {"StatusCode":200,"AccessKeyId":..,"AccessKeySecret":..,"SecurityToken":..,"Expiration":..}。
 */
public class STSGetter extends OSSFederationCredentialProvider {

    private static final String STS_SERVER = "https://sts.parking.example/sts/token";

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        // A "stsServer" value stored under "configuration" overrides the built-in address.
        // BaseApplication.onCreate must already have run, because getAppContext is set there.
        String stsServer = BaseApplication.getAppContext()
                .getSharedPreferences("configuration", Context.MODE_PRIVATE)
                .getString("stsServer", STS_SERVER);
        Request request = new Request.Builder().url(stsServer).build();
        // execute() blocks the calling thread, and try-with-resources closes the response whether
        // parsing succeeds or fails.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // A reply without StatusCode, or one missing a credential field, throws JSONException,
            // which the catch below turns into a ClientException.
            if (json.getInt("StatusCode") != 200) {
                throw new ClientException("获取STS凭证失败：" + json);
            }
            return new OSSFederationToken(json.getString("AccessKeyId"), json.getString("AccessKeySecret"),
                    json.getString("SecurityToken"), json.getString("Expiration"));
        } catch (IOException | JSONException e) {
            throw new ClientException(e);
        }
    }
}
