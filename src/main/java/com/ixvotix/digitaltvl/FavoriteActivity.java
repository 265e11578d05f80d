package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.PackageFilm;
import com.ixvotix.digitaltvl.DB.PackageSeries;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.ChannelsFavoriteView;
import com.ixvotix.digitaltvl.widget.RemoveDialogView;
import com.ixvotix.digitaltvl.widget.VodGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {


    @BindView(R.id.title_layout)
    TextView titleTV;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;
    private Disposable mDisposable;
    private int position = -1;

    private Consumer<Throwable> emptyAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.e(throwable, "");
        }
    };

    @OnClick(R.id.back_icon)
    public void onBackIconClick() {
        finish();
    }

    @OnClick(R.id.title_layout)
    public void onTitleClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        ButterKnife.bind(this);


        initView();

        resumeData(position);
    }

    private void resumeData(int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                getFavoriteFilms();
                break;
            case 2:
                getFavoriteSeries();
                break;
            default:

        }
    }


    public String getVideoType() {
        String videoCode = SP.get("video login type code");
        if (!TextUtils.isEmpty(videoCode)) {
            String[] stringArray = videoCode.split("@");
            if (stringArray.length >= 2) {
                return stringArray[0];
            }
        }

        return "";
    }

    private void addIUDFavoriteLiveView(final List<Chan> chans) {
        final ChannelsFavoriteView channelsView = new ChannelsFavoriteView(this);

        channelsView.setChans(chans);
        channelsView.setOnAction(new ChannelsFavoriteView.OnAction() {
            @Override
            public void onItemClick(int i) {
                int state = channelsView.getUninstallIconState();
                if (state == 0) {
                    Chan chan = chans.get(i);
                    SP.put("last_channel", chan.channelTitle);
                    Intent intent = new Intent(FavoriteActivity.this, LiveChannelActivity.class);
                    intent.putExtra("current url to player", chan.channelUrl);
                    intent.putExtra("intent_type_favorite", "favorite_acitivity");
                    startActivity(intent);
                } else if (state == 1) {
                    final RemoveDialogView view = new RemoveDialogView(FavoriteActivity.this);

                    view.setTitle(getString(R.string.remove_from_favorites));
                    view.setOnDialogClickListener(new RemoveDialogView.OnClickListener() {
                        @Override
                        public void onCancleClick() {
                            channelsView.setHideUninstallIcon();
                        }

                        @Override
                        public void onTrueClick() {
                            Chan chan = chans.get(i);
                            chan.isFavorite = false;
                            DBManager.saveChannel(chan);
                            initIUDFavoriteLive();
                        }
                    });
                    view.show();
                }
            }

            @Override
            public void onItemLongClick(int i) {
                channelsView.setUninstallIcon(i);
            }
        });
        contentLayout.removeAllViews();
        contentLayout.addView(channelsView);
    }

    private void addIUDFavoriteView(List<VodChanIUD> vodChanIUDS, String vodType, String subType) {
        VodGridView vodGridView = new VodGridView(FavoriteActivity.this);
        vodGridView.setVodChanIUDs(vodChanIUDS, subType);
        contentLayout.removeAllViews();
        contentLayout.addView(vodGridView);

        vodGridView.setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemChange(int i) {
                //do nothing
            }

            @Override
            public void onItemClick(int i, String channelType, ChannelCallback channelCallback) {
                Intent packageIntent = new Intent();
                packageIntent.putExtra("vod type", channelType);
                if (channelType.equals("package")) {
                    Package aPackage = (Package) channelCallback;
                    packageIntent.setClass(FavoriteActivity.this, SeriesDetailActivity.class);
                    packageIntent.putExtra("vod channel parcelable", aPackage);
                } else if (channelType.equals("vod Channel")) {
                    VodChannel vodChannel = (VodChannel) channelCallback;


                    packageIntent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    packageIntent.putExtra("vod channel parcelable", vodChannel);
                } else if (channelType.equals("vod Chan")) {
                    VodChan vodChan = (VodChan) channelCallback;
                    packageIntent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    packageIntent.putExtra("vod channel parcelable", vodChan);
                } else if (channelType.equals("002") || channelType.equals("xtream")) {

                    if (vodType.equals("movie")) {
                        VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                        packageIntent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                        packageIntent.putExtra("vod channel parcelable", vodChanIUD);
                    } else if (vodType.equals("series")) {
                        VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                        packageIntent.setClass(FavoriteActivity.this, channelType.equals("002") ? FilmDetailActivity.class : SeriesDetailSUBActivity.class);
                        packageIntent.putExtra("vod channel parcelable", vodChanIUD);
                    }

                } else if (channelType.equals("series iud Chan")) {
                    VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                    packageIntent.setClass(FavoriteActivity.this, SeriesDetailSUBActivity.class);
                    packageIntent.putExtra("vod channel parcelable", vodChanIUD);
                }
                startActivity(packageIntent);
            }

            @Override
            public void onItemLongClick(int i) {

            }
        });
    }

    private void getLiveChannels() {
        position = 0;
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();

        if (entry != null && entry.getType() != null) {
            if (entry.getType().equals("xtream")) {
                initIUDFavoriteLive();
            } else if (!TextUtils.isEmpty(entry.getCode())) {
                checkEnterCode(entry.getType());
            }
        }

    }

    private void getFavoriteFilms() {
        position = 1;
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        if (entry != null && entry.getType() != null) {
            if (entry.getType().equals("xtream")) {
                initIUDFavoriteFilm("movie", "xtream");
            } else if (!TextUtils.isEmpty(entry.getCode())) {
                checkEnterCodeFilms(entry.getType());
            }
        }
    }


    private void getFavoriteSeries() {
        position = 2;
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        if (entry != null && entry.getType() != null) {
            if (entry.getType().equals("xtream")) {
                initIUDFavoriteFilm("series", "xtream");
            } else if (!TextUtils.isEmpty(entry.getCode())) {
                checkEnterCodeSeries(entry.getType());
            }
        }
    }

    private void initView() {
        titleTV.setText(R.string.favorite);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        String[] title = {getString(R.string.live_channels), getString(R.string.vod_film), getString(R.string.vod_series)};

        for (String tab : title) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabSelecte(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelecte(tab.getPosition());

            }
        });

        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getTabAt(0) != null) {
                    tabLayout.getTabAt(0).select();
                }
            }
        }, 200);

        titleTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    view.setBackgroundResource(R.drawable.item_xtream_bg_s);
                } else {
                    ViewCompat.setBackground(view, null);
                }
            }
        });


    }

    private void onTabSelecte(int index) {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (index == 0) {
            getLiveChannels();
        } else if (index == 1) {
            getFavoriteFilms();
        } else if (index == 2) {
            getFavoriteSeries();
        }
    }


    private void initIUDFavoriteLive() {
        mDisposable = Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<Chan>>>() {
                    @Override
                    public ObservableSource<List<Chan>> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(DBManager.getFavoriteChans());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Chan>>() {
                    @Override
                    public void accept(List<Chan> chans) throws Exception {
                        addIUDFavoriteLiveView(chans);
                    }
                });
    }

    private void initFavoriteLive() {

        mDisposable = Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<Channel>>>() {
                    @Override
                    public ObservableSource<List<Channel>> apply(Boolean aBoolean) throws Exception {
                        List<Channel> channels = DBManager.getFaovriteChannels(aBoolean);
                        return Observable.just(channels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Channel>>() {
                    @Override
                    public void accept(List<Channel> channels) throws Exception {
                        L.i("favorite data size : " + channels.size());
                        addQhdFavoriteView(channels);
                    }
                }, emptyAction);
    }

    private void initFavoriteFilms(final String videoType) {
        final List<VodChannel> vodChannels = new ArrayList<>();
        mDisposable = Observable.just("1")
                .flatMap(new Function<String, ObservableSource<PackageFilm>>() {
                    @Override
                    public ObservableSource<PackageFilm> apply(String s) throws Exception {
                        return Observable.fromIterable(DBManager.getPackagesFilmByType(s));
                    }
                })
                .flatMap(new Function<PackageFilm, ObservableSource<List<VodChannel>>>() {
                    @Override
                    public ObservableSource<List<VodChannel>> apply(PackageFilm packageFilm) throws Exception {
                        List<VodChannel> vodChannels = DBManager.getVodFavoriteChannels(packageFilm.getId(), true);
                        return Observable.just(vodChannels);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        initFilmView(vodChannels, videoType);
                    }
                })
                .subscribe(new Consumer<List<VodChannel>>() {
                    @Override
                    public void accept(List<VodChannel> channels) throws Exception {
                        if (channels != null && channels.size() > 0) {
                            vodChannels.addAll(channels);
                        }
                    }
                }, emptyAction);


    }

    private void initIUDFavoriteFilm(final String vodType, final String subVodType) {
        mDisposable = Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<VodChanIUD>>>() {
                    @Override
                    public ObservableSource<List<VodChanIUD>> apply(Boolean aBoolean) throws Exception {
                        List<VodChanIUD> vodChanIUDS = DBManager.getVodChanIUDByType(vodType);
                        return Observable.just(vodChanIUDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VodChanIUD>>() {
                    @Override
                    public void accept(List<VodChanIUD> vodChanIUDS) throws Exception {
                        addIUDFavoriteView(vodChanIUDS, vodType, subVodType);
                    }
                }, emptyAction);
    }


    private void initSubFavoriteLive() {
        mDisposable = Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<ChanSUB>>>() {
                    @Override
                    public ObservableSource<List<ChanSUB>> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(DBManager.getFavoriteChanSUBs());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChanSUB>>() {
                    @Override
                    public void accept(List<ChanSUB> chanSUBS) throws Exception {
                        addSUBFavoriteView(chanSUBS);
                    }
                }, emptyAction);
    }

    private void initSUBFavoriteSeries(final String vodType) {
        mDisposable = Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<Cat>>>() {
                    @Override
                    public ObservableSource<List<Cat>> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(DBManager.getFavoriteSeries(aBoolean));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                        addSubSeriesView(cats, vodType);
                    }
                }, emptyAction);

    }

    private void initSubFavoriteFilm(final String videoType) {

        mDisposable = Observable.just("movie")
                .flatMap(new Function<String, ObservableSource<List<VodChan>>>() {
                    @Override
                    public ObservableSource<List<VodChan>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getFavoriteVodChan(true, s));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VodChan>>() {
                    @Override
                    public void accept(List<VodChan> vodChans) throws Exception {
                        addSubFavoriteFilmView(vodChans, videoType);
                    }
                }, emptyAction);
    }

    private void addQhdFavoriteView(final List<Channel> channels) {
        final ChannelsFavoriteView channelsView = new ChannelsFavoriteView(this);

        channelsView.setChannel(channels);
        channelsView.setOnAction(new ChannelsFavoriteView.OnAction() {
            @Override
            public void onItemClick(int i) {
                int state = channelsView.getUninstallIconState();
                if (state == 0) {
                    Channel channel = channels.get(i);
                    SP.put("last_channel", channel.name);
                    Intent intent = new Intent(FavoriteActivity.this, LiveChannelActivity.class);
                    intent.putExtra("intent_type_favorite", "favorite_acitivity");
                    startActivity(intent);
                } else if (state == 1) {
                    final RemoveDialogView view = new RemoveDialogView(FavoriteActivity.this);

                    view.setTitle(getString(R.string.remove_from_favorites));
                    view.setOnDialogClickListener(new RemoveDialogView.OnClickListener() {
                        @Override
                        public void onCancleClick() {
                            channelsView.setHideUninstallIcon();
                        }

                        @Override
                        public void onTrueClick() {
                            Channel channel = channels.get(i);
                            channel.isFavorite = false;
                            DBManager.saveChannel(channel);
                            initFavoriteLive();
                        }
                    });
                    view.show();
                }

            }

            @Override
            public void onItemLongClick(int i) {
                channelsView.setUninstallIcon(i);
            }
        });
        contentLayout.removeAllViews();
        contentLayout.addView(channelsView);
    }

    private void addSUBFavoriteView(final List<ChanSUB> chans) {

        final ChannelsFavoriteView channelsFavoriteView = new ChannelsFavoriteView(this);
        channelsFavoriteView.setChanSUBs(chans);

        channelsFavoriteView.setOnAction(new ChannelsFavoriteView.OnAction() {
            @Override
            public void onItemClick(int i) {

                int state = channelsFavoriteView.getUninstallIconState();
                if (state == 0) {
                    ChanSUB chanSUB = chans.get(i);
                    SP.put("last_channel", chanSUB.channelTitle);
                    Intent intent = new Intent(FavoriteActivity.this, LiveChannelActivity.class);
                    intent.putExtra("current url to player", chanSUB.channelUrl);
                    intent.putExtra("intent_type_favorite", "favorite_acitivity");
                    startActivity(intent);
                } else if (state == 1) {
                    final RemoveDialogView view = new RemoveDialogView(FavoriteActivity.this);

                    view.setTitle(getString(R.string.remove_from_favorites));
                    view.setOnDialogClickListener(new RemoveDialogView.OnClickListener() {
                        @Override
                        public void onCancleClick() {
                            channelsFavoriteView.setHideUninstallIcon();
                        }

                        @Override
                        public void onTrueClick() {
                            ChanSUB chanSUB = chans.get(i);
                            chanSUB.isFavorite = false;
                            DBManager.saveChannel(chanSUB);
                            initSubFavoriteLive();
                        }
                    });
                    view.show();
                }
            }

            @Override
            public void onItemLongClick(int i) {
                channelsFavoriteView.setUninstallIcon(i);
            }
        });
        contentLayout.removeAllViews();
        contentLayout.addView(channelsFavoriteView);
    }


    private void addSubSeriesView(List<Cat> cats, String vodType) {
        final VodGridView vodGridView = new VodGridView(FavoriteActivity.this);
        vodGridView.setCatData(cats, vodType);
        contentLayout.removeAllViews();
        contentLayout.addView(vodGridView);

        vodGridView.setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemChange(int i) {
                //do nothing
            }

            @Override
            public void onItemClick(int i, String channelType, ChannelCallback channelCallback) {
                Intent subSeries = new Intent();
                subSeries.putExtra("vod type", channelType);

                if (channelType.equals("package")) {
                    Package aPackage = (Package) channelCallback;
                    subSeries.setClass(FavoriteActivity.this, SeriesDetailActivity.class);
                    subSeries.putExtra("vod channel parcelable", aPackage);
                } else if (channelType.equals("vod Channel")) {
                    VodChannel vodChannel = (VodChannel) channelCallback;
                    subSeries.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    subSeries.putExtra("vod channel parcelable", vodChannel);
                } else {
                    if (channelType.equals("vod iud Chan")) {
                        VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                        subSeries.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                        subSeries.putExtra("vod channel parcelable", vodChanIUD);
                    } else if (channelType.equals("vod cat type")) {
                        Cat cat = (Cat) channelCallback;
                        subSeries.setClass(FavoriteActivity.this, SeriesDetailSUBActivity.class);
                        subSeries.putExtra("vod channel parcelable", cat);
                    } else if (channelType.equals("003")) {
                        Cat cat = (Cat) channelCallback;
                        subSeries.setClass(FavoriteActivity.this, SeriesDetailSUBActivity.class);
                        subSeries.putExtra("vod channel parcelable", cat);
                    }
                }

                startActivity(subSeries);


            }

            @Override
            public void onItemLongClick(int i) {

            }
        });
    }

    private void addSubFavoriteFilmView(List<VodChan> vodChans, String vodType) {
        L.i("sub favorite film size :" + vodChans.size());
        final VodGridView vodGridView = new VodGridView(FavoriteActivity.this);
        vodGridView.setVodChans(vodChans, vodType);
        contentLayout.removeAllViews();
        contentLayout.addView(vodGridView);

        vodGridView.setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemChange(int i) {
                //do nothing
            }

            @Override
            public void onItemClick(int i, String channelType, ChannelCallback channelCallback) {
                Intent intent = new Intent();
                intent.putExtra("vod type", channelType);
                if (channelType.equals("package")) {
                    Package aPackage = (Package) channelCallback;
                    intent.setClass(FavoriteActivity.this, SeriesDetailActivity.class);
                    intent.putExtra("vod channel parcelable", aPackage);
                } else if (channelType.equals("vod Channel")) {
                    VodChannel vodChannel = (VodChannel) channelCallback;
                    intent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    intent.putExtra("vod channel parcelable", vodChannel);
                } else if (channelType.equals("003")) {

                    VodChan vodChan = (VodChan) channelCallback;
                    intent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    intent.putExtra("vod channel parcelable", vodChan);

                } else if (channelType.equals("vod iud Chan")) {
                    VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                    intent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    intent.putExtra("vod channel parcelable", vodChanIUD);
                }

                startActivity(intent);

            }

            @Override
            public void onItemLongClick(int i) {

            }
        });
    }

    private void showSeriesView(List<PackageSeries> packageSeries, String packageType) {
        final VodGridView vodGridView = new VodGridView(FavoriteActivity.this);
        vodGridView.setPackage(PackageUtil.ListToPackage(packageSeries), packageType);
        vodGridView.setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemChange(int i) {
                //do nothing
            }

            @Override
            public void onItemClick(int i, String channelType, ChannelCallback channelCallback) {

                Intent packageIntent = new Intent();
                packageIntent.putExtra("vod type", channelType);
                if (channelType.equals("004") || channelType.equals("001")) {
                    Package aPackage = (Package) channelCallback;
                    packageIntent.setClass(FavoriteActivity.this, SeriesDetailActivity.class);
                    packageIntent.putExtra("vod channel parcelable", aPackage);
                } else if (channelType.equals("vod Chan")) {
                    VodChan vodChan = (VodChan) channelCallback;
                    packageIntent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    packageIntent.putExtra("vod channel parcelable", vodChan);
                } else if (channelType.equals("vod iud Chan")) {


                    VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                    packageIntent.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    packageIntent.putExtra("vod channel parcelable", vodChanIUD);
                }
                startActivity(packageIntent);
            }

            @Override
            public void onItemLongClick(int i) {

            }
        });

        contentLayout.removeAllViews();
        contentLayout.addView(vodGridView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        L.i("current favorite position :" + position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (titleTV.isFocused()) {
                    tabLayout.setFocusable(true);
                    tabLayout.requestFocus();
                    return true;
                }

                if (tabLayout.hasFocus() && contentLayout.getChildCount() > 0) {
                    View view = contentLayout.getChildAt(0);
                    if (view instanceof VodGridView) {
                        ((VodGridView) view).setPosition(0);
                        ((VodGridView) view).getFocus();
                        return true;
                    } else if (view instanceof ChannelsFavoriteView) {
                        ((ChannelsFavoriteView) view).setPosition(0);
                        ((ChannelsFavoriteView) view).getCircleFocus();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (tabLayout.hasFocus()) {
                    titleTV.setFocusable(true);
                    titleTV.requestFocus();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkEnterCode(final String enterCode) {
        if (enterCode.equals("001") || enterCode.equals("004")) {
            initFavoriteLive();
        } else if (enterCode.equals("003")) {
            initSubFavoriteLive();
        } else if (enterCode.equals("002")) {
            initIUDFavoriteLive();
        }
    }

    /**
     * 初始化点播收藏
     */
    private void checkEnterCodeFilms(final String enterCode) {

        if (enterCode.equals("001")) {
            initFavoriteFilms("001");
        } else if (enterCode.equals("004")) {
            initFavoriteFilms("004");
        } else if (enterCode.equals("003")) {
            initSubFavoriteFilm("003");
        } else if (enterCode.equals("002")) {
            initIUDFavoriteFilm("movie", "002");
        }
    }

    private void checkEnterCodeSeries(final String enterCode) {
        if (enterCode.equals("001")) {
            initFavoriteSeries("001");
        } else if (enterCode.equals("004")) {
            initFavoriteSeries("004");
        } else if (enterCode.equals("003")) {
            initSUBFavoriteSeries("003");
        } else if (enterCode.equals("002")) {
            initIUDFavoriteFilm("series", "002");
        }
    }

    private void initFilmView(List<VodChannel> vodChannels, String enterCode) {

        final VodGridView vodGridView = new VodGridView(FavoriteActivity.this);
        vodGridView.setVodChannels(vodChannels, enterCode);
        vodGridView.setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemChange(int i) {

            }

            @Override
            public void onItemClick(int i, String channelType, ChannelCallback channelCallback) {

                Intent intent1 = new Intent();
                intent1.putExtra("vod type", channelType);
                if (channelType.equals("001") || channelType.equals("004")) {
                    VodChannel vodChannel = (VodChannel) channelCallback;
                    intent1.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    intent1.putExtra("vod channel parcelable", vodChannel);
                } else if (channelType.equals("vod Chan")) {
                    VodChan vodChan = (VodChan) channelCallback;
                    intent1.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    intent1.putExtra("vod channel parcelable", vodChan);
                } else if (channelType.equals("vod iud Chan")) {
                    VodChanIUD vodChanIUD = (VodChanIUD) channelCallback;
                    intent1.setClass(FavoriteActivity.this, FilmDetailActivity.class);
                    intent1.putExtra("vod channel parcelable", vodChanIUD);
                } else if (channelType.equals("package")) {
                    Package aPackage = (Package) channelCallback;
                    intent1.setClass(FavoriteActivity.this, SeriesDetailActivity.class);
                    intent1.putExtra("vod channel parcelable", aPackage);
                }

                startActivity(intent1);
            }

            @Override
            public void onItemLongClick(int i) {

            }
        });

        contentLayout.removeAllViews();
        contentLayout.addView(vodGridView);

    }

    private void initFavoriteSeries(final String videoType) {
        mDisposable = Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<PackageSeries>>>() {
                    @Override
                    public ObservableSource<List<PackageSeries>> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(DBManager.getFavoritePackagesSeries(aBoolean));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PackageSeries>>() {
                    @Override
                    public void accept(List<PackageSeries> packageSeries) throws Exception {
                        showSeriesView(packageSeries, videoType);
                    }
                }, emptyAction);
    }


}
