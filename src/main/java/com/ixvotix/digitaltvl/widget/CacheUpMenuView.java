/*
 * A left-side menu panel for D-pad (remote) navigation: it inflates a layout with a category
 * title, an EPG refresh button, a search box with its result list, a channel list and a live
 * cache/EPG view, and moves focus among them by hand. dispatchKeyEvent chains left/right focus
 * across title, refresh and search, and passes focus between the channel list and the cache view.
 * On back it closes open search results. Clicks and search input go to one LeftMenuViewClick
 * listener and are dropped until setLeftMenuViewClick is called. setChans fills the channel list
 * and titles the menu.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.Epg;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;

import java.util.List;

/***
 * 左边 menu
 */
public class CacheUpMenuView extends FrameLayout {
    @BindView(R.id.refresh_epg)
    TextView refreshEpg;
    @BindView(R.id.search_layout)
    SearchXtreamView searchLayout;
    @BindView(R.id.search_channels)
    ChannelsView searchView;
    @BindView(R.id.title_layout)
    TextView titleLayout;
    @BindView(R.id.cache_item)
    LiveCacheView liveCacheView;
    @BindView(R.id.chan_list)
    ChannelsView channelsView;

    /**
     * Null until setLeftMenuViewClick is called; every forwarding path checks for null first, so
     * early clicks and input are silently ignored.
     */
    private LeftMenuViewClick leftMenuViewClick;

    private DelayTask visibleTask = new DelayTask();

    /**
     * Callbacks the host implements: search text, the refresh button, and both the back icon and
     * the title, which all map to onBackClick.
     */
    public interface LeftMenuViewClick {
        void onSearchInput(String kw);

        void onRefreshClick();

        void onBackClick();
    }

    public CacheUpMenuView(@NonNull Context context) {
        this(context, null);
    }

