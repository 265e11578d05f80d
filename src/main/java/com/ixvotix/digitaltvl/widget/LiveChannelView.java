/*
 * Builds a two-pane live-TV picker: a left list of packages or categories with a search field, and
 * a right list of channels for the chosen entry. getData reads a stored JSON list of login entries
 * and turns it into a mode string, and that string decides which DBManager query fills each pane
 * and which of three channel list types (Channel, Chan or ChanSUB) the right pane holds. Each
 * query runs on the RxJava io scheduler and delivers its result on the main thread, and the newest
 * stream is kept in one shared Disposable. D-pad handling moves focus between the panes, while
 * onListUp, onListDown and onNumClick step through whichever right-hand list is active and report
 * the choice through OnChannelClick.
 */
package com.ixvotix.digitaltvl.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.R;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LiveChannelView extends LinearLayout {
    /**
     * Receives clicks, long clicks and list steps; every caller that uses it checks for null
     * first, so no listener simply means nothing is reported.
     */
    private OnChannelClick channelClick;
    @BindView(R.id.live_layout)
    LinearLayout liveChannelView;
    @BindView(R.id.left_channel_view)
    LeftLiveChannelView leftLiveChannelView;
    /**
     * Holds only the most recently started load; each new load overwrites it, and
     * onItemChangeDealBeforView and onDetachedFromWindow dispose whatever it holds.
     */
    private Disposable subscription;
    /**
     * Only one of these three lists is non-null after a right-hand list is built, because each
     * add*View method sets its own list and nulls the other two; onListDown, onListUp and
     * onNumClick test them in this order to find the active one.
     */
    private List<Channel> mChannels = null;
    private List<Chan> mChans = null;
    private List<ChanSUB> mChanSUBs = null;
    /**
     * Index of the current item in the active list, or -1 before any item has been located or
     * clicked.
     */
    private int currentPosition = -1;

    /**
     * Shared error handler for every load below: the throwable's text goes to L.i and nothing else
     * happens, so a failed query leaves the pane unchanged.
     */
    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.i(throwable.toString());
        }
    };

    /**
     * Every constructor chains down to the three-argument one, so init runs exactly once whichever
     * one the framework or code calls.
     */
    public LiveChannelView(Context context) {
        this(context, null);
    }

    public LiveChannelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The DB call sits inside flatMap so that it runs when the stream is subscribed, which
     * subscribeOn moves to the io scheduler; written as a plain Observable.just(DBManager...) it
     * would run on the calling thread.
     */
    private void addChanSUBsData(Long catId) {
        subscription = Observable.just(catId).flatMap(new Function<Long, Observable<List<ChanSUB>>>() {
            @Override
            public Observable<List<ChanSUB>> apply(Long aLong) throws Exception {
                return Observable.just(DBManager.getChanSUBs(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChanSUB>>() {
                    @Override
                    public void accept(List<ChanSUB> chanSUBS) throws Exception {
                        addChanViewSUB(chanSUBS, false);
                    }
                }, errorConsumer);
    }

    /**
     * Builds a ChannelsView for a Chan list and appends it to the layout; the caller must have
     * removed the previous right-hand view first, because this method only adds.
     */
    private void addChanView(List<Chan> chans, boolean focused) {
        mChans = chans;
        mChannels = null;
        mChanSUBs = null;
        ChannelsView channelsView = new ChannelsView(getContext());
        channelsView.setChans(chans);
        // Finds the entry whose title equals the stored last_channel, so a category load reopens
        // on the channel last watched.
        int position = locationChan(chans);
        // focused is true for search results, which are shown without a preselected row and leave
        // currentPosition unchanged.
        if (position != -1 && !focused) {
            currentPosition = position;
            channelsView.setPosition(position);
            channelsView.getCircleFocus();
        }
        liveChannelView.addView(channelsView);
        channelsView.setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemSelected(int pos) {

            }

            @Override
            public void onItemClick(int pos) {
                // Storing the clicked index lets onListUp, onListDown and onNumClick continue from
                // the item the user picked.
                currentPosition = pos;
                if (channelClick != null) {
                    channelClick.onClick(chans.get(pos));
                }
            }

            @Override
            public void onItemLongClick(int pos) {
                if (channelClick != null) {
                    channelClick.onLongClick(chans.get(pos));
                }
            }

            @Override
            public void onLeftEvent() {

            }

            @Override
            public void onRightEvent() {


            }
        });
    }

    /**
     * Same as addChanView but for ChanSUB lists: it records them as the active list, preselects
     * the last_channel match only for non-search loads, and forwards clicks with the item at the
     * clicked index.
     */
    private void addChanViewSUB(List<ChanSUB> subs, boolean focused) {
        mChanSUBs = subs;
        mChans = null;
        mChannels = null;
        ChannelsView channelsView = new ChannelsView(getContext());
        channelsView.setChanSUBs(subs);
        int position = locationChanSUB(subs);
        if (position != -1 && !focused) {
            currentPosition = position;
            channelsView.setPosition(position);
            channelsView.getCircleFocus();
        }
        liveChannelView.addView(channelsView);
        channelsView.setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemSelected(int pos) {

            }

            @Override
            public void onItemClick(int pos) {
                currentPosition = pos;
                if (channelClick != null) {
                    channelClick.onClick(subs.get(pos));
                }
            }

            @Override
            public void onItemLongClick(int pos) {
                if (channelClick != null) {
                    channelClick.onLongClick(subs.get(pos));
                }
            }

            @Override
            public void onLeftEvent() {

            }

            @Override
            public void onRightEvent() {


            }
        });
    }

    /**
     * Same as addChanView for Channel lists; the last_channel match here is made on the Channel
     * name field, not a title getter.
     */
    private void addChannelView(List<Channel> list, boolean focused) {
        mChannels = list;
        mChans = null;
        mChanSUBs = null;
        ChannelsView channelsView = new ChannelsView(getContext());
        channelsView.setChannel(list);
        int position = locationChannel(list);
        if (position != -1 && !focused) {
            currentPosition = position;
            channelsView.setPosition(position);
            channelsView.getCircleFocus();
        }
        liveChannelView.addView(channelsView);
        channelsView.setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemSelected(int pos) {

            }

            @Override
            public void onItemClick(int pos) {
                currentPosition = pos;
                if (channelClick != null) {
                    channelClick.onClick(list.get(pos));
                }
            }

            @Override
            public void onItemLongClick(int pos) {
                if (channelClick != null) {
                    channelClick.onLongClick(list.get(pos));
                }
            }

            @Override
            public void onLeftEvent() {

            }

            @Override
            public void onRightEvent() {


            }
        });
    }

    /**
     * Loads the Channel list of one package id (the id comes from initCurrentChannelView) off the
     * main thread and shows it with preselection.
     */
    private void addChannelsData(Long typeId) {
        subscription = Observable.just(typeId).flatMap(new Function<Long, Observable<List<Channel>>>() {
            @Override
            public Observable<List<Channel>> apply(Long aLong) throws Exception {
                return Observable.just(DBManager.getQhdChannels(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Channel>>() {
                    @Override
                    public void accept(List<Channel> list) throws Exception {
                        addChannelView(list, false);
                    }
                }, errorConsumer);
    }

    /**
     * Loads the Chan list of one category id off the main thread and shows it with preselection of
     * the last channel.
     */
    private void addChansData(Long catId) {
        subscription = Observable.just(catId).flatMap(new Function<Long, Observable<List<Chan>>>() {
            @Override
            public Observable<List<Chan>> apply(Long aLong) throws Exception {
                return Observable.just(DBManager.getChans(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Chan>>() {
                    @Override
                    public void accept(List<Chan> chans) throws Exception {
                        addChanView(chans, false);
                    }
                }, errorConsumer);

    }

    /**
     * Picks the first stored login entry whose state and login state are both 0; for id 0 it
     * returns the part of its type before the first "@" (type "2@x" gives "2"), for any other id
     * it returns "600", and with no such entry, no stored text or a type without "@" it returns
     * "".
     */
    private String getData() {

        String tmp = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(tmp)) {
            Type Type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            // The TypeToken keeps the generic ArrayList<LoginTypeEntry> type so Gson builds
            // LoginTypeEntry objects instead of untyped maps.
            List<LoginTypeEntry> typeEntries = new Gson().fromJson(tmp, Type);
            for (int i = 0; i < typeEntries.size(); i++) {
                LoginTypeEntry entry = typeEntries.get(i);
                if (entry.getState() == 0 && entry.getLoginState() == 0) {
                    if (entry.getId() == 0) {
                        return getVideoType(entry.getType());
                    } else {
                        return "600";
                    }
                }
            }
        }
        return "";


    }


    /**
     * Inflates channel_layout into this view before ButterKnife.bind, since binding looks up
     * live_layout and left_channel_view among the inflated children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.channel_layout, this);
        ButterKnife.bind(this);
        // Fixes the left pane to the menu_width dimension at full height, leaving the rest of the
        // row for the channel list added later.
        LinearLayout.LayoutParams params = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.menu_width), LayoutParams.MATCH_PARENT);
        leftLiveChannelView.setLayoutParams(params);
        setLeftListener();
    }

    /**
     * Loads the category list for mode "3" with the argument 200, fills the left pane and moves
     * its selection to the category holding the last ChanSUB channel, or -1 when there is none.
     */
    private void initCatView() {
        subscription = Observable.just(200L).flatMap(new Function<Long, Observable<List<Cat>>>() {
            @Override
            public Observable<List<Cat>> apply(Long aLong) throws Exception {
                return Observable.just(DBManager.getCats(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                        leftLiveChannelView.setCatData(cats);
                        int position = locationCatSUB(cats);
                        leftLiveChannelView.pkgView.setPosition(position);
                        leftLiveChannelView.pkgView.getFocus();
                    }
                }, errorConsumer);
    }

    /**
     * Resolves a left-pane position to its Cat and loads that category's ChanSUB list; an
     * out-of-range position or missing category list loads nothing.
     */
    private void initCurrentChanSUBView(int posititon) {
        List<Cat> cats = leftLiveChannelView.getCats();
        if (cats != null && cats.size() > posititon) {
            Cat cat = cats.get(posititon);
            addChanSUBsData(cat.getCategoryId());

        }
    }

    private void initCurrentChanView(int posititon) {
        List<Cat> cats = leftLiveChannelView.getCats();
        if (cats != null && cats.size() > posititon) {
            Cat cat = cats.get(posititon);
            addChansData(cat.getCategoryId());

        }
    }

    /**
     * Resolves a left-pane position to its Package rather than a Cat, since modes "0" and "1" fill
     * the left pane with packages.
     */
    private void initCurrentChannelView(int posititon) {
        List<Package> packages = leftLiveChannelView.getPackages();
        if (packages != null && packages.size() > posititon) {
            Package pack = packages.get(posititon);
            addChannelsData(pack.getId());

        }
    }

    /**
     * Loads the category list for mode "2" with the argument 300 and places the left selection
     * with locationCatIUD, which matches through a Chan row.
     */
    private void initIudCatView() {
        subscription = Observable.just(300L).flatMap(new Function<Long, Observable<List<Cat>>>() {
            @Override
            public Observable<List<Cat>> apply(Long aLong) throws Exception {
                return Observable.just(DBManager.getCats(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                        leftLiveChannelView.setCatData(cats);
                        int position = locationCatIUD(cats);
                        leftLiveChannelView.pkgView.setPosition(position);
                        leftLiveChannelView.pkgView.getFocus();
                    }
                }, errorConsumer);
    }

    /**
     * Loads every package for modes "0" and "1" and selects the one that owns the stored last
     * channel.
     */
    private void initPackageView() {
        subscription = Observable.just("1").flatMap(new Function<String, Observable<List<Package>>>() {
            @Override
            public Observable<List<Package>> apply(String s) throws Exception {
                return Observable.just(DBManager.getQhdAllPackages(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Package>>() {
                    @Override
                    public void accept(List<Package> packages) throws Exception {
                        leftLiveChannelView.setData(packages);
                        int position = locationPackage(packages);
                        leftLiveChannelView.pkgView.setPosition(position);
                        leftLiveChannelView.pkgView.getFocus();
                    }
                }, errorConsumer);
    }

    /**
     * Search variant for ChanSUB lists; the result handler clears the old right-hand view before
     * adding the new one, because the caller onSearchEnter does not clear it.
     */
    private void initSearchChanSUBView(String key) {
        subscription = Observable.just(key).flatMap(new Function<String, Observable<List<ChanSUB>>>() {
            @Override
            public Observable<List<ChanSUB>> apply(String s) throws Exception {
                return Observable.just(DBManager.searchChanSUBs(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChanSUB>>() {
                    @Override
                    public void accept(List<ChanSUB> chanSUBS) throws Exception {
                        onItemChangeDealBeforView();
                        addChanViewSUB(chanSUBS, true);
                    }
                }, errorConsumer);
    }

    private void initSearchChanView(String key) {
        subscription = Observable.just(key).flatMap(new Function<String, Observable<List<Chan>>>() {
            @Override
            public Observable<List<Chan>> apply(String s) throws Exception {
                return Observable.just(DBManager.searchChans(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Chan>>() {
                    @Override
                    public void accept(List<Chan> chans) throws Exception {
                        onItemChangeDealBeforView();
                        addChanView(chans, true);
                    }
                }, errorConsumer);
    }

    private void initSearchChannelView(String key) {
        subscription = Observable.just(key).flatMap(new Function<String, Observable<List<Channel>>>() {
            @Override
            public Observable<List<Channel>> apply(String s) throws Exception {
                return Observable.just(DBManager.searchChannels(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Channel>>() {
                    @Override
                    public void accept(List<Channel> list) throws Exception {
                        onItemChangeDealBeforView();
                        addChannelView(list, true);
                    }
                }, errorConsumer);
    }

    /**
     * Finds the category of the stored last channel by looking it up as a Chan and matching its
     * cat id against each Cat's category id; returns -1 when nothing is stored, the channel is
     * unknown or no category matches.
     */
    private int locationCatIUD(List<Cat> cats) {
        String title = SP.get("last_channel");
        if (!TextUtils.isEmpty(title)) {
            Chan chan = DBManager.getChan(title);
            if (chan != null) {
                long catId = chan.getCatId();
                for (int i = 0; i < cats.size(); i++) {
                    if (catId == cats.get(i).getCategoryId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same as locationCatIUD but looks the stored title up as a ChanSUB.
     */
    private int locationCatSUB(List<Cat> cats) {
        String title = SP.get("last_channel");
        if (!TextUtils.isEmpty(title)) {
            ChanSUB chanSUB = DBManager.getChanSUB(title);
            if (chanSUB != null) {
                long catId = chanSUB.getCatId();
                for (int i = 0; i < cats.size(); i++) {
                    if (catId == cats.get(i).getCategoryId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first index whose channel title equals the stored last_channel, or -1; an empty
     * list also gives -1.
     */
    private int locationChan(List<Chan> list) {
        String channelTitle = SP.get("last_channel");
        if (!TextUtils.isEmpty(channelTitle)) {
            for (int i = 0; i < list.size(); i++) {
                if (channelTitle.equals(list.get(i).getChannelTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int locationChanSUB(List<ChanSUB> list) {
        String channelName = SP.get("last_channel");
        if (!TextUtils.isEmpty(channelName)) {
            for (int i = 0; i < list.size(); i++) {
                if (channelName.equals(list.get(i).getChannelTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same linear match as locationChan, done against the Channel name field.
     */
    private int locationChannel(List<Channel> list) {
        String channelName = SP.get("last_channel");
        if (!TextUtils.isEmpty(channelName)) {
            for (int i = 0; i < list.size(); i++) {
                if (channelName.equals(list.get(i).name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Maps the stored channel name to its Channel row and returns the index of the package with
     * that pack id, or -1; the -1 is what getLeftViewFocus and dispatchKeyEvent read as having no
     * selected entry.
     */
    private int locationPackage(List<Package> list) {
        String channelName = SP.get("last_channel");
        if (!TextUtils.isEmpty(channelName)) {
            Channel channel = DBManager.getChannel(channelName);
            if (channel != null) {
                long packId = channel.getPackId();
                for (int i = 0; i < list.size(); i++) {
                    if (packId == list.get(i).getId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Clears the right side before a new load: child 0 is the left pane (dispatchKeyEvent casts it
     * to LeftLiveChannelView), so only children from index 1 up are removed, and any running load
     * is disposed so its late result cannot add a second list.
     */
    private void onItemChangeDealBeforView() {
        int childCount = liveChannelView.getChildCount();
        if (childCount >= 2) {
            // Removing from the last index down keeps the lower indexes valid; with three children
            // it removes index 2, then 1.
            for (int i = childCount - 1; i > 0; i--) {
                liveChannelView.removeViewAt(i);
            }
        }
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Wires the left pane so that selecting or clicking an entry rebuilds the right list for the
     * current mode, focusing the search field clears it, and entering a search term runs the
     * search for that mode.
     */
    private void setLeftListener() {
        leftLiveChannelView.setLeftViewListener(new LeftLiveChannelView.LeftViewListener() {
            @Override
            public void onItemChange(final int pos) {
                L.i("onItemSelect :" + pos);
                onItemChangeDealBeforView();
                String currentVideo = getData();
                if (!TextUtils.isEmpty(currentVideo)) {
                    // Modes "0" and "1" show Channel lists by package, "2" and "600" show Chan
                    // lists by category, "3" shows ChanSUB lists; any other mode string leaves the
                    // right side empty.
                    if (currentVideo.equals("0") || currentVideo.equals("1")) {
                        initCurrentChannelView(pos);
                    } else if (currentVideo.equals("2")) {
                        initCurrentChanView(pos);
                    } else if (currentVideo.equals("3")) {
                        initCurrentChanSUBView(pos);
                    } else if (currentVideo.equals("600")) {
                        initCurrentChanView(pos);
                    }
                }
            }

            @Override
            public void onItemClick(int pos) {
                onItemChangeDealBeforView();
                String currentVideo = getData();
                if (!TextUtils.isEmpty(currentVideo)) {
                    if (currentVideo.equals("0") || currentVideo.equals("1")) {
                        initCurrentChannelView(pos);
                    } else if (currentVideo.equals("2")) {
                        initCurrentChanView(pos);
                    } else if (currentVideo.equals("3")) {
                        initCurrentChanSUBView(pos);
                    } else if (currentVideo.equals("600")) {
                        initCurrentChanView(pos);
                    }
                }
            }

            @Override
            public void onSearchFocus() {
                onItemChangeDealBeforView();
            }

            // Starts no clearing here; each search result handler clears the old list itself
            // before adding results.
            @Override
            public void onSearchEnter(String key) {
                String currentVideo = getData();
                if (!TextUtils.isEmpty(currentVideo)) {
                    L.i("current search :" + key);
                    if (currentVideo.equals("0") || currentVideo.equals("1")) {
                        // Keys of one character or fewer run no search, so "a" does nothing while
                        // "ab" queries the database.
                        if (!TextUtils.isEmpty(key) && key.length() > 1) {
                            initSearchChannelView(key);
                        }

                    } else if (currentVideo.equals("2")) {
                        if (!TextUtils.isEmpty(key) && key.length() > 1) {
                            initSearchChanView(key);
                        }

                    } else if (currentVideo.equals("3")) {
                        if (!TextUtils.isEmpty(key) && key.length() > 1) {
                            initSearchChanSUBView(key);
                        }

                    } else if (currentVideo.equals("600")) {
                        if (!TextUtils.isEmpty(key) && key.length() > 1) {
                            initSearchChanView(key);
                        }
                    }
                }
            }


        });


    }

    /**
     * Chooses the left-pane loader for the current mode; an empty or unknown mode loads nothing,
     * so the left pane stays as it was.
     */
    public void checkVideoType() {
        String type = getData();
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("0") || type.equals("1")) {
                initPackageView();
            } else if (type.equals("2")) {
                initIudCatView();
            } else if (type.equals("3")) {
                initCatView();
            } else if (type.equals("600")) {
                initXtreamCatView();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                L.i("liveChannelView left");

                // In this layout Left goes from the channel list back to the left pane, to the
                // search field if no left entry is selected (position -1), otherwise back to the
                // selected entry.
                if (!CountryUitl.isAr(getContext())) {
                    int count = liveChannelView.getChildCount();
                    if (leftLiveChannelView.searchET.isFocused()) {
                        // Lets normal dispatch deliver Left to the focused search field for its
                        // own cursor handling, yet the method still returns true below.
                        super.dispatchKeyEvent(event);
                    } else if (count > 1) {

                        // Child 1 exists only after a right-hand list was added, which is why the
                        // count is checked before the cast.
                        ChannelsView view = (ChannelsView) liveChannelView.getChildAt(1);
                        if (view.listView.isFocused()) {
                            LeftLiveChannelView left = (LeftLiveChannelView) liveChannelView.getChildAt(0);
                            if (left.pkgView.getPosition() == -1) {
                                left.getSearchFocus();
                            } else {
                                left.pkgView.resumeFocus();
                            }
                        }

                    }
                    return true;
                }


                // Reached only when isAr is true: here Left moves from the left pane into the
                // channel list, and only if that list has data.
                if (leftLiveChannelView.pkgView.listView.isFocused() || leftLiveChannelView.searchET.isFocused()) {
                    int count = liveChannelView.getChildCount();
                    L.i("liveChannelView isFocused count " + count);
                    if (count > 1) {

                        ChannelsView view = (ChannelsView) liveChannelView.getChildAt(1);
                        if (view.hasData()) {
                            view.getCircleFocus();
                        }
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("liveChannelView right");

                // Mirror of the Left branch: when isAr is true Right leaves the channel list for
                // the left pane, otherwise Right enters the channel list below.
                if (CountryUitl.isAr(getContext())) {
                    int count = liveChannelView.getChildCount();
                    if (leftLiveChannelView.searchET.isFocused()) {
                        super.dispatchKeyEvent(event);
                    } else if (count > 1) {
                        ChannelsView view = (ChannelsView) liveChannelView.getChildAt(1);
                        if (view.listView.isFocused()) {
                            LeftLiveChannelView left = (LeftLiveChannelView) liveChannelView.getChildAt(0);
                            if (left.pkgView.getPosition() == -1) {
                                left.getSearchFocus();
                            } else {
                                left.pkgView.resumeFocus();
                            }
                        }

                    }
                    return true;
                }


                if (leftLiveChannelView.pkgView.listView.isFocused() || leftLiveChannelView.searchET.isFocused()) {
                    int count = liveChannelView.getChildCount();
                    L.i("liveChannelView isFocused count " + count);
                    if (count > 1) {

                        ChannelsView view = (ChannelsView) liveChannelView.getChildAt(1);
                        if (view.hasData()) {
                            view.getCircleFocus();
                        }
                    }
                    return true;
                }
            }
        }

        // Any other key, and Left or Right in states not handled above, goes through normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns focus to the left pane: the search field when no entry is selected, else the
     * selected entry.
     */
    public void getLeftViewFocus() {
        if (leftLiveChannelView.pkgView.getPosition() == -1) {
            leftLiveChannelView.resumeSearchFocus();
        } else {
            leftLiveChannelView.pkgView.getFocus();
        }


    }


    public LinearLayout getParentView() {
        return liveChannelView;
    }

    /**
     * Reads the stored login type code and returns its part before the first "@", or "" when it is
     * missing or has no "@".
     */
    public String getVideoType() {
        String videoTypeCode = SP.get("video login type code");
        if (!TextUtils.isEmpty(videoTypeCode)) {
            String[] typeCode = videoTypeCode.split("@");
            if (typeCode.length >= 2) {
                return typeCode[0];
            }
        }
        return "";
    }

    /**
     * Same split as the no-argument version, applied to the given text; getData calls it with the
     * entry's type.
     */
    public String getVideoType(String videoTypeCode) {

        if (!TextUtils.isEmpty(videoTypeCode)) {
            String[] typeCode = videoTypeCode.split("@");
            if (typeCode.length >= 2) {
                return typeCode[0];
            }
        }
        return "";
    }


    /**
     * Loads categories for mode "600" with the argument 600; placement reuses locationCatIUD
     * because this mode shows Chan lists, like mode "2".
     */
    public void initXtreamCatView() {
        subscription = Observable.just(600L).flatMap(new Function<Long, Observable<List<Cat>>>() {
            @Override
            public Observable<List<Cat>> apply(Long aLong) throws Exception {
                return Observable.just(DBManager.getCats(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                        leftLiveChannelView.setCatData(cats);
                        int position = locationCatIUD(cats);
                        leftLiveChannelView.pkgView.setPosition(position);
                        leftLiveChannelView.pkgView.getFocus();

                    }
                }, errorConsumer);
    }

    /**
     * Disposes the latest load when the view leaves the window so no result arrives for a detached
     * view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Steps to the next item of the active list and reports it, wrapping at the end: at index 4 of
     * 5 it goes to (4+1)%5=0, and from -1 it goes to index 0.
     */
    public void onListDown() {
        if (mChannels != null && mChannels.size() > 0) {
            if (channelClick == null) {
                return;
            }
            currentPosition += 1;
            currentPosition = currentPosition % mChannels.size();
            channelClick.onClick(mChannels.get(currentPosition));
        } else if (mChans != null && mChans.size() > 0) {
            if (channelClick == null) {
                return;
            }
            currentPosition += 1;
            currentPosition = currentPosition % mChans.size();
            channelClick.onClick(mChans.get(currentPosition));
        } else if (mChanSUBs != null && mChanSUBs.size() > 0) {
            if (channelClick == null) {
                return;
            }
            currentPosition += 1;
            currentPosition = currentPosition % mChanSUBs.size();
            channelClick.onClick(mChanSUBs.get(currentPosition));
        }
    }

    /**
     * Steps to the previous item, adding size-1 instead of subtracting 1 so the modulo stays
     * non-negative: at index 0 of 5 it gives (0+4)%5=4, the last item.
     */
    public void onListUp() {
        if (mChannels != null && mChannels.size() > 0) {
            if (channelClick == null) {
                return;
            }
            currentPosition += mChannels.size() - 1;
            currentPosition = currentPosition % mChannels.size();
            channelClick.onClick(mChannels.get(currentPosition));
        } else if (mChans != null && mChans.size() > 0) {
            if (channelClick == null) {
                return;
            }
            currentPosition += mChans.size() - 1;
            currentPosition = currentPosition % mChans.size();
            channelClick.onClick(mChans.get(currentPosition));
        } else if (mChanSUBs != null && mChanSUBs.size() > 0) {
            if (channelClick == null) {
                return;
            }
            currentPosition += mChanSUBs.size() - 1;
            currentPosition = currentPosition % mChanSUBs.size();
            channelClick.onClick(mChanSUBs.get(currentPosition));
        }
    }

    /**
     * Jumps to a 1-based channel number: num 3 selects index 2, and a number larger than the
     * active list's size selects nothing.
     */
    public void onNumClick(int num) {
        if (mChannels != null && mChannels.size() > 0 &&
                mChannels.size() >= num) {
            if (channelClick == null) {
                return;
            }
            currentPosition = num - 1;
            channelClick.onClick(mChannels.get(currentPosition));
        } else if (mChans != null && mChans.size() > 0 && mChans.size() >= num) {
            if (channelClick == null) {
                return;
            }
            currentPosition = num - 1;
            channelClick.onClick(mChans.get(currentPosition));
        } else if (mChanSUBs != null && mChanSUBs.size() > 0 &&
                mChanSUBs.size() >= num) {
            if (channelClick == null) {
                return;
            }
            currentPosition = num - 1;
            channelClick.onClick(mChanSUBs.get(currentPosition));
        }
    }


    public void setOnChannelClick(OnChannelClick channelClick) {
        this.channelClick = channelClick;
    }


    /**
     * Asks the right-hand ChannelsView, if one is shown, to refresh its rows in place without
     * reloading data.
     */
    public void updateRightList() {
        int count = liveChannelView.getChildCount();
        L.i("liveChannelView isFocused count " + count);
        if (count > 1) {

            ChannelsView view = (ChannelsView) liveChannelView.getChildAt(1);
            view.updateView();
        }
    }

    /**
     * Callback for chosen channels; every list type is passed as a ChannelCallback, so one
     * listener serves Channel, Chan and ChanSUB items.
     */
    public interface OnChannelClick {
        void onClick(ChannelCallback chan);

        void onLongClick(ChannelCallback chan);
    }
}
