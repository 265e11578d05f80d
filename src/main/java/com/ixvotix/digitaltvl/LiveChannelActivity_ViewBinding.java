/*
 * Binds six views of a live-channel screen to the activity's fields: the side menus, the playback
 * frame, the loading indicator, the settings view and the channel number text. It runs all lookups
 * at construction time and nulls the same six fields on unbind. A missing id or a wrong view class
 * makes binding fail immediately.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.LeftMenuView;
import com.ixvotix.digitaltvl.widget.LiveInfoView;
import com.ixvotix.digitaltvl.widget.ScreenSetView;
import com.ixvotix.digitaltvl.widget.VideoLoadingView;

public class LiveChannelActivity_ViewBinding implements Unbinder {
  private LiveChannelActivity target;

  @UiThread
  public LiveChannelActivity_ViewBinding(LiveChannelActivity target) {
    // Defaults the lookup root to the window's decor view, which is only filled once the activity
    // has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChannelActivity_ViewBinding(LiveChannelActivity target, View source) {
    this.target = target;

    target.leftMenuView = Utils.findRequiredViewAsType(source, R.id.leftMenu, "field 'leftMenuView'", LeftMenuView.class);
    // Here videoView is a plain FrameLayout found under play_view, unlike the VideoItemView type
    // used by the live activity.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'videoView'", FrameLayout.class);
    target.videoLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'videoLoadingView'", VideoLoadingView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.right_Menu, "field 'rightMenu'", LiveInfoView.class);
    target.playSetting = Utils.findRequiredViewAsType(source, R.id.play_setting, "field 'playSetting'", ScreenSetView.class);
    target.chanNumber = Utils.findRequiredViewAsType(source, R.id.channel_num, "field 'chanNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChannelActivity target = this.target;
    // Guards against a repeated unbind; target is set only in the constructor and cleared only
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first keeps a later unbind from touching it again.
    this.target = null;

    target.leftMenuView = null;
    target.videoView = null;
    target.videoLoadingView = null;
    target.rightMenu = null;
    target.playSetting = null;
    target.chanNumber = null;
  }
}
