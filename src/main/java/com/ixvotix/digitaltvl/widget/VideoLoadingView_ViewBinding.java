/*
 * Binds and clears VideoLoadingView's speed text and state image in the same way as the
 * VideoItemView binding. Each lookup throws an exception naming the field when the id is missing
 * or the type differs.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class VideoLoadingView_ViewBinding implements Unbinder {
    private VideoLoadingView target;

    @UiThread
    public VideoLoadingView_ViewBinding(VideoLoadingView target) {
        // Looks the ids up inside the loading view itself.
        this(target, target);
    }

    @UiThread
    public VideoLoadingView_ViewBinding(VideoLoadingView target, View source) {
        this.target = target;

        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.videoState = Utils.findRequiredViewAsType(source, R.id.video_state, "field 'videoState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoLoadingView target = this.target;
        // Only one unbind is allowed per binding; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSpeed = null;
        target.videoState = null;
    }
}
