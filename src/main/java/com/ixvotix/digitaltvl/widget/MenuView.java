/*
 * Shows a vertical list of Menu rows and reports selection to a listener. setMenus installs the
 * adapter and list listeners. A key selection or a click moves focusedPos, notifies the listener
 * while this view has focus and schedules a redraw. updateView coalesces redraws, and each row is
 * then drawn highlighted, as an indicator or plain, depending on focus and showIndicator.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixvotix.digitaltvl.App;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.L;

import java.util.List;

public class MenuView extends FrameLayout implements Container {
  public interface OnMenuChange {
    void onMenuSelected(int position);

    void onMenuClick(int position);
  }

  BaseAdapter adapter;
  private List<Menu> menus;
  public int focusedPos = -1;
  /**
   * This is set by a selection made while focused and cleared only by hideIndicator, so the
   * selected row stays in the indicator state after focus leaves.
   */
  private boolean showIndicator = false;

  OnMenuChange menuChangeListener;

  ListView listView;

  public MenuView(Context context) {
    this(context, null);
  }

  public MenuView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private Runnable runnable = new Runnable() {
    @Override
    public void run() {
      adapter.notifyDataSetChanged();
    }
  };

  /**
   * The listener hears about a selection only while this view or its list has focus. The redraw is
   * scheduled in both cases.
   */
  private void onMenuSelected() {
    if (hasFocus()) {
      showIndicator = true;
      if (menuChangeListener != null) {
        menuChangeListener.onMenuSelected(focusedPos);
      }
    }
    updateView();
  }

  private void onMenuSelected(int pos) {
    // Re-selecting the current position does nothing, so a repeated onItemSelected for the same
    // row causes no callback and no redraw.
    if (focusedPos != pos) {
      focusedPos = pos;
      onMenuSelected();
    }
  }

  @Override
  public void getFocus() {
    L.i("current meun getFocus:" + focusedPos);
    listView.setSelection(focusedPos);
    listView.requestFocus();

    // Unlike resumeFocus, this reports the current position to the listener again even though it
    // has not changed.
    onMenuSelected();
  }


  @Override
  public int getSelection() {
    return focusedPos;
  }

  @Override
  public void hideIndicator() {
    showIndicator = false;
  }

  public void initView() {
    listView = new ListView(getContext());
    listView.setFocusableInTouchMode(true);
    listView.setDivider(getResources().getDrawable(R.drawable.transparent_bg));
    if (isInEditMode()) {
      App.sContext = getContext().getApplicationContext();
    }
    addView(listView);

    listView.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        L.d("%s on focus change " + hasFocus, menus.get(0).title);
        updateView();
      }
    });
  }

  @Override
  public void resumeFocus() {
    L.d("resume focus");
    listView.setSelection(focusedPos);
    listView.requestFocus();
  }

  public void setFocusedPos(int focusedPos) {
    this.focusedPos = focusedPos;
  }

  public void setMenuListener(OnMenuChange menuListener) {
    this.menuChangeListener = menuListener;
  }

  public void setMenus(List<Menu> menus, boolean channel) {
    this.menus = menus;
    adapter = new BaseAdapter() {
      @Override
      public int getCount() {
        return MenuView.this.menus.size();
      }

      @Override
      public Object getItem(int position) {
        return MenuView.this.menus.get(position);
      }

      @Override
      public long getItemId(int position) {
        return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem item;
        if (convertView != null) {
          item = (MenuItem) convertView;
        } else {
          item = new MenuItem(getContext());
        }
        item.setData(MenuView.this.menus.get(position));

        if (MenuView.this.focusedPos == position) {
          // For example, with focusedPos at 2, row 2 gets state 2 while focused, state 1 after
          // focus leaves with the indicator kept, and state 0 after hideIndicator.
          item.setState(hasFocus() ? 2 : (showIndicator ? 1 : 0));
          if (!hasFocus() && showIndicator) {
            L.d("%s indicator y %f", MenuView.this.menus.get(position).title, item.getY());
          } else
            L.d("%s indicator hide", MenuView.this.menus.get(position).title);

          // This is applied after setState, so the selected row's title keeps the login_button
          // colour even in state 0, which resets the text colour.
          item.tvMenu.setTextColor(getResources().getColor(R.color.login_button));
        } else {
          item.setState(0);
        }
        return item;
      }
    };
    if (getChildCount() == 3) {
      removeViewAt(2);
    }
    listView.setAdapter(adapter);
    listView.setSelector(R.drawable.transparent_bg);
    listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onMenuSelected(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        L.d("on nothing selected");
      }
    });

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Focus is requested first so that the hasFocus check in onMenuSelected passes.
        // onMenuClick fires even if the row was already selected.
        listView.requestFocus();
        onMenuSelected(position);
        if (menuChangeListener != null)
          menuChangeListener.onMenuClick(position);
      }
    });
  }

  @Override
  public void updateView() {
    if (adapter != null) {
      // Removing any pending runnable before posting again means a burst of calls within 50 ms
      // produces a single notifyDataSetChanged.
      removeCallbacks(runnable);
      postDelayed(runnable, 50);
    }
  }
}
