/*
 * Shows one HTML text block taken from the config cached in shared preferences. The integer "type"
 * intent extra chooses the block: 1 is the usage guide, 2 the company introduction, 3 the user
 * agreement and 4 the monthly-pass purchase agreement. init loads the config into mConfigBean, and
 * initView reads it.
 */
package com.dradatia.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.bean.ConfigBean;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;

public class ActivityTv extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;

    @BindView(R.id.text)
    TextView text;

    private ConfigBean mConfigBean;

    @Override
    protected void init() {
        // The result can be null; initView treats null as nothing to show.
        mConfigBean = RogerSPUtils.getObject(mContext, Constant.CONFIG, ConfigBean.class);
    }

    @Override
    protected void initView() {
        // Without a cached config there is nothing to render, so the title and text keep their
        // layout defaults.
        if (mConfigBean == null) {
            return;
        }
        // A missing extra defaults to 0, which matches no case and leaves the screen blank.
        int type = getIntent().getIntExtra("type", 0);

        switch (type) {
            case 1:
                baseTitle.setText("使用指南");
                // Html.fromHtml turns the configured markup into styled text for the TextView.
                text.setText(Html.fromHtml(mConfigBean.getGuideUse()));
                break;
            case 2:
                baseTitle.setText("公司介绍");
                text.setText(Html.fromHtml(mConfigBean.getAboutUs()));
                break;
            case 3:
                baseTitle.setText("用户协议");
                text.setText(Html.fromHtml(mConfigBean.getRegistAgreement()));
                break;
            case 4:
                baseTitle.setText("掌亭月票用户协议");
                text.setText(Html.fromHtml(mConfigBean.getSetMealPurchaseAgreement
                        ()));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_tv;
    }
}
