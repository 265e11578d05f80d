/*
 * Binds the views of a RenewProductActivity to its fields and connects the next-step and
 * previous-step views to its click handlers. The constructor looks up each view by id under a root
 * view and keeps the two clickable views so that unbind can later remove their listeners. unbind
 * reverses the whole binding and may run only once.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alihafizji.library.CreditCardEditText;
import com.ixvotix.digitaltvl.DB.RenewGridView;
import com.github.mmin18.widget.FlexLayout;

public class RenewProductActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; setting it to null marks the bindings as
   * cleared.
   */
  private RenewProductActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the next-step view.
   */
  private View viewNextStep;

  private View viewPreviosStep;

  @UiThread
  public RenewProductActivity_ViewBinding(RenewProductActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenewProductActivity_ViewBinding(final RenewProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted text names the field in that error.
    target.renewGridView = Utils.findRequiredViewAsType(source, R.id.renew_layout, "field 'renewGridView'", RenewGridView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.currency_spin, "field 'spinner'", AppCompatSpinner.class);
    target.spinnerMonth = Utils.findRequiredViewAsType(source, R.id.expiry_month, "field 'spinnerMonth'", AppCompatSpinner.class);
    target.spinnerYear = Utils.findRequiredViewAsType(source, R.id.expiry_year, "field 'spinnerYear'", AppCompatSpinner.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", FlexLayout.class);
    target.creditLayout = Utils.findRequiredViewAsType(source, R.id.credit_info, "field 'creditLayout'", FlexLayout.class);
    target.creditCardEditText = Utils.findRequiredViewAsType(source, R.id.credit_num, "field 'creditCardEditText'", CreditCardEditText.class);
    target.csvEdit = Utils.findRequiredViewAsType(source, R.id.csv_eidt, "field 'csvEdit'", EditText.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_add, "field 'emailAddress'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'firstName'", EditText.class);
    // The next-step view is both a field and a click target, so it is looked up once with
    // findRequiredView and then cast to Button.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'confimButton' and method 'onNextClick'");
    target.confimButton = Utils.castView(view, R.id.next_step, "field 'confimButton'", Button.class);
    viewNextStep = view;
    // Butter Knife's debouncing listener ignores repeated clicks in quick succession, so a double
    // tap does not call onNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
    // The previous-step view is bound only to its handler and assigned to no field.
    view = Utils.findRequiredView(source, R.id.previos_step, "method 'onPreviosClick'");
    viewPreviosStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPreviosClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenewProductActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renewGridView = null;
    target.spinner = null;
    target.spinnerMonth = null;
    target.spinnerYear = null;
    target.productLayout = null;
    target.creditLayout = null;
    target.creditCardEditText = null;
    target.csvEdit = null;
    target.emailAddress = null;
    target.firstName = null;
    target.confimButton = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewPreviosStep.setOnClickListener(null);
    viewPreviosStep = null;
  }
}
