package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's listener (top.zibin:Luban is not served on Maven Central): told on the main
 * thread when a compression starts, and of its file or its error.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
