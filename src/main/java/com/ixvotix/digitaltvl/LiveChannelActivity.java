/*
 * Plays live TV channels full screen, choosing what to play from the login entry stored under
 * "login server type select" and the last played title stored as last_channel. One of the three
 * fields currentChannel, currentChan or currentChanSub names the playing channel. The click
 * handlers call clearChannel before setting one of them. The play helpers read that field, save
 * its title, build a URL and pass it to playN. playN drives either an ExoPlayer PlayerView or an
 * IjkVideoView inside play_view, depending on decode_type. The left menu's tabs and lists are
 * loaded from DBManager on an io thread with RxJava and applied on the main thread. Setup waits
 * for the first window focus after onCreate. Players are torn down in onPause and rebuilt from the
 * current channel in onResume, and ExoPlayer stream end or source errors ask myHandler to reload.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.EpgProgrammeInfo;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.IJKPlayer.IjkVideoView;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.CheckUtil;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.DelayTask;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.NetUtil;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.ChannelsView;
import com.ixvotix.digitaltvl.widget.LeftMenuView;
import com.ixvotix.digitaltvl.widget.LiveInfoView;
import com.ixvotix.digitaltvl.widget.LockPasswordView;
import com.ixvotix.digitaltvl.widget.ScreenSetView;
import com.ixvotix.digitaltvl.widget.VideoLoadingView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播页面综合播放处理
 */
public class LiveChannelActivity extends AppCompatActivity {

    /**
     * Holds the category tabs, the channel list and the search view. ButterKnife binds the fields
     * in this group in onCreate, so none of them can be used before that call.
     */
    @BindView(R.id.leftMenu) LeftMenuView leftMenuView;
    /**
     * Shows the digits typed on the remote. setNumText shows it, and numVisibleTask hides it again
     * three seconds after the last digit.
     */
    @BindView(R.id.channel_num) TextView chanNumber;
    /**
     * Shown while ExoPlayer buffers and switched to its error states by the player listener and
     * myHandler. It is hidden when an ijk view is built, because only the ExoPlayer listener
     * updates it.
     */
    @BindView(R.id.loading_view) VideoLoadingView videoLoadingView;
    /**
     * Info panel for the playing channel, showing title, EPG, favorite flag and lock flag.
     * playChan and playChanSUB fill it, and showEPGView makes it visible.
     */
    @BindView(R.id.right_Menu)
    LiveInfoView rightMenu;

    /**
     * Settings overlay with screen size choices and, for ExoPlayer, an audio track list added by
     * checkAudio.
     */
    @BindView(R.id.play_setting)
    ScreenSetView playSetting;
    /**
     * Created lazily by playN when ExoPlayer is used. It is set back to null in onPause and when
     * playN switches to ijk. changeLayout uses whether this field or ijkVideoView is non-null to
     * pick which view to resize.
     */
    private PlayerView exoPlayerView;
    /**
     * Non-null only while ijk decoding is in use. playN releases it with release(true) before
     * switching to ExoPlayer, and onPause does the same.
     */
    private IjkVideoView ijkVideoView;
    /**
     * Gate for playN: true between onResume and onPause. A load that finishes while the activity
     * is paused changes the current channel but starts no playback; onResume then replays that
     * channel.
     */
    private boolean isResume = false;

    /**
     * Container for whichever player surface is active. playN calls removeAllViews before adding a
     * new surface so that only one player view is attached at a time.
     */
    @BindView(R.id.play_view) FrameLayout videoView;
    /**
     * Installed as the process-wide CookieHandler in onCreate so HTTP stream requests keep cookies
     * between requests.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Decides whether a digit key continues the number being typed. onKeyDown calls
     * isDoubleAction(2000) and treats true as continuing the current number.
     */
    private CheckUtil numCheck = new CheckUtil();
    /**
     * Delayed task that hides chanNumber. Each new digit cancels it and schedules it again.
     */
    private DelayTask numVisibleTask = new DelayTask();
    /**
     * Delayed task that passes the typed number to the channel list after 2001 ms. It is replaced
     * on each digit and cancelled when a third digit triggers the jump at once.
     */
    private DelayTask numTask = new DelayTask();
    /**
     * Digits typed so far. The key handling keeps it at no more than three characters.
     */
    private String numCache = "";


    //当前的频道代表
    private Chan currentChan;
    /**
     * Current channel for login type "003". It is mutually exclusive with currentChan and
     * currentChannel whenever clearChannel ran before it was set.
     */
    private ChanSUB currentChanSub;
    /**
     * Current channel for login types "001" and "004". Its URL is the decrypted ch value followed
     * by the login code.
     */
    private Channel currentChannel;

    /**
     * Set in onCreate and cleared on the first window focus, so init runs once per activity
     * instance.
     */
    private boolean isCreate = false;

    /**
     * Rebuilt by initializePlayer and dropped by releasePlayer, together with player and
     * trackSelector.
     */
    private EventLogger eventLogger;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private MediaSource videoSource;
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Non-null only while an ExoPlayer instance exists. checkAudio returns early when it is null,
     * which covers ijk playback.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Holds the most recently started RxJava load. Every load method assigns to it, and onDestroy
     * disposes whatever it holds at that moment.
     */
    private Disposable subscription;

    /**
     * Reload handler. onPlayerStateChanged sends message 1 when a stream ends, and onPlayerError
     * sends message 2 on a source error. For either message it replays whichever current field is
     * set, checking currentChannel, then currentChanSub, then currentChan. The callback returns
     * false, so the Handler's own handleMessage still runs after it.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // There is no break here, so an ended stream takes exactly the same reload path as
                // a source error.
                case 1:
                    //播放结束后重新播放当前频道
                case 2:
                    //播放源出错后重新加载当前频道
                    if(NetUtil.isNetworkAvailable()) {
                        if(currentChannel != null) {
                            String code = getCode();
                            // A Channel URL needs the login code appended, so an empty code means
                            // no reload is attempted.
                            if(!TextUtils.isEmpty(code)){
                                playChannelQHD(currentChannel, code);
                            }
                        } else if(currentChanSub != null){
                            playChanSUB();
                        } else if(currentChan != null) {
                            // The pid picks the EPG source inside playChan. For an "xtream" login,
                            // 600 makes it read the EPG from the local database; otherwise 300
                            // makes it fetch the EPG over the network.
                            if(getCodeType().equals("xtream")) {
                                playChan(600);
                            }else{
                                playChan(300);
                            }
                        }
                    }else{
                        videoLoadingView.setVideoNetError();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    static {
        // ACCEPT_ORIGINAL_SERVER makes the manager accept only cookies whose domain matches the
        // host that sent them.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * One shared meter. It feeds the data source factory built in onCreate and the adaptive track
     * selection in initializePlayer, so bandwidth estimates carry over from one channel to the
     * next.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Caches for the left-menu tabs. getChannelsData fills packageData and nulls catData; the
     * category loaders fill catData and null packageData. So at most one of the two holds data
     * after a load.
     */
    private List<Package> packageData = null;
    private List<Cat> catData = null;

    //第一次播放 ijk or exo
    private int lastType = -1;//-1 第一次

