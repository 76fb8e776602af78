/*
 * Shows a map screen for parking: below zoom 12 it draws one labelled marker per city, and from 12
 * up it fetches the city and park tree again and draws one marker per park. Tapping a park opens a
 * sheet listing its spaces, where a space can be reserved or unlocked. A search sheet lists stored
 * history when empty and input tips while typing, and picking a row moves the camera. The
 * reservation banner, filled by getUserExistSubByUserId, offers unlock, cancel and navigation.
 * Unlocking from the banner or the list leads to openLockState, which polls the lock status and
 * ends in openLockFail or a success tip. The fields shared across these flows are mCityBean,
 * mCurrentMarkerLevel, mSearchBeanList and the reservation fields.
 */
package com.dradatia.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.dradatia.activity.AddMyCarActivity;
import com.dradatia.activity.MainActivity;
import com.dradatia.activity.pay.TicketActivity;
import com.dradatia.adapter.ParkingLotAdapter;
import com.dradatia.adapter.SearchLocationAdapter;
import com.dradatia.bean.CityBean;
import com.dradatia.bean.HaveSubscriberBean;
import com.dradatia.bean.OpenLockBean;
import com.dradatia.bean.OpenLockStateBean;
import com.dradatia.bean.ParkingLotBean;
import com.dradatia.bean.SubscriberSuccBean;
import com.dradatia.bean.UserCarNumberBean;
import com.dradatia.db.HistoricalSiteSearchBean;
import com.dradatia.db.utils.DataBaseSupport;
import com.dradatia.fragment.dialog.SelectCarNumberDialog;
import com.dradatia.net.ApiException;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseLazyFragment;
import com.dradatia.parking.Constant;
import com.dradatia.parking.R;
import com.dradatia.utils.BottomSheetDialogUtils;
import com.dradatia.utils.MapUtils;
import com.dradatia.utils.RogerSPUtils;
import com.dradatia.utils.UserStringUtils;
import com.dradatia.utils.ZHDialogUtils;
import com.dradatia.view.TimeCountUtilView;
import com.dradatia.view.TimeTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives the search sheet's input-tip results through onGetInputtips; every other callback here
 * is an inline listener or subscriber created inside the methods.
 */
public class MapFragment extends BaseLazyFragment implements Inputtips.InputtipsListener {

    /**
     * 地图显示城市停车场级别
     */
    private static final int CITY_PARK_CENTER_LEVEL = 12;
    /**
     * 显示停车场信息窗口级别
     */
    private static final int SHOW_INFO_WINDOW_LEVEL = 16;
    /**
     * 显示城市级别
     */
    private static final int MARKER_CITY_LEVEL = 1;
    /**
     * 显示停车场级别
     */
    private static final int MARKER_PARK_LEVEL = 2;
    /**
     * 地图最大缩放级别
     */
    private static final int MAX_ZOOM_LEVEL = 19;
    /**
     * Hidden while the search sheet is open, and shown again by that sheet's cancel listener.
     */
    @BindView(R.id.ll_top_search)
    LinearLayout llTopSearch;
    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * Reservation banner: shown by a successful reservation or reservation fetch, and hidden by a
     * successful cancel, a failed fetch, the cancel overtime error and the unlock success dialog.
     */
    @BindView(R.id.ll_yuyue_ok)
    LinearLayout llSubscribeOk;
    @BindView(R.id.tv_yuyue_ok_park_name)
    TextView tvSubscribeSuccessParkName;
    @BindView(R.id.tv_yuyue_ok_parking_lot_num)
    TextView tvSubscribeSuccessParkingLotName;
    /**
     * Written by TimeCountUtilView with the reservation's remaining time.
     */
    @BindView(R.id.yu_end_time)
    TimeTextView tvSubscribeTimeDown;
    /**
     * Ad strip, hidden at start when the stored AD_CLOSED flag is true.
     */
    @BindView(R.id.rl_ad)
    RelativeLayout rlAD;
    /**
     * At most one countdown is kept. changeSubscribeInfo cancels it before replacing it, and a
     * successful cancel stops it.
     */
    private TimeCountUtilView mTimeCountUtil;
    /**
     * Obtained once from mMapView in initMap; all marker, camera and location calls go through it.
     */
    private AMap mAMap;
    private SwipeMenuRecyclerView mRvSearchLocation;
    /**
     * Lives inside the search sheet's view built by initSearchLocationList; setListener subscribes
     * to it, so it must be set first.
     */
    private EditText mEtSearchLocation;
    /**
     * Built once and reused; cancelling it restores llTopSearch.
     */
    private BottomSheetDialog mSearchLocationBottomSheetDialog;
    private TextView mTvParkLotBottomSheetParkName;
    private RecyclerView mRvParkLotBottomSheet;
    private SearchLocationAdapter mSearchLocationAdapter;
    private ParkingLotAdapter mParkingLotAdapter;
    /**
     * Created lazily by showParkLotBottomSheet, and dismissed before a reservation or unlock is
     * started from its list.
     */
    BottomSheetDialog mParkingLotBottomSheetDialog;
    /**
     * Holds only the most recent lock-state polling, so that a final status or onDestroy can stop
     * it.
     */
    private Subscription mOpenLockStateSubscription;
    /**
     * Stays 0 until the first camera change finishes, then becomes MARKER_CITY_LEVEL or
     * MARKER_PARK_LEVEL by zoom. The marker click listener and both data fetches read it to know
     * which kind of marker is on the map.
     */
    private int mCurrentMarkerLevel;
    /**
     * One list backs the search adapter for both history and input tips. Text changes, opening the
     * sheet and onGetInputtips each clear and refill it, and swipe delete indexes it by adapter
     * position.
     */
    private List<HistoricalSiteSearchBean> mSearchBeanList = new ArrayList<>();
    /**
     * Latest city and park tree. Both getCityAndPark and getParkAndCanvasParkMarker write it, and
     * canvasCityView and canvasParkView read it.
     */
    private CityBean mCityBean;
    /**
     * 用户当前订单停车场经纬度
     **/
    private double mOrderLat, mOrderLng;
    /**
     * Target of the banner's navigate button, set together with mOrderLat and mOrderLng by the
     * reservation fetch and by taps in the parking-lot list.
     */
    private String mOrderAddress;
    /**
     * Reservation id used by the banner's unlock and cancel buttons; it is 0 until a reservation
     * is stored.
     */
    private int mSubscribeId;
    /**
     * Full reservation details. It is null until the first successful fetch, and the unlock button
     * checks for that.
     */
    private HaveSubscriberBean mHaveSubscriberBean;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The MapView needs its own onCreate with the saved state before getMap is called in
        // initMap.
        mMapView.onCreate(savedInstanceState);
        initMap();
        // initSearchLocationList must run before setListener, because it creates
        // mEtSearchLocation, which setListener subscribes to. In the other order the subscription
        // would be given a null view.
        initSearchLocationList();
        setListener();
        // The stored flag defaults to false, so the ad strip stays visible until its close button
        // has once written true.
        if ((boolean) RogerSPUtils.get(mActivity, Constant.AD_CLOSED, false)) {
            rlAD.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // RxBinding's textChanges emits the current text when subscribed as well as on every edit,
        // so the list starts filled with history for the user's phone before anything is typed.
        // Clearing the field, as the item click does, reloads history the same way.
        RxTextView.textChanges(mEtSearchLocation).subscribe(charSequence -> {
            String inputStr = charSequence.toString().trim();
            if (TextUtils.isEmpty(inputStr)) {
                mSearchBeanList.clear();
                mSearchBeanList.addAll(DataBaseSupport.queryHistoricalSiteSearchList(UserStringUtils.getUserPhone(mActivity)));
                mSearchLocationAdapter.setNewData(mSearchBeanList);
                return;
            }
            // Non-blank input asks the AMap input-tips service for suggestions in one fixed city,
            // and setCityLimit(true) keeps them inside it. Each change of non-blank text starts
            // its own request, and every answer lands in onGetInputtips, which rebuilds the same
            // mSearchBeanList.
            InputtipsQuery query = new InputtipsQuery(inputStr, "重庆市");
            query.setCityLimit(true);
            Inputtips inputtips = new Inputtips(mActivity, query);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        });
    }

