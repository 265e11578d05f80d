/*
 * Full-screen player screen that takes a stream URL, title, type and duration from its launching
 * Intent on each resume and plays it with either ExoPlayer or an IjkVideoView hosted inside the
 * play_view frame. onResume feeds playVod, which may decrypt the URL, and then playN picks the
 * engine from the decode_type preference and the URL. For ExoPlayer it builds the player through
 * initializePlayer and buildMediaSource; otherwise it configures the Ijk view. onPause tears down
 * whichever engine is active, and releasePlayer stores the ExoPlayer position so the next playN
 * seeks back to it. An overlay of a header bar, a media controller and a screen-settings panel is
 * driven by clicks, D-pad keys and a delayed handler message that hides the controller and header
 * after a period with no input.
 */
package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.IJKPlayer.IjkVideoView;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.NetUtil;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.MediaControllerView;
import com.ixvotix.digitaltvl.widget.ScreenSetView;
import com.ixvotix.digitaltvl.widget.VideoLoadingView;
import com.github.mmin18.widget.FlexLayout;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the PlayerControlView visibility callback, which here only logs.
 */
public class PlayerActivity extends AppCompatActivity implements PlayerControlView.VisibilityListener {
    @BindView(R.id.play_view)
    FrameLayout videoView; // video layout

    @BindView(R.id.loading_view)
    VideoLoadingView loadingView;  //loading view

    @BindView(R.id.controller_view)
    MediaControllerView mediaControllerView;
    @BindView(R.id.back_icon_play)
    ImageView backIcon;
    /**
     * At most one engine view is set at a time: playN nulls the other before building one, and
     * onPause nulls both.
     */
    private IjkVideoView ijkVideoView;
    private PlayerView exoPlayerView;
    @BindView(R.id.head_layout)
    FlexLayout headLayout;
    @BindView(R.id.screen_setting)
    ScreenSetView screenSetView;
    /**
     * Gates playN, which ignores requests unless this is true; it is true only between onResume
     * and onPause.
     */
    private boolean isResume = false;
    private MYHandler myHandler = new MYHandler(this);
    @BindView(R.id.tv_title_play)
    TextView playName;

    /**
     * decode_type value used to build the current IjkVideoView; -1 means none has been built yet.
     */
    private int lastType = -1;
    /**
     * Duration from the Intent, passed to the controller as duration*60*1000.
     */
    private long duration= 0l;
    /**
     * URL as played by playVod after any decryption; the seek callback derives every new URL from
     * it.
     */
    private String playUrl;

