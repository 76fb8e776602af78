/*
 * Builds a form with two text fields whose submit button is enabled only while both fields are
 * non-empty. The fields' text streams are combined into one boolean stream that drives the
 * button's enabled state and background. The back button closes the screen. Submit shows a success
 * toast and closes the screen without sending the entered text anywhere in this code.
 */
package com.dradatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;

import rx.Observable;
import rx.functions.Func2;

/**
 * @ClassName: BindPayActivity
 * @Description: 支付宝绑定界面
 */
public class BindPayActivity extends BaseActivity {

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_bind_pay;
    }

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.tv_submit)
    TextView bindBtn;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("支付宝绑定");
        // combineLatest emits only after each field has emitted once. textChanges emits the
        // current text on subscription, so the button state is set immediately, starting disabled
        // when both fields are empty.
        Observable.combineLatest(RxTextView.textChanges(nameEt), RxTextView.textChanges(codeEt), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence1) {
                // Example: name "A" with code "" yields false; name "A" with code "7" yields true.
                // A field holding only spaces still counts as filled.
                if (!"".equals(charSequence.toString()) && !"".equals(charSequence1.toString())) {
                    return true;
                }
                return false;
            }
        }).subscribe(b -> {
            bindBtn.setEnabled(b);
            if (b) {
                bindBtn.setBackgroundResource(R.drawable.button_state_2);
            } else {
                bindBtn.setBackgroundResource(R.drawable.button_state_1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler from the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves both ids and branches on the id of the clicked view.
     */
    @OnClick({R.id.base_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.tv_submit:
                showToast("绑定成功");
                finish();
                break;
        }
    }
}
