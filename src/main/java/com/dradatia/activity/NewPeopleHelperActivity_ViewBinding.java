/*
 * Ties the guide activity's views to its fields for as long as this binding lives. The
 * two-argument constructor finds each view by id under a root view and casts it into the
 * activity's field. For the four text buttons it also keeps the view here and attaches a listener
 * that passes the clicked view to onViewClicked. unbind reverses this: it clears the activity's
 * fields first, then detaches the listeners through the views kept here.
 */
package com.dradatia.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatia.parking.R;

/**
 * Binds the guide image and its four buttons, each of which calls onViewClicked. unbind may run
 * only once.
 */
public class NewPeopleHelperActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses a null here to detect a second call.
   */
  private NewPeopleHelperActivity target;

  /**
   * These four fields keep the clickable views so unbind can still remove their listeners after
   * the activity's own fields are nulled.
   */
  private View tvIKnow0102View;

  private View tvIKnow03View;

  private View tvIKnow04View;

  private View tvIKnow05View;

  @UiThread
  public NewPeopleHelperActivity_ViewBinding(NewPeopleHelperActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set; each
    // required lookup throws IllegalStateException naming the field when its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPeopleHelperActivity_ViewBinding(final NewPeopleHelperActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_i_know_01_02, "field 'tvIKnow0102' and method 'onViewClicked'");
    target.tvIKnow0102 = Utils.castView(view, R.id.tv_i_know_01_02, "field 'tvIKnow0102'", TextView.class);
    tvIKnow0102View = view;
    // The debouncing listener drops clicks that arrive before the next frame after one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_i_know_03, "field 'tvIKnow03' and method 'onViewClicked'");
    target.tvIKnow03 = Utils.castView(view, R.id.tv_i_know_03, "field 'tvIKnow03'", TextView.class);
    tvIKnow03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_i_know_04, "field 'tvIKnow04' and method 'onViewClicked'");
    target.tvIKnow04 = Utils.castView(view, R.id.tv_i_know_04, "field 'tvIKnow04'", TextView.class);
    tvIKnow04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_i_know_05, "field 'tvIKnow05' and method 'onViewClicked'");
    target.tvIKnow05 = Utils.castView(view, R.id.tv_i_know_05, "field 'tvIKnow05'", TextView.class);
    tvIKnow05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPeopleHelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvIKnow0102 = null;
    target.tvIKnow03 = null;
    target.tvIKnow04 = null;
    target.tvIKnow05 = null;

    tvIKnow0102View.setOnClickListener(null);
    tvIKnow0102View = null;
    tvIKnow03View.setOnClickListener(null);
    tvIKnow03View = null;
    tvIKnow04View.setOnClickListener(null);
    tvIKnow04View = null;
    tvIKnow05View.setOnClickListener(null);
    tvIKnow05View = null;
  }
}
