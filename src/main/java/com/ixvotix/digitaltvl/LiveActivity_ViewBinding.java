/*
 * Looks up nine views in a live-playback activity's layout and stores them in the activity's
 * fields, then releases them on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Each lookup is required, so a layout
 * lacking any of these ids, or holding a view of the wrong type, fails during binding. Unbind
 * nulls each field so the activity keeps no references to views.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.DivideLineVertical;
import com.ixvotix.digitaltvl.widget.LiveChannelView;
import com.ixvotix.digitaltvl.widget.LiveInfoView;
import com.ixvotix.digitaltvl.widget.ScreenSetView;
import com.ixvotix.digitaltvl.widget.VideoItemView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Searching the decor view covers the whole window, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Requests the view as VideoItemView, so the view behind R.id.videoView must be that class or
    // a subclass.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoItemView.class);
    target.liveList = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'liveList'", LiveChannelView.class);
    target.divideLine = Utils.findRequiredViewAsType(source, R.id.divideLayout, "field 'divideLine'", DivideLineVertical.class);
    target.epgLayout = Utils.findRequiredViewAsType(source, R.id.epg_layout, "field 'epgLayout'", LiveInfoView.class);
    target.liveLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveLayout'", RelativeLayout.class);
    // The layout id, not the field name, decides which view each field gets: leftLayout takes
    // divide_layout and centerLayout takes left_and_right.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.divide_layout, "field 'leftLayout'", RelativeLayout.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.left_and_right, "field 'centerLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.divide_top_layout, "field 'topLayout'", RelativeLayout.class);
    target.playSetting = Utils.findRequiredViewAsType(source, R.id.play_setting, "field 'playSetting'", ScreenSetView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    // Fields are cleared in the same order they were bound, and each bound field is nulled.
    target.videoView = null;
    target.liveList = null;
    target.divideLine = null;
    target.epgLayout = null;
    target.liveLayout = null;
    target.leftLayout = null;
    target.centerLayout = null;
    target.topLayout = null;
    target.playSetting = null;
  }
}
