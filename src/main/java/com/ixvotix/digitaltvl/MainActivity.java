/*
 * Runs a TV home screen with a clock and network icon kept current by system broadcasts, a weather
 * panel, a grid of menu items, and a preview window. The preview first plays a downloaded advert,
 * then the last watched or first cached live channel. The channel is chosen from the selected
 * login entry, stored as JSON through SP, and playback always goes through playN, which uses
 * either ExoPlayer or an IjkVideoView. The flags isPlayingAd, toPlayCache, netConnected and
 * isResume coordinate onCreate, onResume, onPause, the network broadcast and the advert
 * completion, so a channel starts only while the activity is in front. A Handler schedules the app
 * update check and the advert refresh once each, shortly after start-up.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.DB.VersionInfo;
import com.ixvotix.digitaltvl.DB.VersionUpdateInfo;
import com.ixvotix.digitaltvl.IJKPlayer.IjkVideoView;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.AppUtil;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.DateUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.NetUtil;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.CodeInfoDialog;
import com.ixvotix.digitaltvl.widget.EnterCityDialog;
import com.ixvotix.digitaltvl.widget.HomeView;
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
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sunfusheng.marqueeview.MarqueeView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zh.wang.android.yweathergetter4a.WeatherInfo;
import zh.wang.android.yweathergetter4a.YahooWeather;
import zh.wang.android.yweathergetter4a.YahooWeatherInfoListener;

/**
 * 应用主界面
 */
public class MainActivity extends AppCompatActivity implements PlayerControlView.VisibilityListener {

