/*
 * Binds a ScrollTextView's tvContent and mScrollView fields to child views found by id, and clears
 * them again on unbind.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class ScrollTextView_ViewBinding implements Unbinder {
    private ScrollTextView target;

    @UiThread
    public ScrollTextView_ViewBinding(ScrollTextView target) {
        // The view serves as both target and source, so both ids must be in its own child
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public ScrollTextView_ViewBinding(ScrollTextView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted name goes into that error message.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScrollTextView target = this.target;
        // A second unbind throws instead of doing nothing, because the first call sets target to
        // null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.mScrollView = null;
    }
}
