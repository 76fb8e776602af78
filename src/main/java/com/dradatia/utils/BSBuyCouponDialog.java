/*
 * Builds a coupon-purchase dialog that is full screen width and anchored to the bottom. It
 * inflates one layout, wires the close icon to dismiss and the pay button to the caller's
 * listener, and fills a list from an adapter. Both constructors store the listener before calling
 * initView, because initView attaches it to the pay button. refreshData later rewrites the count
 * and total labels and swaps the adapter's data.
 */
package com.dradatia.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatia.adapter.business.BuyCouponDialogAdapter;
import com.dradatia.bean.business.BuyCoupon;
import com.dradatia.parking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomSheetDialog 样式的购买优惠券界面(高度继承Dialog )
 */
public class BSBuyCouponDialog extends Dialog {

    /**
     * Created in initView during construction; refreshData relies on it and on tvNum and tvMoney
     * being bound there.
     */
    private BuyCouponDialogAdapter adapter;
    private View.OnClickListener listener;
    private TextView tvNum, tvMoney;


    public BSBuyCouponDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }


    public BSBuyCouponDialog(@NonNull Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
        initView();
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_bs_buy_coupon, null);

        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        tvNum = view.findViewById(R.id.tv_num);
        tvMoney = view.findViewById(R.id.tv_total);
        TextView tvBuy = view.findViewById(R.id.tv_pay);
        LinearLayout llMore = view.findViewById(R.id.ll_more);

        // The "more" row is always hidden by this dialog.
        llMore.setVisibility(View.GONE);
        setContentView(view);

        ivClose.setOnClickListener(v -> dismiss());
        tvBuy.setOnClickListener(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts with one empty BuyCoupon, so position 0 holds that entry before any real
        // data arrives; refreshData keeps the same leading entry.
        List<BuyCoupon> buyCoupons = new ArrayList<>();
        buyCoupons.add(new BuyCoupon());
        adapter = new BuyCouponDialogAdapter(R.layout.adapter_dialog_buy_coupon, buyCoupons);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Log.e("长度", "长度" + adapter.getItemCount());

        // Setting the width to the full screen width and the gravity to bottom gives the
        // bottom-sheet look on a plain Dialog.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

    }


    /**
     * The caller's list is changed in place: an empty BuyCoupon is inserted at index 0, so a list
     * of 3 coupons grows to 4 entries before it reaches the adapter.
     */
    public void refreshData(List<BuyCoupon> list, String total, String money) {
        tvNum.setText(total);
        tvMoney.setText(money);
        list.add(0, new BuyCoupon());
        adapter.setNewData(list);
    }


}
