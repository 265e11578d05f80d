/*
 * Binds a MediaControllerView to its layout with ButterKnife. The constructor finds the progress
 * texts, the seek bar, the play icon and four button layouts by id, stores them in the target's
 * fields and sends a click on each button to the matching target method. unbind undoes this and
 * may run only once per binding.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class MediaControllerView_ViewBinding implements Unbinder {
  private MediaControllerView target;

  /**
   * Each of these four fields holds one clicked button view, so unbind can detach its listener
   * after the target's own fields are cleared.
   */
  private View view2131362299;

  private View view2131361852;

  private View view2131362390;

  private View view2131362086;

  @UiThread
  public MediaControllerView_ViewBinding(MediaControllerView target) {
    // With one argument the target is its own search root, so its layout must already be inflated.
    this(target, target);
  }

  @UiThread
  public MediaControllerView_ViewBinding(final MediaControllerView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or of another
    // type, so a layout change breaks here instead of surfacing later as a null.
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SeekBar.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    // The play layout serves as both a field and a click source, so it is fetched once as a plain
    // View, cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.play_layout_button, "field 'playButton' and method 'playButtonClick'");
    target.playButton = Utils.castView(view, R.id.play_layout_button, "field 'playButton'", LinearLayout.class);
    view2131362299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout_button, "field 'backButton' and method 'backButtonClick'");
    target.backButton = Utils.castView(view, R.id.back_layout_button, "field 'backButton'", LinearLayout.class);
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_layout_button, "field 'forwardButton' and method 'forwardButtonClick'");
    target.forwardButton = Utils.castView(view, R.id.forward_layout_button, "field 'forwardButton'", LinearLayout.class);
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forwardButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.set_layout_button, "field 'setButton' and method 'setButtonClick'");
    target.setButton = Utils.castView(view, R.id.set_layout_button, "field 'setButton'", LinearLayout.class);
    view2131362390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaControllerView target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrent = null;
    target.sb = null;
    target.tvTotal = null;
    target.ivPlay = null;
    target.playButton = null;
    target.backButton = null;
    target.forwardButton = null;
    target.setButton = null;

    // The click listeners capture target, so detaching them stops the views from reaching the
    // controller once it is unbound.
    view2131362299.setOnClickListener(null);
    view2131362299 = null;
    view2131361852.setOnClickListener(null);
    view2131361852 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
    view2131362390.setOnClickListener(null);
    view2131362390 = null;
  }
}
