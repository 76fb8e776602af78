/*
 * Connects SettingActivity's annotated fields and click handler to the views under a root view.
 * The constructor looks up four fields by id and attaches a DebouncingOnClickListener to seven
 * clickable views, each forwarding to target.onViewClicked. Those seven views are kept in fields
 * so that unbind can detach their listeners. unbind then clears the target, the activity's fields
 * and the stored views, and it may run only once.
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
import com.dradatia.view.SwitchView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of the seven view fields keeps one clickable view so its listener can be removed in
   * unbind.
   */
  private View view2131231434;

  private View view2131231237;

  private View view2131230843;

  private View view2131230849;

  private View view2131230807;

  private View view2131231399;

  private View view2131231430;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switch_push, "field 'switchPush'", SwitchView.class);
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The local view is reused for each lookup, and the matching field keeps each one for unbind.
    view = Utils.findRequiredView(source, R.id.use_rl, "method 'onViewClicked'");
    view2131231434 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // rapid double tap does not start an action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggestion_rl, "method 'onViewClicked'");
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version, "method 'onViewClicked'");
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_back, "method 'onViewClicked'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131231399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pw, "method 'onViewClicked'");
    view2131231430 = view;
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
    SettingActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the activity's views be released.
    target.baseTitle = null;
    target.switchPush = null;
    target.cacheTv = null;
    target.tvVersion = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131231237.setOnClickListener(null);
    view2131231237 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
  }
}
