/*
 * A StaggeredGridLayoutManager under another name that passes span count and orientation straight
 * to its superclass.
 */
package com.dradatia.view;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 图片网格：spanCount 列（或行），orientation 为 StaggeredGridLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)。
 */
public class GridLayoutManager extends StaggeredGridLayoutManager {

    public GridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
