package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class DecodeSetView_ViewBinding implements Unbinder {
  private DecodeSetView target;

  @UiThread
  public DecodeSetView_ViewBinding(DecodeSetView target) {
    this(target, target);
  }

  @UiThread
  public DecodeSetView_ViewBinding(DecodeSetView target, View source) {
    this.target = target;

    target.mExo = Utils.findRequiredViewAsType(source, R.id.exo_box, "field 'mExo'", ImageButton.class);
    target.mIjkHw = Utils.findRequiredViewAsType(source, R.id.ijk_hw_box, "field 'mIjkHw'", ImageButton.class);
    target.mIjkSw = Utils.findRequiredViewAsType(source, R.id.ijk_sw_box, "field 'mIjkSw'", ImageButton.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RelativeLayout.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", RelativeLayout.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecodeSetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExo = null;
    target.mIjkHw = null;
    target.mIjkSw = null;
    target.one = null;
    target.two = null;
    target.three = null;
  }
}
