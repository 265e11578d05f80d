/*
 * Binds the child views and click handlers of a CacheUpMenuView through Butter Knife. The
 * constructor finds each required child by id under the source view, stores most of them in the
 * target's fields, and attaches debouncing click listeners that forward to the target's back,
 * refresh and back-icon methods. The clicked views are also kept here, so unbind can detach their
 * listeners after it has nulled the target's fields.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class CacheUpMenuView_ViewBinding implements Unbinder {
  private CacheUpMenuView target;

  private View viewTitleLayout;

  private View viewRefreshEpg;

  private View viewBackIcon;

  @UiThread
  public CacheUpMenuView_ViewBinding(CacheUpMenuView target) {
    // The target serves as its own source, so every lookup searches the target's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public CacheUpMenuView_ViewBinding(final CacheUpMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onClickBack'");
    target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", TextView.class);
    // Kept here so unbind can still reach the view to clear its listener after the target's field
    // has been nulled.
    viewTitleLayout = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_epg, "field 'refreshEpg' and method 'onClickRefresh'");
    target.refreshEpg = Utils.castView(view, R.id.refresh_epg, "field 'refreshEpg'", TextView.class);
    viewRefreshEpg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefresh();
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchXtreamView.class);
    target.channelsView = Utils.findRequiredViewAsType(source, R.id.chan_list, "field 'channelsView'", ChannelsView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_channels, "field 'searchView'", ChannelsView.class);
    target.liveCacheView = Utils.findRequiredViewAsType(source, R.id.cache_item, "field 'liveCacheView'", LiveCacheView.class);
    // The back icon has no field on the target, so viewBackIcon holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onClickBackIcon'");
    viewBackIcon = view;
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
    CacheUpMenuView target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.refreshEpg = null;
    target.searchLayout = null;
    target.channelsView = null;
    target.searchView = null;
    target.liveCacheView = null;

    // Removing each listener drops the anonymous listener's captured reference to the target.
    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
    viewRefreshEpg.setOnClickListener(null);
    viewRefreshEpg = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
  }
}
