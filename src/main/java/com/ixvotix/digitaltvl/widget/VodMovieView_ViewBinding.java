/*
 * Connects VodMovieView's annotated fields and click methods to views in its inflated layout. The
 * constructor looks up each id under the source view and assigns it to the matching field. It also
 * routes tv_title clicks to titleClick and back_icon clicks to backClick. unbind reverses this: it
 * nulls every field and removes both click listeners.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class VodMovieView_ViewBinding implements Unbinder {
  private VodMovieView target;

  /**
   * The views holding click listeners are kept so unbind can detach them; back_icon has no field
   * in VodMovieView.
   */
  private View view2131362519;

  private View view2131361850;

  @UiThread
  public VodMovieView_ViewBinding(VodMovieView target) {
    // The view itself serves as both the object being bound and the root searched for ids.
    this(target, target);
  }

  @UiThread
  public VodMovieView_ViewBinding(final VodMovieView target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has the wrong type, naming the
    // field in the message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // tv_title is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'titleClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131362519 = view;
    // The debouncing listener ignores a repeat click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.titleClick();
      }
    });
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.director, "field 'tvDirector'", TextView.class);
    target.tvLead = Utils.findRequiredViewAsType(source, R.id.lead_vod, "field 'tvLead'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'tvIntroduction'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.filmBg = Utils.findRequiredViewAsType(source, R.id.film_back_bg, "field 'filmBg'", FlexLayout.class);
    target.filmImg = Utils.findRequiredViewAsType(source, R.id.film_bg_im, "field 'filmImg'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favorite_button, "field 'favoriteButton'", ImageView.class);
    target.lockButton = Utils.findRequiredViewAsType(source, R.id.lock_button, "field 'lockButton'", ImageView.class);
    // back_icon is looked up only to attach backClick; it is not stored on VodMovieView.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'backClick'");
    view2131361850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  /**
   * May run only once; after the fields and listeners are cleared, the target's views are unusable
   * until bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    VodMovieView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDirector = null;
    target.tvLead = null;
    target.tvIntroduction = null;
    target.tvDate = null;
    target.filmBg = null;
    target.filmImg = null;
    target.playButton = null;
    target.favoriteButton = null;
    target.lockButton = null;

    view2131362519.setOnClickListener(null);
    view2131362519 = null;
    view2131361850.setOnClickListener(null);
    view2131361850 = null;
  }
}
