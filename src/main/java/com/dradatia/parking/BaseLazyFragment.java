package com.dradatia.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. The view is bound, then initView runs. initData runs at once, or,
 * for a lazy fragment, when it first becomes visible (in a ViewPager, or shown by MainActivity);
 * with alwaysCallInitData it runs again each time the fragment becomes visible.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Activity mActivity;

    private boolean mViewCreated;
    private boolean mDataLoaded;
    /** True from the view's creation until the fragment is first hidden or shown. */
    private boolean mJustCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = getFragmentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        mViewCreated = true;
        mJustCreated = true;
        if (!isLazyLoad()) {
            mDataLoaded = true;
            initData();
        } else if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewCreated) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides every tab, then adds and shows the new one in one transaction: the
        // fragment hears "shown" right after its view was made, and has loaded already.
        boolean justCreated = mJustCreated;
        mJustCreated = false;
        if (hidden) {
            onInvisible();
        } else if (!justCreated) {
            onVisible();
        }
    }

    protected abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * @return true to load the data each time the fragment becomes visible
     */
    protected boolean alwaysCallInitData() {
        return false;
    }

    /**
     * @return false to load the data as soon as the view is made
     */
    protected boolean isLazyLoad() {
        return true;
    }

    protected void onVisible() {
        if (!mDataLoaded || alwaysCallInitData()) {
            mDataLoaded = true;
            initData();
        }
    }

    protected void onInvisible() {
    }

    public void showToast(String message) {
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show());
    }

    public void goActivity(Class<?> cls) {
        goActivity(cls, null);
    }

    public void goActivity(Class<?> cls, Bundle bundle) {
        invoke(cls, bundle);
    }

    public void invoke(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