    //上一次出错重载的频道名
    String lastErrorName = "";

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_channel);
        ButterKnife.bind(this);

        // The media data source factory gets the bandwidth meter. Manifest loading in
        // buildMediaSource uses a second factory without it, so only segment downloads update the
        // estimate.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // Set only when another handler is installed, so recreating the activity does not replace
        // the default again.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // Touches reach this detector through onTouchEvent. The listener is a field initialised
        // before onCreate runs, so it is non-null here.
        mGestureDetector = new GestureDetector(this, mPlayerGestureListener);
        // Defers the first load to onWindowFocusChanged. By then onResume has set isResume, so the
        // first playN call actually plays.
        isCreate = true;
    }

    /**
     * Starts the first playback from the saved login entry. An "xtream" login goes straight to
     * getPlayChannel with type 4. Any other login needs a non-empty code and is mapped to a type
     * by checkEnterCode. With no saved JSON nothing is loaded.
     */
    private void init() {
        String json = SP.get("login server type select", "");
        // Listeners are attached before any async load, because the loaders call showLeftMenu and
        // fill views whose callbacks must already be set.
        setClickListener();

        // Title of the channel played last. getPlayChannel resolves it through DBManager and falls
        // back to the first channel when the lookup fails or the title is empty.
        String lastChannel = SP.get("last_channel");
        if (!TextUtils.isEmpty(json)) {
            Type listType = new TypeToken<LXtreamLoginEntry>() {}.getType();
            Gson gson = new Gson();
            LXtreamLoginEntry entry = gson.fromJson(json, listType);
            if (entry != null && entry.getType() != null) {
                if (entry.getType().equals("xtream")) {
                    getPlayChannel(lastChannel, 4);
                } else {
                    if(!TextUtils.isEmpty(entry.getCode())){
                        checkEnterCode(entry, lastChannel);
                    }
                }

            }
        }

    }

    /**
     * Maps the login type string to getPlayChannel's type: "001" gives 0, "004" gives 1, "002"
     * gives 2, "003" gives 3. Any other string returns without playing. For example, an entry of
     * type "004" with last title "News" calls getPlayChannel("News", 1).
     */
    private void checkEnterCode(LXtreamLoginEntry entry, String lastChannelName) {
        if(entry != null && entry.getType() != null) {
            int type = -1;
            if(entry.getType().equals("001")) {
                type = 0;
            }else if(entry.getType().equals("004")) {
                type = 1;
            }else if(entry.getType().equals("003")) {
                type = 3;
            }else if(entry.getType().equals("002")) {
                type = 2;
            }else{
                return;
            }
            getPlayChannel(lastChannelName, type);
        }
    }

    //favorite
    private void checkEnterCodeFavorite(LXtreamLoginEntry entry, String lastChannelName) {
        // Uses the same type mapping as checkEnterCode, but only builds the favorite tab through
        // getPlayChannelFavorite. It does not start playback.
        if (entry != null && entry.getType() != null) {
            int type = -1;
            if (entry.getType().equals("001")) {
                type = 0;
            } else if (entry.getType().equals("004")) {
                type = 1;
            } else if (entry.getType().equals("003")) {
                type = 3;
            } else if (entry.getType().equals("002")) {
                type = 2;
            } else {
                return;
            }
            getPlayChannelFavorite(lastChannelName, type);
        }
    }

    /**
     * Rebuilds the left-menu tabs for the login type, selecting the category of the last channel.
     * When the matching current field is null it is looked up by title. If the title is not in the
     * database, the method returns and the tabs stay empty. entry is not null-checked here; its
     * only caller checks it first.
     */
    private void checkEnterCodeShow(LXtreamLoginEntry entry, String lastChannelName) {
        if (TextUtils.isEmpty(lastChannelName)) {
            return;
        }
        if (entry.getType().equals("001")) {
            if (currentChannel == null) {
                currentChannel = DBManager.getChannel(lastChannelName);
                if (currentChannel == null) return;
            }
            // "001" and "004" share the package list from getChannelsData, and the channel's
            // packId selects the tab.
            getChannelsData("001", currentChannel.packId);
        } else if (entry.getType().equals("004")) {
            if (currentChannel == null) {
                currentChannel = DBManager.getChannel(lastChannelName);
                if (currentChannel == null) return;
            }
            getChannelsData("004", currentChannel.packId);
        } else if (entry.getType().equals("003")) {
            if (currentChanSub == null) {
                currentChanSub = DBManager.getChanSUB(lastChannelName);
                if (currentChanSub == null) return;
            }
            getChanSUBData(currentChanSub.catId);
        } else if (entry.getType().equals("002")) {
            if (currentChan == null) {
                currentChan = DBManager.getChan(lastChannelName);
                if (currentChan == null) return;
            }
            getChanIUDData(currentChan.catId);
        }
    }

    //初始化搜索频道列表的情况使用
    private void checkEnterCodeSearch(LXtreamLoginEntry entry, String input) {
        // Routes search by login type: "001" and "004" search Channel rows, "003" searches ChanSUB
        // rows, "002" searches Chan rows. Other types do nothing.
        if (entry.getType().equals("001")) {
            initSearchChannelView(input);
        } else if (entry.getType().equals("004")) {
            initSearchChannelView(input);
        } else if (entry.getType().equals("003")) {
            initSearchChanSUBView(input);
        } else if (entry.getType().equals("002")) {
            initSearchChanView(input);
        }
    }

    //搜索SUB频道
    private void initSearchChanSUBView(String input) {
        // Runs the database search on the io scheduler and delivers the result on the main thread.
        // If the query throws, errorConsumer only logs it and the search view keeps its old
        // content.
        subscription = Observable.just(input).flatMap(new Function<String, Observable<List<ChanSUB>>>() {
            @Override
            public Observable<List<ChanSUB>> apply(String s) throws Exception {
                return Observable.just(DBManager.searchChanSUBs(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChanSUB>>() {
            @Override
            public void accept(List<ChanSUB> chanSUBList) throws Exception {
                L.i("current search content " + chanSUBList.size());
                leftMenuView.getSearchView().setChanSUBs(chanSUBList);
                if (leftMenuView.getSearchView().getVisibility() == View.GONE) {
                    leftMenuView.getSearchView().setVisibility(View.VISIBLE);
                }
                // Click handling is rebound to this exact list, so positions clicked in the search
                // view index into these results.
                dealSUBClick(chanSUBList);
            }
        }, errorConsumer);
    }

    //搜索Chan频道
    private void initSearchChanView(String input) {
        subscription = Observable.just(input).flatMap(new Function<String, Observable<List<Chan>>>() {
            @Override
            public Observable<List<Chan>> apply(String s) throws Exception {
                return Observable.just(DBManager.searchChans(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Chan>>() {
            @Override
            public void accept(List<Chan> chans) throws Exception {
                leftMenuView.getSearchView().setChans(chans);
                if (leftMenuView.getSearchView().getVisibility() == View.GONE) {
                    leftMenuView.getSearchView().setVisibility(View.VISIBLE);
                }
                dealChanClick(chans);
            }
        }, errorConsumer);
    }

    //搜索QHD频道
    private void initSearchChannelView(String input) {
        subscription = Observable.just(input).flatMap(new Function<String, Observable<List<Channel>>>() {
            @Override
            public Observable<List<Channel>> apply(String s) throws Exception {
                return Observable.just(DBManager.searchChannels(s));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Channel>>() {
            @Override
            public void accept(List<Channel> channels) throws Exception {
                leftMenuView.getSearchView().setChannel(channels);
                if (leftMenuView.getSearchView().getVisibility() == View.GONE) {
                    leftMenuView.getSearchView().setVisibility(View.VISIBLE);
                }
                dealClick(channels);
            }
        }, errorConsumer);
    }

    /**
     * 获取默认播放的频道
     */

    private void getPlayChannel(String lastChannelName, int type) {
        // Type mapping: 0 and 1 play a Channel; 2 plays a Chan with pid 300; 4 plays a Chan with
        // pid 600; 3 plays a ChanSUB with category parent 200. The fallback branches return before
        // showLeftMenu because the async first-channel loaders call showLeftMenu themselves once
        // they have a channel.
        if (type == 0 || type == 1) {
            if (TextUtils.isEmpty(lastChannelName) || DBManager.getChannel(lastChannelName) == null) {
                loadQHDFirstChannel();
                return;
            } else {
                currentChannel = DBManager.getChannel(lastChannelName);
                // The title is looked up a second time here, so currentChannel gets the row as the
                // database returns it at this moment.
                playChannelQHD(currentChannel, getCode());
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(lastChannelName) || DBManager.getChan(lastChannelName) == null) {
                loadIUDFirstChan(300);
                return;
            } else {
                currentChan = DBManager.getChan(lastChannelName);
                playChan(300);
            }
        } else if(type == 4) {
            if (TextUtils.isEmpty(lastChannelName) || DBManager.getChan(lastChannelName) == null) {
                loadIUDFirstChan(600);
                return;
            } else {
                currentChan = DBManager.getChan(lastChannelName);
                playChan(600);
            }
        }else if (type == 3) {
            if (TextUtils.isEmpty(lastChannelName) || DBManager.getChanSUB(lastChannelName) == null) {
                loadSUBFirstChan(200);
                return;
            } else {
                currentChanSub = DBManager.getChanSUB(lastChannelName);
                playChanSUB();
            }
        } else {
            return;
        }
        // Reached only when a saved channel was found and started synchronously, so the menu is
        // built for that channel's category.
        showLeftMenu();
    }

    //只区分favorite
    private void getPlayChannelFavorite(String lastChannelName, int type) {
        // Builds a one-entry tab list holding a synthetic "Favorite" category whose id the
        // tab-select handlers recognise. Selecting it makes addChannelsData (12111045),
        // addChansData (201812111415) or addChanSUBsData (201812101633) load favorites instead of
        // a real category. Type 0 and 1 both use the package form with type "001".
        if (type == 0 || type == 1) {
            Package p = new Package(12111045L,
                    "Favorite",
                    "",
                    "",
                    false,
                    false,
                    12L);
            List<Package> packageList = new ArrayList<>();
            packageList.add(p);
            leftMenuView.setPackagez(packageList, "001", p.id);
        } else if (type == 2) {
            Cat cat = new Cat("Favorite",
                    "null",
                    201812111415L,
                    0L,
                    false,
                    false);
            List<Cat> catList = new ArrayList<>();
            catList.add(cat);
            leftMenuView.setPackages(catList, "002", cat.categoryId);
        } else if (type == 3) {
            Cat cat = new Cat("Favorite",
                    "null",
                    201812101633L,
                    0L,
                    false,
                    false);
            List<Cat> catList = new ArrayList<>();
            catList.add(cat);
            leftMenuView.setPackages(catList, "003", cat.categoryId);
        }else if(type == 4) {
            // The xtream favorite tab reuses the "002" favorite id but tags the tab "xtream".
            // onTabSelect routes both tags to addChansData, which loads the same favorite Chan
            // list.
            Cat cat = new Cat("Favorite",
                    "null",
                    201812111415L,
                    0L,
                    false,
                    false);
            List<Cat> catList = new ArrayList<>();
            catList.add(cat);
            leftMenuView.setPackages(catList, "xtream", cat.categoryId);
        }
    }

    //加载第一个频道
    private void loadQHDFirstChannel() {
        // Finds the first package of type "1", then the first channel in it, on the io thread. If
        // the package has no channels, get(0) throws, the chain ends in errorConsumer, and nothing
        // plays.
        subscription = Observable.just("1").flatMap(new Function<String, Observable<Package>>() {
            @Override
            public Observable<Package> apply(String type) throws Exception {
                return Observable.just(DBManager.getQhdFirstPackages("1"));
            }
        }).flatMap(new Function<Package, Observable<Channel>>() {
            @Override
            public Observable<Channel> apply(Package aPackage) throws Exception {
                return Observable.just(DBManager.getChannels(aPackage.getId()).get(0));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Channel>() {
            @Override
            public void accept(Channel channel) throws Exception {
                //重置数据
                L.i("qhdFirstChannel :" + channel.name);
                // The other two fields are cleared so later code that checks currentChan or
                // currentChanSub first does not pick a stale channel.
                currentChannel = channel;
                currentChan = null;
                currentChanSub = null;
                playChannelQHD(channel, getCode());
                showLeftMenu();
            }
        }, errorConsumer);
    }

    /**
     * Emits every category under pid, but throttleFirst with a 10-second window lets through only
     * the first category of a list emitted at once. For example, categories [A, B, C] become A
     * alone, and the first ChanSUB of A is played. An empty category makes get(0) throw, which
     * ends in errorConsumer.
     */
    private void loadSUBFirstChan(final long pid) {
        subscription = Observable.just(pid).flatMap(new Function<Long, Observable<Cat>>() {
            @Override
            public Observable<Cat> apply(Long pid) throws Exception {
                return Observable.fromIterable(DBManager.getCats(pid));
            }
        }).throttleFirst(10L, TimeUnit.SECONDS).flatMap(new Function<Cat, Observable<ChanSUB>>() {
            @Override
            public Observable<ChanSUB> apply(Cat cat) throws Exception {
                return Observable.just(DBManager.getChanSUBs(cat.categoryId).get(0));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChanSUB>() {
            @Override
            public void accept(ChanSUB sub) throws Exception {
                currentChanSub = sub;
                currentChan = null;
                currentChannel = null;
                playChanSUB();
                showLeftMenu();
            }
        }, errorConsumer);
    }

    /**
     * Same first-category approach as loadSUBFirstChan, for Chan rows. pid is passed on to
     * playChan, so 300 loads the EPG over the network and 600 reads it from the local database.
     */
    private void loadIUDFirstChan(final long pid) {
        subscription = Observable.just(pid).flatMap(new Function<Long, Observable<Cat>>() {
            @Override
            public Observable<Cat> apply(Long pid) throws Exception {
                return Observable.fromIterable(DBManager.getCats(pid));
            }
        }).throttleFirst(10L, TimeUnit.SECONDS).flatMap(new Function<Cat, Observable<Chan>>() {
            @Override
            public Observable<Chan> apply(Cat cat) throws Exception {
                return Observable.just(DBManager.getChans(cat.categoryId).get(0));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Chan>() {
            @Override
            public void accept(Chan chan) throws Exception {
                currentChan = chan;
                currentChannel = null;
                currentChanSub = null;
                playChan(pid);
                showLeftMenu();
            }
        }, errorConsumer);
    }

    /**
     * 延时显示左边菜单
     */
    private void delayShowLeftMenu() {
        // Posts showLeftMenu on myHandler after 3000 ms. Nothing removes the posted runnable, so
        // it runs even if the menu was opened or closed in the meantime.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLeftMenu();
            }
        }, 3000);
    }

    /**
     * 显示左边菜单
     */
    private void showLeftMenu() {
        // Clears and shows the menu first, then refills the tabs asynchronously from the login
        // entry. The "intent_type_favorite" extra equal to "favorite_acitivity" switches to the
        // single favorite tab. For an "xtream" login, the last title must resolve to a Chan,
        // otherwise the menu stays visible with no tabs.
        leftMenuView.clearTabs();
        leftMenuView.setVisible();
        String type = getIntent().getStringExtra("intent_type_favorite");
        String json = SP.get("login server type select", "");

        String lastChannelName = SP.get("last_channel");
        L.i("current show leftmenu" + lastChannelName);
        if (!TextUtils.isEmpty(json)) {
            Type listType = new TypeToken<LXtreamLoginEntry>() {}.getType();
            Gson gson = new Gson();
            LXtreamLoginEntry entry = gson.fromJson(json, listType);
            if (entry != null && entry.getType() != null) {
                if(entry.getType().equals("xtream")) {
                    Chan chan = DBManager.getChan(lastChannelName);
                    if(chan != null) {
                        if(!TextUtils.isEmpty(type) && type.equals("favorite_acitivity")) {
                            getPlayChannelFavorite(lastChannelName,4);
                        }else{
                            // The Chan's catId becomes the preselected tab in the category list.
                            getXtreamChanData(entry, lastChannelName, chan.catId);
                        }
                    }

                } else {
                    if(!TextUtils.isEmpty(type) && type.equals("favorite_acitivity")) {
                        checkEnterCodeFavorite(entry, lastChannelName);
                    }else{
                        // Non-xtream logins without a code get no tabs, matching init, which also
                        // skips them.
                        if(!TextUtils.isEmpty(entry.getCode())){
                            checkEnterCodeShow(entry, lastChannelName);
                        }
                    }

                }
            }
        }
    }

    /**
     * 播放XTREAM
     */
    private void playChan(long pid) {
        // Saves the title before playing so that init and the favorite and show helpers can find
        // this channel again. It then plays the stored URL through playN and fills the right
        // panel. pid 300 loads EPG listings from the network by code and channelId; any other pid
        // reads local EPG rows keyed by the channel title.
        L.i("current pid:" + pid);
        SP.put("last_channel", currentChan.channelTitle);
        playN(currentChan.channelUrl, false);
        rightMenu.setEpgTitle(currentChan.channelTitle);
        rightMenu.setFavorite(currentChan.isFavorite);
        rightMenu.setLock(currentChan.isLock);

        //to load epg info
        if (pid == 300) {
            //从网络加载EPG
            subscription = ApiManager.getEgpInfoIUD(getCode(), currentChan.channelId).subscribe(new Consumer<Listings>() {
                @Override
                public void accept(Listings listings) throws Exception {
                    rightMenu.setChanData(currentChan, listings);
                }
            }, errorConsumer);
        }else{
            List<EpgProgrammeInfo> epgs = getSUBEpgInfo(currentChan.channelTitle);
            rightMenu.setEPGData(currentChan, epgs);
        }
    }

    /**
     * 播放SUB频道
     */
    private void playChanSUB() {
        // SUB channels always use locally stored EPG rows looked up by title; nothing is fetched
        // over the network here.
        L.i("current playing chan :" + currentChanSub.channelTitle + " --" + currentChanSub.channelUrl);
        SP.put("last_channel", currentChanSub.channelTitle);
        playN(currentChanSub.channelUrl, false);
        rightMenu.setEpgTitle(currentChanSub.channelTitle);
        rightMenu.setFavorite(currentChanSub.isFavorite);
        rightMenu.setLock(currentChanSub.isLock);

        List<EpgProgrammeInfo> epgs = getSUBEpgInfo(currentChanSub.channelTitle);
        rightMenu.setEPGSUBData(currentChanSub, epgs);
    }

    /**
     * 获取该频道的EPG
     * @param chanName
     */
    private List<EpgProgrammeInfo> getSUBEpgInfo(String chanName) {
        return DBManager.getEpgData(chanName);
    }

    /**
     * 播放QHD
     */
    private void playChannelQHD(Channel channel, String code) {
        // No separator is added before "code=", so the decrypted value supplies it. For example, a
        // decrypted value "X?" with code "AB" plays "X?code=AB". The title saved as last_channel
        // is the channel's name field.
        SP.put("last_channel", channel.name);
        String url = AesUtils.DecryptString(channel.ch, Config.AES_KEY, Config.AES_KEY);
        playN(url + "code=" + code, false);
    }
    /**
     * 播放频道
     *
     * @param url
     */
    private void playN(String url, boolean isForceExo) {
        // Does nothing unless the activity is resumed. decode_type 0, or isForceExo, uses
        // ExoPlayer; 1 and 2 use ijk with media codec on or off. Any other value leaves playback
        // unchanged.
        L.i("current playing isResume :" + isResume);
        if(isResume){
            // 0: exo, 1: ijk 硬解, 2: ijk 软解
            int pv = SP.get("decode_type", 0);
            if (pv == 0 || isForceExo) {
                // The ijk surface is released before ExoPlayer starts, so two decoders never run
                // at once.
                if (ijkVideoView != null) {
                    ijkVideoView.release(true);
                    ijkVideoView = null;
                }
                // The PlayerView is built once and reused for later channels. The loading view is
                // made visible because ExoPlayer's buffering callbacks will drive it. setScreen
                // applies the saved screen_size, and it must run after exoPlayerView is assigned.
                if (exoPlayerView == null) {
                    L.i("frist exoplayer");
                    exoPlayerView = new PlayerView(LiveChannelActivity.this);
                    exoPlayerView.setUseController(false);
                    videoView.removeAllViews();
                    videoView.addView(exoPlayerView);
                    exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    if (videoLoadingView.getVisibility() == View.GONE) {
                        videoLoadingView.setVisibility(View.VISIBLE);
                    }
                    setScreen();
                }
                L.i("current play url updated");
                // A fresh ExoPlayer is created for every URL, so trackSelector, eventLogger and
                // the listener all belong to the current channel. initializePlayer attaches the
                // new player to exoPlayerView.
                releasePlayer();
                initializePlayer();

                // The previous source is released before a new one is built. buildMediaSource
                // throws IllegalStateException for a content type it does not handle, and that
                // exception is not caught here.
                if (videoSource != null) {
                    videoSource.releaseSource(null);
                    videoSource = null;
                }
                videoSource = buildMediaSource(Uri.parse(url), null);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            } else if (pv == 1 || pv == 2) {
                //清理出player
                if (exoPlayerView != null) {
                    // Dropping the PlayerView reference here is what lets changeLayout and
                    // setScreen target the ijk view afterwards.
                    exoPlayerView = null;
                    releasePlayer();
                }

                // Writes true for decode_type 1 and false for 2 under pref_key_using_media_codec
                // in the default shared preferences. The write happens before any IjkVideoView is
                // constructed below.
                SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String key = getApplicationContext().getString(R.string.pref_key_using_media_codec);
                ps.edit().putBoolean(key, pv == 1).apply();
                // A new view is built when none exists or when decode_type changed since the last
                // ijk play. For example, lastType 1 and pv 2 rebuild the view. When they match,
                // the existing view just receives the new path.
                if (ijkVideoView == null || lastType != pv) {
                    L.i("first ijk init");
                    if (ijkVideoView != null) {
                        ijkVideoView.release(true);
                        ijkVideoView = null;
                    }
                    ijkVideoView = new IjkVideoView(LiveChannelActivity.this);
                    ijkVideoView.setAspectRatio(1);
                    videoView.removeAllViews();
                    videoView.addView(ijkVideoView);
                    // The loading view is hidden because no ijk callback here ever hides it again.
                    if (videoLoadingView.getVisibility() == View.VISIBLE) {
                        videoLoadingView.setVisibility(View.GONE);
                    }
                    setScreen();
                }
                lastType = pv;
                ijkVideoView.setVideoPath(url,false);
                ijkVideoView.start();
            }
        }

    }

    /**
     * 构建播放源
     */
    @SuppressWarnings("unchecked")
    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // inferContentType looks at the URI path extension (for example .mpd for DASH, .m3u8 for
        // HLS, .ism for Smooth Streaming). Anything else becomes TYPE_OTHER and is handled by
        // progressive extractors. The offline stream keys from the download tracker filter the
        // parsed manifests.
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                L.i("current stream DASH source");
                // Segments load through mediaDataSourceFactory, which reports to the bandwidth
                // meter. The manifest uses a factory without the meter.
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).setManifestParser(new FilteringManifestParser<>(new DashManifestParser(),
                        getOfflineStreamKeys(uri))).createMediaSource(uri);
            case C.TYPE_SS:
                L.i("current stream SS source");
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).setManifestParser(new FilteringManifestParser<>(new SsManifestParser(),
                        getOfflineStreamKeys(uri))).createMediaSource(uri);
            case C.TYPE_HLS:
                L.i("current stream HLS source");
                return new HlsMediaSource.Factory(mediaDataSourceFactory).
                        setPlaylistParser(new FilteringManifestParser<>(new HlsPlaylistParser(),
                                getOfflineStreamKeys(uri))).createMediaSource(uri);
            case C.TYPE_OTHER:
                L.i("current stream other source");
                // Progressive streams use a DefaultExtractorsFactory with explicit TS, MP3, MP4
                // and fragmented MP4 extractor flags. The flag values are passed through
                // unchanged.
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory().setTsExtractorFlags(8 | 1)
                        .setMp3ExtractorFlags(1)
                        .setMp4ExtractorFlags(1)
            .setFragmentedMp4ExtractorFlags(16);
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(defaultExtractorsFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Delegates to MyApplication. A null meter means downloads through this factory do not update
     * the bandwidth estimate.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((MyApplication) getApplication()).buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((MyApplication) getApplication()).buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Keys come from MyApplication's download tracker. They restrict the manifest parsers in
     * buildMediaSource to those streams.
     */
    private List<?> getOfflineStreamKeys(Uri uri) {
        return ((MyApplication) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    /**
     * 处理各按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理按键操作
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center or Enter opens the left menu only when no overlay is visible. Otherwise the
            // key falls through to super, so the visible view can handle it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if(leftMenuView.getVisibility() == View.GONE && rightMenu.getVisibility() == View.GONE && playSetting.getVisibility() == View.GONE) {
                    showLeftMenu();
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                L.i("current right click");
                if(leftMenuView.getVisibility() == View.GONE && rightMenu.getVisibility() == View.GONE && playSetting.getVisibility() == View.GONE) {
                    showEPGView();
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) { //左边
                L.i("current left click");
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                L.i("current right click");
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Up and Down step through the channel list while the left menu and settings are
                // hidden, even if the right panel is open. They are not consumed, so
                // super.onKeyDown still sees them.
                if(isLeftViewNotVisiable() && isHasChannel()) {
                    leftMenuView.getChannelsView().onKeyUp();
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if(isLeftViewNotVisiable() && isHasChannel()) {
                    leftMenuView.getChannelsView().onKeyDown();
                }
            }else if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                if(isLeftViewNotVisiable()) {
                    if (numCheck.isDoubleAction(2000)) {
                        //最多输入三位频道号
                        if(numCache.length() >= 2) {
                            if(numCache.length() == 2) {
                                numCache = numCache + String.valueOf(keyCode - KeyEvent.KEYCODE_0);
                                setNumText(numCache);
                                numTask.cancel();
                                // The pending delayed lookup is cancelled so the same number is
                                // not passed on twice.
                                leftMenuView.getChannelsView().onNumberDown(Integer.parseInt(numCache));
                            }
                            return true;
                        } else{
                            numCache = numCache + String.valueOf(keyCode - KeyEvent.KEYCODE_0);
                            setNumText(numCache);
                            // Each new digit replaces the pending lookup. The delayed run parses
                            // numCache as it is at that time, so it uses every digit typed so far.
                            numTask.cancelAndDelayRun(new Runnable() {
                                @Override
                                public void run() {
                                    leftMenuView.getChannelsView().onNumberDown(Integer.parseInt(numCache));
                                }
                            }, 2001);
                        }
                    } else {
                        //首次按0不处理
                        if(keyCode == KeyEvent.KEYCODE_0){
                            // A leading zero is ignored, and the double-action timer is reset so
                            // the next digit starts a fresh number.
                            numCheck.reset();
                            return true;
                        }
                        numCache =  String.valueOf(keyCode - KeyEvent.KEYCODE_0);
                        setNumText(numCache);
                        numTask.cancelAndDelayRun(new Runnable() {
                            @Override
                            public void run() {
                                leftMenuView.getChannelsView().onNumberDown(Integer.parseInt(numCache));
                            }
                        }, 2001);
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when any of the three current fields is set. Up and Down keys only move the list after
     * a channel has been chosen.
     */
    private boolean isHasChannel() {
        return currentChannel != null || currentChan != null || currentChanSub != null;
    }

    /**
     * Shows the digits and restarts the three-second hide timer on every call, so the number stays
     * up while the user keeps typing.
     */
    private void setNumText(String num) {
        chanNumber.setText(num);
        chanNumber.setVisibility(View.VISIBLE);
        numVisibleTask.cancelAndDelayRun(new Runnable() {
            @Override
            public void run() {
                chanNumber.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Checks the left menu and settings but not rightMenu. Remote navigation and digits therefore
     * still work while the info panel is shown.
     */
    private boolean isLeftViewNotVisiable() {
        return leftMenuView.getVisibility() != View.VISIBLE && playSetting.getVisibility() != View.VISIBLE;
    }

    /**
     * Stricter form that also requires the right panel to be hidden.
     */
    private boolean isViewNotVisiable() {
        return leftMenuView.getVisibility() != View.VISIBLE && rightMenu.getVisibility() != View.VISIBLE && playSetting.getVisibility() != View.VISIBLE;
    }

    public void setPlaySettingVisibily() {
        playSetting.setVisibile();
    }
    public void rightMenuVisibily() {
        rightMenu.setVisibile();
    }

    private void setClickListener() {
        // Left menu callbacks: back, refresh, search and tab selection.
        leftMenuView.setLeftMenuViewClick(new LeftMenuView.LeftMenuViewClick() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRefreshClick() {
                // Only "003" and "xtream" logins open RequestEpgActivity. Those are the logins
                // whose EPG playChan and playChanSUB read from local rows through
                // DBManager.getEpgData.
                LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
                if (entry == null) return;
                if (entry.getType().equals("003") || entry.getType().equals("xtream")) {
	                startActivity(new Intent(LiveChannelActivity.this, RequestEpgActivity.class));
                }
            }

            @Override
            public void onSearchInput(String s) {
                L.i("current search content " + s);
                // Searching starts at two characters. Shorter input hides any visible results
                // instead of querying.
                if (s.length() <= 1) {
                    if (leftMenuView.getSearchView().getVisibility() == View.VISIBLE){
                        leftMenuView.getSearchView().setVisibility(View.GONE);
                    }
                    return;
                }
                String json = SP.get("login server type select", "");
                if (!TextUtils.isEmpty(json)) {
                    Type listType = new TypeToken<LXtreamLoginEntry>() {
                    }.getType();
                    Gson gson = new Gson();
                    LXtreamLoginEntry entry = gson.fromJson(json, listType);
                    if (entry != null && entry.getType() != null) {
                        // xtream logins search Chan rows directly and do not need a code. Other
                        // logins need a non-empty code and are routed by checkEnterCodeSearch.
                        if (entry.getType().equals("xtream")) {
                            initSearchChanView(s);
                        } else {
                            if(!TextUtils.isEmpty(entry.getCode())) {
                                checkEnterCodeSearch(entry, s);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabSelect(ChannelCallback categoty, String type) {
                L.i("current tab select type :" + type);
                // "001" and "004" tabs carry Package objects, and the others carry Cat objects.
                // The cast depends on the tag that the tab list was built with in getChannelsData,
                // getPlayChannelFavorite or the category loaders.
                if (type.contains("001") || type.contains("004")) {
                    Package p = (Package) categoty;
                    addChannelsData(p.id);
                } else if (type.equals("003")) {
                    L.i("current read0 :" + System.currentTimeMillis());
                    Cat cat = (Cat) categoty;
                    addChanSUBsData(cat.categoryId);
                } else if (type.equals("002") || type.equals("xtream")) {
                    Cat cat = (Cat) categoty;
                    addChansData(cat.categoryId);
                }
            }
        });

        rightMenu.setOnItemClick(new LiveInfoView.OnItemClick() {
            @Override
            public void onFavoriteClick() {
                // Checks currentChan, then currentChannel, then currentChanSub. The panel is
                // updated first, then the flag is flipped and saved. The toast appears only when
                // the channel has just become a favorite. With no current channel, nothing
                // happens.
                if (currentChan != null) {
                    rightMenu.setFavorite(!currentChan.isFavorite);
	                currentChan.setIsFavorite(!currentChan.isFavorite);
	                DBManager.saveChannel(currentChan);
                    if(!currentChan.isFavorite) {
                        return;
                    }
                } else if (currentChannel != null) {
                    rightMenu.setFavorite(!currentChannel.isFavorite);
	                currentChannel.setIsFavorite(!currentChannel.isFavorite);
	                DBManager.saveChannel(currentChannel);
	                if(!currentChannel.isFavorite) {
		                return;
                    }
                } else if(currentChanSub != null) {
                    rightMenu.setFavorite(!currentChanSub.isFavorite);
                    currentChanSub.setIsFavorite(!currentChanSub.isFavorite);
                    DBManager.saveChannel(currentChanSub);
                    if(!currentChanSub.isFavorite) {//添加收藏
	                    return;
                    }
                }else{
                    return;
                }
                Toast.makeText(LiveChannelActivity.this, R.string.add_favorite_su, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLockClick() {
                // A locked channel asks for a password first. onEnter unlocks it, saves it and
                // shows no toast. An unlocked channel is locked at once and saved, and only that
                // direction shows the lock toast.
                if (currentChan != null) {
                    if(currentChan.isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                // isLock is still true at this point, so the panel is set to
                                // unlocked before the model is changed.
                                rightMenu.setLock(!currentChan.isLock);
                                currentChan.setIsLock(false);
                                DBManager.saveChannel(currentChan);
                            }
                        });
                        return;
                    }
                    rightMenu.setLock(!currentChan.isLock);
                    currentChan.setIsLock(!currentChan.isLock);
                    DBManager.saveChannel(currentChan);
                    if(!currentChan.isLock) {//添加上锁
                            return;
                        }
                } else if (currentChannel != null) {
                    if(currentChannel.isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                rightMenu.setLock(!currentChannel.isLock);
                                currentChannel.setIsLock(false);
                                DBManager.saveChannel(currentChannel);
                            }
                        });
                        return;
                    }
                    rightMenu.setLock(!currentChannel.isLock);
                    currentChannel.setIsLock(!currentChannel.isLock);
                    DBManager.saveChannel(currentChannel);
                    if(!currentChannel.isLock) {//添加上锁
                        return;
                    }
                } else if(currentChanSub != null) {
                    if(currentChanSub.isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                rightMenu.setLock(!currentChanSub.isLock);
                                currentChanSub.setIsLock(false);
                                DBManager.saveChannel(currentChanSub);
                            }
                        });
                        return;
                    }
                    rightMenu.setLock(!currentChanSub.isLock);
                    currentChanSub.setIsLock(!currentChanSub.isLock);
                    DBManager.saveChannel(currentChanSub);
                    if(!currentChanSub.isLock) {//添加上锁
                        return;
                    }
                }else{
                    return;
                }
                Toast.makeText(LiveChannelActivity.this, R.string.add_lock_su, Toast.LENGTH_LONG).show();
            }

            @Override
            public void settingClick() {
                //打开播放控制页面
                if(playSetting.getVisibility() == View.GONE) {
                    setPlaySettingVisibily();
                    rightMenu.setVisibility(View.GONE);
                    leftMenuView.setVisibility(View.GONE);
                    checkAudio();
                }
            }
        });

        playSetting.setOnitemClick(new ScreenSetView.OnItemClick() {
            @Override
            public void OnClick(int positon) {
                // The chosen position is applied to the live view only and is not written to
                // screen_size. setScreen re-reads screen_size whenever playN builds a new view.
                L.i("current click screen positon :" + positon);
                changeLayout(positon);
                playSetting.setHide();
            }
        });
    }

    //分为两种 一个是exoplayer 一个是ijkplayer
    private void setScreen() {
        // Reads the saved choice, defaulting to 0, and applies it to whichever player view exists.
        int type = SP.get("screen_size", 0);
        changeLayout(type);
    }

    /**
     * The ijk view is checked first. playN nulls the other view when it switches, so normally only
     * one of the two is set. With neither set, nothing changes.
     */
    public void changeLayout(int type) {
        if(ijkVideoView != null) {
            changeIjkSizeMode(ijkVideoView, type);
        }else if(exoPlayerView != null) {
            L.i("current change layou :" + exoPlayerView+"--" + type);
            changeExoSizeMode(exoPlayerView, type);
        }
    }

    /**
     * Maps a screen setting to an ijk aspect ratio value: 0 gives 0, 1 gives 3, 2 gives 4, 3 gives
     * 1. Any other setting leaves the view unchanged.
     */
    private void changeIjkSizeMode(IjkVideoView ijkVideoView, int type) {
        int mode;
        switch (type) {
            case 0:
                mode = 0;
                break;
            case 1:
                mode = 3;
                break;
            case 2:
                mode = 4;
                break;
            case 3:
                mode = 1;
                break;
            default:
                return;
        }
        ijkVideoView.setAspectRatio(mode);
    }

    /**
     * Maps the same settings to ExoPlayer resize modes: 0 FIT, 1 FILL, 2 FIXED_WIDTH, 3
     * FIXED_HEIGHT. Other values are ignored.
     */
    static void changeExoSizeMode(PlayerView exoPlayerView, int type) {
        int mode;
        switch (type) {
            case 0:
                mode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            case 1:
                mode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 2:
                mode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                break;
            case 3:
                mode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            default:
                return;
        }
        exoPlayerView.setResizeMode(mode);
    }

    /**
     * Works only for ExoPlayer once tracks are mapped. It returns when trackSelector or the mapped
     * info is missing, which includes every ijk session.
     */
    private void checkAudio() {
        if(trackSelector == null) return;
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if(mappedTrackInfo == null) return;

        // getAudioFormat is null until an audio track is selected, so no view is added before
        // playback has an audio track.
        if (null != player.getAudioFormat()) {
            View rootView;
            DefaultTrackNameProvider tnp = new DefaultTrackNameProvider(getResources());
            String trackName = tnp.getTrackName(player.getAudioFormat());
            L.i("current audio format :" + trackName);
            int rendererType = mappedTrackInfo.getRendererType(4);
            if (rendererType != C.TRACK_TYPE_VIDEO && rendererType == C.TRACK_TYPE_AUDIO) {
                mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO);
            }
            // Builds the track selection view for renderer index 4, titled with the current audio
            // track name, and hands it to the settings overlay.
            rootView = TrackSelectionView.getTrackSelectionView(this,
                    "audio" , trackSelector, 4, trackName);
            playSetting.addTrackView(rootView);
        }
    }

    /**
     * 加载所有IPTV频道
     *
     * @param channel
     */
    private void addChannelsData(Long channel) {
        //12111045收藏
        if(channel == 12111045L) {
            // 12111045 is the synthetic favorite package id set up in getPlayChannelFavorite.
            addFavoriteSUB();
        }else {
            // Loads the QHD channels of the package on the io thread. The index of currentChannel
            // is looked up with indexOf, which relies on Channel.equals and gives -1 when the
            // channel is not in this list. That position is set before the list itself.
            subscription = Observable.just(channel).flatMap(new Function<Long, Observable<List<Channel>>>() {
                @Override
                public Observable<List<Channel>> apply(Long channel) throws Exception {
                    return Observable.just(DBManager.getQhdChannels(channel));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Channel>>() {
                @Override
                public void accept(List<Channel> channels) throws Exception {
                    int i = channels.indexOf(currentChannel);
                    leftMenuView.getChannelsView().setPosition(i);
                    leftMenuView.getChannelsView().setChannel(channels);
                    leftMenuView.getChannelsView().getCircleFocus();
                    dealItemClick(channels);
                }

            }, errorConsumer);
        }
    }

    private void addFavoriteSUB() {
        // Loads the favorite Channel rows from getFaovriteChannels(true) and binds them in the
        // same way as a normal package.
        subscription = Observable.just(true).flatMap(new Function<Boolean, Observable<List<Channel>>>() {
            @Override
            public Observable<List<Channel>> apply(Boolean aBoolean) throws Exception {
                return Observable.just(DBManager.getFaovriteChannels(aBoolean));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Channel>>() {
            @Override
            public void accept(List<Channel> channels) throws Exception {
                L.i("favorite data size : " + channels.size());
                int i = channels.indexOf(currentChannel);
                leftMenuView.getChannelsView().setPosition(i);
                leftMenuView.getChannelsView().setChannel(channels);
                leftMenuView.getChannelsView().getCircleFocus();
                dealItemClick(channels);
            }

        }, errorConsumer);
    }
    /**
     * 获取登录码（xtream 时为服务器地址）
     */
    private String getCode() {
        // Returns the server URL for "xtream" logins and the login code for the others. It returns
        // an empty string when nothing is saved. The JSON is parsed again on every call, so the
        // latest saved login is always used.
        String code = "";
        String js = SP.get("login server type select", "");
        if(!TextUtils.isEmpty(js)){
            Type listType = new TypeToken<LXtreamLoginEntry>(){}.getType();
            Gson gson = new Gson();
            LXtreamLoginEntry entry = gson.fromJson(js, listType);
            if (entry != null && entry.getType() != null) {
                if (entry.getType().equals("xtream")) {
                    code = entry.getUrl();
                } else {
                    code = entry.getCode();
                }
            }
        }
        return code;
    }

    /**
     * Returns the saved login type string, or an empty string when there is no entry or its type
     * is null.
     */
    private String getCodeType() {
        String code = "";
        String js = SP.get("login server type select", "");
        if(!TextUtils.isEmpty(js)){
            Type listType = new TypeToken<LXtreamLoginEntry>(){}.getType();
            Gson gson = new Gson();
            LXtreamLoginEntry entry = gson.fromJson(js, listType);
            if (entry != null && entry.getType() != null) {
                code = entry.getType();
            }
        }
        return code;
    }

    /**
     * Binds list clicks to this Channel list. A click needs a position inside the list and a
     * non-empty code. A locked channel first asks for a password. Both paths then hide the menu,
     * clear the other current fields, count one more open, save, play and show the EPG panel.
     */
    private void dealItemClick(final List<Channel> channels) {
        leftMenuView.getChannelsView().setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int position) {
                String code = getCode();
                if (channels.size() > position && !TextUtils.isEmpty(code)) {
                    //播放当前频道
                    if(channels.get(position).isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                hideLeftMenu();
                                clearChannel();
                                currentChannel = channels.get(position);
                                // openTimes is increased and saved on every play started from a
                                // list.
                                currentChannel.openTimes ++;
                                DBManager.saveChannel(currentChannel);
                                playChannelQHD(currentChannel, code);
                                showEPGView();
                            }
                        });
                    }else {
                        hideLeftMenu();
                        clearChannel();
                        currentChannel = channels.get(position);
                        currentChannel.openTimes ++;
                        DBManager.saveChannel(currentChannel);
                        playChannelQHD(channels.get(position), code);
                        showEPGView();
                    }

                }
            }

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onLeftEvent() {
                // Left and right at the list edges move the tab selection, to index 1 and index 0.
                leftMenuView.setTabLayoutPositon(1);
            }

            @Override
            public void onRightEvent() {
                leftMenuView.setTabLayoutPositon(0);
            }

            @Override
            public void onItemSelected(int position) {

            }
        });
    }

    /**
     * 设置搜索时的频道列表点击事件
     *
     * @param channels
     */

    private void dealClick(final List<Channel> channels) {

        // Same play flow as dealItemClick, for search results. It first hides the results and
        // clears the search text, so the list closes even when the click does not play anything.
        leftMenuView.getSearchView().setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int position) {
                if (leftMenuView.getSearchView().getVisibility() == View.VISIBLE){
                    leftMenuView.getSearchView().setVisibility(View.GONE);
                    leftMenuView.getSearchLayout().setContent("");
                }
                String code = getCode();
                if (channels.size() > position && !TextUtils.isEmpty(code)) {
                    if(channels.get(position).isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                //播放当前频道
                                hideLeftMenu();
                                clearChannel();
                                currentChannel = channels.get(position);
                                currentChannel.openTimes ++;
                                DBManager.saveChannel(currentChannel);
                                playChannelQHD(currentChannel, code);
                                showEPGView();
                            }
                        });
                    }else {
                        //播放当前频道
                        hideLeftMenu();
                        clearChannel();
                        currentChannel = channels.get(position);
                        currentChannel.openTimes ++;
                        DBManager.saveChannel(currentChannel);
                        playChannelQHD(channels.get(position), code);
                        //界面显示 chan rightMenu
                        showEPGView();
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onLeftEvent() {

            }

            @Override
            public void onRightEvent() {

            }

            @Override
            public void onItemSelected(int position) {

            }
        });
    }

    /**
     * Called before assigning a new current channel. It keeps the precedence checks in myHandler,
     * showEPGView and onResume from seeing a previous channel of another kind.
     */
    private void clearChannel() {
        currentChanSub = null;
        currentChan = null;
        currentChannel = null;
    }

    /**
     * 显示EPG页面
     */
    private void showEPGView() {
        // A Channel's panel data is set here. Chan and ChanSUB data are set by playChan and
        // playChanSUB. With no current channel the panel stays hidden.
        if(currentChannel != null) {
            rightMenu.setData(currentChannel);
        } else if (currentChanSub == null && currentChan == null) {
            return;
        }

        rightMenuVisibily();
    }

    /**
     * 隐藏左边菜单
     */
    private void hideLeftMenu() {
        if (leftMenuView.getVisibility() == View.VISIBLE) {
            leftMenuView.setVisibility(View.GONE);
        }
    }


    /**
     * 加载IUD的所有频道
     * @param chan
     */
    private void addChansData(Long chan) {
        //201812111415-收藏
        if(chan == 201812111415L) {
            // 201812111415 is the synthetic favorite id for "002" and "xtream" tabs.
            addFavoritesChanData();
        }else {
        L.i("current chan add");
        subscription = Observable.just(chan).flatMap(new Function<Long, Observable<List<Chan>>>() {
            @Override
            public Observable<List<Chan>> apply(Long chan) throws Exception {
                return Observable.just(DBManager.getChans(chan));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Chan>>() {
            @Override
            public void accept(List<Chan> chans) throws Exception {
                // indexOf relies on Chan.equals and gives -1 when currentChan is not in this
                // category.
                int i = chans.indexOf(currentChan);
                leftMenuView.getChannelsView().setChans(chans);
                leftMenuView.getChannelsView().setPosition(i);
                leftMenuView.getChannelsView().getCircleFocus();
                dealChanItemClick(chans);
            }

        }, errorConsumer);
        }
    }

    /**
     * Loads all favorite Chan rows and binds clicks to that list, so positions refer to favorites.
     */
    private void addFavoritesChanData() {
        subscription = Observable.just(true).flatMap(new Function<Boolean, Observable<List<Chan>>>() {
            @Override
            public Observable<List<Chan>> apply(Boolean b) throws Exception {
                return Observable.just(DBManager.getFavoriteChans());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Chan>>() {
            @Override
            public void accept(List<Chan> chans) throws Exception {
                int i = chans.indexOf(currentChan);
                leftMenuView.getChannelsView().setChans(chans);
                leftMenuView.getChannelsView().setPosition(i);
                leftMenuView.getChannelsView().getCircleFocus();
                dealChanItemClick(chans);
            }

        }, errorConsumer);
    }

    /**
     * Favorite ChanSUB rows for the "003" favorite tab. Clicks go through dealChanSUBItemClick.
     */
    private void addSUBFavoriteData() {
        subscription = Observable.just(true).flatMap(new Function<Boolean, Observable<List<ChanSUB>>>() {
            @Override
            public Observable<List<ChanSUB>> apply(Boolean aBoolean) throws Exception {
                return Observable.just(DBManager.getFavoriteChanSUBs());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChanSUB>>() {
            @Override
            public void accept(List<ChanSUB> chanSUBList) throws Exception {
                leftMenuView.getChannelsView().setChanSUBs(chanSUBList);
                int i = chanSUBList.indexOf(currentChanSub);
                leftMenuView.getChannelsView().setPosition(i);
                leftMenuView.getChannelsView().getCircleFocus();
                dealChanSUBItemClick(chanSUBList);
            }
        }, errorConsumer);
    }

    /**
     * 加载SUB的所有频道
     * @param chan
     */
    private void addChanSUBsData(Long chan) {
        //201812101633-收藏
        if(chan == 201812101633L) {
            // 201812101633 is the synthetic favorite id for "003" tabs.
            addSUBFavoriteData();
        }else{
        subscription = Observable.just(chan).flatMap(new Function<Long, Observable<List<ChanSUB>>>() {
            @Override
            public Observable<List<ChanSUB>> apply(Long chan) throws Exception {
                return Observable.just(DBManager.getChanSUBs(chan));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ChanSUB>>() {
            @Override
            public void accept(List<ChanSUB> chanSUBList) throws Exception {
                int i = chanSUBList.indexOf(currentChanSub);
                L.i("current chan positon:" + i);
                leftMenuView.getChannelsView().setChanSUBs(chanSUBList);
                leftMenuView.getChannelsView().setPosition(i);
                leftMenuView.getChannelsView().getCircleFocus();
                dealChanSUBItemClick(chanSUBList);
            }
        }, errorConsumer);
        }
    }

    /**
     * XTREAM 频道分类加载
     */
    private void getXtreamChanData(LXtreamLoginEntry xtrem, String lastChannelName, long catId) {
        // The categories are loaded once, with parent 600, and kept in catData. Once filled, the
        // cache is reused here without reloading, and catId only selects the tab.
        if (catData != null && catData.size() > 0) {
            leftMenuView.setPackages(catData, "xtream", catId);
        } else {
            subscription = Observable.just(600L).flatMap(new Function<Long, Observable<List<Cat>>>() {
                @Override
                public Observable<List<Cat>> apply(Long pid) throws Exception {
                    return Observable.just(DBManager.getCats(pid));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Cat>>() {
                @Override
                public void accept(List<Cat> chans) throws Exception {
                    catData = chans;
                    packageData = null;
                    leftMenuView.setPackages(chans, "xtream", catId);
                }
            }, errorConsumer);
        }
    }

    /**
     * 获取IUD频道
     *
     * @param catId
     */
    private void getChanIUDData(final long catId) {
        // Same caching as getXtreamChanData, with parent 300 and the "002" tag.
        if (catData != null && catData.size() > 0) {
            leftMenuView.setPackages(catData, "002", catId);
        } else {
            subscription = Observable.just(300L).flatMap(new Function<Long, Observable<List<Cat>>>() {
                @Override
                public Observable<List<Cat>> apply(Long pid) throws Exception {
                    return Observable.just(DBManager.getCats(pid));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Cat>>() {
                @Override
                public void accept(List<Cat> chans) throws Exception {
                    catData = chans;
                    packageData = null;
                    leftMenuView.setPackages(chans, "002", catId);
                }
            }, errorConsumer);
        }
    }

    /**
     * Same caching, with parent 200 and the "003" tag.
     */
    private void getChanSUBData(final long catId) {
        if (catData != null && catData.size() > 0) {
            leftMenuView.setPackages(catData, "003", catId);
        } else {
            subscription = Observable.just(200L).flatMap(new Function<Long, Observable<List<Cat>>>() {
                @Override
                public Observable<List<Cat>> apply(Long pid) throws Exception {
                    List<Cat> cats = DBManager.getCats(pid);
                    L.i("current sub packages size :" + cats.size());
                    return Observable.just(cats);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Cat>>() {
                @Override
                public void accept(List<Cat> chans) throws Exception {
                    catData = chans;
                    packageData = null;
                    leftMenuView.setPackages(chans, "003", catId);
                }
            }, errorConsumer);
        }
    }

    /**
     * 获取套餐列表
     *
     * @param type
     */
    private void getChannelsData(final String type, long packId) {
        // Packages of type "1" are loaded once into packageData. The given type tag and packId
        // pick how the tabs are tagged and which one is selected.
        if (packageData != null && packageData.size() > 0) {
            leftMenuView.setPackagez(packageData, type, packId);
        } else {
            subscription = Observable.just("1").flatMap(new Function<String, Observable<List<Package>>>() {
                @Override
                public Observable<List<Package>> apply(String type) throws Exception {
                    return Observable.just(DBManager.getQhdAllPackages(type));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Package>>() {
                @Override
                public void accept(List<Package> packages) throws Exception {
                    L.i("current packages size :"+packages.size());
                    packageData = packages;
                    catData = null;
                    leftMenuView.setPackagez(packages, type, packId);
                }
            }, errorConsumer);
        }
    }

    /**
     * Checks getCodeType rather than getCode, so a click plays whenever any login type is saved.
     * "xtream" plays with pid 600 (local EPG), and any other type with 300 (network EPG).
     */
    private void dealChanItemClick(final List<Chan> chans) {
        leftMenuView.getChannelsView().setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int position) {
                String code = getCodeType();
                if (chans.size() > position && !TextUtils.isEmpty(code)) {
                    //播放当前频道
                    if(chans.get(position).isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                //播放当前频道
                                hideLeftMenu();
                                clearChannel();
                                currentChan = chans.get(position);
                                currentChan.openTimes ++;
                                DBManager.saveChannel(currentChan);
                                if(code.equals("xtream")) {
                                    playChan(600);
                                }else {
                                    playChan(300);
                                }
                                //界面显示 chan rightMenu
                                showEPGView();
                            }
                        });
                    }else {
                        //播放当前频道
                        hideLeftMenu();
                        clearChannel();
                        currentChan = chans.get(position);
                        currentChan.openTimes ++;
                        DBManager.saveChannel(currentChan);
                        if(code.equals("xtream")) {
                            playChan(600);
                        }else {
                            playChan(300);
                        }
                        //界面显示 chan rightMenu
                        showEPGView();
                    }

                }
            }

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onLeftEvent() {
                leftMenuView.setTabLayoutPositon(1);
            }

            @Override
            public void onRightEvent() {
                leftMenuView.setTabLayoutPositon(0);
            }

            @Override
            public void onItemSelected(int position) {

            }
        });
    }

    /**
     * Search-result version of dealChanItemClick. It closes the results and clears the query
     * before playing.
     */
    private void dealChanClick(final List<Chan> chans) {
        leftMenuView.getSearchView().setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int position) {
                if (leftMenuView.getSearchView().getVisibility() == View.VISIBLE){
                    leftMenuView.getSearchView().setVisibility(View.GONE);
                    leftMenuView.getSearchLayout().setContent("");
                }
                String code = getCodeType();
                if (chans.size() > position && !TextUtils.isEmpty(code)) {
                    //播放当前频道
                    if(chans.get(position).isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                hideLeftMenu();
                                clearChannel();
                                currentChan = chans.get(position);
                                currentChan.openTimes ++;
                                DBManager.saveChannel(currentChan);
                                if(code.equals("xtream")) {
                                    playChan(600);
                                }else {
                                    playChan(300);
                                }
                                //界面显示 chan rightMenu
                                showEPGView();
                            }
                        });
                    }else {
                        hideLeftMenu();
                        clearChannel();
                        currentChan = chans.get(position);
                        currentChan.openTimes ++;
                        DBManager.saveChannel(currentChan);
                        if(code.equals("xtream")) {
                            playChan(600);
                        }else {
                            playChan(300);
                        }
                        //界面显示 chan rightMenu
                        showEPGView();
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onLeftEvent() {

            }

            @Override
            public void onRightEvent() {

            }

            @Override
            public void onItemSelected(int position) {

            }
        });
    }

    /**
     * Here showEPGView runs before playChanSUB. With currentChanSub already set, showEPGView only
     * shows the panel, and playChanSUB fills it right after.
     */
    private void dealChanSUBItemClick(final List<ChanSUB> chans) {
        leftMenuView.getChannelsView().setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int position) {
                String code = getCode();
                if (chans.size() > position && !TextUtils.isEmpty(code)) {
                    if(chans.get(position).isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                //播放当前频道
                                clearChannel();
                                hideLeftMenu();

                                currentChanSub = chans.get(position);
                                currentChanSub.openTimes ++;
                                DBManager.saveChannel(currentChanSub);

                                showEPGView();
                                playChanSUB();
                            }
                        });
                    }else {
                        hideLeftMenu();
                        clearChannel();
                        currentChanSub = chans.get(position);
                        currentChanSub.openTimes ++;
                        DBManager.saveChannel(currentChanSub);
                        //界面显示 chan rightMenu
                        showEPGView();
                        playChanSUB();
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onLeftEvent() {
                leftMenuView.setTabLayoutPositon(1);
            }

            @Override
            public void onRightEvent() {
                leftMenuView.setTabLayoutPositon(0);
            }

            @Override
            public void onItemSelected(int position) {

            }
        });
    }

    /**
     * Search-result version for ChanSUB rows. Unlike dealChanSUBItemClick, it does not open the
     * EPG panel after playing.
     */
    private void dealSUBClick(final List<ChanSUB> chans) {
        leftMenuView.getSearchView().setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int position) {
                if (leftMenuView.getSearchView().getVisibility() == View.VISIBLE){
                    leftMenuView.getSearchView().setVisibility(View.GONE);
                    leftMenuView.getSearchLayout().setContent("");
                }
                String code = getCode();
                if (chans.size() > position && !TextUtils.isEmpty(code)) {
                    if (chans.get(position).isLock) {
                        //弹出输入密码
                        final Dialog dialog = new Dialog(LiveChannelActivity.this, R.style.DialogTheme);
                        final LockPasswordView pwdV = new LockPasswordView(LiveChannelActivity.this);
                        dialog.setContentView(pwdV);
                        dialog.show();
                        pwdV.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                //播放当前频道
                                clearChannel();
                                hideLeftMenu();

                                currentChanSub = chans.get(position);
                                currentChanSub.openTimes ++;
                                DBManager.saveChannel(currentChanSub);

                                playChanSUB();
                            }
                        });
                    }else {
                        //播放当前频道
                        hideLeftMenu();
                        clearChannel();
                        currentChanSub = chans.get(position);
                        currentChanSub.openTimes ++;
                        DBManager.saveChannel(currentChanSub);
                        playChanSUB();
                    }
                }
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onLeftEvent() {
                L.i("current left click now");
                leftMenuView.setTabLayoutPositon(1);
            }

            @Override
            public void onRightEvent() {
                L.i("current right click now");
                leftMenuView.setTabLayoutPositon(0);
            }

            @Override
            public void onItemSelected(int position) {

            }
        });
    }

    /**
     * Created in onCreate and fed by onTouchEvent.
     */
    private GestureDetector mGestureDetector;
    private long touchTime = 0;
    private DelayTask touchTask = new DelayTask();
    /**
     * Set by every scroll, which also cancels touchTask and okTask.
     */
    private boolean isMove = false;
    private DelayTask okTask = new DelayTask();
    private int okClickTimes = 0;

    /**
     * Only onDown, onScroll and onSingleTapConfirmed act on input. onDoubleTap returns false and
     * changes nothing.
     */
    private GestureDetector.OnGestureListener mPlayerGestureListener = new GestureDetector.SimpleOnGestureListener() {
        private int currentBrightness = -1;
        float downX = 0;
        float downY = 0;
        float startDistance = 0;
        //是否横向移动
        private boolean isLandscape;
        //是否在屏幕右半边
        private boolean isVolume;
        private boolean isRecoverFromDanmaku;
        private boolean isDownTouch;

        // Resets per-gesture state so only the first scroll after this touch decides the
        // direction.
        @Override
        public boolean onDown(MotionEvent e) {
            L.i("current single onDown");
            isDownTouch = true;
            downX = 0;
            downY = 0;
            startDistance = 0;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledPagingTouchSlop();
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


            isMove = true;
            touchTask.cancel();
            okTask.cancel();

            float x1 = e1.getX();
            float x2 = e2.getX();
            float y1 = e1.getY();

	        // Runs once per gesture. Mostly vertical movement steps the channel list while the
	        // left menu and settings are hidden. downY is always 0 here, so the test is y1 - y2.
	        // For example, a finger moving from y=500 to y=450 gives 50 > 0 and calls onKeyUp.
	        if (isDownTouch) {
		        isLandscape = Math.abs(distanceX) >= Math.abs(distanceY);
		        // True when the touch started in the right half of the screen.
		        isVolume = (x1 > getResources().getDisplayMetrics().widthPixels * 0.5f);

                //上下移动的判断，只在按下后的第一次滑动处理
                float y2 = e2.getY();
                if((downY == 0 ? y1 - y2 : downY - y2) > 0) {
                    if(isLeftViewNotVisiable() && !isLandscape) {
                        //up
                        leftMenuView.getChannelsView().onKeyUp();
                    }
                }else{
                    if(isLeftViewNotVisiable() && !isLandscape) {
                        //down
                        leftMenuView.getChannelsView().onKeyDown();
                    }
                }

                isDownTouch = false;
	        }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        // Closes the first visible overlay in the order left menu, right panel, settings. Closing
        // settings reopens the right panel. With nothing open, a tap in the left 70% of the width
        // opens the left menu, and a tap elsewhere opens the right panel. On a screen 1920 pixels
        // wide the split is at 1344.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            L.i("current single tap");
            if(leftMenuView.getVisibility() == View.VISIBLE) {
                leftMenuView.setVisibility(View.GONE);
            }else if(rightMenu.getVisibility() == View.VISIBLE) {
                rightMenu.setVisibility(View.GONE);
            }else if(playSetting.getVisibility() == View.VISIBLE) {
                playSetting.setVisibility(View.GONE);
                rightMenuVisibily();
            }else{
                float width = getResources().getDisplayMetrics().widthPixels * 0.7f;
                if(e.getX() < width) {
                    L.i("current single tap left");
                    if(leftMenuView.getVisibility() == View.GONE) {
                        showLeftMenu();
                    }
                } else {
                    L.i("current single tap right");
                    rightMenuVisibily();
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, and the activity's default handling still runs
        // afterwards.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * 首次获得焦点时初始化
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // init runs only on the first focus gain after onCreate. Later focus changes, such as
        // closing a dialog, do not reload.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isCreate) {
            isCreate = false;
            init();
        }
    }

    @Override
    protected void onPause() {
        // Both players are released when the activity leaves the foreground. isResume is cleared
        // so that async loads finishing in the background cannot start playback.
        super.onPause();
        if(ijkVideoView != null) {
            ijkVideoView.release(true);
            ijkVideoView = null;
        }

        if (exoPlayerView != null) {
            exoPlayerView = null;
            releasePlayer();
        }
        isResume = false;
    }

    @Override
    protected void onResume() {
        // Rebuilds the URL from the current channel, checking currentChan, then currentChannel,
        // then currentChanSub, and plays it again. On the first resume all three are null, so it
        // returns and init starts playback on focus instead.
        super.onResume();
        isResume = true;
        String playurl = "";
        if(currentChan != null) {
            playurl = currentChan.channelUrl;
        }else if(currentChannel != null) {
            playurl = AesUtils.DecryptString(currentChannel.ch, Config.AES_KEY, Config.AES_KEY) + "code=" + getCode();
        }else if (currentChanSub != null) {
            playurl = currentChanSub.channelUrl;
        }else{
            return;
        }
        //现在再次播放频道
        playN(playurl, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent subscription is disposed.
        if(subscription != null) subscription.dispose();
    }

	/**
	 * 初始化Exo Player
	 */
	private void initializePlayer() {
		// Adaptive video selection uses the shared bandwidth meter. lastSeenTrackGroupArray is
		// reset so the first onTracksChanged of the new player always runs its support checks.
		// MyApplication decides whether extension renderers are preferred or turned off.
		AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
		trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
		lastSeenTrackGroupArray = null;
		eventLogger = new EventLogger(trackSelector);
		int extensionRendererMode = ((MyApplication) getApplication()).useExtensionRenderers()
				? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
				: DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
		//创建player
		player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this, extensionRendererMode), trackSelector);
		player.addListener(new playerEventlistener());
		player.addAnalyticsListener(eventLogger);
		//视频界面 player 绑定
		if (exoPlayerView != null) {
			// switchTargetView attaches the new player to the existing PlayerView. Without it the
			// view would keep no player after releasePlayer.
			PlayerView.switchTargetView(player, null, exoPlayerView);
		}
	}

	/**
	 * Listener attached to each new player. It drives the loading view and sends the reload
	 * messages to myHandler.
	 */
	private class playerEventlistener extends Player.DefaultEventListener {
		@Override
		public void onLoadingChanged(boolean isLoading) {
			L.i("onLoadingChanged");
		}
		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
			L.i("onPlaybackParametersChanged" + playbackParameters.speed);
		}
		@Override
		public void onPlayerError(ExoPlaybackException e) {
			// Renderer failures only produce a log message. A source failure reloads each channel
			// once: if "A" fails, it is reloaded and "A" is stored in lastErrorName, and a second
			// failure of "A" shows the error view only. lastErrorName is never cleared, so "A" is
			// retried again only after another channel has failed.
			L.i("onPlayerError");
			String errorString = null;
			String currentName;
			if (e.type == ExoPlaybackException.TYPE_RENDERER) {
				Exception cause = e.getRendererException();
				if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
					// Special case for decoder initialization failures.
					MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
					if (decoderInitializationException.decoderName == null) {
						if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
							errorString = "Unable to query device decoders";
						} else if (decoderInitializationException.secureDecoderRequired) {
							errorString = getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
						} else {
							errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
						}
					} else {
						errorString = getString(R.string.error_instantiating_decoder, decoderInitializationException.decoderName);
					}
				}
			} else if (e.type == ExoPlaybackException.TYPE_SOURCE) {
				if(currentChannel != null && !currentChannel.name.equals(lastErrorName)) {
					L.i("current is source error reload");
					currentName = currentChannel.name;
					lastErrorName = currentName;
					myHandler.sendEmptyMessage(2);
				} else if(currentChan != null && !currentChan.channelTitle.equals(lastErrorName)) {
					currentName = currentChan.channelTitle;
					lastErrorName = currentName;
					myHandler.sendEmptyMessage(2);
				} else if(currentChanSub != null && !currentChanSub.channelTitle.equals(lastErrorName)) {
					currentName = currentChanSub.channelTitle;
					lastErrorName = currentName;
					myHandler.sendEmptyMessage(2);
				}
			}
			// The error view is shown on every error, even when a reload was just requested.
			videoLoadingView.setVideoError();
			if (errorString != null) {
				L.i("current error :" + errorString);
			}
			if(e != null) L.i("onPlayerError" + e.getMessage());
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			L.i("onPlayerStateChanged playWhenReady : " + playWhenReady + "playbackState: " + playbackState);
			// Buffering shows the loading view. A stream end asks myHandler to replay if a channel
			// is set. Any other state except idle hides the loading view.
			if (playbackState == Player.STATE_BUFFERING) {
				videoLoadingView.setLoading();
				if (videoLoadingView.getVisibility() == View.GONE) {
					videoLoadingView.setVisibility(View.VISIBLE);
					videoLoadingView.setLoading();
				}
			} else if (playbackState == Player.STATE_IDLE) {

			} else if (playbackState == Player.STATE_ENDED) {//播放结束，重新播放
				if(currentChan != null || currentChannel != null || currentChanSub != null){
					myHandler.sendEmptyMessage(1);
				}
			} else {
				if (videoLoadingView.getVisibility() == View.VISIBLE) {
					videoLoadingView.setVisibility(View.GONE);
				}
			}

		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {
			L.i("onRepeatModeChanged " + repeatMode);
		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

		}

		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
			L.i("onTimelineChanged");
		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
			L.i("onTracksChanged");
			// Compares references, so the support checks run only when a different track group
			// array arrives.
			if (trackGroups != lastSeenTrackGroupArray) {
				DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
				if (mappedTrackInfo != null) {
					if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
						L.i("Media includes video tracks, but none are playable by this device");
					}
					if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
						L.i("Media includes audio tracks, but none are playable by this device");
					}
				}
				lastSeenTrackGroupArray = trackGroups;
			}
		}

		@Override
		public void onPositionDiscontinuity(int reason) {

		}

		@Override
		public void onSeekProcessed() {

		}
	}
	/**
	 * Releases the exo player.
	 */
	private void releasePlayer() {
		// trackSelector and eventLogger are nulled together with the player. checkAudio relies on
		// this to see that no ExoPlayer is active.
		if (player != null) {
			player.release();
			player = null;
			trackSelector = null;
			eventLogger = null;
		}
	}
	//处理一些异常情况
	Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
		@Override
		public void accept(Throwable throwable) throws Exception {
			// Subscriptions in this class route failures here. The error is logged and that RxJava
			// chain ends without a retry.
			L.i(throwable.toString());
		}
	};
}
