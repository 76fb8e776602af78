/*
 * Callback reporting a click on a child view together with its adapter position.
 */
package com.dradatia.Listerner;

import android.view.View;

public interface OnAdapterChildClickListener {

   void onChildClick(View view,int position);
}