    @OnClick({R.id.ll_top_search, R.id.tv_yuyue_open_lock, R.id.tv_yuyue_cancel, R.id.ll_yuyue_ok_nav, R.id.iv_ticket_close
            , R.id.iv_ticket_ad, R.id.ll_go_my_location})
    public void onViewClick(View view) {
        // One click handler, bound by ButterKnife to seven views. The banner buttons act on
        // mSubscribeId, mHaveSubscriberBean and the order coordinates, which the reservation fetch
        // fills.
        switch (view.getId()) {
            case R.id.iv_ticket_close:
                //关闭广告
                rlAD.setVisibility(View.GONE);
                // Persisting the flag keeps the ad hidden on the next initView as well.
                RogerSPUtils.put(mActivity, Constant.AD_CLOSED, true);
                break;
            case R.id.iv_ticket_ad:
                //点击广告图
                goActivity(TicketActivity.class);
                break;
            case R.id.ll_top_search:
                // The top bar is hidden while the sheet is open; the cancel listener set in
                // initSearchLocationList shows it again.
                llTopSearch.setVisibility(View.GONE);
                mSearchLocationBottomSheetDialog.show();
                BottomSheetDialogUtils.transparentBg(mSearchLocationBottomSheetDialog);
                // History is reloaded from the database each time the sheet opens, so a place
                // stored by the last item click appears at once.
                mSearchBeanList.clear();
                mSearchBeanList.addAll(DataBaseSupport.queryHistoricalSiteSearchList(UserStringUtils.getUserPhone(mActivity)));
                mSearchLocationAdapter.setNewData(mSearchBeanList);
                break;
            case R.id.tv_yuyue_open_lock:
                // Before the reservation's details or a fix arrive, the distance stays 0 and the
                // dialog keeps its own message.
                float distance = 0;
                // The unlock needs both the reservation and a location fix. The reservation's
                // coordinates arrive as strings and are parsed here.
                if (mHaveSubscriberBean != null && mAMap.getMyLocation() != null) {
                    distance = MapUtils.calcLineDistance(mAMap.getMyLocation().getLatitude(),
                            mAMap.getMyLocation().getLongitude(), Double.valueOf(mHaveSubscriberBean.getLatitude()),
                            Double.valueOf(mHaveSubscriberBean.getLongitude()));
                }
                Log.e("距离", distance + "多少");
                // Without a reservation an empty space number is passed. On confirm, the dialog
                // hands back the chosen car number and its id, which openSubscribeParkCar sends
                // together with mSubscribeId.
                BottomSheetDialogUtils.showOpenLockDialog(mActivity, mHaveSubscriberBean == null ? "" : mHaveSubscriberBean.getParkCarNum(), distance, new BottomSheetDialogUtils.OnCancelOkClickListener() {
                    @Override
                    public void onCancelClick(BottomSheetDialog bottomSheetDialog) {
                        bottomSheetDialog.dismiss();
                    }

                    @Override
                    public void onOkClick(BottomSheetDialog bottomSheetDialog, String carNumber, int userCarNumberId) {
                        bottomSheetDialog.dismiss();
                        openSubscribeParkCar(carNumber, userCarNumberId);
                    }
                });
                break;
            case R.id.tv_yuyue_cancel:
                // mSubscribeId holds whatever the last reservation fetch or successful reservation
                // stored; before either, it is 0.
                cancelSubById(mSubscribeId);
                break;
            case R.id.ll_yuyue_ok_nav:
                // Longitude goes first, matching showChoseLocationDialog's parameter order. The
                // coordinates come from the reservation fetch or from the last space tapped in the
                // parking-lot list, whichever was set last.
                showChoseLocationDialog(mOrderLng, mOrderLat, mOrderAddress);
                break;
            case R.id.ll_go_my_location:
                try {
                    // Before there is a location fix, getMyLocation can be null, as the check in
                    // the unlock case allows. The resulting exception is caught and printed, and
                    // the camera stays where it was.
                    mapGoLocation(mAMap.getMyLocation().getLatitude(), mAMap.getMyLocation().getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    private void showChoseLocationDialog(double lng, double lat, String address) {
        // Positions 0 and 1 select one of two fixed navigation keys passed to MapUtils.goLocation;
        // any other position only dismisses the sheet.
        String[] items = new String[]{"百度地图", "高德地图"};
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity, items, null);
        dialog.title("选择导航方式");
        dialog.show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            Logger.d("当前位置：" + position);
            if (position == 0) {
                MapUtils.goLocation(mActivity, "baiDu", lng, lat, address);
            } else if (position == 1) {
                MapUtils.goLocation(mActivity, "gaoDe", lng, lat, address);
            }
            dialog.dismiss();
        });
    }

    private void openSubscribeParkCar(String carNumber, int carId) {
        // Turns the current reservation into an unlock. The server answers with an OpenLockBean,
        // and its command id drives the polling in openLockState.
        BaseSubscriber<OpenLockBean> subscriber = new BaseSubscriber<OpenLockBean>(mActivity, true, "请稍后") {
            @Override
            public void onSuccess(OpenLockBean openLockBean) {
                openLockState(openLockBean);
            }
        };
        ApiManager.getInstance().openSubscribeParkCar(subscriber, mSubscribeId, "android", carNumber, carId);
    }

    private void cancelSubById(int id) {
        // On success the banner is hidden and any running countdown is stopped, so the timer view
        // no longer ticks for a cancelled reservation.
        BaseSubscriber<Object> subscriber = new BaseSubscriber<Object>(mActivity, true, "请稍后...") {
            @Override
            public void onSuccess(Object o) {
                showToast("取消预约成功");
                llSubscribeOk.setVisibility(View.GONE);
                if (mTimeCountUtil != null)
                    mTimeCountUtil.cancel();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A request that never got the server's answer leaves the reservation as it is.
                if (!(e instanceof ApiException)) return;
                llSubscribeOk.setVisibility(View.GONE);
                // The server's refusal (the overtime case) hides the banner and shows the
                // overtime-fee dialog. Its button switches to the payment page through the
                // GO_PAYMENT_FRAGMENT event string, which receivers must match exactly.
                new ZHDialogUtils
                        .Builder(mActivity, ZHDialogUtils.MESSAGE_TYPE)
                        .setTitle("预约超时")
                        .setContent("您预约此车位的时间已经超过免费预约时间，取消预约将会产生费用，请到缴费页面缴费")
                        .setCancelable(false)
                        .setAutoCancel(true)
                        .setPositiveButton("去[缴费]页面", (dialog, which) -> EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT))
                        .build()
                        .show();
            }
        };
        ApiManager.getInstance().cancelSubById(subscriber, id);
    }

