/*
 * Binds the icon, label and flex container of a CardItemView into its fields through Butter Knife,
 * and clears them again on unbind.
 */
package com.ixvotix.digitaltvl.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotix.digitaltvl.R;
import com.github.mmin18.widget.FlexLayout;

public class CardItemView_ViewBinding implements Unbinder {
  private CardItemView target;

  @UiThread
  public CardItemView_ViewBinding(CardItemView target) {
    // The target is also the source, so lookups search the card's own inflated children.
    this(target, target);
  }

  @UiThread
  public CardItemView_ViewBinding(CardItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    target.cardNick = Utils.findRequiredViewAsType(source, R.id.card_nick, "field 'cardNick'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", FlexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardItemView target = this.target;
    // Repeat unbinds throw, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardIcon = null;
    target.cardNick = null;
    target.itemLayout = null;
  }
}
