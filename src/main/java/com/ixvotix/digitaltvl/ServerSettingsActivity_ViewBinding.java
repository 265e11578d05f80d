/*
 * Binds the server-selection activity's layout views into its fields and releases them again. The
 * one-argument constructor takes the window's decor view as the root and delegates to the
 * two-argument one, which looks up each view by id and assigns it to the target. unbind nulls the
 * fields, and a second call throws because target is already cleared.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ServerSettingsActivity_ViewBinding implements Unbinder {
    private ServerSettingsActivity target;

    @UiThread
    public ServerSettingsActivity_ViewBinding(ServerSettingsActivity target) {
        // The decor view only holds these views once the activity's content has been set, so
        // binding any earlier makes the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServerSettingsActivity_ViewBinding(ServerSettingsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted text names the field in that error.
        target.contentLogin = Utils.findRequiredViewAsType(source, R.id.login_content, "field 'contentLogin'", FrameLayout.class);
        target.selectGroup = Utils.findRequiredViewAsType(source, R.id.selection_group, "field 'selectGroup'", RadioGroup.class);
        target.server1 = Utils.findRequiredViewAsType(source, R.id.server_1, "field 'server1'", RadioButton.class);
        target.server2 = Utils.findRequiredViewAsType(source, R.id.server_2, "field 'server2'", RadioButton.class);
        target.server3 = Utils.findRequiredViewAsType(source, R.id.server_3, "field 'server3'", RadioButton.class);
        target.server4 = Utils.findRequiredViewAsType(source, R.id.server_4, "field 'server4'", RadioButton.class);
        target.server5 = Utils.findRequiredViewAsType(source, R.id.server_5, "field 'server5'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind fail at the null check
        // above.
        this.target = null;
        target.contentLogin = null;
        target.selectGroup = null;
        target.server1 = null;
        target.server2 = null;
        target.server3 = null;
        target.server4 = null;
        target.server5 = null;
    }
}
