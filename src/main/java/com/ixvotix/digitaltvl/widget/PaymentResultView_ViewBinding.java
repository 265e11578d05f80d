/*
 * Fills the four @BindView fields of PaymentResultView and clears them again. The constructor
 * looks each id up under the source view and casts it, and unbind nulls the fields. The
 * one-argument constructor uses the view itself as the search root, which matches how
 * PaymentResultView binds after inflating into itself.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class PaymentResultView_ViewBinding implements Unbinder {
  private PaymentResultView target;

  @UiThread
  public PaymentResultView_ViewBinding(PaymentResultView target) {
    this(target, target);
  }

  @UiThread
  public PaymentResultView_ViewBinding(PaymentResultView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error message names the field.
    target.paymentState = Utils.findRequiredViewAsType(source, R.id.payment_state, "field 'paymentState'", TextView.class);
    target.paymentMsg = Utils.findRequiredViewAsType(source, R.id.payment_msg, "field 'paymentMsg'", TextView.class);
    target.resIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'resIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.payment_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentResultView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentState = null;
    target.paymentMsg = null;
    target.resIcon = null;
    target.progressBar = null;
  }
}
