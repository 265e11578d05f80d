/*
 * Attaches the view with id sub_series_view to SeriesDetailSUBActivity.subSeriesView and detaches
 * it on unbind, following ButterKnife's Unbinder contract.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.VodSeriesSUBView;

public class SeriesDetailSUBActivity_ViewBinding implements Unbinder {
    private SeriesDetailSUBActivity target;

    @UiThread
    public SeriesDetailSUBActivity_ViewBinding(SeriesDetailSUBActivity target) {
        // With no root given, the lookup searches the window's decor view, so any view in the
        // content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeriesDetailSUBActivity_ViewBinding(SeriesDetailSUBActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a VodSeriesSUBView, naming the field in
        // the message.
        target.subSeriesView = Utils.findRequiredViewAsType(source, R.id.sub_series_view, "field 'subSeriesView'", VodSeriesSUBView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeriesDetailSUBActivity target = this.target;
        // The target is cleared on the first call, so calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subSeriesView = null;
    }
}