    /**
     * Holds the activity only weakly, so a pending delayed hide message cannot keep a finished
     * activity alive; once the activity is collected, messages are dropped.
     */
    private static class MYHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        MYHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerActivity activity = (PlayerActivity) activityRef.get();
            if (activity == null)
                return;
            super.handleMessage(msg);
            // Message 0 is the only one handled; cancelAndDelayHide posts it to hide the
            // controller and header.
            if (msg.what == 0) {
                activity.hideBar();
            }
        }
    }


    // init exoplayer

    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        // One process-wide cookie store that accepts cookies only from the server that set them;
        // onCreate installs it as the JVM default CookieHandler.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    /**
     * Static, so the same meter instance feeds AdaptiveTrackSelection and the metered data source
     * factory for every player this activity creates.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Built once in onCreate with the bandwidth meter attached; it serves media and segments,
     * while DASH and SmoothStreaming manifests use an unmetered factory.
     */
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Identity of the last track groups seen by onTracksChanged; initializePlayer resets it to
     * null so a new player's first tracks are always checked.
     */
    private TrackGroupArray lastSeenTrackGroupArray;

    private EventLogger eventLogger;


    /**
     * Playback position in ms saved by releasePlayer, or C.TIME_UNSET when nothing should be
     * restored; playN seeks to it after preparing a new source.
     */
    private long resumePosition;
    private int resumeWindow;

    /**
     * Current ExoPlayer source; it is released before any replacement, both in playN and in the
     * seek callback.
     */
    private MediaSource videoSource;

    /**
     * Reacts to ExoPlayer events: errors put the loading view into its error state, and the
     * buffering state drives the loading view; the other callbacks only log.
     */
    private class playerEventlistener extends Player.DefaultEventListener{


        @Override
        public void onPlayerError(ExoPlaybackException e) {
            L.i("onPlayerError");
            String errorString = null;
            // Only renderer failures caused by decoder initialization get a readable message, and
            // that message is only logged; every error, whatever its type, sets the loading view's
            // error state.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null decoder name means no decoder was found, so the cause decides between
                    // a query failure, a missing secure decoder and a missing decoder for the MIME
                    // type; a named decoder was found but failed to instantiate.
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = "Unable to query device decoders";
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getString(R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder,
                                    decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = getString(R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
                    }
                }
            }
            loadingView.setVideoError();
            if (errorString!=null)
                L.i("current error :"+errorString);
            if (e!=null)
            L.i("onPlayerError"+e.getMessage());
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            L.i("onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            L.i("onTracksChanged");
            // Track groups are compared by reference, so support is rechecked only when the player
            // reports a new array, not on every selection change.
            if (trackGroups != lastSeenTrackGroupArray) {


                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {

                    // UNSUPPORTED_TRACKS means tracks of this type exist but no renderer can play
                    // them; the result is only logged and playback continues.
                    if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                       L.i("Media includes video tracks, but none are playable by this device");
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
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {
            L.i("onPlayerStateChanged playWhenReady : " + playWhenReady + "playbackState: " + playbackState);
            // Buffering always shows the spinner and READY hides it; IDLE and ENDED leave the view
            // untouched, so an error state set after a failure is not hidden here.
            if ((playbackState == Player.STATE_BUFFERING)) {
                loadingView.setLoading();
                if (loadingView.getVisibility() == View.GONE) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setLoading();
                }
            } else if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                if (loadingView.getVisibility() == View.VISIBLE)
                    loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            L.i("onPlaybackParametersChanged" + playbackParameters.speed);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            L.i("onRepeatModeChanged"+" "+repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSeekProcessed() {
        }
    }

    /**
     * Both factories come from MyApplication; true attaches the shared BANDWIDTH_METER as a
     * transfer listener, false passes null.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((MyApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((MyApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        // Created before any playback: buildMediaSource reads this field, and playback only starts
        // from onResume, which runs after onCreate.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        CookieHandler currentHandler = CookieHandler.getDefault();
        // The default CookieHandler is process-global, so it is replaced only when a different
        // handler is installed, keeping one manager across activity instances.
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // Starts with no saved position, so the first stream plays from its default start.
        clearResumePosition();
        // The controls hide after 10 s on first open; later interactions restart a 6 s timer.
        cancelAndDelayHide(10000);
        setListener();
        }

    private void setListener() {
        // A tap first closes the settings panel or shows hidden controls; only when the controller
        // is already visible does a tap toggle play/pause. Every tap restarts the 6 s hide timer.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAndDelayHide(6000);
                if (screenSetView.getVisibility() == View.VISIBLE) {
                    screenSetView.setVisibility(View.GONE);
                    setMediaVisibily();
                    headLayout.setVisibility(View.VISIBLE);
                } else {
                    if (mediaControllerView.getVisibility() == View.GONE) {
                        setMediaVisibily();
                        headLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (mediaControllerView.getVisibility() == View.VISIBLE) {
                            mediaControllerView.startOrPause();
                        }
                    }
                }
            }
        });

        mediaControllerView.setOnButtonClick(new MediaControllerView.OnButtonClick() {
            @Override
            public void onPlayClick() {
                mediaControllerView.startOrPause();
            }

            @Override
            public void onForwardClick() {
                    mediaControllerView.seekRightD();

            }

            @Override
            public void onbackClick() {
                    mediaControllerView.seekLeftD();
            }

            @Override
            public void onSettingClick() {
                // Opening settings swaps the controller for the settings panel and adds an
                // audio-track chooser; nothing happens if the panel is already open.
                if (screenSetView.getVisibility() == View.GONE) {
                    setPlaySettingVisibily();
                    mediaControllerView.setVisibility(View.GONE);
                    // This runs after setPlaySettingVisibily, which made the header visible, so
                    // the header ends up hidden while settings are open.
                    headLayout.setVisibility(View.GONE);
                    checkAudio();

                }
            }
        });

        screenSetView.setOnitemClick(new ScreenSetView.OnItemClick() {
            @Override
            public void OnClick(int pos) {
                // pos is the settings item index; changeLayout maps 0-3 to a scaling mode and
                // ignores other values.
                changeLayout(pos);
            }
        });
        playName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Highlights the title while it has focus; dispatchKeyEvent moves focus there when
                // the D-pad goes up from the seek bar.
                if (b) {
                    playName.setBackgroundResource(R.drawable.item_xtream_bg_s);
                }else {
                    ViewCompat.setBackground(playName,null);
                }

            }
        });
    }

    /**
     * Adds a track chooser for renderer index 4 to the settings panel, labelled with the name of
     * the audio format now playing. It does nothing when no ExoPlayer exists, because
     * trackSelector is set and cleared together with player. It also does nothing when tracks are
     * not yet mapped or no audio format is reported.
     */
    private void checkAudio() {
        if (trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                    trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (player.getAudioFormat() != null) {
                    DefaultTrackNameProvider defaultTrackNameProvider = new DefaultTrackNameProvider(getResources());
                    String format = defaultTrackNameProvider.getTrackName(player.getAudioFormat());
                    L.i("current audio format :"+format);
                    int rendererType = mappedTrackInfo.getRendererType(4);

                    if (rendererType == C.TRACK_TYPE_AUDIO) {
                        mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO);
                    }
                    View audioChoose = TrackSelectionView.getTrackSelectionView(this, "audio",trackSelector,4,format);
                    screenSetView.addTrackView(audioChoose);
                }

            }
        }
    }

    public void setPlaySettingVisibily() {
        screenSetView.setVisibility(View.VISIBLE);
        headLayout.setVisibility(View.VISIBLE);
        screenSetView.getFocus();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Playback is torn down rather than paused, and isResume is cleared so playN ignores requests
     * until the next onResume. For ExoPlayer, releasePlayer records the position first, so the
     * replayed Intent in onResume seeks back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (ijkVideoView != null) {
            ijkVideoView.release(true);
            ijkVideoView = null;
        }
        if (exoPlayerView != null) {
            // The view reference is dropped before release, so playN creates a fresh PlayerView
            // next time.
            exoPlayerView = null;
            releasePlayer();
        }

        isResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before playVod runs, because playN does nothing while isResume is false.
        isResume = true;
        // The Intent is read every time the activity comes to the front, so returning to this
        // screen restarts the same stream; an empty URL leaves the screen without playback.
        Intent intent = getIntent();
        String url = intent.getStringExtra("current url to player");
        String chanName = intent.getStringExtra("current channel name");
        String type = intent.getStringExtra("current type to player");
        duration = intent.getLongExtra("current channel duration",0);
        L.i("current vod chan :"+chanName+url);
        if (!TextUtils.isEmpty(url)) {
            playName.setText(chanName);
            if (headLayout.getVisibility() == View.GONE)
                headLayout.setVisibility(View.VISIBLE);
            playVod(url, type);
        }
        // Seeking rebuilds the stream instead of calling player.seekTo: the slider position in ms
        // becomes whole seconds, and those seconds are added to the start time embedded in
        // playUrl. playUrl is never replaced here, so each seek offsets from the original start
        // and progress acts as an absolute position.
        mediaControllerView.setSeekProgress(new MediaControllerView.OnSeekProgress() {
            @Override
            public void onSeek(int progress) {
                String newUrl = checkProgress(progress/1000,playUrl);
                L.i("current seek :"+progress+"--"+newUrl);
                if (videoSource != null){
                    videoSource.releaseSource(null);
                    videoSource = null;
                }
                videoSource = buildMediaSource(Uri.parse(newUrl), null);
                // Preparing a new source resets playback to its beginning, which is now the
                // shifted start time.
                player.prepare(videoSource);
                player.setPlayWhenReady(true);

            }
        });

    }


    /**
     * Shifts the start time inside a URL by progress seconds. The URL must split on '&' into
     * exactly five parts, or it is returned unchanged. Its fourth part must split on ':' into four
     * fields, a 'start=' date prefix followed by hours, minutes and seconds, or that part is kept
     * as is.
     */
    private String checkProgress(int progress,String url) {
        // Whole seconds become hours, minutes and seconds, e.g. 3725 gives h=1, m=2, s=5.
        int h = progress / (60*60);
        int m = (progress-h*60*60)/60;
        int s = progress%60;
        String can = "";
        String[]  ss = url.split("&");
        if (ss.length==5){
            String time = ss[3];
            if (time.contains(":")) {
                String []timeS = time.split(":");
                if (timeS.length == 4) {
                    // Each field gets its own offset with no carry, e.g. 10:58:50 plus 1, 2, 5
                    // becomes 11:60:55; the lenient parse below turns that into 12:00:55. parseInt
                    // also drops leading zeros, and format restores them.
                    timeS[1] = String.valueOf(Integer.parseInt(timeS[1])+h);
                    timeS[2] = String.valueOf(Integer.parseInt(timeS[2])+m);
                    timeS[3] = String.valueOf(Integer.parseInt(timeS[3])+s);
                    time = timeS[0] + ":" + timeS[1] + ":" + timeS[2] + ":" + timeS[3];
                    // the lenient parse carries seconds past 59 into the minutes, minutes into the hours, hours into the date
                    SimpleDateFormat format = new SimpleDateFormat("'start='yyyy-MM-dd:HH:mm:ss", Locale.US);
                    // Parsing and formatting in the same UTC zone leaves the fields changed only
                    // by carries, whatever the device's zone.
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date start = format.parse(time, new ParsePosition(0));
                    // If parsing fails, the uncarried sum such as 11:60:55 stays in the URL.
                    if (start != null) time = format.format(start);
                }
            }
            // Reassembles the five parts in their original order, with only the fourth replaced.
            can = can + ss[0] +"&"+ ss[1] +"&"+ ss[2] +"&"+ time +"&"+ ss[4];
        }else {
            return url;
        }
        return can;
    }

    /**
     * Handles remote-control keys before the focused view sees them. Returning true consumes the
     * event; every other path falls through to the default dispatch, so focused controls still
     * receive it. Every key-down restarts the 6 s hide timer.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        L.i("current key code: "+event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelAndDelayHide(6000);
            // OK only opens the controls when both the controller and the settings panel are
            // hidden; otherwise it reaches the focused view.
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (mediaControllerView.getVisibility() == View.GONE && screenSetView.getVisibility() == View.GONE) {
                    setMediaVisibily();
                    headLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ){

            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                L.i("current playerActivtiy up"+ mediaControllerView.hasFocus());
                // Up moves focus to the title only when the seek bar itself is focused, and
                // playName is made focusable at that moment.
                if (mediaControllerView.hasFocus() && mediaControllerView.getSb().isFocused()){
                    playName.setFocusable(true);
                    playName.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // go to media control
                L.i("current playerActivtiy down"+ playName.isFocused());
                // Down from the title hands focus back to the controller; other down presses fall
                // through.
                if (playName.isFocused()){
                    mediaControllerView.getFocuse(4);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back with the controls open only hides them and the header; otherwise it falls
                // through and onBackPressed decides.
                if (mediaControllerView.getVisibility() == View.VISIBLE) {
                    mediaControllerView.setVisibility(View.GONE);
                    headLayout.setVisibility(View.GONE);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND) {
                // Rewind and fast forward show the controls first so the seek is visible, then
                // seek through the controller; these events are not consumed.
                if (mediaControllerView.getVisibility() == View.GONE) {
                    setMediaVisibily();
                    headLayout.setVisibility(View.VISIBLE);
                }
                mediaControllerView.seekLeftD();
            } else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    if (mediaControllerView.getVisibility() == View.GONE) {
                        setMediaVisibily();
                        headLayout.setVisibility(View.VISIBLE);
                    }
                    mediaControllerView.seekRightD();
                } else {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                        // Play/pause toggles playback and still falls through to the default
                        // dispatch.
                        mediaControllerView.startOrPause();
                    }
                }
            }
        }
            return super.dispatchKeyEvent(event);
    }


    @Override
    public void onVisibilityChange(int visibility) {
        L.i("onVisibilityChange : " +visibility);
    }
    /**
     * Removes any pending hide before posting a new one, so only one timer is live and the
     * controls hide mills after the last input.
     */
    private void cancelAndDelayHide(long mills) {
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0, mills);
    }

    /**
     * Applies to whichever engine is active; playN and onPause leave at most one of the two views
     * set.
     */
    public void changeLayout(int pos) {
        if (ijkVideoView != null) {
            changeIjkSizeMode(ijkVideoView,pos);
        }else {
             if (exoPlayerView!=null){
                    changeExoSizeMode(exoPlayerView,pos);
             }
        }
    }

    @OnClick(R.id.title_layout)
    public void onTitleClick() {
        finish();
    }


    /**
     * Maps settings positions 0-3 to fit, fill, fixed width and fixed height; any other position
     * returns without touching the view.
     */
    private void  changeExoSizeMode(PlayerView playerView, int pos) {
        int code = 0;
        switch (pos) {
            case 0: code = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                break;
            case 1:
                code = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                break;
            case 2:
                code = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                break;
            case 3:
                code = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                break;
            default:
                return;
        }
        playerView.setResizeMode(code);
    }

    /**
     * The same positions mapped to IjkVideoView aspect codes; out-of-range positions leave the
     * ratio unchanged.
     */
    private void changeIjkSizeMode(IjkVideoView videoView, int pos){
        int code = 0;
        switch (pos) {
            case 0: code = 0;
                break;
            case 1:
                code = 3;
                break;
            case 2:
                code = 4;
                break;
            case 3:
                code = 1;
                break;
            default:
                return;
        }
        videoView.setAspectRatio(code);
    }


    /**
     * For types "001" and "004" with a logged-in account, the URL is decrypted with the configured
     * key and the account code is appended as a code= parameter. type must not be null, since
     * equals is called on it. The result is stored in playUrl for the seek callback.
     */
    private void playVod(String url, String type){
        if(NetUtil.isNetworkAvailable()){
            if (type.equals("001") || type.equals("004")) {
                LXtreamLoginEntry entry = AccountUtil.getXtreamEntryLXtream();
                if (entry != null) {

                    String text = AesUtils.DecryptString(url, Config.AES_KEY, Config.AES_KEY);
                    url = text + "code=" + entry.getCode();
                }
            }
            playUrl = url;
            playN(url,true);
        }else {
            // Without a network, only the loading view's network error is shown and no player is
            // created.
            setNetworkError();
        }
    }

    /**
     * Chooses the engine. ExoPlayer is used when decode_type is 0 or the item is VOD, as long as
     * the URL has no '.avi'. IjkVideoView is used for '.avi' URLs or for decode_type 1 or 2.
     */
    private void playN(String url, boolean isVod){
        if(isResume) {
            int playType = SP.get("decode_type", 0);
            if ((playType == 0 && !url.contains(".avi")) || (isVod && !url.contains(".avi"))) {
                // use ExoPlayer
                if (ijkVideoView != null) {
                    ijkVideoView.release(true);
                    ijkVideoView = null;
                }
                if (exoPlayerView == null) {
                    L.i("frist exoplayer");
                    exoPlayerView = new PlayerView(this);
                    exoPlayerView.setUseController(false);
                    videoView.removeAllViews();
                    videoView.addView(exoPlayerView);
                    if (loadingView.getVisibility() == View.GONE) {
                        loadingView.setVisibility(View.VISIBLE);
                        headLayout.setVisibility(View.VISIBLE);
                    }
                }
                L.i("current url :"+url);
                // Releasing first stores the old player's position in resumePosition. A new player
                // is created for every call, so the seek below restores where playback stopped,
                // e.g. before onPause.
                releasePlayer();
                initializePlayer();
                if (videoSource != null){
                    videoSource.releaseSource(null);
                    videoSource = null;
                }
                videoSource = buildMediaSource(Uri.parse(url), null);
                player.prepare(videoSource);
                // resumePosition is TIME_UNSET after onCreate or for a non-seekable stream, so
                // those start at the default position.
                if (resumePosition != C.TIME_UNSET) player.seekTo(resumePosition);
                player.setPlayWhenReady(true);
            } else {
                if ((playType == 1 || playType == 2) || url.contains(".avi")) {
                    // use Ijkplayer
                    if (exoPlayerView != null) {
                        exoPlayerView = null;
                        releasePlayer();
                    }
                    // The existing Ijk view is reused only while decode_type matches the value it
                    // was built with; otherwise it is released and replaced.
                    if (ijkVideoView == null || lastType != playType) {
                        L.i("first ijk init");
                        if (ijkVideoView != null) {
                            ijkVideoView.release(true);
                            ijkVideoView = null;
                        }
                        videoView.removeAllViews();
                        ijkVideoView = new IjkVideoView(this);
                        ijkVideoView.setMediaControllerView(mediaControllerView);
                        videoView.addView(ijkVideoView);
                        // Unlike the ExoPlayer path, the loading view is hidden here, since
                        // onPlayerStateChanged only follows ExoPlayer.
                        if (loadingView.getVisibility() == View.VISIBLE)
                            loadingView.setVisibility(View.GONE);
                    }

                    lastType = playType;
                    ijkVideoView.setVideoPath(url,false);
                    ijkVideoView.start();
                }
            }
        }
    }

    /**
     * Live variant: isVod is false, so ExoPlayer is used only when decode_type is 0 and the URL
     * has no '.avi'.
     */
    private void playLive(String url) {
        if(NetUtil.isNetworkAvailable()){
            playN(url,false);
        }else {
            setNetworkError();
        }
    }




    private void setNetworkError() {
        loadingView.setVideoNetError();

    }


    // exoplayer code
    private void initializePlayer() {

        // Builds a new SimpleExoPlayer with adaptive track selection driven by the shared
        // bandwidth meter. player and trackSelector are always assigned together here and cleared
        // together in releasePlayer, and checkAudio relies on that.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Reset so onTracksChanged checks the first track groups reported by this new player.
        lastSeenTrackGroupArray = null;
        eventLogger = new EventLogger(trackSelector);

        // Extension decoders are preferred or turned off, as MyApplication decides.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(/* context= */ this, null,
                ((MyApplication) getApplication()).useExtensionRenderers()
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
        player =
                ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
        player.addListener(new playerEventlistener());
        player.addAnalyticsListener(eventLogger);
        if (exoPlayerView != null) {
            // Attaches the new player's output to exoPlayerView, with no previous view to detach
            // from.
            PlayerView.switchTargetView(player, null, exoPlayerView);
        }
        // duration is treated as minutes here, e.g. 90 becomes 5,400,000 ms.
        mediaControllerView.setMediaPlayer(player,duration*60*1000);
    }

    /**
     * Does nothing when no player exists; otherwise the position is captured before release,
     * because the player cannot be queried afterwards.
     */
    private void releasePlayer() {
        if (player != null) {
            updateResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
        }
    }

    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension) {
        // The source type is inferred from the URI's extension unless overrideExtension is given.
        // DASH and SmoothStreaming fetch chunks through the metered factory and manifests through
        // an unmetered one. Every manifest type is filtered to the offline stream keys the
        // download tracker holds for the URI.
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                L.i("current stream DASH source");
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setManifestParser(
                                new FilteringManifestParser<>(
                                        new DashManifestParser(), getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_SS:
                L.i("current stream SS source");
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false))
                        .setManifestParser(
                                new FilteringManifestParser<>(
                                        new SsManifestParser(), getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                L.i("current stream HLS source");
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setPlaylistParser(
                                new FilteringManifestParser<>(
                                        new HlsPlaylistParser(), getOfflineStreamKeys(uri)))
                        .createMediaSource(uri);
            case C.TYPE_OTHER:

                // Progressive files go through extractors configured with the flag values below.
                L.i("current stream other source");
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory()
                        .setTsExtractorFlags(8 | 1)
                        .setMp3ExtractorFlags(1)
                        .setMp4ExtractorFlags(1)
                        .setFragmentedMp4ExtractorFlags(16);
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(extractorsFactory)
                        .createMediaSource(uri);
            default:
                // Any content type other than these four throws.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        // Non-seekable windows store TIME_UNSET, so playN skips the seek on restore; negative
        // positions are clamped to 0.
        resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                : C.TIME_UNSET;
    }
    private List<?> getOfflineStreamKeys(Uri uri) {
        return ((MyApplication) getApplication()).getDownloadTracker().getOfflineStreamKeys(uri);
    }


    @Override
    public void onBackPressed() {

        // Back closes one layer at a time: first the controller, then the settings panel
        // (returning to the controller), and only then the activity.
        if (mediaControllerView.getVisibility() == View.VISIBLE) {
            mediaControllerView.setVisibility(View.GONE);
        } else if (screenSetView.getVisibility() == View.VISIBLE) {
            screenSetView.setVisibility(View.GONE);
            setMediaVisibily();
        }else {
            finish();
        }
    }
    @OnClick(R.id.back_icon_play)
    public void onBackClick() {
        finish();
    }

    /**
     * Shows the controller and focuses its first item; callers show the header separately.
     */
    private void setMediaVisibily() {
        mediaControllerView.setVisibility(View.VISIBLE);
        mediaControllerView.getFocuse(0);

    }

    /**
     * Called by the handler after the hide delay; it acts only when the controller is visible, so
     * an open settings panel stays on screen.
     */
    private void hideBar() {
        if (mediaControllerView.getVisibility() == View.VISIBLE) {
            mediaControllerView.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
        }
    }
}
