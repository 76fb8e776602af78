/*
 * Binds MessageActivity's title text, message list and back button from a root view, and sends
 * back-button clicks to onViewClicked through a debouncing listener. The one-argument constructor
 * uses the activity window's decor view as that root. unbind clears the bound fields and the click
 * listener, and it works only once: target is set to null, so a second call throws
 * IllegalStateException.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View baseBackView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has another
    // type.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    baseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitle = null;
    target.recycler = null;

    baseBackView.setOnClickListener(null);
    baseBackView = null;
  }
}
