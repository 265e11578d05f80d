package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.Epg;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.Listings;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.widget.CacheUpMenuView;
import com.ixvotix.digitaltvl.widget.ChannelsView;
import com.ixvotix.digitaltvl.widget.LiveCacheView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/***
 * 回看: the category's channels with an archive, a channel's past programmes, a programme plays in PlayerActivity
 */
public class CacheUpActivity extends AppCompatActivity {

    private CacheUpMenuView cacheUpMenuView;
    private LXtreamLoginEntry entry;
    private Chan currentChan;
    private Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_up);
        cacheUpMenuView = findViewById(R.id.cache_up_menu);
        entry = AccountUtil.getLXtreamEntry();
        final List<Chan> chans = DBManager.loadCacheUpData(1, getIntent().getLongExtra("cache up data from sp", -1L));
        cacheUpMenuView.setChans(chans);
        setChanClick(cacheUpMenuView.getChannelsView(), chans);
        cacheUpMenuView.getLiveCacheView().setAction(new LiveCacheView.Action() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onFavorite() {
            }

            @Override
            public void onItemChoose(Epg epg) {
                playCacheUp(epg);
            }

            @Override
            public void onLock() {
            }
        });
        cacheUpMenuView.setLeftMenuViewClick(new CacheUpMenuView.LeftMenuViewClick() {
            @Override
            public void onSearchInput(String kw) {
                ChannelsView searchView = cacheUpMenuView.getSearchView();
                if (kw.length() <= 1) {
                    searchView.setVisibility(View.GONE);
                    return;
                }
                List<Chan> found = new ArrayList<>();
                for (Chan chan : chans) {
                    if (chan.channelTitle.toLowerCase().contains(kw.toLowerCase())) {
                        found.add(chan);
                    }
                }
                searchView.setChans(found);
                searchView.setVisibility(View.VISIBLE);
                setChanClick(searchView, found);
            }

            @Override
            public void onRefreshClick() {
                startActivity(new Intent(CacheUpActivity.this, RequestEpgActivity.class));
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    private void setChanClick(ChannelsView channelsView, final List<Chan> chans) {
        channelsView.setOnAction(new ChannelsView.OnAction() {
            @Override
            public void onItemClick(int pos) {
                loadEpg(chans.get(pos));
            }

            @Override
            public void onItemSelected(int pos) {
            }

            @Override
            public void onLeftEvent() {
            }

            @Override
            public void onRightEvent() {
            }

            @Override
            public void onItemLongClick(int pos) {
            }
        });
    }

    // the channel's programmes that have ended, one group a day
    private void loadEpg(Chan chan) {
        currentChan = chan;
        cacheUpMenuView.clearEpgData();
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = ApiManager.getXtreamEgpInfo(entry.getUrl(), entry.getUserName(), entry.getUserPwd(), "get_simple_data_table", chan.channelId)
                .subscribe(new Consumer<Listings>() {
                    @Override
                    public void accept(Listings listings) throws Exception {
                        long now = System.currentTimeMillis() / 1000;
                        List<List<Epg>> groups = new ArrayList<>();
                        List<Epg> day = null;
                        for (Epg epg : listings.epg_listings) {
                            if (Long.parseLong(epg.getStop_timestamp()) > now) continue;
                            if (day == null || !day.get(0).getStart().startsWith(epg.getStart().substring(0, 10))) {
                                day = new ArrayList<>();
                                groups.add(day);
                            }
                            day.add(epg);
                        }
                        cacheUpMenuView.setLiveCacheViewData(groups);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e(throwable, "");
                    }
                });
    }

    private void playCacheUp(Epg epg) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("current url to player", ApiManager.creatCacheUpUrl(epg, entry.getUrl(), entry.getUserName(), entry.getUserPwd(), currentChan.channelId));
        intent.putExtra("current channel name", currentChan.channelTitle);
        intent.putExtra("current type to player", entry.getType());
        intent.putExtra("current channel duration", (Long.parseLong(epg.getStop_timestamp()) - Long.parseLong(epg.getStart_timestamp())) / 60);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
