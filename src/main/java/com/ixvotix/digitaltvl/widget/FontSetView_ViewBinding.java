/*
 * Connects the eight view fields of a FontSetView to the views with matching ids inside a source
 * view, and sets them back to null on unbind. Each lookup throws if the id is missing or the view
 * has another type, and the message names the field.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class FontSetView_ViewBinding implements Unbinder {
  private FontSetView target;

  @UiThread
  public FontSetView_ViewBinding(FontSetView target) {
    // With one argument the target itself is searched, so its own inflated children are found.
    this(target, target);
  }

  @UiThread
  public FontSetView_ViewBinding(FontSetView target, View source) {
    this.target = target;

    target.mSmall = Utils.findRequiredViewAsType(source, R.id.small_box, "field 'mSmall'", ImageButton.class);
    target.mNormal = Utils.findRequiredViewAsType(source, R.id.normal_box, "field 'mNormal'", ImageButton.class);
    target.mLarge = Utils.findRequiredViewAsType(source, R.id.larg_box, "field 'mLarge'", ImageButton.class);
    target.mExtraLarge = Utils.findRequiredViewAsType(source, R.id.extra_large_box, "field 'mExtraLarge'", ImageButton.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RelativeLayout.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", RelativeLayout.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", RelativeLayout.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSetView target = this.target;
    // unbind works once; a second call throws because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target holds no references to the bound views.
    target.mSmall = null;
    target.mNormal = null;
    target.mLarge = null;
    target.mExtraLarge = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
  }
}
