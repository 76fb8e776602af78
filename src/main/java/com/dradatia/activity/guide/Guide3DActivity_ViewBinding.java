/*
 * Assigns Guide3DActivity's pager and dot-row fields from views found under a root view, by
 * default the window's decor view, and clears them in unbind. Both lookups are required, so a
 * layout lacking either id or holding a different view type fails while the binding is built.
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package com.dradatia.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

public class Guide3DActivity_ViewBinding implements Unbinder {
  private Guide3DActivity target;

  @UiThread
  public Guide3DActivity_ViewBinding(Guide3DActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Guide3DActivity_ViewBinding(Guide3DActivity target, View source) {
    this.target = target;

    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", NoScrollViewPager.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guide3DActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call is caught by the check above.
    this.target = null;

    target.vpGuide = null;
    target.llPoint = null;
  }
}
