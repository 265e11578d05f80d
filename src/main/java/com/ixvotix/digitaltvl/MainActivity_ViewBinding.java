/*
 * Finds MainActivity's status, date, Wi-Fi, home, weather icon, city and weather-ticker views by
 * id under one root view and stores them in the activity's fields. unbind nulls those fields again
 * and throws if called a second time.
 */
package com.ixvotix.digitaltvl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.widget.HomeView;
import com.sunfusheng.marqueeview.MarqueeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root, so the content view must be set before this runs or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw IllegalStateException with
    // this field's name.
    target.boxMsg = Utils.findRequiredViewAsType(source, R.id.tv_box, "field 'boxMsg'", TextView.class);
    target.currentDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'currentDate'", TextView.class);
    target.currentWifi = Utils.findRequiredViewAsType(source, R.id.im_wifi, "field 'currentWifi'", ImageView.class);
    target.mHomeView = Utils.findRequiredViewAsType(source, R.id.homeView, "field 'mHomeView'", HomeView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.weatherCity = Utils.findRequiredViewAsType(source, R.id.weather_city, "field 'weatherCity'", TextView.class);
    // The lookup checks the view against MarqueeView, so the layout must use that class at this
    // id.
    target.weatherMV = Utils.findRequiredViewAsType(source, R.id.weather_mv, "field 'weatherMV'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are attached by this binding, so nulling the fields is all the cleanup it
    // needs.
    target.boxMsg = null;
    target.currentDate = null;
    target.currentWifi = null;
    target.mHomeView = null;
    target.weatherIcon = null;
    target.weatherCity = null;
    target.weatherMV = null;
  }
}
