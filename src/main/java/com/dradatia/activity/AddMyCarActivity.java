/*
 * Lets the user enter a licence plate on a popup plate keyboard and bind it to their account. The
 * keyboard's change and completion callbacks keep mCurrentCarNumber current, and its lock-type
 * proxy records whether the new-energy plate format is selected. On confirm, checkAddCar checks
 * the length against that format and asks whether the plate should be the default. addCar then
 * sends the bind request with type 1 or 0. On success the returned plate list replaces the cached
 * copy and the screen closes.
 */
package com.dradatia.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;

import java.util.List;

/**
 * 添加车牌号
 */
public class AddMyCarActivity extends BaseActivity {


    @BindView(R.id.base_title)
    TextView tvTitle;
    @BindView(R.id.input_view)
    InputView mInputView;


    /**
     * 车牌号
     */
    private String mCurrentCarNumber = "";

    @BindView(R.id.tv_new_energy)
    TextView tvNewEnergy;
    /**
     * 是否新能源
     */
    private boolean mIsNewEnergy;

    @Override
    protected void initView() {
        tvTitle.setText("添加车牌");
        // The keyboard is attached to mInputView, and its controller reports every edit through
        // the listeners below. As a result the activity never reads the input view directly.
        final PopupKeyboard nk = new PopupKeyboard(this);
        // 弹出输入键盘
        nk.attach(mInputView, this);
        // 隐藏确定键
        nk.getKeyboardEngine().setHideOKKey(true);
        // 键盘内置省份简称
        nk.getKeyboardEngine().setLocalProvinceName("重庆市");

        //键盘类型切换，新能源和普通号牌类型
        nk.getController().setDebugEnabled(true)
                .bindLockTypeProxy(new KeyboardInputController.LockNewEnergyProxy() {
                    @Override
                    public void setOnClickListener(View.OnClickListener listener) {
                        // The keyboard supplies the listener that toggles plate type; the activity
                        // only attaches it to tvNewEnergy.
                        tvNewEnergy.setOnClickListener(listener);
                    }

                    @Override
                    public void onNumberTypeChanged(boolean newEnergy) {
                        // Stored so that checkAddCar can pick the required length: 8 characters
                        // for new-energy plates and 7 otherwise.
                        mIsNewEnergy = newEnergy;
                        if (newEnergy) {
                            tvNewEnergy.setText(R.string.pwk_change_to_normal);
                            tvNewEnergy.setTextColor(Color.parseColor("#666666"));
                        } else {
                            tvNewEnergy.setText(R.string.pwk_change_to_energy);
                            tvNewEnergy.setTextColor(Color.parseColor("#00CC33"));
                        }

                    }
                });
        nk.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Updated on every edit, complete or not, so the length check in checkAddCar also
                // sees partial input.
                mCurrentCarNumber = number;
            }

            @Override
            public void onCompleted(String number, boolean isCompleted) {
                mCurrentCarNumber = number;
            }
        });
    }

    @OnClick({R.id.tv_add_my_car, R.id.base_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_my_car:
                checkAddCar();
                break;
            case R.id.base_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 判断能否添加车牌号，是否新能源
     */
    private void checkAddCar() {
        // Example: a 7-character number passes when mIsNewEnergy is false but is rejected when it
        // is true, because new-energy plates need 8.
        if (mIsNewEnergy) {
            if (mCurrentCarNumber.length() < 8) {
                showToast("请输入完整的车牌号");
                return;
            }
        } else {
            if (mCurrentCarNumber.length() < 7) {
                showToast("请输入完整的车牌号");
                return;
            }
        }
        // The dialog's two buttons decide the type argument: 0 keeps the plate as non-default and
        // 1 makes it the default.
        new ZHDialogUtils.Builder(this, ZHDialogUtils.MESSAGE_TYPE)
                .setTitle("默认车牌")
                .setContent("是否将" + mCurrentCarNumber + "设为默认车牌?")
                .setAutoCancel(true)
                .setNegativeButton("不设置", dialog -> {
                    addCar(0);
                })
                .setPositiveButton("设为默认", (dialog, s) -> {
                    addCar(1);
                })
                .build()
                .show();

    }

    /**
     * 请求绑定车牌号
     *
     * @param type 1、主车牌 0、副车牌
     */
    private void addCar(final int type) {
        // On success the server's full plate list overwrites the list cached under
        // SP_USER_CAR_NUMBER_BEAN, so other screens that read the cache see the new plate.
        BaseSubscriber subscriber = new BaseSubscriber<List<UserCarNumberBean>>(this, true, "正在添加...") {
            @Override
            public void onSuccess(List<UserCarNumberBean> userCarNumberBeans) {
                showToast("添加成功");
                //更新本地缓存车牌号
                RogerSPUtils.putObject(AddMyCarActivity.this, Constant.SP_USER_CAR_NUMBER_BEAN, userCarNumberBeans);
                finish();
            }
        };
        // Sends the current user's id, the entered plate and the chosen type. Since onError is not
        // overridden here, failures go to BaseSubscriber's own handling.
        ApiManager.getInstance().bindCarNumber(subscriber, UserStringUtils.getUserId(this), mCurrentCarNumber, type);

    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_add_my_car;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Selects the first plate field on every resume, so input starts from the beginning.
        mInputView.performFirstFieldView();
    }
}
