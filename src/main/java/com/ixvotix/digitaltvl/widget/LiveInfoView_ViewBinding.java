/*
 * Looks up a LiveInfoView's child views by id in a source view, stores them in the target's
 * fields, and wires three rows' clicks to its setting, favoriteAdd and lockAdd methods. The
 * constructor fills every field before the target may use them. unbind clears all of those fields
 * and detaches the three click listeners, and it may run only once.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class LiveInfoView_ViewBinding implements Unbinder {
  private LiveInfoView target;

  /**
   * Kept only so unbind can detach the listener set in the constructor; it is null after unbind.
   */
  private View setAddClickView;
  private View favoriteAddClickView;
  private View lockAddClickView;

  @UiThread
  public LiveInfoView_ViewBinding(LiveInfoView target) {
    // The target itself serves as the root searched for every child id.
    this(target, target);
  }

  @UiThread
  public LiveInfoView_ViewBinding(final LiveInfoView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given type; the quoted
    // text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvCurrentName = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tvCurrentName'", TextView.class);
    target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tv_next_time, "field 'tvNextTime'", TextView.class);
    target.tvNextName = Utils.findRequiredViewAsType(source, R.id.tv_next_name, "field 'tvNextName'", TextView.class);
    target.addFavorites = Utils.findRequiredViewAsType(source, R.id.favorite_adds, "field 'addFavorites'", ImageView.class);
    target.addLocks = Utils.findRequiredViewAsType(source, R.id.lock_adds, "field 'addLocks'", ImageView.class);
    // Fetched as a plain View first so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.set_add, "field 'setAdd' and method 'setting'");
    target.setAdd = Utils.castView(view, R.id.set_add, "field 'setAdd'", LinearLayout.class);
    setAddClickView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap gives one setting
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_add, "field 'favoriteAdd' and method 'favoriteAdd'");
    target.favoriteAdd = Utils.castView(view, R.id.favorite_add, "field 'favoriteAdd'", LinearLayout.class);
    favoriteAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favoriteAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_add, "field 'lockAdd' and method 'lockAdd'");
    target.lockAdd = Utils.castView(view, R.id.lock_add, "field 'lockAdd'", LinearLayout.class);
    lockAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveInfoView target = this.target;
    // this.target doubles as the bound flag, so nulling it next makes any later unbind call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCurrentTime = null;
    target.tvCurrentName = null;
    target.tvNextTime = null;
    target.tvNextName = null;
    target.addFavorites = null;
    target.addLocks = null;
    target.setAdd = null;
    target.favoriteAdd = null;
    target.lockAdd = null;

    // The anonymous listeners capture target, so removing them stops clicks from reaching it after
    // unbind.
    setAddClickView.setOnClickListener(null);
    setAddClickView = null;
    favoriteAddClickView.setOnClickListener(null);
    favoriteAddClickView = null;
    lockAddClickView.setOnClickListener(null);
    lockAddClickView = null;
  }
}
