package com.dradatia.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Counts progress only through the single-byte read(); each byte read (not the end of the
 * stream) counts as one and may trigger a callback. Closing it closes the wrapped stream.
 */
public  class ProgressInputStream extends InputStream{
    private InputStream stream;
    private OSSProgressCallback ossProgressCallback;
    private long totalSize;
    private long currentSize = 0;
    private long step = 1;
    public ProgressInputStream(InputStream stream, OSSProgressCallback ossProgressCallback, long totalSize) {
        this.stream = stream;
        this.ossProgressCallback = ossProgressCallback;
        this.totalSize = totalSize;
        // Aims at about 100 callbacks per stream: totalSize 250 gives step 2. Sizes up to 100 keep
        // step 1, so the modulo never divides by zero.
        if (totalSize > 100) {
            this.step = totalSize / 100;
        }
    }

    @Override
    public int read() throws IOException {
        int data = stream.read();
        if (data == -1) {
            return data;
        }
        currentSize++;
        // Reports the final byte even when totalSize is not a multiple of step.
        if ((currentSize % step == 0) || (currentSize == totalSize)) {
            ossProgressCallback.onProgress(null,currentSize,totalSize);
        }
        return data;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
