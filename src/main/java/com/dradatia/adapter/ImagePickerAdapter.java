/*
 * Shows picked images as thumbnails, plus a trailing "add" tile while fewer than maxImgCount
 * images are picked. setImages copies the input, appends an empty ImageItem placeholder when there
 * is room and records this in isAdded, and getImages strips that placeholder off again. Each
 * holder stores the position it reports on click. For the add tile it stores
 * PaySuccessSuActivity.IMAGE_ITEM_ADD instead, so the listener can tell the tile apart from real
 * images.
 */
package com.dradatia.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.dradatia.activity.PaySuccessSuActivity;
import com.dradatia.parking.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;           //图片数据源的集合
    private int maxImgCount;            //允许选择图片最大数
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;            //是否额外添加了最后一个图片
 public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setImages(List<ImageItem> data) {
        // The input is copied so that appending the placeholder never changes the caller's list.
        mData = new ArrayList<>(data);
        //自动添加最后一个图片,用于展示添加
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }
    /** 返回图片数据 */
    public List<ImageItem> getImages() {
        // With a placeholder, a copy without the last element is returned; without one, the
        // internal list itself is returned.
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }
    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        // maxImgCount has to be set before setImages runs, since setImages compares the image
        // count against it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }
    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image, parent, false));
    }
    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;
        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.img);
        }
        public void bind(int pos) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(pos);
            // The last position is the add tile only when isAdded is true, so a full list renders
            // every item as an image.
            if (isAdded && pos == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.btn_tianjia_2x);
                // IMAGE_ITEM_ADD tells the listener that the add button was tapped.
                clickPosition = PaySuccessSuActivity.IMAGE_ITEM_ADD;
            } else {
                Glide.with(mContext)
                        .load(Uri.fromFile(new File(item.path)))
                        .into(iv_img);
                clickPosition = pos;
            }
        }
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v,clickPosition);
            }
        }
    }
}