    /**
     * DefaultBandwidthMeter 用于估计最近带宽 用于在选择播放质量的时候选择正确的属性
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Built once in initFirstPlay with the bandwidth meter attached. Every ExoPlayer media source
     * made in buildMediaSource loads its media through it, so initFirstPlay must run before the
     * first playN.
     */
    private DataSource.Factory mediaDataSourceFactory;
    //播放器
    private SimpleExoPlayer player;
    /**
     * Recreated with each player in initializePlayer and cleared in releasePlayer. onTracksChanged
     * reads the mapped track info from it, so it is only meaningful while player is non-null.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * The last track group set seen by onTracksChanged. It is reset to null for each new player so
     * the unsupported-track checks run again for the first tracks of a new stream.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Analytics listener attached to each new player in initializePlayer and dropped together with
     * it.
     */
    private EventLogger eventLogger;
    /**
     * Window index and position captured by updateResumePosition just before a player is released.
     * C.INDEX_UNSET and C.TIME_UNSET mean no saved point.
     */
    private int  resumeWindow;
    private long resumePosition;
    /**
     * True between onResume and onPause. playN returns early while it is false, so channel loads
     * that finish in the background cannot start playback.
     */
    private boolean isResume = false;
    /**
     * Handler for the delayed start-up jobs queued in onCreate. It runs on the thread that created
     * the activity. Message code 1 runs the app update check, code 0 runs the advert refresh, and
     * other codes do nothing.
     */
    private Handler myHandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0){
                getAdInfo();
            }else if(msg.what == 1){
                checkVersion();
            }
            // Returning false lets the Handler go on to its own handleMessage, which is not
            // overridden here, so nothing more happens.
            return false;
        }
    });
    /**
     * Cookie store installed by initFirstPlay as the process default CookieHandler. It is static
     * so every instance of the activity compares against, and installs, the same object.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER = new CookieManager();

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that.
     * setContentView and bind must therefore come before any method that touches them.
     */
    @BindView(R.id.tv_date) TextView currentDate;
    @BindView(R.id.im_wifi) ImageView currentWifi;
    @BindView(R.id.homeView) HomeView mHomeView;
    /**
     * Focusable account box. Clicking it opens a dialog with the current login's code and expiry,
     * built in clickListener.
     */
    @BindView(R.id.tv_box) TextView boxMsg;
    /**
     * Shows the weather city and country. Clicking it asks the user for a new city.
     */
    @BindView(R.id.weather_city) TextView weatherCity;
    @BindView(R.id.weather_icon) ImageView weatherIcon;
    @BindView(R.id.weather_mv) MarqueeView weatherMV;
    /**
     * Created lazily by playN for the ExoPlayer path. It is set to null when the Ijk path is
     * chosen or the activity pauses. A non-null value is what makes initializePlayer attach the
     * new player to the screen.
     */
    private SimpleExoPlayerView exoPlayerView;
    /**
     * The alternative player view. playN keeps only one of exoPlayerView and ijkVideoView and
     * releases the other when it switches.
     */
    private IjkVideoView ijkVideoView;
    /**
     * The ExoPlayer source currently prepared. playN releases it before building the source for
     * the next URL.
     */
    private MediaSource videoSource;
    /**
     * The last percentage drawn on the update download bar. It is -1 before any progress, so the
     * first positive value is always drawn.
     */
    private int currentProcess;
    /**
     * Holds the latest RxJava subscription. getAdInfo, checkVersion and the database fallbacks in
     * playerCacheChan each overwrite it, and onDestroy disposes whichever one is stored at that
     * time.
     */
    private Disposable disposable;

    static {
        // Only cookies set by the server that served the request are accepted.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The status bar needs the bound views, so it must follow ButterKnife.bind. Its
        // setNetState call may already fetch weather through onNetConnect. toPlayCache is still
        // false at this point, so no channel starts here.
        initStateBar();
        initBroadCast();
        init();
        // Must run before anything reaches playN, because buildMediaSource reads
        // mediaDataSourceFactory.
        initFirstPlay();//初始化播放器
        getWeather();//初始化天气信息
        // If no advert file exists, playAd sets toPlayCache. The onResume that follows onCreate
        // then starts the cached channel.
        playAd();//播放广告 然后播放缓存音视频

        // The update check runs after 30 seconds and the advert refresh after five minutes, each
        // only once. onDestroy removes them if the activity ends first.
        myHandler.sendEmptyMessageDelayed(1,30000);
        myHandler.sendEmptyMessageDelayed(0,300000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so neither delayed job can run
        // against a destroyed activity.
        myHandler.removeCallbacksAndMessages(null);
        // Pairs with registerReceiver in initBroadCast. The receiver stays registered while paused
        // and is released only here.
        unregisterReceiver(netReceiver);
        // Disposing stops the stored subscription from calling back into views that no longer
        // exist.
        if(disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * Listens for connectivity, Wi-Fi signal, per-minute clock, time-change and external app
     * availability broadcasts. All of them are delivered to netReceiver.
     */
    private void initBroadCast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络连接
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);//wifi信号强度变化
        intentFilter.addAction(Intent.ACTION_TIME_TICK);//每分钟的时间广播
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);//设备时间改变
        intentFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);//外部存储上的应用可用
        intentFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);//外部存储上的应用不可用
        registerReceiver(netReceiver,intentFilter);
    }

    /**
     * 对系统或者应用的一些广播的监听
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action is ignored so the equals calls below never run on null.
            if (action == null)
                return;
            //系统时间改变
            if(action.equals(Intent.ACTION_TIME_CHANGED)){
                setTimes();
            }

            // A time change reaches both checks. The first one updates the clock, and because a
            // time change is neither a tick nor an app event, the chain below also refreshes the
            // network icon. Connectivity and RSSI broadcasts reach only setNetState, and a minute
            // tick only updates the clock.
            if (action.equals(Intent.ACTION_TIME_TICK)){
                setTimes();
            }else if(action.equals(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE)||
                action.equals(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)){
                // Changes in external app availability are only logged.
                L.i("app list has change");
            }else {
                setNetState();//网络连接信号
            }
        }
    };

    //初始化主界面 homeview item
    private void init(){
        // Starts with focus on home item 0 so remote navigation has a starting point.
        mHomeView.getFocus(0);
        // Positions 0 and 1 both open live TV, 2 opens video on demand, and 4 launches an external
        // market app. Positions 3, 5 and 6 open local activities, and any other position does
        // nothing.
        mHomeView.setOnItemClick(new HomeView.OnItemClick() {
            @Override
            public void OnClick(int position) {
                L.i("homeview click item: "+position);
                switch (position){
                    case 0://live
                    case 1:
                        enterLiveOrVod(true);
                        break;
                    case 2://vod
                        enterLiveOrVod(false);
                        break;
                    case 3://favorite
                        startAc(MainActivity.this,FavoriteActivity.class);
                        break;
                    case 4://应用市场
                        startApp();
                        break;
                    case 5:
                        startAc(MainActivity.this,AppsActivity.class);
                        break;
                    case 6:
                        startAc(MainActivity.this,SettingsActivity.class);
                        break;
                }
            }
        });

        boxMsg.setOnFocusChangeListener(focusListener);
        boxMsg.setOnClickListener(clickListener);

        weatherCity.setOnFocusChangeListener(focusListener);
        weatherCity.setOnClickListener(clickListener);

    }

    //启动activity 不要finish
    private void startAc(Context mContext,Class clazz){
        // The current activity is not finished, so returning from the started screen lands back on
        // the home page and runs onResume again.
        startActivity(new Intent(mContext,clazz));
    }

    private void startApp(){
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry. That case is only logged and nothing opens.
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.lck.market");
        if(intent!=null){
            startActivity(intent);
        }else {
            L.i("app do not install");
        }
    }

    /**
     * 用户登录后 可以用相应权限进入直播或者点播
     * param islive
     */
    private void enterLiveOrVod(boolean islive){
        // Access needs at least one stored login entry with state 0 and loginState 0. This is the
        // same valid-and-selected test getDataType uses to pick the active entry.
        boolean hasAvailable = false;
        String value = SP.get("login server type select","");
        Type t = new TypeToken<ArrayList<LoginTypeEntry>>(){}.getType();
        // Gson returns null for an empty stored string, and the check below treats that the same
        // as an empty list.
        List<LoginTypeEntry> entries = new Gson().fromJson(value,t);

        if(entries!=null&&entries.size()>0){
            for (int i = 0;i<entries.size();i++){
                if(entries.get(i).getState()==0&&entries.get(i).getLoginState()==0){
                    hasAvailable = true;
                    break;
                }
            }
        }
        if(!hasAvailable){
            // With no usable login, the server settings screen opens instead. Its extra tells it
            // whether live (1) or video on demand (2) was requested.
            Intent intent = new Intent(MainActivity.this,ServerSettingsActivity.class);
            if(islive){
                intent.putExtra("from login location",1);
            }else {
                intent.putExtra("from login location",2);
            }
            MainActivity.this.startActivity(intent);
        }else {
            startAc(MainActivity.this,islive?LiveActivity.class: VodActivity.class);
        }
    }

    /**
     * 初始化数据源工厂与默认 Cookie 管理
     */
    private void initFirstPlay(){
        // Metering is on here so adaptive track selection can measure the throughput of media
        // loaded through this factory.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // The default is replaced only when it is not already this manager, so repeated creation
        // of the activity does not swap handlers.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
    }

    /**
     * Draws the clock and the network icon straight away instead of waiting for the first
     * broadcast.
     */
    private void initStateBar(){
        setTimes();
        setNetState();
    }

    /**
     * True while the start-up advert is on screen. onPause uses it to abandon the advert and
     * switch to channel mode for the next resume.
     */
    private boolean isPlayingAd = false;
    private void playAd(){
        isPlayingAd =true;
        // The advert lives at a fixed path for slot 1, the same path checkAndDownloadAD writes to.
        // playAd runs only from onCreate, so a download that finishes during this run is played on
        // a later start.
        String path = AppUtil.getADPath(getApplicationContext(),String.valueOf(1));
        if(new File(path).exists()){
            mHomeView.getAdView().setVideoURI(Uri.parse(path));
        }else {//还没有广告文件 直接播放缓存频道
            // With no advert file, the flags switch straight to channel mode and the advert view
            // is hidden.
            isPlayingAd =false;
            toPlayCache =true;
            mHomeView.getAdView().setVisibility(View.GONE);
        }
        mHomeView.getAdView().start();
        // When the advert ends, its view is hidden and the channel starts at once. toPlayCache
        // also stays true, so later reconnects and resumes play the channel again.
        mHomeView.getAdView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlayingAd =false;
                toPlayCache =true;
                mHomeView.getAdView().setVisibility(View.GONE);
                playerCacheChan();
            }
        });
    }

    /**
     * 重置
     */
    private void clearResumePosition() {
        // Marks that no resume window or position is saved.
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *     DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The application object builds the factory. Passing null instead of the meter leaves
        // bandwidth unmeasured; buildMediaSource does this for manifest loading.
        return ((MyApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /** Returns a new HttpDataSource factory. */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        // Same pattern as buildDataSourceFactory, but returns an HTTP-only factory from the
        // application object.
        return ((MyApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // The stream kind is inferred from the URI's extension or path, because playN always
        // passes a null override. For example, an address ending in .m3u8 gives TYPE_HLS and one
        // ending in .mpd gives TYPE_DASH.
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                L.i("current stream DASH source");
                // Media chunks load through the metered factory and the manifest through an
                // unmetered one. The manifest parser is wrapped with the download tracker's
                // offline stream keys for this URI.
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setManifestParser(
                                new FilteringManifestParser<>(
                                        new DashManifestParser(), (List) getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_SS:
                L.i("current stream SS source");
                // SmoothStreaming follows the same split as DASH: metered chunks, an unmetered
                // manifest, and a parser filtered by offline keys.
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setManifestParser(
                                new FilteringManifestParser<>(
                                        new SsManifestParser(), (List) getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                L.i("current stream HLS source");
                // HLS takes a single factory for playlists and segments, with the playlist parser
                // filtered the same way.
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setPlaylistParser(
                                new FilteringManifestParser<>(
                                        new HlsPlaylistParser(), (List) getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                L.i("current stream other source");
                // Plain container streams are played through extractors configured with the flag
                // values set below.
                DefaultExtractorsFactory factory=   new DefaultExtractorsFactory()
                        .setTsExtractorFlags(8 | 1)
                        .setMp3ExtractorFlags(1)
                        .setMp4ExtractorFlags(1)
                        .setFragmentedMp4ExtractorFlags(16);
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(factory)
                        .createMediaSource(uri);
            default:
                // Any other content type throws here. playN does not catch it, so the exception
                // propagates out of the playback call.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

    private List<?> getOfflineStreamKeys(Uri uri) {
        // Stream keys come from the application's download tracker for this exact URI.
        return ((MyApplication) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    /**
     * 获取广告视频更新信息
     */
    private void getAdInfo(){
        // The server's advert version arrives asynchronously. Failures go to emptyAction and are
        // only logged, so the current advert stays in place.
        disposable = ApiManager.getADVersionInfo().subscribe(new Consumer<VersionInfo>() {
            @Override
            public void accept(VersionInfo versionInfo) throws Exception {
                checkAndDownloadAD(versionInfo);
            }
        },emptyAction);
    }

    /**
     * 检查下载广告
     * @param versionInfo
     */
    private void  checkAndDownloadAD(final VersionInfo versionInfo){
        // Downloads when the advert file is missing or the server code is newer. For example,
        // stored 3 and server 4 downloads; stored 4 and server 4 downloads only if the file was
        // deleted. The default of 0 makes any positive server code count as newer on the first
        // run.
        int version = SP.get("ad version for update",0);
       String path= AppUtil.getADPath(getApplicationContext(),String.valueOf(1));
       if(!new File(path).exists()||versionInfo.getAdCode()>version){
           L.i("download mp4 start");
           // Progress and errors for the advert download are ignored. The file is written over the
           // same path playAd reads on the next start.
           ApiManager.download(versionInfo.getUrl(), AppUtil.getADPath(getApplicationContext(),String.valueOf(1)), new ApiManager.ProgressListener() {
               @Override
               public void update(long bytesRead, long contentLength) {

               }

               @Override
               public void onComplete() {
                   L.i("download mp4 ok");
                   // The version is saved only after a complete download, so a failed download is
                   // retried the next time getAdInfo runs.
                   SP.put("ad version for update",versionInfo.getAdCode());
               }

               @Override
               public void onError(Exception ex) {

               }
           });
       }
    }

    /**
     * 检查更新
     */
    private void checkVersion(){
        // The dialog appears only when the server version code is strictly larger than the
        // installed one. Equal or smaller codes do nothing, and request errors are only logged.
        disposable = ApiManager.getVersionUpdateInfo().subscribe(new Consumer<VersionUpdateInfo>() {
            @Override
            public void accept(VersionUpdateInfo versionUpdateInfo) throws Exception {
                if(AppUtil.getVersionCode(MainActivity.this)<versionUpdateInfo.versionCode){
                    L.d("show update dialog");
                    showUpdateDialog(versionUpdateInfo.releaseNote,versionUpdateInfo.versionName,versionUpdateInfo.url);
                }
            }
        },emptyAction);
    }

    private void showUpdateDialog(String update, final String name, final String url){
        final Dialog dialog = new Dialog(MainActivity.this,R.style.DialogTheme);
        dialog.setContentView(R.layout.common_dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        View btnConfirm = dialog.findViewById(R.id.btn_confirm);
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        textView.setText(update);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Android 8.0 and later, installing an APK needs the install-unknown-apps
                // permission. Without it the user is sent to grant it and this dialog stays open,
                // so a second confirm starts the download.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    if(!getApplicationContext().getPackageManager().canRequestPackageInstalls()){
                        AppUtil.startInstallPermiss(getApplicationContext(),AppUtil.getApkPath(MainActivity.this,name));
                        return;
                    }
                }
                // The download dialog opens before this dialog is dismissed.
                showDownLoadDialog(name,url);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDownLoadDialog(final String name, String url){
        final Dialog dialog = new Dialog(MainActivity.this,R.style.DialogTheme);
        // Not cancelable, so it stays up until the download completes or fails.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.download_dialog );
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.pb);
        progressBar.setMax(100);
        // Reset so the first positive percentage of this download is always drawn, even if an
        // earlier download ended at the same value.
        currentProcess =-1;
        ApiManager.download(url, AppUtil.getApkPath(MainActivity.this,name), new ApiManager.ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength) {
                // Integer percent of bytes read. For example, 2,500,000 of 10,000,000 bytes gives
                // 250,000,000 / 10,000,000 = 25. The multiplication happens in long arithmetic
                // before the cast to int.
                int pp = (int) ( (bytesRead * 100 ) / contentLength);
                // Zero and repeated values are skipped, so the bar is redrawn only when the
                // whole-number percentage changes.
                if(pp>0&&pp!=currentProcess){
                    currentProcess =pp;
                    progressBar.setProgress(currentProcess);
                }
            }

            @Override
            public void onComplete() {
                dialog.dismiss();
                // Installs from the same path the download wrote to, built from the same version
                // name.
                AppUtil.installApk(new File(AppUtil.getApkPath(MainActivity.this,name)),getApplicationContext());
            }

            @Override
            public void onError(Exception ex) {
                // A failed download only closes the dialog; nothing is retried until the next
                // update check.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private String getExpireString(String expireTime){
        // Treats the string as whole seconds since the epoch and multiplies by 1000 for Date,
        // which expects milliseconds. A non-numeric string makes parseLong throw
        // NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(Long.parseLong(expireTime) * 1000));
    }

    private void setTimes(){

        // Shows the date, 24-hour time and short weekday name in the device locale. It is redrawn
        // at start-up and on each minute tick or time change.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd  HH:mm  E", Locale.getDefault());
        Calendar c = Calendar.getInstance(Locale.getDefault());
        currentDate.setText(dateFormat.format(c.getTime()));
    }

    /**
     * 判断以太网是否开启
     * @return
     */
    private boolean isEthernetOn(){
        // A missing ethernet network, as on devices without the interface, counts as off.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return ((null!=networkInfo)&&networkInfo.isConnected());
    }

    /**
     * 获取当前wifi信号强度(0-2) 未连接wifi返回-1
     * @return
     */
    @SuppressWarnings("deprecation")
    private int getWifiLevel(){
        // Returns -1 when Wi-Fi is absent or not connected. Otherwise calculateSignalLevel with 3
        // levels maps the RSSI onto 0, 1 or 2, weakest first.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int rssi = wifiinfo.getRssi();
            L.i("current wifi rssi :"+rssi);
            return WifiManager.calculateSignalLevel(rssi,3);
        }
        return -1;
    }

    /**
     * 设置网络信号
     */
    private void setNetState(){
        int realId = -1;
        // Ethernet takes priority over Wi-Fi: with a cable connected, the Wi-Fi level is never
        // checked.
        if(isEthernetOn()){//插着网线
            realId =R.drawable.ethernet;
            onNetConnect();
        }else {//未插网线
            int level = getWifiLevel();
            L.i("current wifi level :"+level);
            // Losing Wi-Fi without ethernet clears netConnected. The next connection broadcast
            // then counts as new and onNetConnect runs again.
            if(level == -1){//未连接 -1
                realId = R.drawable.net_error;
                netConnected = false;
            }else {
                switch (level) {
                    case 0://弱
                        realId = R.drawable.wifi_one;
                        break;
                    case 1://中
                        realId = R.drawable.wifi_two;
                        break;
                    case 2://强
                        realId = R.drawable.wifi_three;
                        break;
                    default:
                }
                // Each connected Wi-Fi level calls onNetConnect. The netConnected guard there
                // stops repeated RSSI broadcasts from fetching weather or restarting the channel
                // again.
                onNetConnect();
            }
        }
        currentWifi.setImageResource(realId);
    }

    /**
     * 为 true 时 在网络连接或界面恢复时播放缓存的频道
     */
    private boolean toPlayCache = false;
    /**
     * 网络已连接 信号强度或时间的广播不再当作新的连接
     */
    private boolean netConnected = false;
    /**
     * Decoder type used when the current IjkVideoView was built. When the stored type differs,
     * playN builds a new view after writing the media-codec preference for the new type.
     */
    private int lastType = -1;
    /**
     * 网络连接时 刷新天气信息 并按需播放缓存的频道
     */
    private void onNetConnect(){
        // Only the first call after a disconnect does anything. Later signal or time broadcasts
        // return here.
        if(netConnected){
            return;
        }
        netConnected = true;
        // The weather is refreshed on each new connection so the panel fills in once the network
        // comes up after start-up.
        getWeather();
        // The channel is started only once the advert has ended or been abandoned, because
        // toPlayCache stays false while the advert is playing.
        if(toPlayCache){
            playerCacheChan();
        }
    }

    /**
     * yahoo天气
     */
    private void getWeather(){
        //获取用户选择的 城市 国家
        String value = SP.get("suer current city and weather","");
        // Needs a saved place name and an available network; otherwise the panel keeps whatever it
        // shows.
        if(!TextUtils.isEmpty(value)&&NetUtil.isNetworkAvailable()){
            searchByPlaceName(value);
        }
    }

    private void searchByPlaceName(final String placeName) {
        // A configured instance is requested for each search. Icons are downloaded along with the
        // data, and temperatures come in Celsius.
        YahooWeather mYahooWeather = YahooWeather.getInstance(5000, false);
        mYahooWeather.setNeedDownloadIcons(true);
        mYahooWeather.setUnit(YahooWeather.UNIT.CELSIUS);
        mYahooWeather.setSearchMode(YahooWeather.SEARCH_MODE.PLACE_NAME);
        mYahooWeather.queryYahooWeatherByPlaceName(getApplicationContext(), placeName, new YahooWeatherInfoListener() {
            @Override
            public void gotWeatherInfo(WeatherInfo weatherInfo, YahooWeather.ErrorType errorType) {
                // A null result, such as for a place that is not found, leaves the panel and the
                // saved city unchanged.
                if (weatherInfo != null) {
                    // The place is stored only after a successful lookup. A name typed in
                    // EnterCityDialog replaces the saved one only if it resolves.
                    SP.put("suer current city and weather",placeName);
                    weatherCity.setText(weatherInfo.getLocationCity()+"\n"+weatherInfo.getLocationCountry());
                    if (weatherInfo.getCurrentConditionIcon() != null) {
                        weatherIcon.setImageBitmap(weatherInfo.getCurrentConditionIcon());
                    }

                    // The marquee scrolls these lines one after another, each a localized label
                    // followed by the current value.
                    List<String> content = new ArrayList<String>();
                    content.add(getString(R.string.weather_date) + weatherInfo.getCurrentConditionDate());
                    content.add(getString(R.string.weather_current) + weatherInfo.getCurrentText());
                    content.add(getString(R.string.weather_temperature) + weatherInfo.getCurrentTemp() + " ℃");
                    content.add(getString(R.string.weather_wind_chill) + weatherInfo.getWindChill());
                    content.add(getString(R.string.weather_wind_direction) + weatherInfo.getWindDirection());
                    content.add(getString(R.string.weather_wind_speed) + weatherInfo.getWindSpeed());
                    content.add(getString(R.string.weather_humidity) + weatherInfo.getAtmosphereHumidity());
                    content.add(getString(R.string.weather_pressure) + weatherInfo.getAtmospherePressure());
                    content.add(getString(R.string.weather_visibility) + weatherInfo.getAtmosphereVisibility());

                    weatherMV.startWithList(content);

                }
            }
        });
    }

    /**
     * Highlights the focused box with the selection background. boxMsg also switches its text
     * color; losing focus restores white text and removes the background.
     */
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                if(v == boxMsg){
                    boxMsg.setTextColor(getResources().getColor(R.color.item_chan_bound));
                    boxMsg.setBackgroundResource(R.drawable.main_tv_select_shape);
                }else if(v==weatherCity){
                    weatherCity.setBackgroundResource(R.drawable.main_tv_select_shape);
                }
            }else {
                if(v == boxMsg){
                    boxMsg.setTextColor(getResources().getColor(R.color.white));
                    ViewCompat.setBackground(boxMsg,null);
                }else if(v==weatherCity){
                    ViewCompat.setBackground(weatherCity,null);
                }
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The message dialog is filled from AccountUtil's login type and Xtream entry, not
            // from the local getDataType.
            if(v == boxMsg){
                CodeInfoDialog dialog = new CodeInfoDialog(MainActivity.this);
                //  ================msg=====================
                String loginType = AccountUtil.getDataType();
                LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                // With no login entry, no dialog is shown.
                if(entry==null)
                    return;
                // With an empty login type, nothing is shown. Types other than those listed below
                // open the dialog without setting its content.
                if(!TextUtils.isEmpty(loginType)){
                    if(loginType.equals("0")&&entry.getType()!=null){
                        // For types 0 and 1, the title is the second '@'-separated part of the
                        // entry type, so 'A@B' gives 'B', and the message is shown as stored.
                        dialog.setContent(entry.getType().split("@")[1],entry.getMsg());
                    }else if(loginType.equals("1")&&entry.getType()!=null){
                        dialog.setContent(entry.getType().split("@")[1],entry.getMsg());
                    }else if(loginType.equals("2")&&entry.getType()!=null){
                        // For types 2 and 3, the text before the first '==' in the message goes
                        // through DateUtil.UTCFormate and is prefixed with the localized expiry
                        // label and a full-width space.
                        String msg = getResources().getString(R.string.expire_time)+"　"+
                            DateUtil.UTCFormate(entry.getMsg().split("==")[0]);
                        dialog.setContent(entry.getType().split("@")[1],msg);
                    }else if(loginType.equals("3")&&entry.getType()!=null){
                        String msg = getResources().getString(R.string.expire_time)+"　"+
                            DateUtil.UTCFormate(entry.getMsg().split("==")[0]);
                        dialog.setContent(entry.getType().split("@")[1],msg);
                    }else if(loginType.equals("600")){
                        // Type 600 shows the user name as the title and the formatted expiry date
                        // as the message.
                        dialog.setContent(entry.getUserName(),DateUtil.UTCFormate( entry.getExpireDate()));
                    }
                    //========close dialog=====================
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            switch (keyCode){
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    if(event.getAction() == KeyEvent.ACTION_DOWN){
                                        dialog.dismiss();
                                        return true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    dialog.show();
                }
            }else if(v == weatherCity){
                // The entered city is looked up straight away; searchByPlaceName saves it only if
                // it is found.
                EnterCityDialog dialog = new EnterCityDialog(MainActivity.this);
                dialog.setCityListener(new EnterCityDialog.OnCityEnter() {
                    @Override
                    public void currentCity(String city) {
                        L.i("current enter city :"+city);
                        searchByPlaceName(city);
                    }
                });
                dialog.show();
            }
        }
    };

    /**
     * 播放多种源
     * @param url
     */
    private void playN(String url,boolean isFlag){
        // Background loads, such as a database subscription emitting while paused, reach here and
        // are dropped.
        if(!isResume){//界面不在前台时不播放
            return;
        }
        // The stored decoder type: 0 selects ExoPlayer, and 1 and 2 select IjkVideoView with the
        // media-codec preference on or off. playLive writes 0 or 1 before each call.
        int type = SP.get("decode_type",0);
        // isFlag forces ExoPlayer whatever type is stored.
        if(type == 0 || isFlag){//exoplayer
            if(ijkVideoView!=null){
                ijkVideoView.release(true);
                ijkVideoView = null;
            }
            // The ExoPlayer view is created once and kept across channel changes; only the player
            // inside it is replaced.
            if(exoPlayerView==null){
                L.i("frist exoplayer");
                exoPlayerView = new SimpleExoPlayerView(this);
                exoPlayerView.setUseController(false);
                mHomeView.getVideoView().getPlayView().removeAllViews();
                mHomeView.getVideoView().getPlayView().addView(exoPlayerView);
                exoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                // Shows the loading overlay for the first stream. onPlayerStateChanged hides it
                // once playback is ready.
                if(mHomeView.getVideoView().getLoadingView().getVisibility()==View.GONE){
                    mHomeView.getVideoView().getLoadingView().setVisibility(View.VISIBLE);
                }
            }
            L.i("current url :"+url);
            // Each URL gets a fresh player. Releasing the old one first records its resume point,
            // and initializePlayer attaches the new one to exoPlayerView.
            releasePlayer();//全部重置
            initializePlayer();

            // The previous source is released before a new one is built, so at most one source is
            // held at a time.
            if (videoSource != null) {
                videoSource.releaseSource(null);
                videoSource = null;
            }

            // buildMediaSource picks DASH, SmoothStreaming, HLS or extractor playback from the
            // URL, then the player is prepared with it.
            videoSource = buildMediaSource(Uri.parse(url),null);
            player.prepare(videoSource);
            // Playback begins as soon as enough data has buffered, without a separate start call.
            player.setPlayWhenReady(true);
        }else {
            // Any stored type other than 1 or 2 plays nothing on this branch.
            if(type == 1||type==2){
                // Switching to IjkVideoView drops the ExoPlayer view reference first, then
                // releases the player, so initializePlayer has nothing to bind if it runs later.
                if(exoPlayerView!=null){
                    exoPlayerView = null;
                    releasePlayer();
                }
                SharedPreferences _sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String key =  getApplicationContext().getString(R.string.pref_key_using_media_codec);
                // The preference under pref_key_using_media_codec is set to true for type 1 and
                // false for type 2, before any new view is built.
                _sp.edit().putBoolean(key,(type==1) ).apply();
                // A new view is built the first time and whenever the type changed. For example,
                // lastType 1 with a stored type of 2 rebuilds the view.
                if(ijkVideoView == null||lastType!=type){
                    L.i("first ijk init");
                    if(ijkVideoView!=null){
                        ijkVideoView.release(true);
                        ijkVideoView = null;
                    }
                    mHomeView.getVideoView().getPlayView().removeAllViews();
                    ijkVideoView = new IjkVideoView(this);
                    ijkVideoView.setMediaControllerView(null);
                    ijkVideoView.setAspectRatio(0);
                    mHomeView.getVideoView().getPlayView().addView(ijkVideoView);
                    // Hides the loading overlay, which the ExoPlayer listener would otherwise
                    // manage; nothing on this path shows it again.
                    if(mHomeView.getVideoView().getLoadingView().getVisibility()==View.VISIBLE){
                        mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
                    }
                }
                lastType = type;
                // The new address is set on the existing or newly built view and started at once.
                ijkVideoView.setVideoPath(url,false);
                ijkVideoView.start();
            }
        }
    }

    private void playVod(String url){
        // Plays through ExoPlayer when a network is available; otherwise the loading view shows
        // the network error.
        if(NetUtil.isNetworkAvailable()){
            playN(url,true);
        }else {
            setNetworkError();
        }
    }

    private void setNetworkError(){
        mHomeView.getVideoView().getLoadingView().setVideoNetError();
    }

    /**
     * 获取直播频道时 取出上一次的频道id 如果没有id 则播放当前用户下的第一个频道
     *
     */
    private void playerCacheChan(){
        // Without a network nothing plays. When toPlayCache is set, the next connection broadcast
        // calls this again through onNetConnect.
        if(!NetUtil.isNetworkAvailable()){
            return;
        }

        // The local getDataType also migrates old single-login data before reading the active
        // entry, so it can change what is stored.
        String loginType = getDataType();
        // playLive saves the channel name under this key, and that value is what the lookups below
        // pass as the id.
        String lastID = SP.get("last_channel");
        String url = "";
        if(!TextUtils.isEmpty(loginType)){
            // Types 0 and 1 read Channel rows and play with isZTY true, which stores decoder type
            // 0.
            if(loginType.equals("0")||loginType.equals("1")){
                Channel channel = null;
                if(!TextUtils.isEmpty(lastID)){//有id 但是id不一定有数据
                    channel = DBManager.getChannel(lastID);
                    // A locked channel is not played. The label says so and the loading view is
                    // hidden.
                    if(channel!=null&&channel.isLock){
                        mHomeView.getVideoView().setChanName(getString(R.string.channel_locked) );
                        mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
                        return;
                    }
                    if(channel!=null){//拿到频道url
                        url = channel.ch;
                        mHomeView.getVideoView().setChanName(channel.name);
                        playLive(url,channel.name,true);
                        return;
                    }else {//id 已失效 播放第一个
                        List<Channel> channelList = DBManager.getFirstChannel();
                        // The first-channel fallback here needs more than one row. With a single
                        // row, it falls through to the database subscription below.
                        if(channelList!=null&&channelList.size()>1){
                            channel = channelList.get(0);
                            url = channel.ch;
                            mHomeView.getVideoView().setChanName(channel.name);
                            playLive(url,channel.name,true);
                            return;
                        }
                    }
                }else {//没有存id 加载第一个频道
                    List<Channel> channelList = DBManager.getFirstChannel();
                    if(channelList!=null&&channelList.size()>1){
                        channel = channelList.get(0);
                        url = channel.ch;
                        mHomeView.getVideoView().setChanName(channel.name);
                        playLive(url,channel.name,true);
                        return;
                    }
                }

                //找不到任何频道 监听数据库 加载第一个频道
                disposable = DBManager.loadFirstChannelQHD().subscribe(new Consumer<Channel>() {
                    @Override
                    public void accept(Channel channel) throws Exception {
                        mHomeView.getVideoView().setChanName(channel.name);
                        playLive(channel.ch,channel.name,true);
                    }
                },emptyAction);
            }else if(loginType.equals("2")){
                // Type 2 reads Chan rows and plays with isZTY false, which stores decoder type 1.
                Chan chan = null;
                if(!TextUtils.isEmpty(lastID)){//有id 但是id不一定有数据
                    chan = DBManager.getChan(lastID);
                    if(chan!=null&&chan.isLock){
                        mHomeView.getVideoView().setChanName(getString(R.string.channel_locked));
                        mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
                        return;
                    }
                    // Cached rows are used only when 'the last update date' is set. getDataType
                    // clears it during migration, so migrated logins wait for the subscription
                    // instead.
                    if(chan!=null&&!TextUtils.isEmpty(SP.get("the last update date",""))){//拿到频道url
                            url = chan.channelUrl;
                            mHomeView.getVideoView().setChanName(chan.channelTitle);
                            playLive(url,chan.channelTitle,false);
                            return;
                    }else {//id 已失效 播放第一个
                        List<Chan> channelList = DBManager.getFirstChan();
                        // In this branch a single row is enough for the fallback.
                        if(channelList!=null&&channelList.size()>=1&&!TextUtils.isEmpty(SP.get("the last update date",""))){
                            chan = channelList.get(0);
                                url = chan.channelUrl;
                                mHomeView.getVideoView().setChanName(chan.channelTitle);
                                playLive(url,chan.channelTitle,false);
                                return;
                        }
                    }
                }else {//没有存id 加载第一个频道
                    List<Chan> channelList = DBManager.getFirstChan();

                    if(channelList!=null&&channelList.size()>=1&&!TextUtils.isEmpty(SP.get("the last update date",""))){
                        chan = channelList.get(0);
                            url = chan.channelUrl;
                            mHomeView.getVideoView().setChanName(chan.channelTitle);
                            playLive(url,chan.channelTitle,false);
                            return;
                    }
                }

                //找不到任何频道 监听数据库 加载第一个频道
                disposable = DBManager.loadFirstChanIUD().subscribe(new Consumer<Chan>() {
                    @Override
                    public void accept(Chan chan) throws Exception {
                        mHomeView.getVideoView().setChanName(chan.channelTitle);
                        playLive(chan.channelUrl,chan.channelTitle,false);
                    }
                },emptyAction);
            }else if(loginType.equals("3")){
                // Type 3 uses ChanSUB rows with the same lock, update-date and fallback rules as
                // type 2, but plays with isZTY true.
                ChanSUB chanSUB = null;
                if(!TextUtils.isEmpty(lastID)){//有id 但是id不一定有数据
                    chanSUB = DBManager.getChanSUB(lastID);
                    if(chanSUB!=null&&chanSUB.isLock){
                        mHomeView.getVideoView().setChanName(getString(R.string.channel_locked));
                        mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
                        return;
                    }
                    if(chanSUB!=null&&!TextUtils.isEmpty(SP.get("the last update date",""))){//拿到频道url
                        url = chanSUB.channelUrl;
                        mHomeView.getVideoView().setChanName(chanSUB.channelTitle);
                        playLive(url,chanSUB.channelTitle,true);
                        return;
                    }else {//id 已失效 播放第一个
                        List<ChanSUB> channelList = DBManager.getFirstChanSUB();
                        if(channelList!=null&&channelList.size()>=1&&!TextUtils.isEmpty(SP.get("the last update date",""))){
                            chanSUB = channelList.get(0);
                            url = chanSUB.channelUrl;
                            mHomeView.getVideoView().setChanName(chanSUB.channelTitle);
                            playLive(url,chanSUB.channelTitle,true);
                            return;
                        }
                    }
                }else {//没有存id 加载第一个频道
                    List<ChanSUB> channelList = DBManager.getFirstChanSUB();
                    if(channelList!=null&&channelList.size()>=1&&!TextUtils.isEmpty(SP.get("the last update date",""))){
                        chanSUB = channelList.get(0);
                        url = chanSUB.channelUrl;
                        mHomeView.getVideoView().setChanName(chanSUB.channelTitle);
                        playLive(url,chanSUB.channelTitle,true);
                        return;
                    }
                }

                //找不到任何频道 监听数据库 加载第一个频道
                disposable = DBManager.loadFirstChanSUB().subscribe(new Consumer<ChanSUB>() {
                    @Override
                    public void accept(ChanSUB chanSUB) throws Exception {
                        mHomeView.getVideoView().setChanName(chanSUB.channelTitle);
                        playLive(chanSUB.channelUrl,chanSUB.channelTitle,true);
                    }
                },emptyAction);
            }else if(loginType.equals("600")){
                // Type 600 is returned for any selected login whose id is not 0. It reads Chan
                // rows like type 2 but falls back through loadFirstChanIUDX.
                Chan chan = null;
                if(!TextUtils.isEmpty(lastID)){//有id 但是id不一定有数据
                    chan = DBManager.getChan(lastID);
                    if(chan!=null&&chan.isLock){
                        mHomeView.getVideoView().setChanName(getString(R.string.channel_locked));
                        mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
                        return;
                    }
                    if(chan!=null&&!TextUtils.isEmpty(SP.get("the last update date",""))){//拿到频道url
                            url = chan.channelUrl;
                            mHomeView.getVideoView().setChanName(chan.channelTitle);
                            playLive(url,chan.channelTitle,false);
                            return;
                    }else {//id 已失效 播放第一个
                        List<Chan> channelList = DBManager.getFirstChan();
                        if(channelList!=null&&channelList.size()>=1&&!TextUtils.isEmpty(SP.get("the last update date",""))){
                            chan = channelList.get(0);
                                url = chan.channelUrl;
                                mHomeView.getVideoView().setChanName(chan.channelTitle);
                                playLive(url,chan.channelTitle,false);
                                return;
                        }
                    }
                }else {//没有存id 加载第一个频道
                    List<Chan> channelList = DBManager.getFirstChan();

                    if(channelList!=null&&channelList.size()>=1&&!TextUtils.isEmpty(SP.get("the last update date",""))){
                        chan = channelList.get(0);
                            url = chan.channelUrl;
                            mHomeView.getVideoView().setChanName(chan.channelTitle);
                            playLive(url,chan.channelTitle,false);
                            return;
                    }
                }

                //找不到任何频道 监听数据库 加载第一个频道
                disposable = DBManager.loadFirstChanIUDX().subscribe(new Consumer<Chan>() {
                    @Override
                    public void accept(Chan chan) throws Exception {
                        mHomeView.getVideoView().setChanName(chan.channelTitle);
                        playLive(chan.channelUrl,chan.channelTitle,false);
                    }
                },emptyAction);
            }
        }else {
            // With no active login, the preview shows the no-channel label, hides the loading view
            // and removes the player.
            mHomeView.getVideoView().setChanName(getString(R.string.not_has_channel));
            mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
            mHomeView.getVideoView().removePlayer();
        }
    }

    /**
     * 播放直播频道
     * 保存解码方式 类型为 0 或 1 且地址中不含 code 时先解密地址并追加 code 然后记录最后播放的频道
     * @param CH 播放地址
     * @param chanName 频道名称
     * @param isZTY 为 true 时解码方式存为 0 否则存为 1
     */
    private void playLive(String CH,String chanName,boolean isZTY){
        // Without a network, only the network error is shown and neither the decoder type nor the
        // last channel is saved.
        if(NetUtil.isNetworkAvailable()){
            // The caller's flag decides the stored decoder type: true stores 0 (ExoPlayer) and
            // false stores 1.
            if(isZTY){
                SP.put("decode_type",0);
            }else {
                SP.put("decode_type",1);
            }
            // The login type here comes from AccountUtil, not from the local getDataType used by
            // playerCacheChan.
            String loginType = AccountUtil.getDataType();
            if(loginType.equals("0")||loginType.equals("1")){
                LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                // Only entries whose type contains '@' carry a code, so other entries leave the
                // address untouched.
                if(entry!=null&&entry.getType()!=null&&!TextUtils.isEmpty(entry.getType())
                        &&entry.getType().contains("@")){
                    // The code is the second '@'-separated part of the entry type; for example,
                    // 'T@C1' gives 'C1'.
                    String code = entry.getType().split("@")[1];
                    // An address that already contains the code is used as is. Otherwise it is
                    // treated as encrypted, decrypted with Config.AES_KEY passed as both key
                    // arguments, and 'code=' plus the code is appended.
                    if(!CH.contains(code)){
                        CH = AesUtils.DecryptString(CH,Config.AES_KEY,Config.AES_KEY)+"code="+code;
                    }
                }
            }
            // The saved value is the name, not a database id, and playerCacheChan reads it back as
            // the last channel.
            SP.put("last_channel",chanName);
            playN(CH,true);
        }else {
            setNetworkError();
        }
    }

    private String getDataType(){
        //数据迁移
        String type = SP.get("video login type code","");
        // The old single-login key is read first, so any data stored in the old format is migrated
        // before the list is consulted.
        L.i("current date login type :"+type);
        String exStatus= "";
        // Old single-login data becomes a one-entry login list with id 0, valid and selected,
        // which replaces any stored list. The old key and both update dates are then cleared, so
        // the migration happens only once.
        if(!TextUtils.isEmpty(type)){//有老数据 迁移到登录列表后清理老数据
            exStatus = SP.get("active expire msg","");
            LoginTypeEntry entry = new LoginTypeEntry();
            entry.setId(0);
            entry.setType(type);
            entry.setMsg(exStatus);
            entry.setState(0);
            entry.setLoginState(0);
            List<LoginTypeEntry> value = new ArrayList<>();
            value.add(entry);
            insertData(value);
            //clear old data
            SP.put("video login type code","");
            SP.put("the last update date","");
            SP.put("the last update date vod","");
        }

        // The login list is read after any migration above, so a migrated entry is found on the
        // same call.
        String value = SP.get("login server type select","");
        if(!TextUtils.isEmpty(value)) {
            Type t = new TypeToken<ArrayList<LoginTypeEntry>>(){}.getType();
            List<LoginTypeEntry> entries = new Gson().fromJson(value,t);
            // The first valid and selected entry wins. Id 0 maps to the prefix of its type, so
            // '2@X' gives '2', and any other id gives '600'.
            for(int i = 0;i<entries.size();i++){
                if(entries.get(i).getState()==0//有效
                        &&entries.get(i).getLoginState()==0){//选中状态
                    if(entries.get(i).getId() == 0){
                         return getVideoType(entries.get(i).getType());
                    }else{
                        return "600";
                    }
                }
            }
        }

        // With no stored list, or no valid selected entry, the result is empty, which
        // playerCacheChan treats as no login.
        return "";

    }

    /**
     * Overwrites the entire stored login list with the given one, serialized as JSON.
     */
    private void insertData(List<LoginTypeEntry> value){
        Type type = new TypeToken<ArrayList<LoginTypeEntry>>(){}.getType();
        String result = new Gson().toJson(value,type);
        SP.put("login server type select",result);
    }

    /**
     * Same split rule as the overload below, applied to the old login key: 'A@B' gives 'A', and a
     * value without '@' gives an empty string.
     */
    public String getVideoType(){
        String type = SP.get("video login type code");
        L.i("current login type :"+type);
        if(!TextUtils.isEmpty(type)){
            String[] content = type.split("@");
            if(content.length>=2)
                return content[0];
        }
        return "";
    }

    /**
     * Returns the text before the first '@' only when there are at least two parts. For example,
     * '3@ABCD' gives '3', while '3' alone gives an empty string.
     */
    public String getVideoType(String type){
        L.i("current login type :"+type);
        if(!TextUtils.isEmpty(type)){
            String[] content = type.split("@");
            if(content.length>=2)
                return content[0];
        }
        return "";
    }

    /**
     * Left empty so the back key does not finish the home screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        L.i("current main key code :"+keyCode);
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from any of the first four home items moves focus to boxMsg, which sits
                    // above them.
                    if(mHomeView.hasFocusable()){
                        int p = mHomeView.getPosition();
                        L.i("mainAcitivy up:"+p);
                        if(p ==0||p==1||p==2||p==3){
                            boxMsg.setFocusable(true);
                            boxMsg.requestFocus();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    L.i("mainAcitivy down");
                    // Down from boxMsg returns focus to home item 0.
                    if(boxMsg.isFocused()){
                        mHomeView.getFocus(0);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // When CountryUitl.isAr is true, left and right are mirrored, so moving
                    // between boxMsg and weatherCity uses the opposite key.
                    if(CountryUitl.isAr(getApplicationContext())){//阿拉伯左右键翻转
                        if(weatherCity.isFocused()){
                            boxMsg.setFocusable(true);
                            boxMsg.requestFocus();
                            return true;
                        }
                    }else {
                        if (boxMsg.isFocused()) {
                            weatherCity.setFocusable(true);
                            weatherCity.requestFocus();
                            return true;
                        }
                    }

                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(CountryUitl.isAr(getApplicationContext())){
                        if(boxMsg.isFocused()){
                            weatherCity.setFocusable(true);
                            weatherCity.requestFocus();
                            return true;
                        }
                    }else {
                        if (weatherCity.isFocused()) {
                            boxMsg.setFocusable(true);
                            boxMsg.requestFocus();
                            return true;
                        }
                    }
                    break;
                // The settings key opens settings and still passes to the default handler, because
                // it breaks instead of returning true.
                case KeyEvent.KEYCODE_SETTINGS:
                    startAc(MainActivity.this,SettingsActivity.class);
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Error consumer shared by every subscription here. Supplying it stops RxJava from reporting
     * errors as unhandled; failures are only logged.
     */
    private Consumer<Throwable> emptyAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            L.e(throwable,"");
        }
    };

    /**
     * Controller visibility changes are ignored, since the ExoPlayer view is created with its
     * controller disabled.
     */
    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * A new launch delivered to the running activity is only logged, and playback state is left as
     * it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i("onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving during the advert abandons it: the advert is hidden and toPlayCache is set, so
        // onResume plays the channel instead of returning to the advert.
        if(isPlayingAd){
            toPlayCache = true;
            mHomeView.getAdView().setVisibility(View.GONE);
            isPlayingAd =false;
        }

       // Both players are released while paused, so the channel is started again from
       // playerCacheChan on resume.
       if(ijkVideoView!=null){
           ijkVideoView.release(true);
           ijkVideoView = null;
       }
       if(exoPlayerView!=null){
           exoPlayerView = null;
           releasePlayer();
       }
        // Cleared last so any playN call from a callback after this point is ignored.
        isResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i("to paly chan:"+toPlayCache);
        // isResume must be set before playerCacheChan, because playN returns early while it is
        // false.
        isResume = true;
        if(toPlayCache)
            playerCacheChan();
    }

    /**
     * Releases the player.
     */
    private void releasePlayer() {
        // The resume point is saved before release, because updateResumePosition reads from the
        // live player.
        if (player != null) {
            updateResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    /**
     * Initialize ExoPlayer.
     */
    private void initializePlayer() {
        // Adaptive selection uses the shared bandwidth meter to pick track quality as throughput
        // changes.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        lastSeenTrackGroupArray = null;
        eventLogger = new EventLogger(trackSelector);

        // Extension renderers are preferred when the application enables them; otherwise only the
        // built-in renderers are used.
        @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode =
                ((MyApplication) getApplication()).useExtensionRenderers()
                        ? (DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        // 准备渲染工厂
        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(this, null, extensionRendererMode);
        // 创建播放器
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
        // The listener drives the loading overlay and logs errors and track support.
        player.addListener(new playerEventlistener());
        player.addAnalyticsListener(eventLogger);
        // Only the ExoPlayer path has a view to bind, and playN creates that view before calling
        // here.
        if(exoPlayerView!=null)
            exoPlayerView.setPlayer(player);
    }

    /**
     * Updates the resume position field with the current position of {@link #player}.
     */
    private void updateResumePosition() {
        // A window that is not seekable stores TIME_UNSET instead of a position. A negative
        // position is clamped to 0.
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                : C.TIME_UNSET;
    }

    /**
     * Number keys 1 to 4 jump focus to home items 1, 2, 0 and 5. The event still goes on to normal
     * dispatch, so onKeyDown also sees it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode()==KeyEvent.KEYCODE_1){
                mHomeView.getFocus(1);
            }else if(event.getKeyCode()==KeyEvent.KEYCODE_2){
                mHomeView.getFocus(2);
            }else if(event.getKeyCode()==KeyEvent.KEYCODE_3){
                mHomeView.getFocus(0);
            }else if(event.getKeyCode()==KeyEvent.KEYCODE_4){
                mHomeView.getFocus(5);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * ExoPlayer callbacks that manage the preview's loading overlay and log errors and track
     * support; most other callbacks only log or do nothing.
     */
    private class playerEventlistener extends Player.DefaultEventListener {

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            L.i("onPlayerError");
            String errorString = null;
            // Only decoder initialization failures get a readable message, and it is logged rather
            // than shown.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = "Unable to query device decoders";
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder,
                                            decoderInitializationException.mimeType);
                        } else {
                            errorString =
                                    getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.decoderName);
                    }
                }
            }else {
                int errorType = e.type;
            }
            // Every error, whatever its type, puts the preview's loading view into its error
            // state.
            mHomeView.getVideoView().getLoadingView().setVideoError();
            if (errorString != null) {
                L.i("current error :"+errorString);
            }
            if(e!=null)
                L.i("onPlayerError"+e.getMessage());
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            L.i("onTimelineChanged");
        }

        @Override
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            L.i("onTracksChanged");
            // Runs once per new track group array. Video or audio tracks the device cannot play
            // are only logged.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        L.i( "Media includes video tracks, but none are playable by this device");
                    }
                    if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        L.i("Media includes audio tracks, but none are playable by this device");
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            L.i("onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            L.i("onPlayerStateChanged " + "playWhenReady : "+playWhenReady + "playbackState: "+playbackState );
            // Buffering shows the loading overlay in its loading state. Ready hides it, and idle
            // and ended leave it as it is.
            if(playbackState == Player.STATE_BUFFERING ){
                mHomeView.getVideoView().getLoadingView().setLoading();
                if(mHomeView.getVideoView().getLoadingView().getVisibility() == View.GONE){
                    mHomeView.getVideoView().getLoadingView().setVisibility(View.VISIBLE);
                    mHomeView.getVideoView().getLoadingView().setLoading();
                }
            }else if(playbackState!=Player.STATE_IDLE&&playbackState!=Player.STATE_ENDED){
                if(mHomeView.getVideoView().getLoadingView().getVisibility() == View.VISIBLE){
                    mHomeView.getVideoView().getLoadingView().setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            L.i("onRepeatModeChanged " + repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        @Override
        public void onPositionDiscontinuity(int reason) {}

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            L.i("onPlaybackParametersChanged"+ playbackParameters.speed);
        }

        @Override
        public void onSeekProcessed() {
        }
    }

}
