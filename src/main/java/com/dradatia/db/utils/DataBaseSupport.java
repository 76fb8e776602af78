/*
 * Keeps a per-user history of searched locations through LitePal's DataSupport, filtering rows by
 * the userLoginName column. Insert first scans that user's rows for the same location name, so a
 * duplicate returns false and nothing is saved.
 */
package com.dradatia.db.utils;

import com.dradatia.db.HistoricalSiteSearchBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DataBaseSupport {

    public static List<HistoricalSiteSearchBean> queryHistoricalSiteSearchList(String userLoginName) {
        // Concatenating with "" turns a null login name into the text "null" instead of passing
        // null as the query argument; a null result becomes an empty list, so callers can iterate
        // without checks.
        List<HistoricalSiteSearchBean> list = DataSupport.where("userLoginName=?", "" + userLoginName).find(HistoricalSiteSearchBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static boolean insertHistoricalSiteData(HistoricalSiteSearchBean insertBean) {
        List<HistoricalSiteSearchBean> allList = DataSupport.where("userLoginName=?", "" + insertBean.getUserLoginName()).find(HistoricalSiteSearchBean.class);
        for (HistoricalSiteSearchBean bean : allList) {
            // An exact, case-sensitive match on location name stops the insert. For example, a
            // second save of the same name for the same user returns false here.
            if (bean.getLocationName().equals(insertBean.getLocationName())) {
                return false;
            }
        }
        return insertBean.save();
    }

    public static void deleteHistoricalSiteData(HistoricalSiteSearchBean deleteBean) {
        deleteBean.delete();
    }
}
