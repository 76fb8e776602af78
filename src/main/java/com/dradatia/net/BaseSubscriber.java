/*
 * Base for the app's request subscribers: onStart may open a loading dialog, onNext passes each
 * item to onSuccess, and both onCompleted and onError close the dialog, with onError also toasting
 * a message. Subclasses supply only onSuccess.
 */
package com.dradatia.net;

import android.content.Context;
import android.widget.Toast;

import com.dradatia.utils.LoadingDialogUtils;

import java.io.IOException;

import rx.Subscriber;

/**
 * Hands a request's data to onSuccess. A failure shows its message (the server's, or a network
 * one); with showLoading a loading dialog stays up while the request runs.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private final Context mContext;
    private final boolean mShowLoading;
    private final String mMessage;
    private LoadingDialogUtils mLoadingDialog;

    /**
     * The one-argument form shows no dialog and has no message.
     */
    public BaseSubscriber(Context context) {
        this(context, false, null);
    }

    public BaseSubscriber(Context context, boolean showLoading, String msg) {
        mContext = context;
        mShowLoading = showLoading;
        mMessage = msg;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onStart() {
        // With showLoading false, mLoadingDialog stays null and the dismiss calls do nothing.
        if (mShowLoading) {
            mLoadingDialog = new LoadingDialogUtils(mContext);
            mLoadingDialog.show(mMessage);
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // Any IOException becomes the fixed network message; other errors use their own message,
        // and a null message or null context shows no toast.
        String message = e instanceof IOException ? "网络异常，请检查网络情况" : e.getMessage();
        if (mContext != null && message != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling the dialog makes a repeat call a no-op.
            mLoadingDialog = null;
        }
    }
}
