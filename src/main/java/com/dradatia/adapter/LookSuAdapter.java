/*
 * Shows a row of images that Glide loads from string sources, hides each row's delete button and
 * passes the tapped position to CallBack.onLookImg. The list and the callback come from setmList
 * and setmCallBack, and the list is kept as given without a refresh.
 */
package com.dradatia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dradatia.parking.R;

import java.util.List;

public class LookSuAdapter extends RecyclerView.Adapter<LookSuAdapter.MyViewHolder> {
    private List<String> mList;
    private CallBack mCallBack;
    private Context mContext;

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent when a holder is created, so it is already set when
        // onBindViewHolder hands it to Glide.
        mContext = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(mContext).load(mList.get(position)).into(holder.img);
        // The row layout includes a delete button, and it is hidden on every bind, so no row shows
        // it.
        holder.deleteImg.setVisibility(View.GONE);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onLookImg(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.delete)
        ImageView deleteImg;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface CallBack{
        void onLookImg(int position);
    }
}
