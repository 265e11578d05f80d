/*
 * Assigns SearchXtreamView's editSearch and searchLayout fields from views looked up by id, and
 * nulls them again on unbind. ButterKnife.bind(this) in SearchXtreamView.init leads to the
 * single-argument constructor.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class SearchXtreamView_ViewBinding implements Unbinder {
    private SearchXtreamView target;

    @UiThread
    public SearchXtreamView_ViewBinding(SearchXtreamView target) {
        // The view is both target and source, so the ids are searched among its inflated children.
        this(target, target);
    }

    @UiThread
    public SearchXtreamView_ViewBinding(SearchXtreamView target, View source) {
        this.target = target;

        // Throws if either id is absent or refers to a view of another class.
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.sear_layout, "field 'searchLayout'", FlexLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchXtreamView target = this.target;
        // A repeated unbind fails because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.searchLayout = null;
    }
}
