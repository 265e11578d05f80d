/*
 * Binds a LeftMenuView's child views and click handlers by looking up each ID under the source
 * view and assigning the result to the target's fields. The two-argument constructor does all the
 * lookups and sets debouncing click listeners that forward to onClickBack, onClickRefresh and
 * onClickBackIcon. The one-argument constructor uses the target itself as the source. The three
 * clickable views are kept in fields so unbind can detach their listeners, and unbind may run only
 * once per binding.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class LeftMenuView_ViewBinding implements Unbinder {
  private LeftMenuView target;

  /**
   * Keeps the title_layout view so unbind can remove its listener; the next two fields do the same
   * for refresh_epg and back_icon.
   */
  private View view2131362451;

  private View view2131362314;

  private View view2131361850;

  @UiThread
  public LeftMenuView_ViewBinding(LeftMenuView target) {
    this(target, target);
  }

  @UiThread
  public LeftMenuView_ViewBinding(final LeftMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is missing under source, and the description names both
    // the field and the method so the error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onClickBack'");
    target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", TextView.class);
    view2131362451 = view;
    // The debouncing listener keeps rapid repeated clicks from each reaching onClickBack; the same
    // applies to the other two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_epg, "field 'refreshEpg' and method 'onClickRefresh'");
    target.refreshEpg = Utils.castView(view, R.id.refresh_epg, "field 'refreshEpg'", TextView.class);
    view2131362314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchXtreamView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.channelsView = Utils.findRequiredViewAsType(source, R.id.chan_list, "field 'channelsView'", ChannelsView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_channels, "field 'searchView'", ChannelsView.class);
    // back_icon gets only a click handler and is never stored on the target, so this binding holds
    // its only reference here.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onClickBackIcon'");
    view2131361850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackIcon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any second unbind call fails the check above
    // instead of touching released views.
    this.target = null;

    target.titleLayout = null;
    target.refreshEpg = null;
    target.searchLayout = null;
    target.tabLayout = null;
    target.channelsView = null;
    target.searchView = null;

    // Detaching the listeners stops the views from calling back into a target whose fields are now
    // null.
    view2131362451.setOnClickListener(null);
    view2131362451 = null;
    view2131362314.setOnClickListener(null);
    view2131362314 = null;
    view2131361850.setOnClickListener(null);
    view2131361850 = null;
  }
}
