/*
 * Attaches the view with id series_view to SeriesDetailActivity.seriesView and detaches it again
 * on unbind, using ButterKnife's Unbinder contract.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.VodSeriesView;

public class SeriesDetailActivity_ViewBinding implements Unbinder {
    private SeriesDetailActivity target;

    @UiThread
    public SeriesDetailActivity_ViewBinding(SeriesDetailActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeriesDetailActivity_ViewBinding(SeriesDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a VodSeriesView; the field name goes into
        // the message.
        target.seriesView = Utils.findRequiredViewAsType(source, R.id.series_view, "field 'seriesView'", VodSeriesView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeriesDetailActivity target = this.target;
        // The target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seriesView = null;
    }
}
