/*
 * Shows saved parking points as rows with park name, space number and address, and reports a tap
 * on a row's location button to a CallBack. Callers supply the list through setmList and the
 * listener through setmCallBack. The adapter keeps the list reference as given and never notifies
 * itself, so the caller has to refresh it after changing the data.
 */
package com.dradatia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatia.bean.HisPointBean;
import com.dradatia.parking.R;

import java.util.ArrayList;

public class HistoryPoiAdapter extends RecyclerView.Adapter<HistoryPoiAdapter.MyViewHolder> {
    private ArrayList<HisPointBean> mList;
    private CallBack mCallBack;

    public void setmList(ArrayList<HisPointBean>  mList) {
        this.mList = mList;
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvParkName.setText(mList.get(position).getParkName());
        holder.tvParkingLotNum.setText("车位编号：" +  mList.get(position).getParkNum());
        holder.tvAddress.setText("地址：" + mList.get(position).getParkAddress());

        // The listener looks the item up again by the bound position when tapped, and a null
        // callback turns the tap into a no-op.
        holder.llGoLocation.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setmList is called.
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_parking_lot_num)
        TextView tvParkingLotNum;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.ll_go_location)
        LinearLayout llGoLocation;


        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields below through the matching _ViewBinding
            // class.
            ButterKnife.bind(this, view);
        }
    }


    public interface CallBack{
        void onItemClick(HisPointBean bean);
    }
}
