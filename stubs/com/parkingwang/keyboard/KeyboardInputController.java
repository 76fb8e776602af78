package com.parkingwang.keyboard;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the parking keyboard's controller (com.parkingwang:keyboard is not served on Maven
 * Central): joins the InputView and the keyboard, reports each change of the number to the
 * OnInputChangedListeners (and a completed plate), and lets a view given through
 * LockNewEnergyProxy switch between normal (7) and new-energy (8 characters) plates.
 */
public class KeyboardInputController {

    private static final String TAG = "KeyboardInputController";

    /** The app's own view that switches the plate type, told of each switch. */
    public interface LockNewEnergyProxy {
        void setOnClickListener(View.OnClickListener listener);

        void onNumberTypeChanged(boolean isNewEnergy);
    }

    private final InputView mInputView;
    private final PopupKeyboard mKeyboard;
    private final List<OnInputChangedListener> mListeners = new ArrayList<>();
    private LockNewEnergyProxy mProxy;
    private boolean mReportedNewEnergy;
    private boolean mDebug;
    private boolean mShowMessages;

    KeyboardInputController(InputView inputView, PopupKeyboard keyboard) {
        mInputView = inputView;
        mKeyboard = keyboard;
        mReportedNewEnergy = inputView.isNewEnergy();
        inputView.setOnFieldChangeListener(new InputView.OnFieldChangeListener() {
            @Override
            public void onFieldSelected(int index) {
                mKeyboard.show(index);
            }

            @Override
            public void onNumberChanged() {
                numberChanged();
            }
        });
    }

    /** Tells the user, in a toast, why the OK key did not accept the plate. */
    public KeyboardInputController useDefaultMessageHandler() {
        mShowMessages = true;
        return this;
    }

    public KeyboardInputController setDebugEnabled(boolean enabled) {
        mDebug = enabled;
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(LockNewEnergyProxy proxy) {
        mProxy = proxy;
        proxy.setOnClickListener(v -> mInputView.setNewEnergy(!mInputView.isNewEnergy()));
        mReportedNewEnergy = mInputView.isNewEnergy();
        proxy.onNumberTypeChanged(mReportedNewEnergy);
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        mListeners.add(listener);
        return this;
    }

    private void numberChanged() {
        boolean newEnergy = mInputView.isNewEnergy();
        if (mProxy != null && newEnergy != mReportedNewEnergy) {
            mReportedNewEnergy = newEnergy;
            mProxy.onNumberTypeChanged(newEnergy);
        }
        String number = mInputView.getNumber();
        boolean completed = mInputView.isCompleted();
        if (mDebug) {
            Log.d(TAG, "number=" + number + " completed=" + completed + " newEnergy=" + newEnergy);
        }
        for (OnInputChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onChanged(number, completed);
        }
        if (completed) {
            for (OnInputChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onCompleted(number, true);
            }
        }
        mKeyboard.refresh(mInputView.getSelectedIndex());
    }

    /** The keyboard's OK key. */
    void onOkKey() {
        String number = mInputView.getNumber();
        if (mInputView.isCompleted()) {
            for (OnInputChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onCompleted(number, false);
            }
        } else if (mShowMessages) {
            Toast.makeText(mInputView.getContext(), "请输入完整的车牌号", Toast.LENGTH_SHORT).show();
        }
    }
}
