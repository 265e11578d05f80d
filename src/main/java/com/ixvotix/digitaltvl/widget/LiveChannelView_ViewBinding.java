/*
 * Looks up a LiveChannelView's left channel panel and its LinearLayout container by ID under the
 * source view and stores them on the target. unbind releases both references and works once per
 * binding.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class LiveChannelView_ViewBinding implements Unbinder {
  private LiveChannelView target;

  @UiThread
  public LiveChannelView_ViewBinding(LiveChannelView target) {
    this(target, target);
  }

  @UiThread
  public LiveChannelView_ViewBinding(LiveChannelView target, View source) {
    this.target = target;

    // Each lookup both checks that the view exists and casts it to the declared type, so a layout
    // change in either respect fails here at bind time.
    target.leftLiveChannelView = Utils.findRequiredViewAsType(source, R.id.left_channel_view, "field 'leftLiveChannelView'", LeftLiveChannelView.class);
    target.liveChannelView = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'liveChannelView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChannelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLiveChannelView = null;
    target.liveChannelView = null;
  }
}
