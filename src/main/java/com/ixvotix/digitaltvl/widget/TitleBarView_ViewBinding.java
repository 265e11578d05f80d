/*
 * Looks up the child views of a TitleBarView in a source view, stores them in the target's fields
 * and attaches two debounced click listeners: the title layout calls onClickBack and the back icon
 * calls onClickBackIcon. The one-argument constructor searches the target's own hierarchy. unbind
 * is meant to be called once after construction; it nulls the fields, detaches both listeners and
 * throws on a repeat call.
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

public class TitleBarView_ViewBinding implements Unbinder {
  private TitleBarView target;

  /**
   * Listener owners are kept here so unbind can detach them after the target reference is gone.
   */
  private View view2131362451;

  private View view2131361850;

  @UiThread
  public TitleBarView_ViewBinding(TitleBarView target) {
    this(target, target);
  }

  @UiThread
  public TitleBarView_ViewBinding(final TitleBarView target, View source) {
    this.target = target;

    View view;
    // This one view is both the titleLayout field and the click source, so it is found untyped
    // first and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onClickBack'");
    target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", TextView.class);
    view2131362451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Each required lookup throws if the id is absent or the view has the wrong type, so the
    // fields are never left null after construction.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchXtreamView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vodGridView = Utils.findRequiredViewAsType(source, R.id.film_grid_layout, "field 'vodGridView'", VodGridView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_view_list, "field 'searchList'", VodChannelsView.class);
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
    TitleBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first is what makes a second unbind fail at the check above.
    this.target = null;

    target.titleLayout = null;
    target.searchLayout = null;
    target.tabLayout = null;
    target.vodGridView = null;
    target.searchList = null;

    view2131362451.setOnClickListener(null);
    view2131362451 = null;
    view2131361850.setOnClickListener(null);
    view2131361850 = null;
  }
}
