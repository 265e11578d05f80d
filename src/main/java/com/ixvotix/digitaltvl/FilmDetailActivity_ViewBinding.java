/*
 * Looks up the movie_view view for a FilmDetailActivity, stores it in the activity's vmv field,
 * and clears that field again when unbind is called.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.VodMovieView;

public class FilmDetailActivity_ViewBinding implements Unbinder {
    private FilmDetailActivity target;

    @UiThread
    public FilmDetailActivity_ViewBinding(FilmDetailActivity target) {
        // Without an explicit root, the search starts at the window's decor view, which covers the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilmDetailActivity_ViewBinding(FilmDetailActivity target, View source) {
        this.target = target;

        // A missing movie_view, or one that is not a VodMovieView, makes this throw instead of
        // leaving vmv null.
        target.vmv = Utils.findRequiredViewAsType(source, R.id.movie_view, "field 'vmv'", VodMovieView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmDetailActivity target = this.target;
        // Clearing target first means a second unbind call fails here rather than silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vmv = null;
    }
}
