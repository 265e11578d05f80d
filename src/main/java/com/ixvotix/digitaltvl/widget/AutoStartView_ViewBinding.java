/*
 * Looks up the three child views of an AutoStartView by id and assigns them to its fields, then
 * clears them again on unbind. The one-argument constructor uses the target itself as the view to
 * search.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class AutoStartView_ViewBinding implements Unbinder {
    private AutoStartView target;

    @UiThread
    public AutoStartView_ViewBinding(AutoStartView target) {
        this(target, target);
    }

    @UiThread
    public AutoStartView_ViewBinding(AutoStartView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted field name is used in that error.
        target.mCbAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'mCbAuto'", CheckBox.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.one, "field 'relativeLayout'", RelativeLayout.class);
        target.autoLine = Utils.findRequiredView(source, R.id.auto_line, "field 'autoLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoStartView target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbAuto = null;
        target.relativeLayout = null;
        target.autoLine = null;
    }
}
