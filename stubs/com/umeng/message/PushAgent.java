package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Umeng push (push service: the served com.umeng.sdk:push 4.2.0 fails bytecode
 * verification on the JVM and needs native code, Umeng's servers and its own service). Its state
 * lives in the app's SharedPreferences: a registration id made once per install, push on or off,
 * the aliases of each alias type and the no-disturb hours. Callbacks come on the main thread.
 */
public class PushAgent {

    private static final String PREFS = "umeng_push_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_NO_DISTURB = "no_disturb";
    private static final String KEY_ALIAS_PREFIX = "alias_";

    private static PushAgent sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new PushAgent(app);
        }
        return sInstance;
    }

    /** This install's device token, made on first use and kept. */
    public synchronized String getRegistrationId() {
        String id = mPrefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public void enable(IUmengCallback callback) {
        setEnabled(true, callback);
    }

    public void disable(IUmengCallback callback) {
        setEnabled(false, callback);
    }

    private void setEnabled(boolean enabled, IUmengCallback callback) {
        boolean saved = mPrefs.edit().putBoolean(KEY_ENABLED, enabled).commit();
        mMainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (saved) {
                callback.onSuccess();
            } else {
                callback.onFailure("-1", "push state not saved");
            }
        });
    }

    /** No push between start and end (hour, minute); start == end means none. */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23
                || startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) {
            return;
        }
        mPrefs.edit().putString(KEY_NO_DISTURB,
                startHour + ":" + startMinute + "-" + endHour + ":" + endMinute).apply();
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        changeAlias(alias, aliasType, true, callback);
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        changeAlias(alias, aliasType, false, callback);
    }

    private synchronized void changeAlias(String alias, String aliasType, boolean add, UTrack.ICallBack callback) {
        String message;
        boolean success;
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(aliasType)) {
            success = false;
            message = "alias or alias type is empty";
        } else {
            String key = KEY_ALIAS_PREFIX + aliasType;
            Set<String> aliases = new HashSet<>(mPrefs.getStringSet(key, new HashSet<>()));
            if (add) {
                aliases.add(alias);
            } else {
                aliases.remove(alias);
            }
            success = mPrefs.edit().putStringSet(key, aliases).commit();
            message = success ? "" : "alias not saved";
        }
        mMainHandler.post(() -> {
            if (callback != null) {
                callback.onMessage(success, message);
            }
        });
    }
}
