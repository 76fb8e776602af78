/*
 * Wraps an OSS upload task so callers can stop it without handling the SDK type.
 */
package com.dradatia.upload;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * 一次正在进行的上传。
 */
public class PauseableUploadTask {

    private OSSAsyncTask task;

    public PauseableUploadTask(OSSAsyncTask task) {
        this.task = task;
    }

    /**
     * 停止上传（分片上传不保存进度，再次上传从头开始）
     */
    public void pause() {
        task.cancel();
    }
}
