/*
 * Title bar for a D-pad driven screen that holds a title label, a search field, a scrollable tab
 * strip, a grid and a search-results list, and moves focus among them. Back clicks, typed search
 * text and tab choices are passed to a TitleBarViewClick set through setLeftMenuViewClick; until
 * one is set these events are dropped. setPackages rebuilds the tabs from a list of Package, Cat
 * or CatIUD entries and selects the entry whose id matches. dispatchKeyEvent catches arrow and
 * back presses to move focus between title, search, tabs and grid, and clears the search when
 * focus leaves it.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.L;

import java.util.List;

public class TitleBarView extends FrameLayout {

    @BindView(R.id.title_layout)
    TextView titleLayout;

    @BindView(R.id.search_layout)
    SearchXtreamView searchLayout;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.film_grid_layout)
    VodGridView vodGridView;

    @BindView(R.id.search_view_list)
    VodChannelsView searchList;

    /**
     * Receiver of back, search and tab events; each use is null-checked, so it may stay unset.
     */
    private TitleBarViewClick leftMenuViewClick;

    public TitleBarView(@NonNull Context context) {
        this(context, null);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Hides the results list and empties the search text, leaving the title bar in its
     * non-searching state.
     */
    private void clearSearch() {
        searchList.setVisibility(GONE);
        searchLayout.setContent("");
    }

    /**
     * Focus target by index: 0 title, 1 search input, 2 tab strip, 3 grid; any other value does
     * nothing. Each view is made focusable first because requestFocus fails on a view that is not
     * focusable.
     */
    private void getFocus(int i) {
        if (i == 0) {
            titleLayout.setFocusable(true);
            titleLayout.requestFocus();
        } else if (i == 1) {
            searchLayout.getSearchLayout().setFocusable(true);
            searchLayout.getSearchLayout().requestFocus();
        } else if (i == 2) {
            tabLayout.setFocusable(true);
            tabLayout.requestFocus();
        } else if (i == 3) {
            vodGridView.setFocusable(true);
            vodGridView.requestFocus();
        }
    }

    private void init() {
        // Inflating must come before binding, since the bound views exist only inside the inflated
        // layout, and setListener needs the bound fields.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_layout, this);
        ButterKnife.bind(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setListener();
    }

    private void setListener() {
        // Search text is only forwarded; filtering and showing results are left to the receiver.
        searchLayout.setOnSearchInput(new SearchXtreamView.OnSearchInput() {
            @Override
            public void input(String content) {
                if (leftMenuViewClick != null) {
                    leftMenuViewClick.onSearchInput(content);
                }
            }
        });
        // The search box background follows the focus of its inner input, not of the box itself.
        searchLayout.getSearchLayout().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select_nomal);
                } else {
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select);
                }
            }
        });
        titleLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleLayout.setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    // Clearing the background on focus loss leaves the title as plain text.
                    ViewCompat.setBackground(titleLayout, null);
                }
            }
        });
    }

    /**
     * The back icon and the title both report the same back event.
     */
    @OnClick(R.id.back_icon)
    public void onClickBackIcon() {
        if (leftMenuViewClick != null) {
            leftMenuViewClick.onBackClick();
        }
    }

    @OnClick(R.id.title_layout)
    public void onClickBack() {
        if (leftMenuViewClick != null) {
            leftMenuViewClick.onBackClick();
        }
    }

    public void setPackages(List<ChannelCallback> list, String type, long select) {
        // Old tabs and listeners are removed first so repeated calls do not stack listeners; a
        // null or empty list then leaves the strip empty with no listener.
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        if (null != list && list.size() > 0) {
            // Stays 0 when no entry matches, so the first tab is chosen by default. Example:
            // entries Cat id 5 and Cat id 9 with select 9 give tabIndex 1.
            int tabIndex=0;
            for (int i = 0; i < list.size(); i++) {
                ChannelCallback callCallBack = list.get(i);
                if (callCallBack instanceof Package) {
                    Package pg = (Package) callCallBack;
                    if (pg.id == select)
                        tabIndex=i;
                    // Names go through Html.fromHtml so HTML entities in them show as characters.
                    // Entries of any other type get no tab.
                    tabLayout.addTab(tabLayout.newTab().setText(Html.fromHtml(pg.name)));
                } else if (callCallBack instanceof Cat) {
                    Cat pg = (Cat) callCallBack;
                    if (pg.categoryId == select)
                        tabIndex=i;
                    tabLayout.addTab(tabLayout.newTab().setText(Html.fromHtml(pg.categoryName)));
                } else if (callCallBack instanceof CatIUD) {
                    CatIUD pg = (CatIUD) callCallBack;
                    if (pg.categoryId == select)
                        tabIndex=i;
                    tabLayout.addTab(tabLayout.newTab().setText(Html.fromHtml(pg.categoryName)));
                }


            }
            // Added after the tabs, so TabLayout's automatic selection of the first added tab
            // happens before the listener exists and sends no callback.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    L.i("current onTabSelected" + tab.getPosition());
                    int position = tab.getPosition();
                    // Tab position is used directly as the list index; the size check skips any
                    // position past the end of the list.
                    if (list.size() > position) {
                        ChannelCallback channelss = list.get(position);
                        if (leftMenuViewClick != null) {
                            // The type string from setPackages is passed back unchanged with the
                            // chosen entry.
                            leftMenuViewClick.onTabSelect(channelss, type);

                        }
                    }


                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    L.i("current onTabUnselected" + tab.getPosition());

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    L.i("current onTabReselected" + tab.getPosition());
                    // Choosing the already selected tab reports it again, so the delayed select
                    // below sends a callback even when it lands on the first tab, which was
                    // selected automatically.
                    int position = tab.getPosition();
                    if (list.size() > position) {
                        ChannelCallback channelss = list.get(position);
                        if (leftMenuViewClick != null) {
                            leftMenuViewClick.onTabSelect(channelss, type);

                        }
                    }

                }
            });
            // Copied into a final local so the Runnable can capture it.
            int finalTabIndex = tabIndex;
            // select the preselected tab once the tabs have been laid out
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check skips the select when the index has no tab.
                    if (tabLayout.getTabAt(finalTabIndex) != null)
                    tabLayout.getTabAt(finalTabIndex).select();
                }
            },200);



        }
    }


    public void setTitle(String name) {
        titleLayout.setText(name);
    }

    public void setLeftMenuViewClick(TitleBarViewClick viewClick) {
        this.leftMenuViewClick = viewClick;
    }

    /**
     * Sets the text without clearing results or changing focus.
     */
    public void setSearchContent(String content) {
        searchLayout.setContent(content);
    }

    public interface TitleBarViewClick {

        void onBackClick();

        void onSearchInput(String content);

        /**
         * Receives the list entry behind the tab and the type given to setPackages.
         */
        void onTabSelect(ChannelCallback pg, String type);

    }

    public VodGridView getVodView() {
        return vodGridView;
    }

    public VodChannelsView getSearchList() {
        return searchList;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up and the rest fall through to normal
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("current film Activity left");
                // Leaving the search to the left discards the query and hides its results.
                if (searchLayout.hasFocus()) {
                    clearSearch();
                    getFocus(0);
                    return true;
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("current film Activity right" + titleLayout.isFocused());
                if (titleLayout.isFocused()) {
                    getFocus(1);
                    return true;
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                L.i("current film Activity up");
                if (tabLayout.hasFocus()) {
                    getFocus(0);
                    return true;
                } else if (searchList.hasFocus()) {
                    // Up moves from the results list to the search field only from its first item;
                    // from other items the list handles Up itself.
                    if (searchList.getmFocusPos() == 0) {
                        getFocus(1);
                        return true;
                    }
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                L.i("current film Activity down");
                if (tabLayout.hasFocus()) {
                    // Down from the tabs goes to the grid through the grid's own getFocus, not
                    // through getFocus(3).
                    vodGridView.getFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && searchList.getVisibility() == VISIBLE) {
                clearSearch();
                getFocus(1);
                return true;
            }
        }

        // Keys not consumed above go to default dispatch and normal focus search.
        return super.dispatchKeyEvent(event);
    }
}