    private void initSearchLocationList() {
        // The adapter and the sheet are built only once, and the null checks let this method run
        // again without stacking views. The item click listener is simply replaced on each call.
        mSearchBeanList.clear();
        if (mSearchLocationAdapter == null) {
            mSearchLocationAdapter = new SearchLocationAdapter(R.layout.item_search_location);
        }

        if (mSearchLocationBottomSheetDialog == null) {
            mSearchLocationBottomSheetDialog = new BottomSheetDialog(mActivity);
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_search_location, null);
            mEtSearchLocation = view.findViewById(R.id.et_search_location);
            // Uses cancel rather than dismiss, so the sheet's cancel listener restores the top
            // search bar.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mSearchLocationBottomSheetDialog.cancel());
            mRvSearchLocation = view.findViewById(R.id.rv_search_location);
            mRvSearchLocation.setLayoutManager(new LinearLayoutManager(mActivity));
            createSwipeMenu();
            mRvSearchLocation.setAdapter(mSearchLocationAdapter);
            mSearchLocationBottomSheetDialog.setContentView(view);
            mSearchLocationBottomSheetDialog.setOnCancelListener(dialog -> llTopSearch.setVisibility(View.VISIBLE));
        }

        mSearchLocationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A tapped row, whether history or a fresh tip, is stamped with the user's phone and
            // the current time before it is stored. That login name is what later lets a swipe
            // delete it from the database.
            HistoricalSiteSearchBean item = (HistoricalSiteSearchBean) adapter.getData().get(position);
            item.setUserLoginName(UserStringUtils.getUserPhone(mActivity));
            item.setWriteTime(TimeUtils.getNowString());
            // The camera jumps to the place at zoom 19, which is above the park threshold of 12,
            // so the camera listener draws parks around it.
            mapGoLocation(item.getLatitude(), item.getLongitude());
            mSearchLocationBottomSheetDialog.cancel();
            DataBaseSupport.insertHistoricalSiteData(item);
            // Clearing the text fires the text-change subscription with empty input, and that
            // reloads the history list.
            mEtSearchLocation.setText("");
        });
    }

    private void createSwipeMenu() {
        // Every row gets one delete item on the right, 64 dp wide and the full height of the row.
        mRvSearchLocation.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
            deleteItem.setText("删除")
                    .setTextColor(Color.parseColor("#f8f8f8"))
                    .setBackgroundColor(Color.parseColor("#c82f29"))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(ConvertUtils.dp2px(64));
            swipeRightMenu.addMenuItem(deleteItem);
        });
        mRvSearchLocation.setSwipeMenuItemClickListener(menuBridge -> {
            menuBridge.closeMenu();
            // The adapter position indexes mSearchBeanList directly, since that list holds the
            // rows the adapter was last given.
            int position = menuBridge.getAdapterPosition();
            HistoricalSiteSearchBean bean = mSearchBeanList.get(position);
            mSearchBeanList.remove(position);
            // Only rows that have a login name reach the database delete. onGetInputtips sets none
            // on its tips, so deleting a tip only drops it from the list.
            if (!TextUtils.isEmpty(bean.getUserLoginName()))
                DataBaseSupport.deleteHistoricalSiteData(bean);
            mSearchLocationAdapter.setNewData(mSearchBeanList);
        });
    }

    private void mapGoLocation(double latitude, double longitude) {
        // Centre first, then zoom, as two separate camera moves, so the point stays centred at
        // zoom 19.
        LatLng ll = new LatLng(latitude, longitude);
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(ll));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAX_ZOOM_LEVEL));
    }

    private void initMap() {
        // The mAMap == null guard means that running initView again neither fetches the map nor
        // adds its listeners a second time.
        if (mAMap == null) {
            mAMap = mMapView.getMap();

            initLocationPoint();

            initInfoWindow();

            UiSettings uiSettings = mAMap.getUiSettings();
            //隐藏放大缩小按钮
            uiSettings.setZoomControlsEnabled(false);
            //设置是否允许倾斜手势
            uiSettings.setTiltGesturesEnabled(false);
            //设置是否允许旋转手势
            uiSettings.setRotateGesturesEnabled(false);
            // 缩放到最大级别，值越大地图越详细
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(MAX_ZOOM_LEVEL));
            // Each time the camera settles, every marker is cleared and the map is redrawn for the
            // new zoom; passing true to clear keeps the my-location layer.
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // 1.清除之前点
                    mAMap.clear(true);
                    // Worked case: zoom 11.9 sets city level and redraws cities from the cached
                    // mCityBean, while 12.0 sets park level and fetches the parks from the server
                    // before drawing.
                    if (cameraPosition.zoom >= CITY_PARK_CENTER_LEVEL) {
                        mCurrentMarkerLevel = MARKER_PARK_LEVEL;
                        // Park markers appear only when that request answers, so after each pan
                        // the map has no markers until then.
                        getParkAndCanvasParkMarker();
                    } else {
                        mCurrentMarkerLevel = MARKER_CITY_LEVEL;
                        // canvasCityView draws from cached data only, so before the first
                        // getCityAndPark answer it draws nothing.
                        canvasCityView();
                    }
                }
            });
            // Returning true marks every marker click as handled here, so info windows open only
            // through the showInfoWindow call below.
            mAMap.setOnMarkerClickListener(marker -> {
                if (mCurrentMarkerLevel == MARKER_CITY_LEVEL) {
                    // A city marker recentres on the city and zooms to 13, one past the park
                    // threshold, so the next redraw happens at park level.
                    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(CITY_PARK_CENTER_LEVEL + 1));
                } else if (mCurrentMarkerLevel == MARKER_PARK_LEVEL) {
                    Object o = marker.getObject();
                    if (o != null) {
                        // At park level each marker carries the ParkListBean attached in
                        // canvasParkView.
                        CityBean.DataBean.ParkListBean parkListBean = (CityBean.DataBean.ParkListBean) o;
                        //判断是否有道闸，有道闸不显示弹窗
                        if (!(parkListBean.getHaveGate() == 1)) {
                            showParkLotBottomSheet(parkListBean);
                        } else if (parkListBean.getHaveGate() == 1) {
                            showToast("道闸车场请直接驶入");
                        }
                        // The info window opens for gated and ungated parks alike, after the sheet
                        // or the toast.
                        if (!marker.isInfoWindowShown())
                            marker.showInfoWindow();
                    }
                }
                return true;
            });
        }
    }

    private void getParkAndCanvasParkMarker() {
        // Sends the same request as getCityAndPark for the user's whole city and park tree, and
        // refreshes the shared mCityBean before drawing.
        BaseSubscriber<CityBean> subscriber = new BaseSubscriber<CityBean>(mActivity) {
            @Override
            public void onSuccess(CityBean result) {
                mCityBean = result;
                // A late answer: none at city level, and it replaces the park markers drawn.
                if (mCurrentMarkerLevel != MARKER_PARK_LEVEL) return;
                mAMap.clear(true);
                canvasParkView();

                // Info windows open automatically only above zoom 16. At 17 and up, including the
                // 19 used by search and the location button, every on-screen park marker shows its
                // window; at exactly 16 they open only on tap.
                if (mAMap.getCameraPosition().zoom > SHOW_INFO_WINDOW_LEVEL) {
                    List<Marker> mapScreenMarkers = mAMap.getMapScreenMarkers();
                    for (Marker marker : mapScreenMarkers) {
                        CityBean.DataBean.ParkListBean parkListBean = (CityBean.DataBean.ParkListBean) marker.getObject();
                        // Markers without an attached park are skipped rather than opened.
                        if (parkListBean == null)
                            continue;

                        marker.showInfoWindow();
                    }
                }
            }
        };
        ApiManager.getInstance().getCityAndPark(subscriber, UserStringUtils.getUserId(mActivity));
    }

    private void canvasParkView() {
        // Walks every city's park list and adds one flat, non-draggable marker per park. The gate
        // icon is used when getHaveGate() == 1 and the lock icon otherwise, and null parks or
        // parks with an empty latitude string are skipped.
        if (mCityBean != null) {
            for (int i = 0; i < mCityBean.getData().size(); i++) {
                for (int j = 0; j < mCityBean.getData().get(i).getParkList().size(); j++) {
                    CityBean.DataBean.ParkListBean dataBean = mCityBean.getData().get(i).getParkList().get(j);
                    if (dataBean == null) continue;
                    if ("".equals(dataBean.getLatitude())) continue;
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(Double.parseDouble(dataBean.getLatitude()), Double.parseDouble(dataBean.getLongitude())));//设置位置
                    markerOptions.draggable(false);//设置是否可拖动
                    markerOptions.infoWindowEnable(true);//设置点击弹出窗口
                    if (dataBean.getHaveGate() == 1) {
                        // A fresh bitmap is decoded from resources for every marker.
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.gate_park_map_icon)));
                    } else {
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                getResources(), R.drawable.lock_park_map_icon)));
                    }
                    markerOptions.setFlat(true);
                    Marker marker = mAMap.addMarker(markerOptions);
                    // The click listener and the info window adapter read this attached park bean
                    // back.
                    marker.setObject(dataBean);
                }
            }
        }
    }

    private void initInfoWindow() {
        // getInfoWindow inflates a whole custom view each time the map asks for one, and
        // getInfoContents returns null.
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            @SuppressLint("SetTextI18n")
            public View getInfoWindow(Marker marker) {
                View inflate = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                TextView tvName = inflate.findViewById(R.id.tv_park_name);
                TextView tvDistance = inflate.findViewById(R.id.tv_distance);
                TextView tvSpace = inflate.findViewById(R.id.tv_park_space);
                TextView tvHourPrice = inflate.findViewById(R.id.tv_hour_money);
                LinearLayout llContent = inflate.findViewById(R.id.ll_content);
                Object o = marker.getObject();
                if (o != null) {
                    CityBean.DataBean.ParkListBean dataBean = (CityBean.DataBean.ParkListBean) o;
                    tvName.setText(dataBean.getParkName());
                    tvSpace.setText("剩余车位" + dataBean.getTotalParkCar());
                    // A billing cycle of 30 picks the half-hour price suffix; 60 and every other
                    // value get the same hourly suffix.
                    if (dataBean.getBillingCycle() == 30) {
                        tvHourPrice.setText(dataBean.getPrice() + "/半小时");
                    } else if (dataBean.getBillingCycle() == 60) {
                        tvHourPrice.setText(dataBean.getPrice() + "/小时");
                    } else {
                        tvHourPrice.setText(dataBean.getPrice() + "/小时");
                    }

                    // The distance needs the current fix. It is computed by calcMyGotoParkDistance
                    // and written into tvDistance through the callback, formatted by
                    // machiningDistanceUseShow.
                    double latitude = mAMap.getMyLocation().getLatitude();
                    double longitude = mAMap.getMyLocation().getLongitude();
                    MapUtils.calcMyGotoParkDistance(latitude, longitude,
                            Double.parseDouble(dataBean.getLatitude()),
                            Double.parseDouble(dataBean.getLongitude()),
                            aFloat -> tvDistance.setText(MapUtils.machiningDistanceUseShow(aFloat)));
                    // Tapping the body of the window opens the parking-lot sheet for ungated
                    // parks; for gated parks it does nothing.
                    llContent.setOnClickListener(v -> {
                        //判断是否有道闸，有道闸不显示弹窗
                        if (!(dataBean.getHaveGate() == 1)) {
                            showParkLotBottomSheet(dataBean);
                        }
                    });
                }
                return inflate;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    private void showParkLotBottomSheet(CityBean.DataBean.ParkListBean dataBean) {
        // The sheet and its views are created once and reused. Each call only renames the sheet,
        // shows it and reloads the list for this park's id and type.
        if (mParkingLotBottomSheetDialog == null) {
            mParkingLotBottomSheetDialog = new BottomSheetDialog(mActivity);
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_parking_lot, null);
            mParkingLotBottomSheetDialog.setContentView(view);

            mTvParkLotBottomSheetParkName = view.findViewById(R.id.tv_park_name);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);

            mRvParkLotBottomSheet = view.findViewById(R.id.rv_parking_lot);
            tvCancel.setOnClickListener(v -> mParkingLotBottomSheetDialog.dismiss());
        }
        mTvParkLotBottomSheetParkName.setText(dataBean.getParkName());
        mParkingLotBottomSheetDialog.show();
        BottomSheetDialogUtils.transparentBg(mParkingLotBottomSheetDialog);
        initAndLoadParkingLotToRv(dataBean.getId(), dataBean.getType());
    }

    private void initAndLoadParkingLotToRv(int carParkId, int parkType) {
        // The adapter, its empty view and the recycler setup happen only once. Each call then sets
        // the park type, clears the old rows, requests this park's spaces and sets both click
        // listeners again, so they use the current parkType.
        if (mParkingLotAdapter == null) {
            mParkingLotAdapter = new ParkingLotAdapter(R.layout.item_parking_lot);
            View view = getLayoutInflater().inflate(R.layout.layout_empty, null);
            TextView refreshTv = view.findViewById(R.id.refresh_tv);
            refreshTv.setText("暂无可用车位");
            mParkingLotAdapter.setEmptyView(view);
            mRvParkLotBottomSheet.setLayoutManager(new LinearLayoutManager(mActivity));
            mRvParkLotBottomSheet.setAdapter(mParkingLotAdapter);
        }
        mParkingLotAdapter.setType(parkType);
        // Clearing the rows before the request keeps the previous park's spaces from showing while
        // this park loads.
        mParkingLotAdapter.setNewData(null);
        ApiManager.getInstance().getParkCarsByParkId(new BaseSubscriber<ArrayList<ParkingLotBean>>(mActivity) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(ArrayList<ParkingLotBean> parkingLotBeans) {
                mParkingLotAdapter.setNewData(parkingLotBeans);
            }
        }, carParkId);

        mParkingLotAdapter.setOnItemClickListener((adapter, view, position) -> {
            ParkingLotBean data = (ParkingLotBean) adapter.getData().get(position);
            // A row tap on a reserved space only shows a toast; tapping a row in any other state
            // does nothing.
            if (data.getState() == 1) {
                showToast("该车位已被预约");
            }
        });
        mParkingLotAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ParkingLotBean item = (ParkingLotBean) adapter.getData().get(position);
            int parkCarId = item.getId();
            // The order coordinates and address are stored before the reserved check, so tapping a
            // child view of any space, reserved or not, retargets the banner's navigate button.
            mOrderLng = Double.parseDouble(item.getLongitude());
            mOrderLat = Double.parseDouble(item.getLatitude());
            mOrderAddress = item.getParkAddr();
            if (item.getState() == 1) {
                //已被预约
                return;
            }
            switch (view.getId()) {
                case R.id.ll_yuyue:
                    if (parkType == 1) {//该类型车场不可预约
                        return;
                    }
                    mParkingLotBottomSheetDialog.dismiss();
                    // The first reservation attempt sends no car. A gated park answers with an
                    // error that leads to the car picker in addSubscribeOrder.
                    addSubscribeOrder(parkCarId, null);
                    break;
                case R.id.ll_open_lock:
                    //点击开锁
                    float distance = MapUtils.calcLineDistance(mAMap.getMyLocation().getLatitude(),
                            mAMap.getMyLocation().getLongitude(), Double.valueOf(item.getLatitude()),
                            Double.valueOf(item.getLongitude()));
                    // Unlocking from the list starts a new order through addOrder instead of using
                    // a reservation, and both the confirm dialog and the list sheet are dismissed
                    // before the request.
                    BottomSheetDialogUtils.showOpenLockDialog(getActivity(), item.getParkCarNum(), distance, new BottomSheetDialogUtils.OnCancelOkClickListener() {
                        @Override
                        public void onCancelClick(BottomSheetDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOkClick(BottomSheetDialog dialog, String carNumber, int userCarNumberId) {
                            dialog.dismiss();
                            mParkingLotBottomSheetDialog.dismiss();
                            addOrder(parkCarId, carNumber, userCarNumberId);
                        }
                    });
                    break;
            }
        });
    }

    private void addSubscribeOrder(int parkCarId, UserCarNumberBean carNumberBean) {
        // Reserves a space. On success only the id is kept and the banner shown;
        // getUserExistSubByUserId then fetches the full reservation to fill in the name, number,
        // coordinates and countdown.
        BaseSubscriber<SubscriberSuccBean> baseSubscriber = new BaseSubscriber<SubscriberSuccBean>(mActivity) {
            @Override
            public void onSuccess(SubscriberSuccBean subscriberSuccBean) {
                mSubscribeId = subscriberSuccBean.getId();
                llSubscribeOk.setVisibility(View.VISIBLE);
                getUserExistSubByUserId();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ApiException) {
                    String errorMsg = e.getMessage();
                    // The server's error text picks the case, so these strings must match it
                    // exactly; any other message gets nothing beyond super.onError.
                    switch (errorMsg) {
                        case "订单进行中不可预约":
                            orderNotCompletedDialog();
                            break;
                        case "该车场为道闸车场请选择车牌":
                            // For a gated park the user picks a car, and the same request is sent
                            // again with it; each pick dismisses the picker first.
                            SelectCarNumberDialog numberDialog = SelectCarNumberDialog.newInstance();
                            numberDialog.setOnCarNumberSelectedListener(item -> {
                                numberDialog.dismiss();
                                addSubscribeOrder(parkCarId, item);
                            });
                            // Shown through the child fragment manager with a fade transition,
                            // under the tag selectCarNumber.
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                            numberDialog.show(transaction, "selectCarNumber");
                            break;
                        default:
                            break;

                    }
                }
            }
        };
        try {
            // The body is sent as JSON text; with no car, carId is 0 and carNumber is empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("parkCarId", parkCarId);
            jsonObject.put("userId", UserStringUtils.getUserId(mActivity));
            jsonObject.put("carId", carNumberBean == null ? 0 : carNumberBean.getCarId());
            jsonObject.put("carNumber", carNumberBean == null ? "" : carNumberBean.getCarNumber());
            jsonObject.put("client", "android");
            ApiManager.getInstance().addSubscribeOrder(baseSubscriber, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void addOrder(int parkCarId, String carNumber, int carId) {
        // Starts an order for a space directly; the parking-lot list's unlock button calls it.
        // Success goes to the same unlock-progress dialog as a reservation unlock.
        BaseSubscriber<OpenLockBean> baseSubscriber = new BaseSubscriber<OpenLockBean>(mActivity, false, "加载中") {
            @Override
            public void onSuccess(OpenLockBean openLockBean) {
                openLockState(openLockBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ApiException) {
                    // Either of two exact server messages about an order already in progress opens
                    // the go-to-payment prompt.
                    if ("当前用户已有进行中的订单".equals(e.getMessage()) || "已有进行中订单".equals(e.getMessage()))
                        orderNotCompletedDialog();
                }
            }
        };
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("parkCarId", parkCarId);
            jsonObject.put("userId", UserStringUtils.getUserId(mActivity));
            jsonObject.put("client", "android");
            jsonObject.put("carId", carId);
            jsonObject.put("carNumber", carNumber);
            ApiManager.getInstance().addOrder(baseSubscriber, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void orderNotCompletedDialog() {
        // The positive button posts GO_PAYMENT_FRAGMENT on the default EventBus.
        new ZHDialogUtils
                .Builder(mActivity, ZHDialogUtils.MESSAGE_TYPE)
                .setContent("您有进行中的订单,现在前往处理吧!")
                .setCancelable(false)
                .setAutoCancel(true)
                .setNegativeButton("取消")
                .setPositiveButton("确定", (dialog, which) -> {
                    EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
                })
                .build()
                .show();
    }

    /**
     * 轮询开锁状态并显示开锁进度
     */
    @SuppressLint("SetTextI18n")
    private void openLockState(OpenLockBean openLockBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View openLockStateView = getLayoutInflater().inflate(R.layout.dialog_open_lock_state, null);
        TextView tvParkName = openLockStateView.findViewById(R.id.tv_open_lock_park_name);
        TextView tvParkingLots = openLockStateView.findViewById(R.id.tv_open_lock_parking_lot_num);
        ProgressBar pbSending = openLockStateView.findViewById(R.id.pb_sending);
        ImageView ivSending = openLockStateView.findViewById(R.id.iv_sending);
        TextView tvSending = openLockStateView.findViewById(R.id.tv_sending);
        LinearLayout llWaitReceive = openLockStateView.findViewById(R.id.ll_wait_receive);
        ProgressBar pbWaitReceive = openLockStateView.findViewById(R.id.pb_wait_receive);
        ImageView ivWaitReceive = openLockStateView.findViewById(R.id.iv_wait_receive);
        TextView tvWaitReceive = openLockStateView.findViewById(R.id.tv_wait_receive);
        LinearLayout llReceiveOk = openLockStateView.findViewById(R.id.ll_receive_ok);
        ProgressBar pbReceiveOk = openLockStateView.findViewById(R.id.pb_receive_ok);
        ImageView ivReceiveOk = openLockStateView.findViewById(R.id.iv_receive_ok);
        TextView tvReceiveOk = openLockStateView.findViewById(R.id.tv_receive_ok);
        LinearLayout llOpenOk = openLockStateView.findViewById(R.id.ll_open_ok);
        ProgressBar pbOpenOk = openLockStateView.findViewById(R.id.pb_open_ok);
        ImageView ivOpenOk = openLockStateView.findViewById(R.id.iv_open_ok);
        TextView tvOpenOk = openLockStateView.findViewById(R.id.tv_open_ok);
        tvParkName.setText(openLockBean.getParkName());
        tvParkingLots.setText("NO：" + openLockBean.getParkCarNum());

        // Orange marks a step still in progress, teal a finished step and red a failure; the
        // sending row starts orange.
        tvSending.setTextColor(Color.parseColor("#F1982F"));
        tvSending.setText("发送中...");
        // The dialog cannot be cancelled, so it closes only through openLockFail or the success
        // tip dialog.
        AlertDialog openLockState = builder.setView(openLockStateView)
                .setCancelable(false)
                .create();
        openLockState.show();

        //调整弹窗宽度
        Window window = openLockState.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The dialog is made 80% of the display width; for example, 1080 px gives 864 px.
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        if (openLockState.getWindow().getAttributes() != null) {
            WindowManager.LayoutParams p = openLockState.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.8);
            openLockState.getWindow().setAttributes(p);     //设置生效
        }
        // Polls the lock state every 5 s at most 12 times. Ticks 0 to 11 are mapped to 1 to 12, so
        // query 1 goes out at 5 s and query 12 at 60 s.
        mOpenLockStateSubscription = Observable.interval(5, 5, TimeUnit.SECONDS)
                .take(12)
                .map(aLong -> aLong + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    // Completing after 12 ticks does nothing itself; the SENT case on tick 12
                    // handles the timeout.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Each tick sends its own state request, and aLong tells the callback
                        // which tick it answers.
                        BaseSubscriber<OpenLockStateBean> subscriber = new BaseSubscriber<OpenLockStateBean>(mActivity) {
                            @Override
                            public void onSuccess(OpenLockStateBean stateBean) {
                                // Only the answer to tick 1 marks the sending row done and reveals
                                // the waiting row.
                                if (aLong == 1) {//第一次查询
                                    tvSending.setTextColor(Color.parseColor("#45bcc6"));
                                    tvSending.setText("发送中");
                                    pbSending.setVisibility(View.GONE);
                                    ivSending.setVisibility(View.VISIBLE);
                                    llWaitReceive.setVisibility(View.VISIBLE);
                                    tvWaitReceive.setTextColor(Color.parseColor("#F1982F"));
                                    tvWaitReceive.setText("发送成功,等待设备接收...");
                                    pbWaitReceive.setVisibility(View.VISIBLE);
                                    ivWaitReceive.setVisibility(View.GONE);
                                }
                                switch (stateBean.getStatus()) {
                                    case "SENT":
                                        // SENT before tick 12 leaves the display waiting. On tick
                                        // 12 it counts as a timeout: the receive row shows
                                        // failure, and 5 s later openLockFail cancels the order.
                                        if (aLong == 12) {//最后一次，设已超时
                                            tvWaitReceive.setTextColor(Color.parseColor("#45bcc6"));
                                            tvWaitReceive.setText("发送成功,等待设备接收");
                                            pbWaitReceive.setVisibility(View.GONE);
                                            ivWaitReceive.setVisibility(View.VISIBLE);
                                            llReceiveOk.setVisibility(View.VISIBLE);
                                            tvReceiveOk.setText("设备接收开锁指令失败");
                                            tvReceiveOk.setTextColor(Color.parseColor("#e31b1b"));
                                            pbReceiveOk.setVisibility(View.GONE);
                                            ivReceiveOk.setVisibility(View.GONE);
                                            llOpenOk.setVisibility(View.VISIBLE);//开锁结果默认失败
                                            tvOpenOk.setText("正在为您取消订单...");
                                            tvOpenOk.setTextColor(Color.parseColor("#F1982F"));
                                            ivOpenOk.setVisibility(View.GONE);
                                            pbOpenOk.setVisibility(View.VISIBLE);
                                            Observable.timer(5, TimeUnit.SECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Long>() {
                                                        @Override
                                                        public void call(Long aLong) {
                                                            openLockFail(openLockBean, openLockState);
                                                        }
                                                    });
                                        }
                                        break;
                                    // FAILED and TIMEOUT stop polling at once and run the same
                                    // failure display and delayed openLockFail as the final SENT
                                    // tick.
                                    case "FAILED":
                                    case "TIMEOUT":
                                        mOpenLockStateSubscription.unsubscribe();
                                        tvWaitReceive.setTextColor(Color.parseColor("#45bcc6"));
                                        tvWaitReceive.setText("发送成功,等待设备接收");
                                        pbWaitReceive.setVisibility(View.GONE);
                                        ivWaitReceive.setVisibility(View.VISIBLE);
                                        llReceiveOk.setVisibility(View.VISIBLE);
                                        tvReceiveOk.setText("设备接收开锁指令失败");
                                        tvReceiveOk.setTextColor(Color.parseColor("#e31b1b"));
                                        pbReceiveOk.setVisibility(View.GONE);
                                        ivReceiveOk.setVisibility(View.GONE);
                                        llOpenOk.setVisibility(View.VISIBLE);//开锁结果默认失败
                                        tvOpenOk.setText("正在为您取消订单...");
                                        tvOpenOk.setTextColor(Color.parseColor("#F1982F"));
                                        ivOpenOk.setVisibility(View.GONE);
                                        pbOpenOk.setVisibility(View.VISIBLE);
                                        Observable.timer(5, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Long>() {
                                                    @Override
                                                    public void call(Long aLong) {
                                                        openLockFail(openLockBean, openLockState);
                                                    }
                                                });
                                        break;
                                    // DELIVERED stops polling and shows that the device received
                                    // the command. After 3 s the lock is shown as open, and 2 s
                                    // after that, 5 s in all, the tip dialog appears.
                                    case "DELIVERED":
                                        mOpenLockStateSubscription.unsubscribe();
                                        tvWaitReceive.setTextColor(Color.parseColor("#45bcc6"));
                                        tvWaitReceive.setText("发送成功,等待设备接收");
                                        pbWaitReceive.setVisibility(View.GONE);
                                        ivWaitReceive.setVisibility(View.VISIBLE);
                                        llReceiveOk.setVisibility(View.VISIBLE);
                                        tvReceiveOk.setText("设备接收开锁指令成功,等待开锁...");
                                        tvReceiveOk.setTextColor(Color.parseColor("#F1982F"));
                                        pbReceiveOk.setVisibility(View.VISIBLE);
                                        ivReceiveOk.setVisibility(View.GONE);
                                        Observable.timer(3, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Long>() {
                                                    @Override
                                                    public void call(Long aLong) {
                                                        tvReceiveOk.setText("设备接收开锁指令成功,等待开锁");
                                                        tvReceiveOk.setTextColor(Color.parseColor("#45bcc6"));
                                                        pbReceiveOk.setVisibility(View.GONE);
                                                        ivReceiveOk.setVisibility(View.VISIBLE);
                                                        llOpenOk.setVisibility(View.VISIBLE);
                                                        tvOpenOk.setText("开锁成功");
                                                        tvOpenOk.setTextColor(Color.parseColor("#45bcc6"));
                                                        pbOpenOk.setVisibility(View.GONE);
                                                        ivOpenOk.setVisibility(View.VISIBLE);
                                                        Observable.timer(2, TimeUnit.SECONDS)
                                                                .subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe(new Action1<Long>() {
                                                                    @Override
                                                                    public void call(Long aLong) {
                                                                        showOpenLockTipsDialog(openLockState);
                                                                    }
                                                                });
                                                    }
                                                });
                                        break;
                                    // Any other status changes nothing, and polling continues.
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed state request is only printed; the next tick sends
                                // another one regardless.
                                e.printStackTrace();
                            }
                        };
                        ApiManager.getInstance().getOpenLockState(subscriber, openLockBean.getCommandId());
                    }
                });
    }

    private void openLockFail(OpenLockBean openLockBean, AlertDialog openLockState) {
        // Reports the failed unlock with the order id and the command id. Success and failure both
        // close the progress dialog, and only the toast text differs.
        BaseSubscriber<Object> baseSubscriber = new BaseSubscriber<Object>(mActivity) {
            @Override
            public void onSuccess(Object o) {
                showToast("开锁失败");
                if (openLockState != null)
                    openLockState.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                showToast("取消订单失败");
                if (openLockState != null)
                    openLockState.dismiss();
            }
        };
        ApiManager.getInstance().openLockFail(baseSubscriber, openLockBean.getId(), openLockBean.getCommandId());
    }

    private void showOpenLockTipsDialog(AlertDialog openLockState) {
        // Confirming closes the progress dialog, hides the reservation banner and posts
        // GO_PAYMENT_FRAGMENT to switch to the payment page.
        new ZHDialogUtils
                .Builder(mActivity, ZHDialogUtils.WARNING_TYPE)
                .setCancelable(false)
                .setAutoCancel(true)
                .setTitle("开锁成功")
                .setContent("操作成功,请在3分钟之内停入,否则锁会自动升起")
                .setPositiveButton("确定", (dialog, which) -> {
                    openLockState.dismiss();
                    llSubscribeOk.setVisibility(View.GONE);
                    EventBus.getDefault().post(MainActivity.GO_PAYMENT_FRAGMENT);
                })
                .build()
                .show();
    }

    private void initLocationPoint() {
        // The same style object is reused for the later switch, so the icon and the transparent
        // circle colours carry over.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_current_location)));
        // Transparent, so the accuracy circle's stroke and fill are hidden.
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);

        mAMap.setMyLocationStyle(myLocationStyle);
        // 开启定位图层
        mAMap.setMyLocationEnabled(true);
        // Two seconds after the layer is enabled, the location type changes from 1 to 5 on the
        // main thread.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    myLocationStyle.myLocationType(5);
                    mAMap.setMyLocationStyle(myLocationStyle);
                });
    }


    @Override
    protected boolean alwaysCallInitData() {
        return true;
    }

    @Override
    protected void initData() {
        // Three independent requests: the city and park tree, the user's current reservation and
        // the bound car count. Their answers can arrive in any order, and each one updates only
        // its own part of the screen.
        getCityAndPark();
        getUserExistSubByUserId();
        queryBindCarNumberCount();
    }

    private void queryBindCarNumberCount() {
        // Only a count of exactly 0 prompts the user to bind a car. A null or empty map, a missing
        // or empty count and any error show nothing, since onError does not call super.
        BaseSubscriber<Map<String, String>> subscriber = new BaseSubscriber<Map<String, String>>(mActivity, false, "") {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                if (stringStringMap == null || stringStringMap.size() <= 0)
                    return;
                String countMapStr = stringStringMap.get("count");
                if (TextUtils.isEmpty(countMapStr))
                    return;
                int count = Integer.parseInt(countMapStr);
                if (count == 0) {
                    new ZHDialogUtils
                            .Builder(mActivity, ZHDialogUtils.MESSAGE_TYPE)
                            .setAutoCancel(true)
                            .setTitle("绑定车牌")
                            .setContent("绑定车牌后,您可以使用手机APP一键缴费,现在就去绑定吧!")
                            .setPositiveButton("去绑定", (dialog, which) -> {
                                Intent intent = new Intent(mActivity, AddMyCarActivity.class);
                                startActivity(intent);
                            })
                            .build()
                            .show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        ApiManager.getInstance().getUserCarNumCount(UserStringUtils.getUserId(mActivity), subscriber);
    }

    /**
     * 查询是否有预约订单
     */
    private void getUserExistSubByUserId() {
        BaseSubscriber<HaveSubscriberBean> subscriber = new BaseSubscriber<HaveSubscriberBean>(mActivity) {
            // Any error hides the banner, and because onError does not call super, nothing else is
            // shown for it.
            @Override
            public void onError(Throwable e) {
                llSubscribeOk.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(HaveSubscriberBean haveSubscriberBean) {
                // The id, address, coordinates and bean are all stored before changeSubscribeInfo,
                // which reads mHaveSubscriberBean.
                mSubscribeId = haveSubscriberBean.getId();
                llSubscribeOk.setVisibility(View.VISIBLE);
                mOrderAddress = haveSubscriberBean.getParkAddress();
                mOrderLng = Double.parseDouble(haveSubscriberBean.getLongitude());
                mOrderLat = Double.parseDouble(haveSubscriberBean.getLatitude());
                mHaveSubscriberBean = haveSubscriberBean;
                changeSubscribeInfo();
            }
        };
        ApiManager.getInstance().getUserExistSubByUserId(subscriber, UserStringUtils.
                getUserId(mActivity));
    }

    @SuppressLint("SetTextI18n")
    private void changeSubscribeInfo() {
        tvSubscribeSuccessParkName.setText(mHaveSubscriberBean.getParkName());
        tvSubscribeSuccessParkingLotName.setText("NO：" + mHaveSubscriberBean.getParkCarNum());
        if (mTimeCountUtil != null)
            mTimeCountUtil.cancel();
        mTimeCountUtil = new TimeCountUtilView(mActivity, mHaveSubscriberBean.getSurplusTime() * 1000, 1000, tvSubscribeTimeDown);
        mTimeCountUtil.start();
    }

    private void getCityAndPark() {
        // Initial city load. mCurrentMarkerLevel is still 0 before any camera change, which is not
        // park level, so cities are drawn.
        BaseSubscriber<CityBean> subscriber = new BaseSubscriber<CityBean>(mActivity) {
            @Override
            public void onSuccess(CityBean cityBean) {
                mCityBean = cityBean;
                // Cities only at city level: a city marker among the parks breaks their casts.
                if (mCurrentMarkerLevel != MARKER_PARK_LEVEL) canvasCityView();
            }
        };
        ApiManager.getInstance().getCityAndPark(subscriber, UserStringUtils.getUserId(mActivity));
    }

    private void canvasCityView() {
        // Adds one marker per city, labelled by getCityBitmap, with the city's DataBean attached
        // as the marker object. Each city is in its own try, so a bad coordinate skips only that
        // city.
        if (mCityBean != null) {
            for (int i = 0; i < mCityBean.getData().size(); i++) {
                try {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(Double.parseDouble(mCityBean.getData().get(i).getLatitude()), Double.parseDouble(mCityBean.getData().get(i).getLongitude())));//设置位置
                    markerOptions.draggable(false);//设置是否可拖动
                    markerOptions.infoWindowEnable(true);//设置点击弹出窗口
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getCityBitmap(mCityBean.getData().get(i).getName())));
                    markerOptions.setFlat(true);
                    Marker marker = mAMap.addMarker(markerOptions);
                    marker.setObject(mCityBean.getData().get(i));
                } catch (Exception e) {
                    Logger.d(e.toString());
                }
            }
        }
    }

    private Bitmap getCityBitmap(String name) {
        // Draws the city name on a mutable copy of the marker icon. The text is 32 px and centred
        // at half the width, with its baseline fixed at y = 125 px whatever the icon height.
        Bitmap sourceBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_cheliang_2x).getBitmap();
        Bitmap textBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(textBitmap);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(32);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.c_21_b));
        int x = textBitmap.getWidth() / 2;
        canvas.drawText(name, x, 125, paint);
        return textBitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must be given the fragment's lifecycle calls to resume and pause its
        // rendering.
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        // Stopping the polling subscription ends further state requests and dialog updates after
        // the fragment is destroyed.
        if (mOpenLockStateSubscription != null)
            mOpenLockStateSubscription.unsubscribe();
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // The list is cleared first, so a failed code or a null list leaves the search list empty
        // rather than showing the previous results. Tips without a point are dropped, because a
        // row needs coordinates to move the map.
        mSearchBeanList.clear();
        // 1000 表示请求成功
        if (rCode == 1000) {
            if (tipList != null) {
                for (int i = 0; i < tipList.size(); i++) {
                    if (tipList.get(i).getPoint() != null) {
                        HistoricalSiteSearchBean bean = new HistoricalSiteSearchBean();
                        bean.setLocationName(tipList.get(i).getName());
                        bean.setLocationDesc(tipList.get(i).getAddress());
                        bean.setLatitude(tipList.get(i).getPoint().getLatitude());
                        bean.setLongitude(tipList.get(i).getPoint().getLongitude());
                        mSearchBeanList.add(bean);
                    }
                }
            }


        }

        mSearchLocationAdapter.setNewData(mSearchBeanList);
    }

}
