/*
 * Shows the seasons and episodes of one series, or the series of a category, from an object passed
 * by intent. For type "003" it reads the category's series from the local database; for "xtream"
 * or "002" it reads the stored record for lock and favorite state, then fetches series info with
 * the saved login. Callbacks from VodSeriesSUBView flip and save favorite or lock flags, asking
 * for a password before unlocking, and start PlayerActivity for a chosen item. The one
 * subscription started is kept in mDisposable and disposed in onDestroy.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.SeriesEpisodes;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChans;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.widget.LockPasswordView;
import com.ixvotix.digitaltvl.widget.VodSeriesSUBView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SeriesDetailSUBActivity extends AppCompatActivity {

    @BindView(R.id.sub_series_view)
    VodSeriesSUBView subSeriesView;

    private String type = null;
    private ChannelCallback vodChannel = null;

    private Disposable mDisposable;
    private Handler handler = new Handler();

    /**
     * Logs any load error and leaves the view unchanged.
     */
    private Consumer<Throwable> emptyAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.e(throwable, "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_detail_sub);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Same lock gate as on the package screen: the password dialog ignores outside touches,
     * onEnter only closes it, and back closes it and finishes the activity.
     */
    private void checkLock(Boolean isLock) {
        if (isLock) {
            final Dialog dialog = new Dialog(this, R.style.DialogTheme);
            LockPasswordView lockPasswordView = new LockPasswordView(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(lockPasswordView);
            dialog.show();
            lockPasswordView.setAction(new LockPasswordView.Action() {
                @Override
                public void onEnter() {
                    dialog.dismiss();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Category path: the lock check runs first, then the category's series are read on an io
     * thread and handed to the view on the main thread, wrapped in a VodChans.
     */
    private void getSeriesChann() {
        Cat vodChann = (Cat) this.vodChannel;
        checkLock(vodChann.isLock);
        L.i("current cat category : " + ((Cat) this.vodChannel).categoryId);
        mDisposable = Observable.just(vodChann.categoryId).flatMap(new Function<Long, Observable<List<VodChan>>>() {
            @Override
            public Observable<List<VodChan>> apply(Long aLong) throws Exception {
                // RxJava 2 rejects null items, so a null result from the query ends the stream
                // through emptyAction and nothing is shown.
                return Observable.just(DBManager.getVodChanSeries(aLong));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VodChan>>() {
            @Override
            public void accept(List<VodChan> chans) throws Exception {
                VodChans vodChans = new VodChans();
                vodChans.channels = chans;
                showSeries(vodChans);
            }
        }, emptyAction);
    }

    /**
     * Requests series info using the stored login entry and the "get_series_info" action for
     * streamId. Without a login entry no request is made and the view gets no episodes. models can
     * be null when no stored record was found; it is passed on as is.
     */
    private void getSeriesDataX(int streamId, final VodChanIUD models) {
        final LXtreamLoginEntry logininfo = AccountUtil.getLXtreamEntry();
        if (logininfo != null) {
            mDisposable = ApiManager.getSeriesInfoX(logininfo.getUrl(), logininfo.getUserName(), logininfo.getUserPwd(),
                    "get_series_info", streamId).subscribe(new Consumer<SeriesEpisodes>() {
                @Override
                public void accept(SeriesEpisodes seriesEpisodes) throws Exception {
                    L.i("current senson size :" + seriesEpisodes.episodes.size());
                    showSeries(models, seriesEpisodes, logininfo);
                }
            }, emptyAction);
        }
    }

    /**
     * Extras are read before the callbacks are wired and the load starts, since both depend on
     * type and vodChannel.
     */
    private void init() {
        Intent mIntent = getIntent();
        vodChannel = mIntent.getParcelableExtra("vod channel parcelable");
        type = mIntent.getStringExtra("vod type");
        subSeriesView.setAction(new VodSeriesSUBView.Action() {
            @Override
            public void onBack() {
                SeriesDetailSUBActivity.this.finish();
            }

            @Override
            public void onFavorite() {
                // For a category, re-reads the Cat by categoryId and parentId (as a string), flips
                // its favorite flag, saves and updates the icon. For a series channel the record
                // is found by its title, and a missing record leaves everything unchanged.
                if (type.equals("003")) {
                    Cat cat = (Cat) vodChannel;
                    Cat vod = DBManager.getCat(cat.categoryId, String.valueOf(cat.parentId));
                    vod.isFavorite = !vod.isFavorite;
                    DBManager.saveCat(vod);
                    subSeriesView.setFavoriteState(vod.isFavorite);
                } else if (type.equals("xtream") || type.equals("002")) {
                    VodChanIUD chan = ((VodChanIUD) vodChannel);
                    VodChanIUD vodChan = DBManager.getVodChanIUD(chan.channelTitle);
                    if (vodChan == null) return;
                    vodChan.isFavorite = !vodChan.isFavorite;
                    subSeriesView.setFavoriteState(vodChan.isFavorite);
                    DBManager.saveVodChanIUD(vodChan);
                }
            }

            @Override
            public void onItemChoose(VodChan channel) {
                Intent mIntent = new Intent(SeriesDetailSUBActivity.this, PlayerActivity.class);
                mIntent.putExtra("current channel name", channel.channelTitle);
                mIntent.putExtra("current url to player", channel.channelUrl);
                mIntent.putExtra("current type to player", type);
                startActivity(mIntent);
            }

            @Override
            public void onLock() {
                // Unlocking asks for the password first, and only onEnter flips true to false and
                // saves; locking flips false to true at once. The category branch and the
                // series-channel branch follow the same rule on their own records.
                if (type.equals("003")) {
                    Cat cat = (Cat) vodChannel;
                    final Cat vod = DBManager.getCat(cat.categoryId, String.valueOf(cat.parentId));
                    if (vod.isLock) {
                        final Dialog dialog = new Dialog(SeriesDetailSUBActivity.this, R.style.DialogTheme);
                        LockPasswordView lockPasswordView = new LockPasswordView(SeriesDetailSUBActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(lockPasswordView);
                        dialog.show();
                        lockPasswordView.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                vod.isLock = !vod.isLock;
                                DBManager.saveCat(vod);
                                subSeriesView.setLockIcon(vod.isLock);
                            }
                        });
                    } else {
                        vod.isLock = !vod.isLock;
                        DBManager.saveCat(vod);
                        subSeriesView.setLockIcon(vod.isLock);
                    }
                } else if (type.equals("xtream") || type.equals("002")) {
                    VodChanIUD chan = ((VodChanIUD) vodChannel);
                    final VodChanIUD vodChan = DBManager.getVodChanIUD(chan.channelTitle);
                    if (vodChan == null) return;
                    if (vodChan.isLock) {
                        final Dialog dialog = new Dialog(SeriesDetailSUBActivity.this, R.style.DialogTheme);
                        LockPasswordView lockPasswordView = new LockPasswordView(SeriesDetailSUBActivity.this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView(lockPasswordView);
                        dialog.show();
                        lockPasswordView.setAction(new LockPasswordView.Action() {
                            @Override
                            public void onEnter() {
                                dialog.dismiss();
                                vodChan.isLock = !vodChan.isLock;
                                subSeriesView.setLockIcon(vodChan.isLock);
                                DBManager.saveVodChanIUD(vodChan);
                            }
                        });
                    } else {
                        vodChan.isLock = !vodChan.isLock;
                        subSeriesView.setLockIcon(vodChan.isLock);
                        DBManager.saveVodChanIUD(vodChan);
                    }
                }
            }
        });
        // "package" and "vod Channel" load nothing here; only the callbacks are set.
        if (type.equals("package")) {
            // don't need handle
        } else if (type.equals("vod Channel")) {
            // don't need handle
        } else if (type.equals("003")) {
            //set channels:  vodChan.channels
            getSeriesChann();
        } else if (type.equals("xtream") || type.equals("002")) {
            //get data from internet & set channels
            VodChanIUD chan = (VodChanIUD) vodChannel;
            // The stored record, found by title, supplies the lock and favorite state; with no
            // record no lock prompt is shown and the icons are not set, but the fetch still runs.
            VodChanIUD vod = DBManager.getVodChanIUD(chan.channelTitle);
            if (vod != null) {
                checkLock(vod.isLock);
                subSeriesView.setFavoriteState(vod.isFavorite);
                subSeriesView.setLockIcon(vod.isLock);
            }
            // The stream id comes from the intent's object, not from the stored record, so it is
            // available even when vod is null.
            getSeriesDataX(chan.getChannelId(), vod);
        }
    }

    /**
     * Remote path: episodes, the series record and the login entry go to the view together.
     */
    private void showSeries(VodChanIUD chan, SeriesEpisodes seriesEpisodes, LXtreamLoginEntry logininfo) {
        subSeriesView.setData(chan, seriesEpisodes, logininfo);
    }

    /**
     * Category path: only the list of series channels is given to the view.
     */
    private void showSeries(VodChans chans) {
        subSeriesView.setData(chans);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each branch of init starts at most one load, so disposing this single field stops it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
