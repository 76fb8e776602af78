/*
 * Starts an asynchronous multipart upload of a local file to the bucket given at construction,
 * stored under the caller's object key. On success the callback gets the location the server
 * reports. On failure the error is only logged and the callback is not called. The returned
 * PauseableUploadTask wraps the SDK task so the caller can cancel the upload.
 */
package com.dradatia.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.orhanobut.logger.Logger;

/**
 * 把本地文件分片上传到 OSS 的 bucket，成功后回调文件的访问地址。
 */
public class OssService {

    private OSSClient oss;
    private String bucket;

    public OssService(OSSClient oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * 上传成功的回调在后台线程执行
     */
    public interface loadSuccessCallBack {
        void loadSuccess(String url);
    }

    public PauseableUploadTask asyncMultiPartUpload(String objectKey, String localFile, loadSuccessCallBack callBack) {
        MultipartUploadRequest request = new MultipartUploadRequest(bucket, objectKey, localFile);
        OSSAsyncTask task = oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // The object's URL as the server gives it (presignPublicObjectURL drops the endpoint's port)
                callBack.loadSuccess(result.getLocation());
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // Only one of the two exceptions is printed: the client-side one if it is present,
                // otherwise the service one. Logger prints only in debuggable builds, as set up in
                // BaseApplication.
                Logger.e("上传失败：" + objectKey + " " + (clientException != null ? clientException : serviceException));
            }
        });
        return new PauseableUploadTask(task);
    }
}
