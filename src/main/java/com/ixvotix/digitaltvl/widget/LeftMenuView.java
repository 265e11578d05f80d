/*
 * Provides a side menu with a tab strip, a channel list, a search box with its own result list, a
 * title, and a refresh button that is shown only for some account types. The menu hides itself 10
 * seconds after the latest touch, handled key, or setVisible call, using one shared DelayTask.
 * dispatchKeyEvent moves focus left and right across the title, the refresh button and the search
 * field. It also moves focus up from the tabs or from the top search result, and uses back to
 * close the search results. setPackages and setPackagez fill the tabs from Cat or Package lists,
 * then select the tab that matches a stored id after 100 ms. Tab choices and the back and refresh
 * controls are reported through LeftMenuViewClick.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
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
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;

import java.util.List;

public class LeftMenuView extends FrameLayout {

    @BindView(R.id.search_layout)
    SearchXtreamView searchLayout;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.chan_list)
    ChannelsView channelsView;
    /**
     * The visibility of this list is what marks search results as open for the back key,
     * setVisible and clearSearch.
     */
    @BindView(R.id.search_channels)
    ChannelsView searchView;
    @BindView(R.id.title_layout)
    TextView titleLayout;
    @BindView(R.id.refresh_epg)
    TextView refreshEpg;

    public LeftMenuView(@NonNull Context context) {
        this(context, null);
    }

    public LeftMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One instance serves every delayHide call, so all hide scheduling goes through the same task.
     */
    private DelayTask visibleTask = new DelayTask();

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.left_menu_layout, this);
        ButterKnife.bind(this);
        // Scrollable mode lets the number of tabs grow past the view width instead of squeezing
        // the labels.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        setListener();
        initRefreshView();
    }

    private void initRefreshView() {
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        // Because && binds tighter than ||, this reads as "entry non-null and type "003"" or
        // "entry non-null and type "xtream"". A null entry or any other type hides the refresh
        // button.
        if (entry != null && entry.getType().equals("003")
            || entry != null && entry.getType().equals("xtream")){
            refreshEpg.setVisibility(VISIBLE);
        }else {
            refreshEpg.setVisibility(GONE);
        }
    }

    private void setListener() {
        // Each key string from SearchXtreamView goes to onSearchInput unchanged.
        searchLayout.setOnSearchInput(new SearchXtreamView.OnSearchInput() {
            @Override
            public void input(String key) {
                if (leftMenuViewClick != null) {
                    leftMenuViewClick.onSearchInput(key);
                }
            }
        });

        titleLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    titleLayout.setBackgroundResource(R.drawable.item_xtream_bg_s);
                }else {
                    ViewCompat.setBackground(titleLayout, null);
                }
            }
        });

        // When the inner search field gains or loses focus, the outer SearchXtreamView background
        // switches between two shapes.
        searchLayout.getSearchLayout().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == searchLayout.getSearchLayout() && hasFocus) {
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select_nomal);
                } else {
                    searchLayout.setBackgroundResource(R.drawable.search_shape_select);
                }
            }
        });

        refreshEpg.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    refreshEpg.setBackgroundResource(R.drawable.item_xtream_bg_s);
                }else {
                    ViewCompat.setBackground(refreshEpg, null);
                }
            }
        });
    }

    /**
     * Runs for touches passing to children. It restarts the hide timer but returns the default
     * result, so touches are not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        delayHide();

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * dispatchKeyEvent calls this for both key-down and key-up events, so one press schedules the
     * hide twice.
     */
    private void onKeyEvent(KeyEvent event) {
        if (isHandleKeyCode(event.getKeyCode())) {
            delayHide();
        }
    }

    /**
     * The cases fall through: the four arrows, center and back count as activity. Any other key
     * does not delay hiding.
     */
    private boolean isHandleKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:

            case KeyEvent.KEYCODE_DPAD_DOWN:

            case KeyEvent.KEYCODE_DPAD_LEFT:

            case KeyEvent.KEYCODE_DPAD_RIGHT:

            case KeyEvent.KEYCODE_DPAD_CENTER:

            case KeyEvent.KEYCODE_BACK:
                return true;

        }
        return false;
    }

    public ChannelsView getChannelsView() {
        return channelsView;
    }

    public ChannelsView getSearchView() {
        return searchView;
    }

    public SearchXtreamView getSearchLayout() {
        return searchLayout;
    }

    /**
     * Gives visibleTask a runnable that sets this whole view GONE, with a delay of 1000 * 10 =
     * 10000 ms.
     */
    private void delayHide() {
        visibleTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 1000 * 10);
    }

    /**
     * Activity is recorded before any branch, so keys that get consumed still delay hiding.
     * Returning true stops the default focus search from moving focus a second time.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        onKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("current leftMenuView left" + searchLayout.getSearchLayout().isFocused());
                // Left from the search field closes the results, then moves to the refresh button,
                // or to the title if refresh is hidden. If neither is visible, the key is still
                // consumed and focus stays put.
                if (searchLayout.getSearchLayout().isFocused()) {
                    clearSearch();
                    if (refreshEpg.getVisibility() == VISIBLE){
                        refreshEpg.setFocusable(true);
                        refreshEpg.requestFocus();
                    }else if (titleLayout.getVisibility() == VISIBLE){
                        titleLayout.setFocusable(true);
                        titleLayout.requestFocus();
                    }else {
                        return true;
                    }
                    return true;
                }else if (refreshEpg.isFocused()){
                    titleLayout.setFocusable(true);
                    titleLayout.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("current leftMenuView left" + titleLayout.isFocused());
                // Right from the title goes to refresh if it is shown, otherwise to the search
                // field if its layout is shown. The key is consumed even when neither applies.
                if (titleLayout.isFocused()) {
                    if (refreshEpg.getVisibility() == VISIBLE){
                        refreshEpg.setFocusable(true);
                        refreshEpg.requestFocus();
                    }else if (searchLayout.getVisibility() == VISIBLE){
                        searchLayout.getSearchLayout().setFocusable(true);
                        searchLayout.getSearchLayout().requestFocus();
                    }

                    return true;
                } else if (refreshEpg.isFocused()){
                    searchLayout.getSearchLayout().setFocusable(true);
                    searchLayout.getSearchLayout().requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {

                L.i("current leftMenuView up" + tabLayout.isFocused());
                // tablayout focused
                if (tabLayout.hasFocus()) {
                    // hasFocus is also true when a tab inside the layout holds focus. This branch
                    // does not return, so super still receives the key after focus moves to the
                    // title.
                    titleLayout.setFocusable(true);
                    titleLayout.requestFocus();
                } else {
                    // search view is visible and first item selected
                    if (searchView.hasFocus() && searchView.getPosition() == 0) {

                        // Up from the first search result goes back to the search field instead of
                        // leaving the list.
                        searchLayout.getSearchLayout().setFocusable(true);
                        searchLayout.getSearchLayout().requestFocus();
                        return true;

                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back only closes visible search results and refocuses the search field.
                // Otherwise the key falls to the default dispatch.
                if ( searchView.getVisibility() == VISIBLE) {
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
     * Hides the result list and empties the search text. Both the left-from-search path and the
     * back path use it.
     */
    private void clearSearch() {
        searchView.setVisibility(GONE);
        searchLayout.setContent("");
    }

    public void setChanSUB(List<ChanSUB> subs) {
        channelsView.setChanSUBs(subs);
    }

    /**
     * action 0 moves to the next tab and 1 to the previous one, wrapping at both ends. For
     * example, with 5 tabs and tab 4 selected, 0 gives 5, which wraps to 0. Any other action does
     * nothing. With no tabs the selected position is -1, so action 0 gives 0 and action 1 gives
     * -1. getTabAt returns null for both, so the method returns.
     */
    public void setTabLayoutPositon(int action) {

        int subPosition = tabLayout.getSelectedTabPosition();
        int subLen = tabLayout.getTabCount();

        switch (action){
            case 0:
                subPosition ++;
                if (subPosition >= subLen) {
                    subPosition = 0;
                }
                if (tabLayout.getTabAt(subPosition) == null) {
                    return;
                }
                break;

            case 1:
                subPosition--;
                if (subPosition < 0) {
                    subPosition = subLen - 1;
                }
                if (tabLayout.getTabAt(subPosition) == null) {
                    return;
                }
                break;

                default:
                    return;
        }

        tabLayout.getTabAt(subPosition).select();
    }

    public void setTabLayoutFocus(){
        tabLayout.requestFocus();
    }

    /**
     * Fills the tabs from cats and selects the one that matches selectedPkg; a null or empty list
     * leaves everything untouched. Tabs are rebuilt only when the count changes, so a list of the
     * same size keeps the existing labels.
     */
    public void setPackages(final List<Cat> cats, final String preU, final long selectedPkg) {
        if (null != cats && cats.size() > 0) {
            if (tabLayout.getTabCount() != cats.size()) {
                tabLayout.removeAllTabs();
                for (Cat cat : cats) {
                    tabLayout.addTab(tabLayout.newTab().setText(cat.categoryName));
                }
            }

            // Each call adds another listener, which keeps this call's cats and preU until
            // clearTabs removes it. The size check ignores tab positions beyond the list.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    L.i("current onTabSelected" + tab.getPosition());
                    int position = tab.getPosition();
                    if (cats.size() > position) {
                        ChannelCallback eCat = cats.get(position);
                        if (leftMenuViewClick != null) {
                            leftMenuViewClick.onTabSelect(eCat, preU);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    L.i("current onTabUnselected" + tab.getPosition());
                }

                // Reselect reports the same way as select, so picking a tab that is already
                // selected still reaches onTabSelect.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    L.i("current onTabReselected" + tab.getPosition());
                    int position = tab.getPosition();
                    if (cats.size() > position) {
                        ChannelCallback eCat = cats.get(position);
                        if (leftMenuViewClick != null) {
                            leftMenuViewClick.onTabSelect(eCat, preU);
                        }
                    }
                }

            });

            // select one tab
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Stays 0 for the two fixed ids below. For any other id it becomes the index
                    // found in cats.
                    int assignedIdx = 0;
                    // these two ids always select the first tab
                    if (selectedPkg != 201812101633L
                            && selectedPkg != 201812111415L) {

                        String pre = "";

                        // preU maps to a prefix for the Cat lookup: "003" to "200", "002" to
                        // "300", "xtream" to "600", and anything else to "".
                        if (preU.equals("003")) {
                            pre = "200";
                        } else if (preU.equals("002")) {
                            pre = "300";
                        } else if (preU.equals("xtream")) {
                            pre = "600";
                        }

                        // select correct tab
                        Cat currentAssignedCat = DBManager.getCat(selectedPkg, pre);

                        // indexOf relies on Cat equality. No match gives -1, and getTabAt returns
                        // null for -1, so no tab is selected.
                        assignedIdx = cats.indexOf(currentAssignedCat);
                        L.i("current set select " + assignedIdx + "--" + selectedPkg);
                    }
                    if (tabLayout.getTabAt(assignedIdx) == null) {
                        return;
                    }
                    tabLayout.getTabAt(assignedIdx).select();
                }
            }, 100);
        }
    }

    /**
     * Package version of setPackages, with the same rebuild-on-count-change rule, listener
     * handling and 100 ms delayed selection, with tab labels taken from Package.name.
     */
    public void setPackagez(final List<Package> packages, final String preU, final long selectedPkg) {
        if (null != packages && packages.size() > 0) {
            if (tabLayout.getTabCount() != packages.size()) {
                tabLayout.removeAllTabs();
                for (Package eCat : packages) {
                    tabLayout.addTab(tabLayout.newTab().setText(eCat.name));
                }
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    L.i("current onTabSelected" + tab.getPosition());
                    int position = tab.getPosition();
                    if (packages.size() > position) {
                        ChannelCallback eCat = packages.get(position);
                        if (leftMenuViewClick != null) {
                            leftMenuViewClick.onTabSelect(eCat, preU);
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
                    int position = tab.getPosition();
                    if (packages.size() > position) {
                        ChannelCallback eCat = packages.get(position);
                        if (leftMenuViewClick != null) {
                            leftMenuViewClick.onTabSelect(eCat, preU);
                        }
                    }
                }

            });

            // select one tab
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    // default to the first package
                    int position = 0;
                    // This fixed id always selects the first tab. Other ids are looked up through
                    // DBManager.getPackage and matched with indexOf; a miss gives -1 and nothing
                    // is selected.
                    if (selectedPkg == 12111045L) {

                        if (tabLayout.getTabAt(position) == null) {
                            return;
                        }
                        tabLayout.getTabAt(position).select();

                    } else {

                        Package aPackage = DBManager.getPackage(selectedPkg);

                        position = packages.indexOf(aPackage);
                        L.i("current set select " + position + "--" + selectedPkg);

                        if (tabLayout.getTabAt(position) == null) {
                            return;
                        }
                        tabLayout.getTabAt(position).select();
                    }
                }
            }, 100);
        }
    }

    /**
     * Optional; each click handler and tab callback checks it for null.
     */
    private LeftMenuViewClick leftMenuViewClick;

    public void setLeftMenuViewClick(LeftMenuViewClick leftMenuViewClick) {
        this.leftMenuViewClick = leftMenuViewClick;
    }

    /**
     * The back icon and its surrounding layout both report onBackClick.
     */
    @OnClick(R.id.back_img)
    public void onClickBackIcon(){
        if (leftMenuViewClick != null){
            leftMenuViewClick.onBackClick();
        }
    }

    @OnClick(R.id.back_layout)
    public void onClickBack(){
        if (leftMenuViewClick != null){
            leftMenuViewClick.onBackClick();
        }
    }

    @OnClick (R.id.refresh_epg)
    public void onClickRefresh(){
        if (leftMenuViewClick != null){
            leftMenuViewClick.onRefreshClick();
        }
    }

    /**
     * Shows the menu, starts the 10-second hide timer, and clears out any search results and
     * search text left from before.
     */
    public void setVisible() {
        setVisibility(VISIBLE);
        delayHide();
        // search channel list might be visible, clear it
        if (searchView.getVisibility() == VISIBLE) {
            searchView.setVisibility(GONE);
            searchLayout.setContent("");
        }
    }

    /**
     * onTabSelect receives the Cat or Package of the chosen tab, together with the preU that was
     * passed to setPackages or setPackagez.
     */
    public interface LeftMenuViewClick {
        void onTabSelect(ChannelCallback eCat, String preU);

        void onSearchInput(String key);

        void onBackClick();

        void onRefreshClick();
    }

    /**
     * Removes every tab-selection listener, including those added by setPackages and setPackagez,
     * but leaves the tabs themselves in place.
     */
    public void clearTabs(){
        tabLayout.clearOnTabSelectedListeners();
    }
}
