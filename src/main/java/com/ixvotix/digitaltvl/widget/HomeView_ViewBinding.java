/*
 * Binds the child views of a HomeView layout to its fields and clears them again. The constructor
 * looks up each id in a source view and assigns the result to the target's fields; unbind, called
 * once afterwards, drops the target reference and nulls every field it set.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class HomeView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private HomeView target;

  @UiThread
  public HomeView_ViewBinding(HomeView target) {
    // Searches the target itself for the child views.
    this(target, target);
  }

  @UiThread
  public HomeView_ViewBinding(HomeView target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the given class; the quoted string names
    // the field in the error raised when the view is absent.
    target.videoBG = Utils.findRequiredViewAsType(source, R.id.video_bgd, "field 'videoBG'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'videoView'", VideoItemView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adView'", VideoView.class);
    target.liveView = Utils.findRequiredViewAsType(source, R.id.live_item, "field 'liveView'", CardItemView.class);
    target.vodView = Utils.findRequiredViewAsType(source, R.id.vod_item, "field 'vodView'", CardItemView.class);
    target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite_item, "field 'favoriteView'", CardItemView.class);
    target.appView = Utils.findRequiredViewAsType(source, R.id.app_item, "field 'appView'", CardItemView.class);
    target.gameView = Utils.findRequiredViewAsType(source, R.id.game_item, "field 'gameView'", CardItemView.class);
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_item, "field 'settingView'", CardItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeView target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBG = null;
    target.videoView = null;
    target.adView = null;
    target.liveView = null;
    target.vodView = null;
    target.favoriteView = null;
    target.appView = null;
    target.gameView = null;
    target.settingView = null;
  }
}
