/*
 * Connects the settings screen's layout to its activity by storing the main layout and title text
 * view in fields and sending clicks on the title and back icon to onTitleClick and onHeadClick.
 * The views that carry listeners are also kept in this binding's own fields, so unbind can detach
 * those listeners after clearing the activity's fields. A second unbind throws.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingLXtreamActivity_ViewBinding implements Unbinder {
    private SettingLXtreamActivity target;
    private View titleLayoutView;
    private View backIconView;

    @UiThread
    public SettingLXtreamActivity_ViewBinding(SettingLXtreamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingLXtreamActivity_ViewBinding(final SettingLXtreamActivity target, View source) {
        this.target = target;
        target.settingMain = Utils.findRequiredViewAsType(source, R.id.setting_main, "field 'settingMain'", LinearLayout.class);
        // The title view is fetched once as a plain View and then cast, so one instance serves
        // both the titleTV field and the click listener.
        View view = Utils.findRequiredView(source, R.id.title_layout, "field 'titleTV' and method 'onTitleClick'");
        target.titleTV = Utils.castView(view, R.id.title_layout, "field 'titleTV'", TextView.class);
        this.titleLayoutView = view;
        // The debouncing listener filters out rapid repeat clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onHeadClick'");
        this.backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeadClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingLXtreamActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.settingMain = null;
        target.titleTV = null;
        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // detached views no longer reach it.
        this.titleLayoutView.setOnClickListener(null);
        this.titleLayoutView = null;
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
    }
}
