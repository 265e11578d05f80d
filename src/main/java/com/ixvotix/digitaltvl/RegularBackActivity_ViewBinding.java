/*
 * Looks up a RegularBackActivity's views in a source view, assigns them to the activity's fields
 * and attaches click handlers, then undoes that wiring on unbind. The constructor must run before
 * unbind, and unbind clears target, so a second unbind throws.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.ChannelsFavoriteView;

public class RegularBackActivity_ViewBinding implements Unbinder {
  private RegularBackActivity target;

  private View view2131362451;

  private View view2131361850;

  @UiThread
  public RegularBackActivity_ViewBinding(RegularBackActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegularBackActivity_ViewBinding(final RegularBackActivity target, View source) {
    this.target = target;

    View view;
    target.regularView = Utils.findRequiredViewAsType(source, R.id.regular_view, "field 'regularView'", ChannelsFavoriteView.class);
    // title_layout is fetched once as a plain View, so the same instance serves both the field
    // cast and the click listener.
    view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleLayout' and method 'onTitleClick'");
    target.titleLayout = Utils.castView(view, R.id.title_layout, "field 'titleLayout'", TextView.class);
    view2131362451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackClick'");
    view2131361850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegularBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regularView = null;
    target.titleLayout = null;

    // The listeners are removed so the views no longer reference the activity through the
    // anonymous listeners after unbinding.
    view2131362451.setOnClickListener(null);
    view2131362451 = null;
    view2131361850.setOnClickListener(null);
    view2131361850 = null;
  }
}
