/*
 * Draws one menu row. Construction sizes the row for a list and inflates and binds its icon, title
 * and divider. setData and setState then both run initMenu, which shows the title, the icon for
 * the current state and a background and divider colour that depend on the state.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.L;

public class MenuItem extends FrameLayout {
  @BindView(R.id.iv_menu)
  ImageView ivMenu;
  @BindView(R.id.tv_menu)
  TextView tvMenu;
  @BindView(R.id.div_bottom)
  View divView;


  String menuTitle;
  int[] menuIcons;
  /**
   * Used directly as an index into menuIcons, so state 2 needs an icon array of at least three
   * entries.
   */
  public int state = 0;

  public MenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public MenuItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }


  public MenuItem(Context context) {
    super(context);
    initView();
  }

  private void initMenu() {
    // Nothing is drawn until setData supplies icons, so calling setState first only records the
    // state.
    if (menuIcons != null) {
      tvMenu.setText(menuTitle);
      ivMenu.setImageResource(menuIcons[state]);
      switch (state) {
        case 2:
          setBackgroundResource(R.drawable.item_chan_shape);
          divView.setBackgroundResource(R.color.login_button);
          break;
        default:
          // the indicator state (1) keeps the text color it already has
          if (state != 1) {
            tvMenu.setTextColor(ContextCompat.getColor(getContext(), android.R.color.primary_text_dark));
          }

          // The background must be cleared because rows are reused by the list, and a row last
          // drawn in state 2 would otherwise keep the shaped background.
          ViewCompat.setBackground(this, null);
          divView.setBackgroundResource(R.color.search_hint);
          break;
      }
    }
  }

  public void initView() {
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
        getResources().getDimensionPixelOffset(R.dimen._66dp));
    setLayoutParams(params);
    LayoutInflater.from(getContext()).inflate(R.layout.item_menu, this);
    ButterKnife.bind(this);
  }

  public void setData(Menu menu) {
    menuIcons = menu.iconId;
    menuTitle = menu.title;
    initMenu();
  }

  public void setState(int state) {
    this.state = state;
    initMenu();
    if (state != 0)
      L.d("item %s state %d", menuTitle, state);
  }
}
