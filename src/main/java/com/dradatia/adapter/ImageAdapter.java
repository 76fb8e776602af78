/*
 * Shows a list of path strings as image cells and reports taps to one callback. onBindViewHolder
 * chooses each cell's look from its string: the marker entry gets the platform add icon with the
 * delete button hidden, and any other string is loaded through Glide with delete shown. Taps go to
 * CallBack with the holder's position at tap time, and do nothing while no callback is set.
 */
package com.dradatia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉图片：列表里的每个路径一格（可删除、可点开），值为 "add" 的一格是添加按钮。
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    private static final String ADD = "add";

    private List<String> mList = new ArrayList<>();
    private CallBack mCallBack;

    public interface CallBack {
        void onAddImg();

        void onDeleteImg(int position);

        void onItemClick(int position);
    }

    public ImageAdapter() {
    }

    /**
     * Keeps the caller's list itself, without copying it or notifying, so the caller's later edits
     * show only after a notify method is called.
     */
    public void setmList(List<String> list) {
        mList = list;
    }

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = mList.get(position);
        // Calling equals on the constant keeps a null entry out of this branch; a null path goes
        // to Glide instead.
        if (ADD.equals(path)) {
            holder.img.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            // Listeners are set again on every bind because a holder is reused for other
            // positions.
            holder.img.setOnClickListener(v -> {
                if (mCallBack != null) mCallBack.onAddImg();
            });
        } else {
            Glide.with(holder.img.getContext()).load(path).into(holder.img);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> {
                // Reads the position when tapped, not at bind, so it follows inserts and removals;
                // it can be RecyclerView.NO_POSITION while an update is pending.
                if (mCallBack != null) mCallBack.onDeleteImg(holder.getAdapterPosition());
            });
            holder.img.setOnClickListener(v -> {
                if (mCallBack != null) mCallBack.onItemClick(holder.getAdapterPosition());
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
