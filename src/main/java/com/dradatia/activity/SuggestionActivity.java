/*
 * Runs the feedback form. The confirm button checks that the message field is not empty, then
 * sends the user id, message and remark as one JSON string through ApiManager.addOpinion. The
 * thank-you toast and finish happen only in the subscriber's onSuccess, so the screen stays open
 * if the request does not succeed.
 */
package com.dradatia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

import org.json.JSONObject;

/**
 * 意见反馈界面
 */
public class SuggestionActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.et_remark)
    EditText etRemark;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("意见反馈");
    }


    @OnClick({R.id.base_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;

            case R.id.tv_ok:
                // Only an exactly empty message is rejected; text of spaces alone passes.
                if ("".equals(etMessage.getText().toString())) {
                    showToast("您还没有填写反馈内容哦");
                } else {
                    addOpinion();
                }
                break;
        }
    }


    private void addOpinion() {
        BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>(mContext, true, "请稍后") {
            @Override
            public void onSuccess(Object result) {

                SuggestionActivity.this.showToast("感谢您的反馈");
                SuggestionActivity.this.finish();
            }
        };

        try {
            // The remark goes out under "contractInfo". If building the JSON or starting the
            // request throws, the exception is dropped and the user sees nothing.
            JSONObject obj = new JSONObject();
            obj.put("userId", UserStringUtils.getUserId(mContext));
            obj.put("content", etMessage.getText().toString());
            obj.put("contractInfo", etRemark.getText().toString());
            ApiManager.getInstance().addOpinion(subscriber, obj.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_suggestion;
    }
}
