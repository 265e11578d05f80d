/*
 * Looks up six CardItemView children of a SettingsView by resource id, stores them in its fields,
 * and clears them again on unbind. The two-argument constructor does all the lookups. Unbind may
 * run only once per binding, because it nulls the stored target and throws on a second call.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;

public class SettingsView_ViewBinding implements Unbinder {
  private SettingsView target;

  @UiThread
  public SettingsView_ViewBinding(SettingsView target) {
    // Uses the view itself as the search root, so all six ids must be inside its own hierarchy.
    this(target, target);
  }

  @UiThread
  public SettingsView_ViewBinding(SettingsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a CardItemView, and the
    // quoted field name goes into that error message.
    target.languageSetting = Utils.findRequiredViewAsType(source, R.id.language_setting, "field 'languageSetting'", CardItemView.class);
    target.networkSetting = Utils.findRequiredViewAsType(source, R.id.network_setting, "field 'networkSetting'", CardItemView.class);
    target.screenSetting = Utils.findRequiredViewAsType(source, R.id.screen_setting, "field 'screenSetting'", CardItemView.class);
    target.serverSetting = Utils.findRequiredViewAsType(source, R.id.server_setting, "field 'serverSetting'", CardItemView.class);
    target.appSetting = Utils.findRequiredViewAsType(source, R.id.app_setting, "field 'appSetting'", CardItemView.class);
    target.boxSetting = Utils.findRequiredViewAsType(source, R.id.box_setting, "field 'boxSetting'", CardItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsView target = this.target;
    // A second unbind fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to its child views after unbind.
    target.languageSetting = null;
    target.networkSetting = null;
    target.screenSetting = null;
    target.serverSetting = null;
    target.appSetting = null;
    target.boxSetting = null;
  }
}
