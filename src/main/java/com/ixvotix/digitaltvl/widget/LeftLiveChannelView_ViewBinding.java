/*
 * Fills three view fields of a LeftLiveChannelView by looking up their ids in a source view, and
 * nulls them again in unbind. The constructor must run before unbind, and unbind works only once
 * per binding.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class LeftLiveChannelView_ViewBinding implements Unbinder {
  private LeftLiveChannelView target;

  @UiThread
  public LeftLiveChannelView_ViewBinding(LeftLiveChannelView target) {
    // With no separate source, the target view itself is the hierarchy searched for the ids.
    this(target, target);
  }

  @UiThread
  public LeftLiveChannelView_ViewBinding(LeftLiveChannelView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.pkgView = Utils.findRequiredViewAsType(source, R.id.pkg_view, "field 'pkgView'", PackageView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchET'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", FlexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftLiveChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.pkgView = null;
    target.searchET = null;
    target.searchLayout = null;
  }
}
