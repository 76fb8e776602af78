/*
 * Shows a static company-introduction screen: init sets the title, and the back button finishes
 * the activity.
 */
package com.dradatia.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

public class CompanyIntroActivity extends BaseActivity {
    @BindView(R.id.base_back)
    ImageView baseBack;
    @BindView(R.id.base_title)
    TextView baseTitle;

    /**
     * Runs once the views are in place, because it writes to baseTitle.
     */
    @Override
    protected void init() {
        baseTitle.setText("公司介绍");
    }

    @Override
    protected void initView() {
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_company_intro;
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }
}
