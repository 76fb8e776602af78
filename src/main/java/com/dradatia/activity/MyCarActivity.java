/*
 * Lists the user's bound car numbers. Each row has a swipe menu to set that car as default or
 * delete it, a footer says how many more cars can be bound, and the add button is hidden once the
 * limit is reached. Every path that changes the data ends in loadData: resume, pull-to-refresh,
 * and a successful delete or set-default. loadData fetches the full list again, updates the empty
 * view, add button and footer, replaces the adapter data and stores the list through RogerSPUtils
 * under Constant.SP_USER_CAR_NUMBER_BEAN. Both menu actions ask for confirmation in a dialog
 * before any server call.
 */
package com.dradatia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradatia.adapter.UserCarNumberAdapter;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

public class MyCarActivity extends BaseActivity {

    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.rv)
    SwipeMenuRecyclerView rv;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rlEmptyView;
    @BindView(R.id.float_add)
    FloatingActionButton fab;

    private UserCarNumberAdapter userCarNumberAdapter;
    /**
     * Assigned in getFooterView during initView; every loadData success writes into it, so the
     * footer has to exist before the first load finishes.
     */
    private TextView tvFooter;
    /**
     * The footer text uses a literal 3. Keep it equal to this value.
     */
    private static final int MAX_BIND_VALUE = 3;

    @Override
    protected void initView() {
        baseTitle.setText("我的车辆");

        userCarNumberAdapter = new UserCarNumberAdapter(R.layout.item_user_car_number);
        userCarNumberAdapter.addFooterView(getFooterView());
        swipeRefresh.setColorSchemeResources(R.color.c_21_b);
        // The spinner shows from the start, and each loadData result, success or error, turns it
        // off.
        swipeRefresh.setRefreshing(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DefaultItemDecoration(
                0,
                2,
                ConvertUtils.dp2px(15),
                -1
        ));
        createSwipeMenu();
        rv.setAdapter(userCarNumberAdapter);
        setListener();
    }

    /**
     * 获取RecyclerView的FooterView
     */
    private View getFooterView() {
        // Inflated against the list's parent with attachToRoot false, so it takes layout params
        // from that parent but is attached only when the adapter adds it as a footer.
        View footerView = getLayoutInflater().inflate(R.layout.item_user_car_number_footer, (ViewGroup) rv.getParent(), false);
        tvFooter = footerView.findViewById(R.id.tv_footer);
        return footerView;
    }

    /**
     * 创建滑动菜单
     */
    private void createSwipeMenu() {
        // 侧滑菜单的创建
        rv.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            // footer 不创建菜单
            if (viewType == BaseQuickAdapter.FOOTER_VIEW) {
                return;
            }

            SwipeMenuItem setDefaultItem = new SwipeMenuItem(this);
            setDefaultItem.setText("设为默认").setTextColor(Color.parseColor("#f8f8f8"))
                    .setBackgroundColor(Color.parseColor("#ffc000"))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(ConvertUtils.dp2px(80));
            // Items are added in order, so set-default is menu position 0 and delete is position
            // 1, the values the click listener below switches on.
            rightMenu.addMenuItem(setDefaultItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(this);
            deleteItem.setText("删除").setTextColor(Color.parseColor("#f8f8f8"))
                    .setBackgroundColor(Color.parseColor("#ff0000"))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(ConvertUtils.dp2px(80));
            rightMenu.addMenuItem(deleteItem);
        });

        rv.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();

            // The adapter position indexes getData directly; the footer row gets no menu, so it
            // never reaches this listener.
            int adapterPosition = menuBridge.getAdapterPosition();
            UserCarNumberBean bean = userCarNumberAdapter.getData().get(adapterPosition);

            if (menuBridge.getPosition() == 0) {
                // 设为默认

                if (bean.getIsDefault() == 1) {
                    // A row that is already default (isDefault 1) skips the dialog entirely.
                    return;
                }
                // The server call runs only from the positive button; cancelling or dismissing
                // changes nothing.
                new ZHDialogUtils
                        .Builder(this, ZHDialogUtils.MESSAGE_TYPE)
                        .setTitle("常用车牌")
                        .setContent("设为常用车牌后,其它常用车牌将自动取消常用状态,是否将此车牌设为常用车牌?")
                        .setPositiveButton("确定", (dialog, which) -> updateCarNumberToDefault(bean.getId()))
                        .setNegativeButton("取消")
                        .setAutoCancel(true)
                        .build()
                        .show();

            } else if (menuBridge.getPosition() == 1) {
                // 删除

                new ZHDialogUtils
                        .Builder(this, ZHDialogUtils.MESSAGE_TYPE)
                        .setTitle("删除车牌")
                        .setContent("确定要删除此车牌吗?")
                        .setPositiveButton("确定", (dialog, which) -> deleteCarNumberById(bean.getId()))
                        .setNegativeButton("取消")
                        .setAutoCancel(true)
                        .build()
                        .show();
            }
        });
    }

    /**
     * 根据ID删除车牌号
     */
    private void deleteCarNumberById(int carId) {
        // The returned list is ignored; loadData fetches everything again instead.
        BaseSubscriber<List<UserCarNumberBean>> subscriber = new BaseSubscriber<List<UserCarNumberBean>>(this, true, "正在删除...") {
            @Override
            public void onSuccess(List<UserCarNumberBean> bean) {
                MyCarActivity.this.showToast("删除成功");
                loadData();
            }
        };
        ApiManager.getInstance().deleteBindCarNumber(subscriber, carId);
    }

    /**
     * 将车牌设置为常用车牌
     */
    private void updateCarNumberToDefault(int carId) {
        // Raw BaseSubscriber type, because only success matters here and it triggers a full
        // reload.
        ApiManager.getInstance().updateBindCarNumberDefault(
                new BaseSubscriber(this) {
                    @Override
                    public void onSuccess(Object o) {
                        MyCarActivity.this.showToast("设置成功");
                        loadData();
                    }

                }, carId);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Pull-to-refresh goes through the same loadData path as resume.
        swipeRefresh.setOnRefreshListener(
                () -> loadData()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in AddMyCarActivity appear when this screen
        // comes back.
        loadData();
    }

    /**
     * 加载此用户的所有车牌号
     */
    private void loadData() {
        BaseSubscriber<List<UserCarNumberBean>> subscriber = new BaseSubscriber<List<UserCarNumberBean>>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(List<UserCarNumberBean> bean) {
                // A null list is counted as empty.
                int size = bean == null ? 0 : bean.size();
                if (size == 0) {
                    rlEmptyView.setVisibility(View.VISIBLE);
                } else {
                    rlEmptyView.setVisibility(View.GONE);
                }

                // Example: 2 cars keeps the add button visible and the footer reports 1 more,
                // while 3 cars hides the button and shows the fixed limit text below.
                if (size >= MAX_BIND_VALUE) {
                    fab.setVisibility(View.GONE);
                } else {
                    fab.setVisibility(View.VISIBLE);
                }

                int valueNumber = MAX_BIND_VALUE - size;

                if (valueNumber == 0) {
                    tvFooter.setText("您已经绑定 3 辆车,不能再绑定");
                } else {
                    tvFooter.setText("您还可以绑定 " + valueNumber + " 辆车");
                }

                // 将新的数据放进adapter
                userCarNumberAdapter.setNewData(bean);
                // Stopped only after the new rows are in the adapter.
                swipeRefresh.setRefreshing(false);

                // 将数据更新到SP
                RogerSPUtils.putObject(MyCarActivity.this, Constant.SP_USER_CAR_NUMBER_BEAN, bean);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs BaseSubscriber's own handling first; the adapter keeps its
                // previous rows, and the empty view is shown over them.
                super.onError(e);
                MyCarActivity.this.showToast("加载失败");
                swipeRefresh.setRefreshing(false);
                rlEmptyView.setVisibility(View.VISIBLE);
            }
        };

        ApiManager.getInstance().selectCarNumberByUserId(subscriber, UserStringUtils.getUserId(this));
    }

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_my_car;
    }

    @OnClick({R.id.base_back, R.id.float_add, R.id.rl_nearby_park})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.base_back:
                finish();
                break;
            case R.id.float_add:
                // A second guard besides hiding the button in loadData: with exactly
                // MAX_BIND_VALUE rows it shows a toast and opens nothing.
                if (userCarNumberAdapter.getData().size() == MAX_BIND_VALUE) {
                    showToast("绑定车辆超出限制");
                    return;
                }
                goActivity(this, AddMyCarActivity.class);
                break;

            case R.id.rl_nearby_park:
                intent = new Intent(this, MainActivity.class);
                // If MainActivity is already in the task, the activities above it, this one
                // included, are closed instead of another screen being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }
}
