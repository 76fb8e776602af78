/*
 * Lists the user's history parking places and offers navigation to any one of them. initView sets
 * up the list with its adapter and empty view. initData loads the places for the current user id
 * through ApiManager and hands the result to the adapter. A tapped item comes back through the
 * adapter callback and opens a two-choice action sheet; each choice calls MapUtils.goLocation with
 * a different key.
 */
package com.dradatia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.dradatia.adapter.HistoryPoiAdapter;
import com.dradatia.bean.HisPointBean;
import com.dradatia.net.ApiManager;
import com.dradatia.net.BaseSubscriber;
import com.dradatia.parking.BaseActivity;
import com.dradatia.parking.R;
import com.dradatia.utils.MapUtils;
import com.dradatia.utils.UserStringUtils;

import java.util.ArrayList;

/**
 * @ClassName: HistoryPoiActivity
 * @Description: 历史地点
 */
public class HistoryPoiActivity extends BaseActivity implements HistoryPoiAdapter.CallBack {
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.recycler)
    XRecyclerView recycler;
    /**
     * Created in initView; initData and the callback rely on it being set first.
     */
    HistoryPoiAdapter mAdapter;
    @BindView(R.id.empty)
    View mView;

    @Override
    public int setLayoutResourceId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initView() {
        super.initView();
        baseTitle.setText("历史地点");
        mAdapter = new HistoryPoiAdapter();
        // Registers this activity so the adapter can report item taps to onItemClick.
        mAdapter.setmCallBack(this);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty view is shown while the adapter has no items.
        recycler.setEmptyView(mView);
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.base_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        getHistoryParkAddr();
    }

    private void getHistoryParkAddr() {
        // The subscriber is kept in pointSb. On success the whole list is replaced and redrawn,
        // not appended to.
        pointSb = new BaseSubscriber<ArrayList<HisPointBean>>(mContext) {
            @Override
            public void onSuccess(ArrayList<HisPointBean> hisPointBeans) {
                mAdapter.setmList(hisPointBeans);
                mAdapter.notifyDataSetChanged();
            }
        };
        // The request is keyed by the user id stored for mContext.
        ApiManager.getInstance().getHistoryParkAddr(pointSb, UserStringUtils.getUserId(mContext));
    }

    private BaseSubscriber<ArrayList<HisPointBean>> pointSb;

    @Override
    public void onItemClick(HisPointBean bean) {
        showDialog(bean);
    }

    private void showDialog(HisPointBean bean) {
        // Two options; the index of the chosen option decides the map key below.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, new String[]{"百度地图", "高德地图"}, null);
        dialog.title("选择导航方式");
        dialog.show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.d("当前位置：" + i);
                // Longitude and latitude must be numeric strings, or Double.parseDouble throws
                // NumberFormatException. Longitude is passed before latitude for both keys.
                if (i == 0) {
                    MapUtils.goLocation(mContext, "baiDu", Double.parseDouble(bean.getLongitude()), Double.parseDouble(bean.getLatitude()), bean.getParkAddress());
                } else if (i == 1) {
                    MapUtils.goLocation(mContext, "gaoDe", Double.parseDouble(bean.getLongitude()), Double.parseDouble(bean.getLatitude()), bean.getParkAddress());
                }
                // Dismissed after each choice.
                dialog.dismiss();
            }
        });
    }
}
