/*
 * Shows the about screen: it sets the title, shows the installed app's version name, and handles
 * row clicks. The back view closes the screen. The two other rows open ActivityTv with a "type"
 * extra of 2 or 3, and ActivityTv uses that value to pick which configured text to show.
 */
package com.dradatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;

    @BindView(R.id.version_tv)
    TextView versionTv;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("关于");
        initVersion();
    }


    /**
     * 版本号
     */
    private void initVersion() {
        // The version name is read from the installed package at runtime, so it changes only with
        // a new build.
        versionTv.setText("版本号:"+AppUtils.getAppVersionName());
    }

    @OnClick({R.id.base_back, R.id.rl_about_company, R.id.rl_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.rl_about_company:
                Bundle bundle = new Bundle();
                // Type 2 makes ActivityTv show the company introduction from the cached config.
                bundle.putInt("type", 2);
                goActivity(mContext, ActivityTv.class, bundle);
                break;
            case R.id.rl_xieyi:
                Bundle bundle1 = new Bundle();
                // Type 3 makes ActivityTv show the user agreement.
                bundle1.putInt("type", 3);
                goActivity(mContext, ActivityTv.class, bundle1);
                break;
            default:
                break;
        }
    }


    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_about;
    }
}
