/*
 * One screen serves four flows chosen by the "type" extra: "register", "bind", "update", and any
 * other value, which is treated as a password reset. init reads the extras and registers an SMS
 * receiver that fills the code field. initView labels the screen and enables the submit button
 * only while the required fields are non-empty. The submit click leads to registerUser, or to
 * bindInfo in bind mode. A successful registration chains into userLogin, a successful bind chains
 * into bindLogin, and a successful reset returns to LoginActivity.
 */
package com.dradatia.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.RegisterBean;
import com.dradatia.bean.ThreadUserInfo;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.AtyContainer;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.receiver.SMSBroadcastReceiver;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.TimeCountUtil;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;

import org.json.JSONObject;

import rx.Observable;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.input_code)
    EditText inputCode;
    @BindView(R.id.register_get_code)
    TextView registerGetCode;
    @BindView(R.id.pw_et)
    EditText pwEt;
    @BindView(R.id.re_pw_et)
    EditText rePwEt;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.new_pw_tag)
    TextView newPwTag;
    @BindView(R.id.ll_user_protocol)
    LinearLayout llUserProtocol;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.tv_version_number)
    TextView tvVersionNumber;
    /**
     * Overwritten in init by getStringExtra, which gives null when the extra is absent; initView
     * switches on this value, and switching on a null string throws NullPointerException, so
     * callers must supply "type".
     */
    private String mActType = "";//参数

    //注册账户Subscriber
    private BaseSubscriber<RegisterBean> registerSubscriber;
    //登录Subscriber
    BaseSubscriber<LoginBean> loginSubscriber;
    //短信
    private BaseSubscriber<Object> smsSubscriber;
    //配置信息
    private BaseSubscriber<ConfigBean> configSb;
    /**
     * bindType travels unchanged to both bindInfo and threadLogin, so both requests carry the same
     * value.
     */
    private BaseSubscriber<Object> bindSb;
    private String bindType;

    /**
     * Filled from RogerSPUtils in initData or by getConfig; tapping register_tv does nothing until
     * it is non-null.
     */
    private ConfigBean mConfigBean;
    /**
     * Never reset to false, so after the first edit the unsaved-changes prompt in onBackPressed
     * stays armed for the rest of this screen.
     */
    private boolean isChangeData = false;
    // 信息
    private SMSBroadcastReceiver mSMSBroadcastReceiver = new SMSBroadcastReceiver();


    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        super.init();
        registerReceiver();
        mActType = getIntent().getStringExtra("type");
        bindType = getIntent().getStringExtra("bindType");
        tvVersionNumber.setText("版本号：" + AppUtils.getAppVersionName());
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for incoming SMS at the highest priority, so this receiver is ordered ahead of
        // lower-priority receivers for the same broadcast.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        // Writing the extracted code into inputCode also fires MyTextWatcher and the Rx stream, so
        // the button state is re-evaluated as if the user had typed it.
        mSMSBroadcastReceiver.setOnAuthCodeReceiverListener(value -> inputCode.setText(value));
    }

    @Override
    protected void initView() {
        // The default branch covers the reset flow and also catches any unrecognised type value.
        switch (mActType) {
            case "register":
                baseTitle.setText("注册");
                loginBtn.setText("注册");
                break;
            case "bind":
                baseTitle.setText("绑定手机号");
                loginBtn.setText("绑定");
                break;
            case "update":
                // In update mode the phone comes from the stored user and is locked, so only the
                // password and code are entered.
                etPhone.setText(UserStringUtils.getUserPhone(mContext));
                etPhone.setTextColor(Color.parseColor("#666666"));
                etPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                etPhone.setEnabled(false);

                baseTitle.setText("修改密码");
                loginBtn.setText("完成");
                newPwTag.setText("新密码：");
                llUserProtocol.setVisibility(View.GONE);
                break;
            default:
                baseTitle.setText("忘记密码");
                loginBtn.setText("完成");
                newPwTag.setText("新密码：");
                llUserProtocol.setVisibility(View.GONE);
                break;
        }
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(etPhone);
        Observable<CharSequence> pwObservable = RxTextView.textChanges(pwEt);
        Observable<CharSequence> codeObservable = RxTextView.textChanges(inputCode);
        Observable<CharSequence> rePwObservable = RxTextView.textChanges(rePwEt);
        // The watchers are attached after the update branch fills the phone, so that prefill is
        // not counted as an edit, while a later SMS autofill is counted.
        etPhone.addTextChangedListener(new MyTextWatcher());
        inputCode.addTextChangedListener(new MyTextWatcher());
        pwEt.addTextChangedListener(new MyTextWatcher());
        rePwEt.addTextChangedListener(new MyTextWatcher());
        // Bind mode hides the password rows, so only phone and code decide the button; both
        // password fields stay empty, and "" equals "" passes the match check in onViewClicked.
        if ("bind".equals(mActType)) {
            llPwd.setVisibility(View.GONE);
            Observable.combineLatest(phoneObservable, codeObservable,
                    (charSequence, charSequence2) -> !"".equals(charSequence.toString()) && !"".equals(charSequence2.toString()))
                    .subscribe(bool -> loginBtn.setEnabled(bool));
        } else {
            // combineLatest emits once every stream has a value, and textChanges emits the current
            // text right away; with phone, password and code filled but the confirmation empty,
            // the result is false and the button stays disabled.
            Observable.combineLatest(phoneObservable, pwObservable, codeObservable, rePwObservable,
                    (charSequence, charSequence2, charSequence3, charSequence4) -> !"".equals(charSequence.toString())
                            && !"".equals(charSequence2.toString())
                            && !"".equals(charSequence3.toString())
                            && !"".equals(charSequence4.toString()))
                    .subscribe(bool -> loginBtn.setEnabled(bool));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A cached config skips the network; getConfig runs only when nothing is stored, and its
        // success writes the result back under the same key.
        mConfigBean = RogerSPUtils.getObject(mContext, Constant.CONFIG, ConfigBean.class);
        if (mConfigBean == null) {
            getConfig();
        }
    }

    /**
     * 获取app配置信息
     */
    private void getConfig() {
        configSb = new BaseSubscriber<ConfigBean>(mContext) {
            @Override
            public void onSuccess(ConfigBean configBean) {
                Logger.d("success config");
                mConfigBean = configBean;
                RogerSPUtils.putObject(mContext, Constant.CONFIG, mConfigBean);
            }
        };
        ApiManager.getInstance().getConfig(configSb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSMSBroadcastReceiver);
    }

    @OnClick({R.id.register_tv, R.id.base_back, R.id.register_get_code, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                // Opens ActivityTv with a type of 3 only once a config is present.
                if (mConfigBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    goActivity(mContext, ActivityTv.class, bundle);
                }
                break;
            case R.id.base_back:
                // The title back control uses onBackPressed, so it shows the same unsaved-changes
                // prompt as the system back key.
                onBackPressed();
                break;
            case R.id.register_get_code:
                // Only checks that the phone is non-empty; the number's format is not checked
                // here.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("请输入手机号");
                } else {
                    getRegisterSmsCode(etPhone.getText().toString());
                }
                break;
            case R.id.login_btn:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showToast("请输入手机号");
                } else if (!pwEt.getText().toString().equals(rePwEt.getText().toString())) {
                    showToast("请再次确认密码一致");
                } else {
                    // Only register and bind require the agreement box; update and reset go
                    // straight to registerUser, and their agreement row was hidden in initView.
                    if ("bind".equals(mActType)) {
                        //绑定账号
                        if (checkBox.isChecked()) {
                            bindInfo();
                        } else {
                            showToast("请同意用户注册协议");
                        }
                    } else if ("register".equals(mActType)) {
                        //注册账号
                        if (checkBox.isChecked()) {
                            registerUser();
                        } else {
                            showToast("请同意用户注册协议");
                        }
                    } else {
                        //忘记密码
                        registerUser();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 输入内容改变后记为已修改，返回时用于提示未保存
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            isChangeData = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        // Only update mode asks before leaving, and only after a field has changed; every other
        // case finishes at once.
        if (isChangeData && "update".equals(mActType)) {
            ZHDialogUtils.Builder builder = new ZHDialogUtils.Builder(this, ZHDialogUtils.MESSAGE_TYPE)
                    .setTitle("温馨提示")
                    .setContent("您有修改内容未保存，确认关闭？")
                    .setPositiveButton((d, which) -> finish())
                    .setNegativeButton("取消")
                    .setAutoCancel(true);
            builder.build().show();
        } else {
            finish();
        }
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void getRegisterSmsCode(String phone) {
        smsSubscriber = new BaseSubscriber<Object>(mContext, true, "获取验证码...") {
            @Override
            public void onSuccess(Object o) {
                showToast("验证码发送成功");
                // The countdown is 60000 ms in 1000 ms steps, i.e. 60 ticks on registerGetCode,
                // and it starts only after the server accepts the request.
                new TimeCountUtil((Activity) mContext, 60000, 1000, registerGetCode).start();
            }
        };
        // The SMS endpoint follows the flow: register, bind, and otherwise the forgotten-password
        // endpoint, which update mode also uses.
        if ("register".equals(mActType)) {
            ApiManager.getInstance().getRegisterSmsCode(smsSubscriber, phone);
        } else if ("bind".equals(mActType)) {
            ApiManager.getInstance().sendThreeCode(smsSubscriber, phone);
        } else {
            ApiManager.getInstance().getForgetSmsCode(smsSubscriber, phone);
        }
    }

    /**
     * 验证手机及验证码
     */
    private void bindInfo() {
        bindSb = new BaseSubscriber<Object>(mContext) {
            @Override
            public void onSuccess(Object o) {
                // Binding alone does not sign in; on success the code goes on to bindLogin with
                // the same uid and bindType.
                bindLogin();
            }
        };
        // Bind mode needs the "bean" and "uid" extras from the screen that opened it, because the
        // bean's getters are called directly and their values are forwarded as-is.
        ThreadUserInfo threadInfoBean = (ThreadUserInfo) getIntent().getSerializableExtra("bean");
        ApiManager.getInstance().bindInfo(bindSb, getIntent().getStringExtra("uid"), etPhone.getText().toString(),
                inputCode.getText().toString(),
                threadInfoBean.getNikename(), threadInfoBean.getAvator(), threadInfoBean.getRegistrationId(),
                threadInfoBean.getPlatform(), bindType);
    }

    /**
     * 注册
     */
    private void registerUser() {

        // One subscriber serves both register and reset, so onSuccess branches on mActType again.
        registerSubscriber = new BaseSubscriber<RegisterBean>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(RegisterBean registerBean) {
                //登录
                if ("register".equals(mActType)) {
                    userLogin();
                } else {
                    showToast("重置成功，立即登录");
                    // For a reset, AtyContainer's finishAllActivity runs first, then LoginActivity
                    // is opened from a new thread, and any exception from that call is discarded.
                    AtyContainer.getInstance().finishAllActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                goActivity(mContext, LoginActivity.class);
                            } catch (Exception e) {
                                //ignore
                            }
                        }
                    }).start();
                }
            }
        };
        try {
            // The body holds username (the phone), password and verifyCode; register and reset
            // both send it, and if building it throws, the error is only printed and no request
            // goes out.
            JSONObject jo = new JSONObject();
            jo.put("username", etPhone.getText().toString());
            jo.put("password", pwEt.getText().toString());
            jo.put("verifyCode", inputCode.getText().toString());
            if ("register".equals(mActType)) {
                ApiManager.getInstance().userRegister(registerSubscriber, jo.toString());
            } else {
                ApiManager.getInstance().userReSetPassWord(registerSubscriber, jo.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    private void userLogin() {
        // After registration succeeds, the phone and password are read again from the fields, so
        // login uses whatever they hold at this moment.
        String userName = etPhone.getText().toString();
        String passWord = pwEt.getText().toString();

        loginSubscriber = new BaseSubscriber<LoginBean>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(LoginBean loginBean) {
                showToast("注册成功，立即体验吧");
                RogerSPUtils.putObject(mContext, Constant.SP_USER_LOGIN_RESULT, loginBean);
                AtyContainer.getInstance().finishAllActivity();
                MainActivity.start(RegisterActivity.this);
            }
        };
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        Logger.d("token:" + mPushAgent.getRegistrationId());
        // The push registration id is sent as the login token.
        String token = mPushAgent.getRegistrationId();
        ApiManager.getInstance().userLogin(loginSubscriber, userName, passWord, token);
    }

    /**
     * 第三方账号登录
     */
    private void bindLogin() {
        BaseSubscriber<LoginBean> loginSubscriber = new BaseSubscriber<LoginBean>(this,
                true, "请稍后") {
            @Override
            public void onSuccess(LoginBean loginBean) {
                // A non-empty username in the reply counts as a completed bind; a null or empty
                // one shows the failure toast and leaves this screen open.
                if (loginBean.getUsername() != null && !"".equals(loginBean.getUsername())) {
                    RogerSPUtils.putObject(mContext, Constant.SP_USER_LOGIN_RESULT, loginBean);
                    showToast("登录成功");
                    AtyContainer.getInstance().finishAllActivity();
                    goActivity(mContext, MainActivity.class);
                    finish();
                } else {
                    showToast("绑定失败");
                }
            }
        };
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        String token = mPushAgent.getRegistrationId();
        // Uses the same uid extra and bindType that bindInfo sent.
        ApiManager.getInstance().threadLogin(loginSubscriber, getIntent().getStringExtra("uid"), bindType, token);
    }
}
