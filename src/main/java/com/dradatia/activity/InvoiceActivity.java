/*
 * Shows an invoice request form: it loads the amount the user may still invoice, limits what can
 * be typed as the amount, and posts the form as JSON. initView sets up two listeners on the
 * fields, initData fetches the limit into mPrice, and onViewClicked checks the typed amount
 * against mPrice before addInvoice sends it. mPrice stays 0.0 until the fetch succeeds, so before
 * then every positive amount is refused as too large.
 */
package com.dradatia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.UserStringUtils;

import org.json.JSONObject;

import rx.Observable;

public class InvoiceActivity extends BaseActivity {
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.et_invoice_header)
    EditText etInvoiceHeader;
    @BindView(R.id.et_invoice_money)
    EditText etInvoiceMoney;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_can_open_price)
    TextView tvCanOpenPrice;
    /**
     * Number of digits kept after the decimal point in the amount field; with 1, typing 12.34
     * leaves 12.3.
     */
    private static final int DECIMAL_DIGITS = 1;
    /**
     * Largest amount the server allows. It is set only by getUsableInvoiceAmount's success
     * callback and read by both amount checks.
     */
    private double mPrice;

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("发票");
        // Enables submit only while all five fields are non-empty. Each textChanges source emits
        // the current text on subscribe, so the button state is set at once and then follows every
        // edit. Because of this, the Double.valueOf calls in onViewClicked never see an empty
        // amount.
        Observable.combineLatest(RxTextView.textChanges(etInvoiceHeader), RxTextView.textChanges(etInvoiceMoney), RxTextView.textChanges(etRemark)
                , RxTextView.textChanges(etEmail), RxTextView.textChanges(etPhone), (charSequence, charSequence2, charSequence3, charSequence4, charSequence5) -> {
                    return !"".equals(charSequence.toString()) && !"".equals(charSequence2.toString()) && !"".equals(charSequence3.toString())
                            && !"".equals(charSequence4.toString()) && !"".equals(charSequence5.toString());
                }).subscribe(canSubmit -> {
               tvSubmit.setEnabled(canSubmit);
        });
        // Reformats the amount as it is typed. Each setText inside onTextChanged fires this
        // listener again, and that nested call checks the rewritten text.
        etInvoiceMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stops here, so Double.valueOf below never parses an empty
                // string.
                if ("".equals(s.toString())) {
                    return ;
                }
                if (s.toString().contains(".")) {
                    // Counts the characters after the dot. For 12.34 the dot is at index 2 and
                    // 5-1-2 = 2 digits follow, which is more than 1, so the text is cut at 2+1+1 =
                    // 4 to give 12.3, and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        etInvoiceMoney.setText(s);
                        etInvoiceMoney.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0. with the cursor after it, so the text still parses, as
                // 0.0.
                if (".".equals(s.toString().trim())) {
                    s = "0" + s;
                    etInvoiceMoney.setText(s);
                    etInvoiceMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot: 05 is reset to 0 with the cursor
                // at 1, while 0.5 passes. The early return skips the limit check for this change.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!".".equals(s.toString().substring(1, 2))) {
                        etInvoiceMoney.setText(s.subSequence(0, 1));
                        etInvoiceMoney.setSelection(1);
                        return;
                    }
                }
                // Reads the field rather than s, so the limit is checked against the text left
                // after any rewrite above. Going over mPrice only shows a warning; the text is
                // kept and the submit check refuses it later.
                if (Double.valueOf(etInvoiceMoney.getText().toString()) > mPrice) {
                    showToast("您最高可开金额为" + mPrice);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取可开金额
        getUsableInvoiceAmount();
    }

    /**
     * Asks the server for the remaining invoice amount for the stored user id. On success it keeps
     * the amount in mPrice and shows it formatted after a currency sign.
     */
    private void getUsableInvoiceAmount() {
        BaseSubscriber<Double> baseSubscriber = new BaseSubscriber<Double>(mContext) {
            @Override
            public void onSuccess(Double price) {
                mPrice = price;
                tvCanOpenPrice.setText("¥ " + UserStringUtils.floatFormat(price));
            }
        };
        ApiManager.getInstance().getUsableInvoiceAmount(baseSubscriber, UserStringUtils.getUserId(mContext));
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_invoice;
    }

    @OnClick({R.id.tv_submit, R.id.base_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // The amount must be above 0 and at most mPrice. With mPrice 50.0, an amount of 50
                // is sent, while 50.1 and 0 each get their own toast.
                if (Double.valueOf(etInvoiceMoney.getText().toString()) > mPrice) {
                    showToast("您没有足够的可开发票金额");
                } else if (Double.valueOf(etInvoiceMoney.getText().toString()) <= 0) {
                    showToast("发票金额不能为0哦");
                } else {
                    addInvoice();
                }
                break;
            case R.id.base_back:
                finish();
                break;
        }
    }

    /**
     * Builds the request body from the form fields plus the stored user id. The amount is sent as
     * a number and the other fields as raw text; on success a toast is shown and the screen
     * closes.
     */
    private void addInvoice() {
        BaseSubscriber<Object> baseSubscriber = new BaseSubscriber<Object>(mContext, true, "请稍后...") {
            @Override
            public void onSuccess(Object o) {
                showToast("提交成功");
                finish();
            }
        };
        // Any exception while building the JSON or starting the request is only printed, so
        // nothing is sent and the user sees no message.
        try {
            JSONObject j = new JSONObject();
            j.put("email", etEmail.getText().toString());
            j.put("amount", Double.valueOf(etInvoiceMoney.getText().toString()));
            j.put("contactNumber", etPhone.getText().toString());
            j.put("remake", etRemark.getText().toString());
            j.put("userId", UserStringUtils.getUserId(mContext));
            j.put("username", etInvoiceHeader.getText().toString());
            ApiManager.getInstance().addInvoice(baseSubscriber, j.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
