/*
 * Connects VideoItemView's seven annotated fields to views found by id under a source view, and
 * clears them again in unbind. The one-argument constructor uses the target as its own source,
 * which is the case ButterKnife.bind(this) in VideoItemView.init reaches after inflating.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class VideoItemView_ViewBinding implements Unbinder {
    private VideoItemView target;

    @UiThread
    public VideoItemView_ViewBinding(VideoItemView target) {
        this(target, target);
    }

    @UiThread
    public VideoItemView_ViewBinding(VideoItemView target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the description string names
        // the field in that error.
        target.videoItemView = Utils.findRequiredViewAsType(source, R.id.vide_item_layout, "field 'videoItemView'", FlexLayout.class);
        target.playView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playView'", FrameLayout.class);
        target.chanName = Utils.findRequiredViewAsType(source, R.id.chan_name, "field 'chanName'", TextView.class);
        target.vlView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'vlView'", VideoLoadingView.class);
        target.bigIcon = Utils.findRequiredViewAsType(source, R.id.big_icon, "field 'bigIcon'", ImageView.class);
        target.chanNum = Utils.findRequiredViewAsType(source, R.id.channel_num, "field 'chanNum'", TextView.class);
        // Typed as plain View, so only presence is checked, with no cast.
        target.videoStroke = Utils.findRequiredView(source, R.id.video_view_focus, "field 'videoStroke'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoItemView target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any VideoItemView setter would throw NullPointerException.
        target.videoItemView = null;
        target.playView = null;
        target.chanName = null;
        target.vlView = null;
        target.bigIcon = null;
        target.chanNum = null;
        target.videoStroke = null;
    }
}