    public CacheUpMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheUpMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, and listeners set after
     * it, because the bound fields are null until binding runs.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cache_menu_layout, this);
        ButterKnife.bind(this);
        setListener();
        initRefreshView();
    }

    private void initRefreshView() {
        LXtreamLoginEntry xtreamEntry = AccountUtil.getLXtreamEntry();
        // The refresh button is shown only when a login entry exists and its type equals "003";
        // with no entry it stays GONE, which also removes it from the left/right focus chains
        // below.
        refreshEpg.setVisibility(xtreamEntry != null && xtreamEntry.getType().equals("003") ? VISIBLE : GONE);
    }

    private void setListener() {
        searchLayout.setOnSearchInput(new SearchXtreamView.OnSearchInput() {
            @Override
            public void input(String input) {
                if (leftMenuViewClick != null) {
                    leftMenuViewClick.onSearchInput(input);
                }
            }
        });
        // Focus highlight for the title: the selected drawable is set on focus and the background
        // is cleared on blur.
        titleLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleLayout.setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(titleLayout, null);
                }
            }
        });
        searchLayout.getSearchLayout().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Any focus change other than the edit field gaining focus falls to the unselected
                // search background.
                if (view == searchLayout.getSearchLayout() && focus) {
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select_nomal);
                } else {
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select);
                }
            }
        });
        refreshEpg.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    refreshEpg.setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(refreshEpg, null);
                }
            }
        });
    }

    /**
     * Looks up the category by the channel's catId in the database and shows its name as the menu
     * title.
     */
    private void setTitle(Chan c) {
        Cat category = DBManager.loadCatByCatId(c.catId);
        titleLayout.setText(category.categoryName);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        onKeyEvent(event);
        // Only ACTION_DOWN is routed here; key-up events and every unmatched key fall through to
        // the default dispatch at the end.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("current leftMenuView left" + searchLayout.getSearchLayout().isFocused());
                // Left from the search field first discards the results and text, then steps to
                // refresh, or to the title if refresh is hidden. The key is consumed in every
                // branch, so default focus search never runs from here.
                if (searchLayout.getSearchLayout().isFocused()) { //get edit left
                    clearSearch();
                    if (refreshEpg.getVisibility() == VISIBLE) {
                        refreshEpg.setFocusable(true);
                        refreshEpg.requestFocus();
                    } else if (titleLayout.getVisibility() == VISIBLE) {
                        titleLayout.setFocusable(true);
                        titleLayout.requestFocus();
                    } else {
                        return true;
                    }
                    return true;
                } else if (refreshEpg.isFocused()) {
                    titleLayout.setFocusable(true);
                    titleLayout.requestFocus();
                    return true;
                } else if (liveCacheView.hasFocus()) { //get live cache RV
                    int epgViewId = liveCacheView.getRvFocusedPos();
                    L.i("current epg rv id:" + epgViewId);
                    // A focused position of 0 or below (the first row, or none) sends focus back
                    // to the channel list; otherwise setRV runs and the key is not consumed, so
                    // default navigation still moves within the cache view.
                    if (epgViewId <= 0) {
                        channelsView.getCircleFocus(); //get chan list left
                        return true;
                    } else {
                        liveCacheView.setRV();  //set epg left
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("current leftMenuView left" + titleLayout.isFocused());
                // Right chain mirrors the left one: title → refresh (or straight to search when
                // refresh is hidden) → search. From the title the key is consumed even if neither
                // target is visible.
                if (titleLayout.isFocused()) {
                    if (refreshEpg.getVisibility() == VISIBLE) {
                        refreshEpg.setFocusable(true);
                        refreshEpg.requestFocus();
                    } else if (searchLayout.getVisibility() == VISIBLE) {
                        searchLayout.getSearchLayout().setFocusable(true);
                        searchLayout.getSearchLayout().requestFocus();
                    }
                    return true;
                } else if (refreshEpg.isFocused()) {
                    searchLayout.getSearchLayout().setFocusable(true);
                    searchLayout.getSearchLayout().requestFocus();
                    return true;
                } else if (channelsView.hasFocus()) {
                    liveCacheView.getFocus();
                    return true;
                }

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (searchView.hasFocus()) {
                    int position = searchView.getPosition();
                    // Up from the first search result returns to the search field; from any other
                    // row the key falls through so the list scrolls normally.
                    if (position == 0) {
                        searchLayout.getSearchLayout().setFocusable(true);
                        searchLayout.getSearchLayout().requestFocus();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back while results are showing closes them and refocuses the search field; with
                // no results the back key reaches the default handling.
                if (searchView.getVisibility() == VISIBLE) {
                    clearSearch();
                    searchLayout.getSearchLayout().setFocusable(true);
                    searchLayout.getSearchLayout().requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hides the result list and empties the search text; used by left-from-search and back.
     */
    private void clearSearch() {
        searchView.setVisibility(GONE);
        searchLayout.setContent("");
    }

    public ChannelsView getChannelsView() {
        return channelsView;
    }

    private boolean isHandleKeyCode(int keyCode) {
        boolean r = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                r = true;
                break;
        }
        return r;
    }

    /**
     * Showing the menu also resets any search left open, so it always reappears with the result
     * list hidden and an empty query.
     */
    public void setVisible() {
        setVisibility(VISIBLE);
        if (searchView.getVisibility() == VISIBLE) {
            searchView.setVisibility(GONE);
            searchLayout.setContent("");
        }
    }

    public void clearEpgData() {
        liveCacheView.clearEpgDatas();
    }

    private void onKeyEvent(KeyEvent event) {
    }

    @OnClick(R.id.back_icon)
    public void onClickBackIcon() {
        if (leftMenuViewClick != null)
            leftMenuViewClick.onBackClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    public void setLeftMenuViewClick(LeftMenuViewClick leftMenuViewClick) {
        this.leftMenuViewClick = leftMenuViewClick;
    }

    /**
     * Clicking the title behaves like the back icon and calls onBackClick.
     */
    @OnClick(R.id.title_layout)
    public void onClickBack() {
        if (leftMenuViewClick != null)
            leftMenuViewClick.onBackClick();
    }

    @OnClick(R.id.refresh_epg)
    public void onClickRefresh() {
        if (leftMenuViewClick != null) {
            leftMenuViewClick.onRefreshClick();
        }
    }

    public void setChans(List<Chan> chans) {
        // A null or empty list is ignored, leaving the previous channels and title in place.
        // Otherwise the title comes from the first channel's category, and the first row is
        // selected and focused.
        if (chans != null && chans.size() > 0) {
            setTitle(chans.get(0));   //set cat name
            channelsView.setChans(chans);
            channelsView.setPosition(0);
            channelsView.getCircleFocus();
        }
    }

    /**
     * Sub-entries are passed straight to the channel list with no null or empty check here.
     */
    public void setChanSUB(List<ChanSUB> subs) {
        channelsView.setChanSUBs(subs);
    }

    public SearchXtreamView getSearchLayout() {
        return searchLayout;
    }

    public LiveCacheView getLiveCacheView() {
        return liveCacheView;
    }

    public ChannelsView getSearchView() {
        return searchView;
    }

    /**
     * Each inner list is handed as-is to the cache view's EPG data.
     */
    public void setLiveCacheViewData(List<List<Epg>> epgs) {
        liveCacheView.setEPGData(epgs);
    }
}
