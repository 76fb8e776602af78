/*
 * Runs the settings screen. It shows the cache size and app version, turns push notifications on
 * and off, and sends each row tap to usage notes, feedback, the update check, cache clearing,
 * password change or logout. initView reads "is_open" from the "configuration" preferences to set
 * the push switch. The switch's state listener later writes "t" or "f" back to that same key, but
 * only when the PushAgent call succeeds, so the stored value follows confirmed changes only. Every
 * other action goes through onViewClicked, which branches on the tapped view's id.
 */
package com.dradatia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.orhanobut.logger.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.dradatia.bean.UpdateInfoBean;
import com.dradatia.parking.AtyContainer;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.DataCleanManager;
import com.dradatia.utils.LoadingDialogUtils;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UpdateUtils;
import com.dradatia.utils.ZHDialogUtils;
import com.dradatia.view.CustomDelDialog;
import com.dradatia.view.SwitchView;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {


    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.switch_push)
    SwitchView switchPush;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private CustomDelDialog mCacheDialog;

    private CustomDelDialog mExitLoginDialog;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("设置");

        // If the cache size cannot be read, the exception is dropped; the version label is set
        // either way.
        try {
            cacheTv.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {

        }
        tvVersion.setText(AppUtils.getAppVersionName());

        // Same preferences file and key that the switch callbacks write below.
        SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
        String is_open = sp.getString("is_open", "");
        // A missing or empty value counts as enabled, so push shows on until the user turns it off
        // once; any stored value other than "t", such as "f", shows it off.
        if (is_open == null || "".equals(is_open)) {
            switchPush.setOpened(true);
        } else {
            if ("t".equals(is_open)) {
                switchPush.setOpened(true);
            } else {
                switchPush.setOpened(false);
            }
        }
        // A tap only asks toggleSwitch for the opposite of the current state; the push calls live
        // in the state-changed listener, not here.
        switchPush.setOnClickListener(view -> {
            if (switchPush.isOpened()) {
                switchPush.toggleSwitch(false);
            } else {
                switchPush.toggleSwitch(true);
            }
        });
        switchPush.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                PushAgent mPushAgent = PushAgent.getInstance(mContext);
                mPushAgent.setNoDisturbMode(0, 0, 0, 0);
                // "t" is saved only in onSuccess. A failed enable leaves the stored flag as it was
                // and forces the switch back off, so the view matches what was saved.
                mPushAgent.enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("is_open", "t");
                        editor.apply();
                        showToast("开启成功");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        showToast("开启失败");
                        switchPush.setOpened(false);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                PushAgent mPushAgent = PushAgent.getInstance(mContext);
                mPushAgent.setNoDisturbMode(23, 0, 22, 59);
                // Mirrors the enable path. On failure the switch is set back on and "is_open" is
                // not touched, so the next visit still shows the earlier saved state.
                mPushAgent.disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("is_open", "f");
                        editor.apply();
                        showToast("关闭成功");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        showToast("关闭失败");
                        switchPush.setOpened(true);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // SettingActivity_ViewBinding.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.use_rl, R.id.suggestion_rl, R.id.check_version, R.id.clear_cache, R.id.base_back, R.id.tv_submit, R.id.update_pw})
    public void onViewClicked(View view) {
        // Seven ids share this handler, and every case ends in break, so one tap runs exactly one
        // action.
        switch (view.getId()) {
            case R.id.use_rl://使用说明
                Bundle bundle = new Bundle();
                // ActivityTv receives "type" = 1 for the usage-instructions row.
                bundle.putInt("type", 1);
                goActivity(mContext, ActivityTv.class, bundle);
                break;

            case R.id.suggestion_rl://意见反馈
                goActivity(mContext, SuggestionActivity.class);
                break;
            case R.id.check_version://检查更新
                checkUpdate();
                break;
            case R.id.clear_cache://清除缓存
                // Clearing runs only after the user confirms. The label is then re-read from
                // DataCleanManager rather than set by hand. If clearing or re-reading throws, the
                // error is logged and no toast appears.
                new ZHDialogUtils.Builder(SettingActivity.this, ZHDialogUtils.MESSAGE_TYPE)
                        .setTitle("清除缓存")
                        .setContent("您确定要清空缓存吗?")
                        .setPositiveButton((dialogInterface, button) -> {
                            try {
                                DataCleanManager.clearAllCache(mContext);
                                cacheTv.setText(DataCleanManager.getTotalCacheSize(mContext));
                                showToast("已清除缓存");
                            } catch (Exception e) {
                                Logger.d(e.toString());
                            }
                        })
                        .setNegativeButton("取消")
                        .setAutoCancel(true)
                        .build().show();
                break;
            case R.id.base_back:
                finish();
                break;

            case R.id.tv_submit://退出登录

                new ZHDialogUtils.Builder(SettingActivity.this, ZHDialogUtils.MESSAGE_TYPE)
                        .setTitle("退出登录")
                        .setContent("您确定要退出登录吗?")
                        .setAutoCancel(true)
                        .setPositiveButton((dialogInterface, button) -> {
                            // Order on confirm: stored data in RogerSPUtils is cleared first, then
                            // every activity held by AtyContainer is finished, then the login
                            // screen is started from a new thread, where any exception is dropped.
                            RogerSPUtils.clear(mContext);
                            AtyContainer.getInstance().finishAllActivity();
                            new Thread(() -> {
                                try {
                                    goActivity(mContext, LoginActivity.class);
                                } catch (Exception e) {
                                }
                            }).start();
                        })
                        .setNegativeButton("取消")
                        .build().show();


                break;
            case R.id.update_pw://修改密码

                Bundle bundle2 = new Bundle();
                // Changing the password reuses the registration screen with type "update".
                bundle2.putString("type", "update");
                goActivity(mContext, RegisterActivity.class, bundle2);
                break;
        }
    }


    /**
     * Shows a loading dialog and asks UpdateUtils whether a newer version exists; both callbacks
     * dismiss the dialog. updateVerify is called with the returned info only when canUpdate is
     * true, and nothing is shown when it is false. An error in the check shows the "already the
     * latest version" toast.
     */
    public void checkUpdate() {
        LoadingDialogUtils dialogUtils = new LoadingDialogUtils(this);
        dialogUtils.show("");
        UpdateUtils updateUtils = UpdateUtils.getInstance();
        updateUtils.canUpdate(this, new UpdateUtils.CheckUpdateListener() {
            @Override
            public void checkResult(boolean canUpdate, UpdateInfoBean response) {
                dialogUtils.dismiss();
                if (canUpdate) {
                    updateUtils.updateVerify(SettingActivity.this, response);
                }
            }

            @Override
            public void checkError(Throwable e) {
                dialogUtils.dismiss();
                showToast("已经是最新版本");
            }
        });

    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_setting;
    }
}
