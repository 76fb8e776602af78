/*
 * Common base for the app's activities: onCreate sets the layout, binds views, records the
 * activity as current, registers it in AtyContainer and runs the three init hooks; onDestroy
 * unregisters it. Helpers show toasts and start other activities with optional extras.
 */
package com.dradatia.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs init, initView and
 * initData in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The screen in front (set on create and on resume).
     */
    public static Context mContext;

    /**
     * Created per activity in onCreate and destroyed in onDestroy.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it; the init
        // hooks run after both, so they may use bound fields.
        setContentView(setLayoutResourceId());
        ButterKnife.bind(this);
        mContext = this;
        mImmersionBar = ImmersionBar.with(this);
        // Registered here and removed in onDestroy, so AtyContainer holds only activities that
        // have not been destroyed.
        AtyContainer.getInstance().addActivity(this);
        init();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyContainer.getInstance().removeActivity(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    public abstract int setLayoutResourceId();

    protected void init() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Posted through runOnUiThread, so it may be called from a background thread.
     */
    public void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    public void goActivity(Context context, Class<?> cls) {
        goActivity(context, cls, null);
    }

    public void goActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(intent(context, cls, bundle));
    }

    /**
     * context must be an Activity, because startActivityForResult needs the cast; any other
     * Context throws ClassCastException.
     */
    public void goActivity(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        ((Activity) context).startActivityForResult(intent(context, cls, bundle), requestCode);
    }

    /**
     * A null bundle adds no extras.
     */
    private Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
