/*
 * Hosts the app's main tabs: a bottom navigation bar whose tabs map to lazily created fragments,
 * kept in fragmentMap and swapped by hide and show inside one container. At startup five
 * permissions are checked. If all are granted, the launch tab is shown directly; otherwise a
 * prompt leads to a request, and the activity finishes if the user refuses. initData fires
 * independent requests for user info, version, config and plate numbers. The nav bar is built only
 * once the user-info request succeeds or fails, with four or five tabs depending on whether the
 * user is a merchant. String events on the EventBus select tabs by name, and those indexes shift
 * for the merchant layout.
 */
package com.dradatia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.message.PushAgent;
import com.dradatia.bean.ConfigBean;
import com.dradatia.bean.LoginBean;
import com.dradatia.bean.UpdateInfoBean;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.bean.UserInfoBean;
import com.dradatia.fragment.main.BusinessFragment;
import com.dradatia.fragment.main.CouponsFragment;
import com.dradatia.fragment.main.MapFragment;
import com.dradatia.fragment.main.PaymentFragment;
import com.dradatia.fragment.main.PersonCenterFragment;
import com.dradatia.fragment.main.SubstituteFragment;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UpdateUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

  public static final String GO_MAP_FRAGMENT = "go_map_fragment";
  public static final String GO_PAYMENT_FRAGMENT = "go_payment_fragment";
  public static final String GO_COUPON_FRAGMENT = "go_coupon_fragment";
  public static final String GO_PERSON_CENTER_FRAGMENT = "go_person_center_fragment";

  private static final String SELECTED_COLOR = "#45BCC6";
  private static final String UN_SELECTED_COLOR = "#999999";

  /**
   * Key used for the fifth tab of the merchant bar; onTabSelected reaches it only through its
   * default branch.
   */
  private static int PERSON_CENTER_FRAGMENT = 4;
  /**
   * Tab to show once permissions are settled; taken from the "launchTabIndex" extra, or 0 when the
   * extra is absent.
   */
  private int mLaunchTabIndex;

  /**
   * The index goes straight into goFragment, so it follows goFragment's position keys.
   */
  public static void start(Activity activity, int launchTabIndex) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("launchTabIndex", launchTabIndex);
    activity.startActivity(intent);
  }

  public static void start(Activity activity) {
    start(activity, 0);
  }

  @BindView(R.id.bottom_navigation_view)
  BottomNavigationBar bottomNavigationView;

  /**
   * Fragment cache keyed by tab position; an entry is created on first visit and then reused for
   * the rest of the activity's life.
   */
  private SparseArray<Fragment> fragmentMap = new SparseArray<>();
  private RxPermissions mRxPermission;
  private LoginBean ub;
  private FragmentManager mFragmentManager;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before super.onCreate and starts the helper screen on every launch while the stored
    // flag is true, which is also the default when the flag was never written.
    isShowNewPeopleHelper();
    // Assigned before super.onCreate so that it is already set if the base class's onCreate leads
    // into showing a fragment.
    mFragmentManager = getSupportFragmentManager();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // An empty Bundle is passed up instead of outState, so fragment and view state is not saved;
    // after recreation fragmentMap starts empty and the fragments are built again.
    super.onSaveInstanceState(new Bundle());
  }

  private void isShowNewPeopleHelper() {
    SharedPreferences preferences = getSharedPreferences("configuration", MODE_PRIVATE);
    boolean b = preferences.getBoolean("isShowNewPeopleHelper", true);
    if (b) {
      startActivity(new Intent(this, NewPeopleHelperActivity.class));
    }
  }

  @Override
  protected void init() {
    mRxPermission = new RxPermissions(this);
    // Pairs with the unregister in onDestroy; onEvent receives String events only after this call.
    EventBus.getDefault().register(this);
    mLaunchTabIndex = getIntent().getIntExtra("launchTabIndex", 0);
    // May be null when nothing is stored; initData checks it before touching push aliases.
    ub = RogerSPUtils
        .getObject(mContext, Constant.SP_USER_LOGIN_RESULT, LoginBean.class);
  }

  @Override
  protected void initView() {
    // All five must already be granted to skip the prompt; if even one is missing, the dialog
    // appears and then all five are requested.
    if (mRxPermission.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
        mRxPermission.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
        mRxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
        mRxPermission.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
        mRxPermission.isGranted(Manifest.permission.READ_PHONE_STATE)) {
      goFragment(mLaunchTabIndex);
    } else {
      // 先使用dialog进行权限提示
      ZHDialogUtils.Builder builder = new ZHDialogUtils.Builder(MainActivity.this, ZHDialogUtils.MESSAGE_TYPE)
          .setAutoCancel(true).setCancelable(false).setTitle("掌亭提示您")
          .setContent("掌亭APP需要使用您手机的GPS功能,请给予掌亭APP使用GPS定位的权限")
          .setPositiveButton("授权", (dialog, content) -> {
            // Permissions are requested only after the user confirms; the other button closes the
            // activity.
            givePermissionAndShowMap();
          }).setNegativeButton("退出", dialog -> {
            finish();
          });
      builder.build().show();
    }
  }

  private void initPlainNavBar() {
    bottomNavigationView
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_map, "首页"))
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_pay, "缴费"))
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_coupon, "优惠券"))
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_person_center, "我的"))
        .setMode(BottomNavigationBar.MODE_FIXED).setInActiveColor(UN_SELECTED_COLOR)
        .setActiveColor(SELECTED_COLOR).initialise();
  }

  private void initBusinessNavBar() {
    bottomNavigationView
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_map, "首页"))
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_pay, "缴费"))
        .addItem(new BottomNavigationItem(R.drawable.business_rb_true, "商家"))
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_coupon, "优惠券"))
        .addItem(new BottomNavigationItem(R.drawable.main_bottom_person_center, "我的"))
        .setMode(BottomNavigationBar.MODE_FIXED).setInActiveColor(UN_SELECTED_COLOR)
        .setActiveColor(SELECTED_COLOR).initialise();
  }

  /**
   * Called from the user-info callback on both success and error, so the bar appears only after
   * that request ends, whatever its outcome.
   */
  private void initNavBar() {
    if (UserStringUtils.isBusiness(this)) {
      initBusinessNavBar();
    } else {
      initPlainNavBar();
    }
    bottomNavigationView.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

      @Override
      public void onTabSelected(int position) {
        // Positions 0 to 3 map directly to goFragment keys; any higher position, which only the
        // merchant bar's fifth tab can produce, maps to PERSON_CENTER_FRAGMENT (4).
        switch (position) {
          case 0:
            goFragment(0);
            break;
          case 1:
            goFragment(1);
            break;
          case 2:
            goFragment(2);
            break;
          case 3:
            goFragment(3);
            break;
          default:
            goFragment(PERSON_CENTER_FRAGMENT);
            break;
        }
      }

      @Override
      public void onTabUnselected(int position) {

      }

      @Override
      public void onTabReselected(int position) {

      }

    });
  }

  private void givePermissionAndShowMap() {
    mRxPermission
        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE)
        .subscribe(granted -> {
          // One combined result that is true only when every requested permission was granted; a
          // single refusal closes the activity.
          if (granted) {
            goFragment(mLaunchTabIndex);
          } else {
            finish();
          }
        });
  }

  @Override
  protected void initData() {
    getUserInfo();
    checkVersion();
    getConfig();
    getUserCarNumber();

    // Each alias step starts inside the previous one's callback, so both old aliases are removed
    // before the account's authorities string is added. The next step runs regardless of the
    // deleted flag.
    if (ub!=null) {
      final PushAgent pushAgent = PushAgent.getInstance(mContext);
      pushAgent.deleteAlias("user", "sharepark", (boolean userDeleted, String userMessage) -> {
        pushAgent.deleteAlias("admin", "sharepark", (boolean adminDeleted, String adminMessage) -> {
          pushAgent.addAlias(ub.getAuthorities(), "sharepark", (boolean isSuccess, String message) -> {
            Logger.d("添加：" + ub.getAuthorities() + "boolean:" + isSuccess + "string:" + message);
          });
        });
      });
    }
  }

  private void getUserCarNumber() {
    BaseSubscriber sb = new BaseSubscriber<List<UserCarNumberBean>>(this) {
      @Override
      public void onSuccess(List<UserCarNumberBean> userCarNumberBeans) {
        // Stores the plate list in shared preferences; nothing on this screen changes.
        RogerSPUtils
            .putObject(MainActivity.this, Constant.SP_USER_CAR_NUMBER_BEAN, userCarNumberBeans);
      }
    };
    ApiManager.getInstance().selectCarNumberByUserId(sb, UserStringUtils.getUserId(this));
  }

  private void getConfig() {
    BaseSubscriber sb = new BaseSubscriber<ConfigBean>(mContext) {
      @Override
      public void onSuccess(ConfigBean configBean) {
        RogerSPUtils.putObject(mContext, Constant.CONFIG, configBean);
      }
    };
    ApiManager.getInstance().getConfig(sb);
  }

  private void checkVersion() {
    UpdateUtils updateUtils = UpdateUtils.getInstance();
    UpdateUtils.CheckUpdateListener listener = new UpdateUtils.CheckUpdateListener() {
      @Override
      public void checkResult(boolean isUpdate, UpdateInfoBean updateInfoBean) {
        // Only a positive check shows the update prompt; checkError ignores failures, so startup
        // carries on unchanged.
        if (isUpdate) {
          //更新逻辑
          updateUtils.updateVerify(MainActivity.this, updateInfoBean);
        }
      }

      @Override
      public void checkError(Throwable throwable) {
      }
    };
    updateUtils.canUpdate(this, listener);
  }

  private void getUserInfo() {
    BaseSubscriber<UserInfoBean> sb = new BaseSubscriber<UserInfoBean>(mContext) {
      @Override
      public void onSuccess(UserInfoBean userInfoBean) {
        RogerSPUtils.putObject(mContext, Constant.SP_USER_USER_RESULT, userInfoBean);
        initNavBar();
      }

      // Overridden so that a failed request still builds the nav bar.
      @Override
      public void onError(Throwable e) {
        super.onError(e);
        initNavBar();
      }
    };
    ApiManager.getInstance().getUserInfo(sb, UserStringUtils.getUserId(mContext));
  }

  /**
   * In one transaction, hides every cached fragment, adds the target on its first display, then
   * shows it. An unknown key returns without any change. commitAllowingStateLoss lets a switch
   * made after state saving go through instead of throwing.
   */
  private void showFragment(int position) {
    Fragment fragment = fragmentMap.get(position);
    if (fragment == null) return;
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    hideAllFragment(ft);
    if (!fragment.isAdded()) {
      ft.add(R.id.fl_content, fragment);
    }
    ft.show(fragment);
    ft.commitAllowingStateLoss();
  }

  /**
   * Walks by index and uses keyAt, because the keys can be sparse: keys 0, 1 and 3 give a size of
   * 3.
   */
  private void hideAllFragment(FragmentTransaction fragmentTransaction) {
    for (int i = 0; i < fragmentMap.size(); i++) {
      Fragment f = fragmentMap.get(fragmentMap.keyAt(i));
      if (f != null) {
        fragmentTransaction.hide(f);
      }
    }
  }

  /**
   * Delivered on the main thread, so the bar can be touched directly whichever thread posted the
   * event.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(String event) {
    switch (event) {
      case GO_MAP_FRAGMENT:
        // selectTab goes through the bar's tab-selected callback, which calls goFragment to build
        // or show the fragment.
        bottomNavigationView.selectTab(0);
        break;
      case GO_PAYMENT_FRAGMENT:
        bottomNavigationView.selectTab(1);
        break;
      case GO_COUPON_FRAGMENT:
        // 商户端多一个“商家”标签，优惠券标签后移一位
        if (UserStringUtils.isBusiness(this)) {
          bottomNavigationView.selectTab(3);
        } else {
          bottomNavigationView.selectTab(2);
        }
        break;
      case GO_PERSON_CENTER_FRAGMENT:
        // Merchant: 4 is the fifth tab, which maps to PERSON_CENTER_FRAGMENT; plain user: 3 maps
        // to PersonCenterFragment through case 3 of goFragment.
        if (UserStringUtils.isBusiness(this)) {
          bottomNavigationView.selectTab(4);
        } else {
          bottomNavigationView.selectTab(3);
        }
        break;
      case "shareSuccess":
        addShareCoupon();
        break;
      // Leads to the same tab as GO_PAYMENT_FRAGMENT.
      case "overOrder":
        bottomNavigationView.selectTab(1);
        break;
    }
  }

  private void addShareCoupon() {
    BaseSubscriber<Object> sb = new BaseSubscriber<Object>(mContext) {
      @Override
      public void onSuccess(Object object) {
        showToast("分享成功");
      }
    };
    ApiManager.getInstance().addShareCoupon(sb, UserStringUtils.getUserId(mContext));
  }


  /**
   * Plain users get coupons at 2 and the personal center at 3. Merchants get a merchant or
   * substitute page at 2, chosen by the coupon flag, coupons at 3 and the personal center at 4.
   * The flags are read only when a fragment is first created; a cached one is reused even if the
   * flags change later.
   */
  private void goFragment(int position) {
    switch (position) {
      case 0:
        if (fragmentMap.get(position) == null) {
          fragmentMap.put(position, MapFragment.newInstance());
        }
        showFragment(0);
        break;
      case 1:
        if (fragmentMap.get(position) == null) {
          fragmentMap.put(position, PaymentFragment.newInstance());
        }
        showFragment(1);
        break;
      case 2:
        if (fragmentMap.get(position) == null) {
          if (UserStringUtils.isBusiness(this)) {
            //是商户端
            if (UserStringUtils.isBusinessCoupon(this)) {
              fragmentMap.put(position, new BusinessFragment());
            } else {
              fragmentMap.put(position, new SubstituteFragment());
            }
          } else {
            fragmentMap.put(position, CouponsFragment.newInstanceWithHome());
          }
        }
        showFragment(2);
        break;
      case 3:
        if (fragmentMap.get(position) == null) {
          if (UserStringUtils.isBusiness(this)) {
            fragmentMap.put(position, CouponsFragment.newInstanceWithHome());
          } else {
            fragmentMap.put(position, PersonCenterFragment.newInstance());
          }
        }
        showFragment(3);
        break;
      default:
        if (fragmentMap.get(position) == null) {
          fragmentMap.put(position, PersonCenterFragment.newInstance());
        }
        // The raw position is used as the key, so each index above 3 gets its own personal-center
        // instance.
        showFragment(position);
        break;
    }
  }

  @Override
  public int setLayoutResourceId() {
    return R.layout.activity_main;
  }
}
