/*
 * Assigns a LiveCacheView's GridView and ListView children to its rvMenu and gvItem fields by ID
 * lookup under the source view, and clears them in unbind. The one-argument constructor treats the
 * target as its own source.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class LiveCacheView_ViewBinding implements Unbinder {
  private LiveCacheView target;

  @UiThread
  public LiveCacheView_ViewBinding(LiveCacheView target) {
    this(target, target);
  }

  @UiThread
  public LiveCacheView_ViewBinding(LiveCacheView target, View source) {
    this.target = target;

    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.gv_title, "field 'rvMenu'", GridView.class);
    target.gvItem = Utils.findRequiredViewAsType(source, R.id.gv_item, "field 'gvItem'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCacheView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw rather than clear the fields twice.
    this.target = null;

    target.rvMenu = null;
    target.gvItem = null;
  }
}
