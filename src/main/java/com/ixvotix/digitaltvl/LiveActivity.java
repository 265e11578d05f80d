package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.ixvotix.digitaltvl.widget.LockPasswordView;
import com.ixvotix.digitaltvl.widget.ScreenSetView;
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
    ScreenSetView playSetting;

    private UpdateChanListDialog updateDialog;
    private Disposable mDisposable;
    private SimpleExoPlayer player;
    private PlayerView playerView;
    //当前播放的频道
    private ChannelCallback current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        liveList.setOnChannelClick(new LiveChannelView.OnChannelClick() {
            @Override
            public void onClick(final ChannelCallback chan) {
                if (!isLock(chan)) {
                    play(chan);
                    return;
                }
                askPassword(new LockPasswordView.Action() {
                    @Override
                    public void onEnter() {
                        play(chan);
                    }
                });
            }

            @Override
            public void onLongClick(ChannelCallback chan) {
            }
        });
        epgLayout.setOnItemClick(new LiveInfoView.OnItemClick() {
            @Override
            public void onFavoriteClick() {
                if (current != null && toggle(false)) {
                    Toast.makeText(LiveActivity.this, R.string.add_favorite_su, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLockClick() {
                if (current == null) return;
                if (isLock(current)) {
                    askPassword(new LockPasswordView.Action() {
                        @Override
                        public void onEnter() {
                            toggle(true);
                        }
                    });
                } else if (toggle(true)) {
                    Toast.makeText(LiveActivity.this, R.string.add_lock_su, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void settingClick() {
                //打开播放控制页面
                if (playSetting.getVisibility() == View.GONE) {
                    playSetting.setVisibile();
                    epgLayout.setVisibility(View.GONE);
                }
            }
        });
        playSetting.setOnitemClick(new ScreenSetView.OnItemClick() {
            @Override
            public void OnClick(int id) {
                if (playerView != null) LiveChannelActivity.changeExoSizeMode(playerView, id);
                playSetting.setHide();
            }
        });
        checkWhetherUpdateList();
    }

    private static boolean isLock(ChannelCallback callback) {
        if (callback instanceof Channel) return ((Channel) callback).isLock;
        if (callback instanceof Chan) return ((Chan) callback).isLock;
        return ((ChanSUB) callback).isLock;
    }

    //切换当前频道的收藏(lock=false)或上锁标志并保存，返回新值
    private boolean toggle(boolean lock) {
        boolean value;
        if (current instanceof Channel) {
            Channel channel = (Channel) current;
            value = lock ? (channel.isLock = !channel.isLock) : (channel.isFavorite = !channel.isFavorite);
            DBManager.saveChannel(channel);
        } else if (current instanceof Chan) {
            Chan chan = (Chan) current;
            value = lock ? (chan.isLock = !chan.isLock) : (chan.isFavorite = !chan.isFavorite);
            DBManager.saveChannel(chan);
        } else {
            ChanSUB chanSUB = (ChanSUB) current;
            value = lock ? (chanSUB.isLock = !chanSUB.isLock) : (chanSUB.isFavorite = !chanSUB.isFavorite);
            DBManager.saveChannel(chanSUB);
        }
        if (lock) {
            epgLayout.setLock(value);
        } else {
            epgLayout.setFavorite(value);
        }
        return value;
    }

    //弹出输入密码，正确后执行
    private void askPassword(final LockPasswordView.Action action) {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        LockPasswordView pwdV = new LockPasswordView(this);
        dialog.setContentView(pwdV);
        dialog.show();
        pwdV.setAction(new LockPasswordView.Action() {
            @Override
            public void onEnter() {
                dialog.dismiss();
                action.onEnter();
            }
        });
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
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        SP.put("the last update date", today);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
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
        current = callback;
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
            playerView = new PlayerView(this);
            playerView.setUseController(false);
            LiveChannelActivity.changeExoSizeMode(playerView, SP.get("screen_size", 0));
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
