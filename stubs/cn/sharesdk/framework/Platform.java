package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform (sign-in and share service: the platform's app and servers
 * can't be had here; ShareSDK is not on Maven Central). showUser signs in as the platform's
 * stand-in user: it fills getDb() and reports ACTION_USER_INFOR with the user's fields; share
 * reports ACTION_SHARE once the content is checked. Listeners are told on the main thread.
 */
public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb mDb = new PlatformDb();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener mListener;

    public abstract String getName();

    /** The stand-in user of this platform: userID, nickname and icon. */
    protected abstract HashMap<String, Object> standInUser();

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Signs in (account null: the platform's current user) and reports the user's fields. */
    public void showUser(String account) {
        HashMap<String, Object> user = standInUser();
        for (String key : user.keySet()) {
            mDb.put(key, String.valueOf(user.get(key)));
        }
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onComplete(this, ACTION_USER_INFOR, user);
            }
        });
    }

    public void share(ShareParams params) {
        boolean valid = params != null && (params.getShareType() != SHARE_WEBPAGE || params.getUrl() != null);
        mMainHandler.post(() -> {
            if (mListener == null) {
                return;
            }
            if (valid) {
                mListener.onComplete(this, ACTION_SHARE, new HashMap<>());
            } else {
                mListener.onError(this, ACTION_SHARE, new IllegalArgumentException("a web page share needs a url"));
            }
        });
    }

    /** What is shared: a text, or a web page (title, text, url). */
    public static class ShareParams {

        private int shareType = SHARE_TEXT;
        private String title;
        private String text;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
