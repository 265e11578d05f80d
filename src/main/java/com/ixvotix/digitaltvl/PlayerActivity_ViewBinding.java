/*
 * Binds PlayerActivity's video container, loading and controller views, title, back icon, header
 * layout and screen-setting view, and sends clicks on the title and back icon to onTitleClick and
 * onBackClick. The constructor does every lookup under one root view. unbind clears the fields and
 * both listeners and may run only once.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.MediaControllerView;
import com.ixvotix.digitaltvl.widget.ScreenSetView;
import com.ixvotix.digitaltvl.widget.VideoLoadingView;
import com.github.mmin18.widget.FlexLayout;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Kept for unbind, which removes the listeners so these views stop referencing the activity.
   */
  private View playNameView;
  private View backIconView;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // The decor view is the root, so the content view must already be set or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw IllegalStateException naming
    // the field.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'videoView'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", VideoLoadingView.class);
    target.mediaControllerView = Utils.findRequiredViewAsType(source, R.id.controller_view, "field 'mediaControllerView'", MediaControllerView.class);

    // One lookup serves both the field and the click handler, and the description names both so a
    // failure message points at each.
    View view = Utils.findRequiredView(source, R.id.tv_title_play, "field 'playName' and method 'onTitleClick'");
    target.playName = Utils.castView(view, R.id.tv_title_play, "field 'playName'", TextView.class);
    playNameView = view;
    // A debouncing listener drops a repeat tap that comes before the previous click is handled, so
    // onTitleClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });


    // The local variable is reused; playNameView already holds the title view for unbind.
    view = Utils.findRequiredView(source, R.id.back_icon_play, "field 'backIcon' and method 'onBackClick'");
    target.backIcon = Utils.castView(view, R.id.back_icon_play, "field 'backIcon'", ImageView.class);
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", FlexLayout.class);
    target.screenSetView = Utils.findRequiredViewAsType(source, R.id.screen_setting, "field 'screenSetView'", ScreenSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.loadingView = null;
    target.mediaControllerView = null;
    target.playName = null;
    target.backIcon = null;
    target.headLayout = null;
    target.screenSetView = null;

    // Detaching both listeners releases the activity reference held by the anonymous listener
    // classes.
    playNameView.setOnClickListener(null);
    playNameView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
