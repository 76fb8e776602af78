/*
 * Checks for a newer app version and shows the update dialog. canUpdate sends the installed
 * version name to the server, compares the version number in the reply with it segment by segment
 * and reports through the listener. updateVerify shows a dialog for a given bean: its right button
 * opens the update address, and its left button finishes the activities through AtyContainer when
 * the update is forced.
 */
package com.dradatia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.dradatia.bean.UpdateInfoBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.AtyContainer;

/**
 * 版本更新：向服务器查询当前版本（admin/getAppVersion），比较后弹出更新对话框，
 * 更新时交给系统打开下载地址。
 */
public class UpdateUtils {

    /**
     * Eagerly created single instance; the class has no other fields.
     */
    private static final UpdateUtils INSTANCE = new UpdateUtils();

    private UpdateUtils() {
    }

    public static UpdateUtils getInstance() {
        return INSTANCE;
    }

    public interface CheckUpdateListener {
        /**
         * @param needUpdate 服务器的版本号比本应用的新
         */
        void checkResult(boolean needUpdate, UpdateInfoBean updateInfoBean);

        void checkError(Throwable throwable);
    }

    public void canUpdate(Activity activity, CheckUpdateListener listener) {
        String versionName = AppUtils.getAppVersionName();
        BaseSubscriber<UpdateInfoBean> subscriber = new BaseSubscriber<UpdateInfoBean>(activity) {
            @Override
            public void onSuccess(UpdateInfoBean updateInfoBean) {
                boolean needUpdate;
                try {
                    // A null bean counts as no update. A null or non-numeric version number ends
                    // in a RuntimeException, which goes to checkError instead of checkResult.
                    needUpdate = updateInfoBean != null
                            && compareVersion(updateInfoBean.getVersionNumber(), versionName) > 0;
                } catch (RuntimeException e) {
                    listener.checkError(e);
                    return;
                }
                listener.checkResult(needUpdate, updateInfoBean);
            }

            @Override
            public void onError(Throwable e) {
                // 不弹出错误提示，由调用方决定
                listener.checkError(e);
            }
        };
        ApiManager.getInstance().updateApp(subscriber, versionName, "android");
    }

    /**
     * 逐段按数字比较版本号，如 "1.10.0" 比 "1.9" 新
     *
     * @return 大于 0 表示 v1 较新
     */
    private static int compareVersion(String v1, String v2) {
        // Both sides are trimmed and split on dots. An empty or non-numeric segment, as in "1..2"
        // or "1.0-beta", throws NumberFormatException.
        String[] parts1 = v1.trim().split("\\.");
        String[] parts2 = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            // A missing segment counts as 0, so "1.0" and "1" compare equal.
            int n1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int n2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (n1 != n2) {
                // The first segment that differs decides: for "1.10.0" against "1.9" it returns 10
                // - 9 = 1, so the first is newer.
                return n1 - n2;
            }
        }
        return 0;
    }

    public void updateVerify(Activity activity, UpdateInfoBean updateInfoBean) {
        DialogUtils.showUpdateDialog(activity, updateInfoBean.getVersionNumber(), updateInfoBean.getFileName(),
                updateInfoBean.isForceUpdate(), new DialogUtils.OnRightAndLeftButtonClickListener() {
                    @Override
                    public void onRightButtonClick(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfoBean.getUpdateAddress())));
                    }

                    @Override
                    public void onLeftButtonClick(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                        // 强制更新时不更新就不能继续使用
                        if (updateInfoBean.isForceUpdate()) {
                            AtyContainer.getInstance().finishAllActivity();
                        }
                    }
                });
    }
}
