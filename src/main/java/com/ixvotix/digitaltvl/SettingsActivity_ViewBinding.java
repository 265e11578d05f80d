/*
 * Binds the single SettingsView with id setting_layout into the settings activity's settingsView
 * field, using the window's decor view as the root unless another view is passed in. unbind clears
 * that field and throws if it is called twice.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.SettingsView;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        target.settingsView = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingsView'", SettingsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target marks this binding as spent, so any later unbind call fails fast at the
        // check above.
        this.target = null;
        target.settingsView = null;
    }
}
