package com.ixvotix.digitaltvl;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.AesUtils;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.DivideLineVertical;
import com.ixvotix.digitaltvl.widget.LiveChannelView;
import com.ixvotix.digitaltvl.widget.LiveInfoView;
import com.ixvotix.digitaltvl.widget.UpdateChanListDialog;
import com.ixvotix.digitaltvl.widget.VideoItemView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 盒子直播界面：左侧分类与频道列表，右侧播放窗口与节目信息
 */
public class LiveActivity extends AppCompatActivity {
    VideoItemView videoView;
    LiveChannelView liveList;
    DivideLineVertical divideLine;
    LiveInfoView epgLayout;
    RelativeLayout liveLayout;
    RelativeLayout leftLayout;
    RelativeLayout centerLayout;
    RelativeLayout topLayout;

    private UpdateChanListDialog updateDialog;
    private Disposable mDisposable;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        liveList.setOnChannelClick(new LiveChannelView.OnChannelClick() {
            @Override
            public void onClick(ChannelCallback chan) {
                play(chan);
            }

            @Override
            public void onLongClick(ChannelCallback chan) {
            }
        });
        checkWhetherUpdateList();
    }

    //每天第一次进入时更新直播列表
    private void checkWhetherUpdateList() {
        final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (today.equals(SP.get("the last update date", ""))) {
            liveList.checkVideoType();
            return;
        }
        updateDialog = new UpdateChanListDialog(this);
        updateDialog.show();
        mDisposable = getLiveLists().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        SP.put("the last update date", today);
                        updateDialog.dismiss();
                        liveList.checkVideoType();
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable, "");
                    }
                });
    }

    private Observable<?> getLiveLists() {
        String type = AccountUtil.getDataType();
        if (type.equals("600")) {
            LoginTypeEntry entry = AccountUtil.getXtreamEntry();
            return Observable.mergeArrayDelayError(ApiManager.getLiveChanX(entry.getUrl(), entry.getUserName(), entry.getUserPwd(), "get_live_streams"),
                    ApiManager.getLiveCateagesX(entry.getUrl(), entry.getUserName(), entry.getUserPwd(), "get_live_categories"));
        }
        String code = DBManager.getUserInfo().activeCode;
        if (type.equals("0")) {
            return Observable.mergeArrayDelayError(ApiManager.getAllLiveChannelsPRO(code), ApiManager.getAllLivePackagePRO(code));
        } else if (type.equals("1")) {
            return Observable.mergeArrayDelayError(ApiManager.getAllLiveChannelsQHD(code), ApiManager.getAllLivePackageQHD(code));
        } else if (type.equals("2")) {
            return Observable.mergeArrayDelayError(ApiManager.getAllLiveChanIUD(code), ApiManager.getLiveAllCatListsIUD(code));
        }
        return Observable.mergeArrayDelayError(ApiManager.getAllLiveChanList(code), ApiManager.getLiveCatListsSUB(code));
    }

    private void play(ChannelCallback callback) {
        String name;
        String url;
        if (callback instanceof Channel) {
            Channel channel = (Channel) callback;
            name = channel.name;
            url = channel.ch;
            LoginTypeEntry entry = AccountUtil.getXtreamEntry();
            if (entry != null && entry.getType() != null && entry.getType().contains("@")) {
                String code = entry.getType().split("@")[1];
                if (!url.contains(code)) {
                    url = AesUtils.DecryptString(url, Config.AES_KEY, Config.AES_KEY) + "code=" + code;
                }
            }
            epgLayout.setData(channel);
        } else if (callback instanceof Chan) {
            Chan chan = (Chan) callback;
            name = chan.channelTitle;
            url = chan.channelUrl;
            epgLayout.setEpgTitle(name);
            epgLayout.setFavorite(chan.isFavorite);
            epgLayout.setLock(chan.isLock);
            epgLayout.setEPGData(chan, DBManager.getEpgData(name));
            epgLayout.setVisibile();
        } else {
            ChanSUB chanSUB = (ChanSUB) callback;
            name = chanSUB.channelTitle;
            url = chanSUB.channelUrl;
            epgLayout.setEpgTitle(name);
            epgLayout.setFavorite(chanSUB.isFavorite);
            epgLayout.setLock(chanSUB.isLock);
            epgLayout.setEPGSUBData(chanSUB, DBManager.getEpgData(name));
            epgLayout.setVisibile();
        }
        SP.put("last_channel", name);
        videoView.setChanName(name);
        videoView.hideScyleIcon();
        videoView.getLoadingView().setVisibility(View.GONE);
        if (player == null) {
            PlayerView playerView = new PlayerView(this);
            playerView.setUseController(false);
            videoView.setPlayer(playerView);
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER),
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())));
            playerView.setPlayer(player);
        }
        player.prepare(new ExtractorMediaSource.Factory(((MyApplication) getApplication()).buildDataSourceFactory(null))
                .createMediaSource(Uri.parse(url)));
        player.setPlayWhenReady(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_CHANNEL_UP) {
            liveList.onListUp();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
            liveList.onListDown();
            return true;
        } else if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
            liveList.onNumClick(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
