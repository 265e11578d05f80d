/*
 * Looks up the child views of a VodSeriesView by resource id and stores them in its
 * package-visible fields. It also sends clicks on the head layout to onHeadClick. The two-argument
 * constructor binds against any source view, and the one-argument form uses the target itself as
 * the source. unbind reverses all of this by nulling each field and detaching the click listener,
 * and it may run only once.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class VodSeriesView_ViewBinding implements Unbinder {
  /**
   * Held until unbind is called; a null value marks the bindings as cleared.
   */
  private VodSeriesView target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View headLayout;

  @UiThread
  public VodSeriesView_ViewBinding(VodSeriesView target) {
    this(target, target);
  }

  @UiThread
  public VodSeriesView_ViewBinding(final VodSeriesView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.lead = Utils.findRequiredViewAsType(source, R.id.tv_lead, "field 'lead'", TextView.class);
    target.releaseDate = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'releaseDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvDesc'", TextView.class);
    target.sTV = Utils.findRequiredViewAsType(source, R.id.info_scroll, "field 'sTV'", ScrollView.class);
    target.seriesLoge = Utils.findRequiredViewAsType(source, R.id.series_logo, "field 'seriesLoge'", ImageView.class);
    target.favoriteTv = Utils.findRequiredViewAsType(source, R.id.favorite_button, "field 'favoriteTv'", ImageView.class);
    target.lockButton = Utils.findRequiredViewAsType(source, R.id.lock_button, "field 'lockButton'", ImageView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", GridView.class);
    target.gvItem = Utils.findRequiredViewAsType(source, R.id.gv_item, "field 'gvItem'", GridView.class);
    view = Utils.findRequiredView(source, R.id.head_layout, "method 'onHeadClick'");
    headLayout = view;
    // The debouncing listener drops clicks that follow the first one until it re-enables itself on
    // the main thread, so a quick double tap calls onHeadClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodSeriesView target = this.target;
    // Clearing this.target before nulling the fields makes a second unbind call fail here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDirector = null;
    target.lead = null;
    target.releaseDate = null;
    target.tvDesc = null;
    target.sTV = null;
    target.seriesLoge = null;
    target.favoriteTv = null;
    target.lockButton = null;
    target.rvMenu = null;
    target.gvItem = null;

    // Removing the listener stops head clicks from reaching a target whose fields are now null.
    headLayout.setOnClickListener(null);
    headLayout = null;
  }
}
