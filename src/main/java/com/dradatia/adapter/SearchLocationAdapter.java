/*
 * Fills each row of a search-history list with the saved place's name and description. It holds no
 * state and registers no click listeners.
 */
package com.dradatia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradatia.db.HistoricalSiteSearchBean;
import com.dradatia.parking.R;

public class SearchLocationAdapter extends BaseQuickAdapter<HistoricalSiteSearchBean,BaseViewHolder>{

    public SearchLocationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoricalSiteSearchBean item) {

        helper.setText(R.id.tv_location_name,item.getLocationName());
        helper.setText(R.id.tv_location_desc,item.getLocationDesc());
    }
}
