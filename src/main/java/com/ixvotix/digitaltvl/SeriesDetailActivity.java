/*
 * Shows the episode groups of a series package passed in by intent and handles back, favorite,
 * lock and play actions for it. init reads the parcelable and the type string, wires the
 * VodSeriesView callbacks, then for types "001" and "004" starts a database load and may show a
 * password dialog. getAllSeriesChannel queries channels on an io thread, fills a shared list of
 * channel groups and hands it to the view on the main thread. The one subscription it starts is
 * kept in mDisposable and disposed in onDestroy.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.PackageSeries;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.widget.LockPasswordView;
import com.ixvotix.digitaltvl.widget.VodSeriesView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeriesDetailActivity extends AppCompatActivity {

    @BindView(R.id.series_view)
    VodSeriesView seriesView;


    /**
     * Set once in init from the "vod type" extra; init and the callbacks call equals on it, so the
     * extra must be present.
     */
    private String type = null;
    /**
     * Parcelable from the intent; for types "001" and "004" it is cast to Package, so it must be
     * one for those types.
     */
    private ChannelCallback vodChannel = null;

    /**
     * Holds the subscription from getAllSeriesChannel; init starts at most one load, so disposing
     * this field in onDestroy stops the work tied to this screen.
     */
    private Disposable mDisposable;

    /**
     * Error handler shared by both load paths: it only logs, so a failed query leaves the view as
     * it was, except in the type "2" path where doFinally still pushes the groups collected so
     * far.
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
        setContentView(R.layout.activity_series_detail);
        // Binding must come before init, because init calls methods on seriesView right away.
        ButterKnife.bind(this);
        init();
    }

    /**
     * For a locked item, shows a dialog that cannot be closed by touching outside it. onEnter only
     * dismisses it, and the back key both dismisses it and finishes the activity, so leaving the
     * dialog by back also leaves the screen. When isLock is false nothing is shown.
     */
    private void checkLock(boolean isLock) {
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
                    // Only the ACTION_DOWN event is acted on, so one back press finishes once and
                    // not again on ACTION_UP; returning true consumes the key.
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
     * Builds a list of channel lists for the view. For package type "2", each child PackageSeries
     * found by the parent id gives one group of its channels; for type "1", the package's own
     * channels form one group. A null or any other type loads nothing and never calls setData.
     */
    private void getAllSeriesChannel(final Package aPackage) {
        // Filled on the io thread and read on the main thread only after the stream ends, so the
        // view never sees a half-built list.
        final List<List<VodChannel>> channelGroups = new ArrayList<>();
        Long packageId = aPackage.getId();
        if (aPackage.getType() != null && aPackage.getType().equals("2")) {
            mDisposable = Observable.just(packageId).flatMap(new Function<Long, Observable<PackageSeries>>() {
                @Override
                public Observable<PackageSeries> apply(Long aLong) throws Exception {
                    // The mapping functions run one after another on the io thread, so groups are
                    // added in the order the child series are returned.
                    return Observable.fromIterable(DBManager.getPackagesSeriesByParentId(aLong));
                }
            }).flatMap(new Function<PackageSeries, Observable<String>>() {
                @Override
                public Observable<String> apply(PackageSeries pSeries) throws Exception {
                    List<VodChannel> vodChanns = DBManager.getVodChannels(pSeries.getId());
                    // Series with null or empty channel lists add no group, so the view can get
                    // fewer groups than there are child series, or none.
                    if (vodChanns != null && vodChanns.size() > 0) {
                        // Reverses in place before adding: a query result of [e1, e2, e3] becomes
                        // the group [e3, e2, e1].
                        Collections.reverse(vodChanns);
                        channelGroups.add(vodChanns);
                    }
                    // The emitted value is never read; only the end of the stream matters here.
                    return Observable.just("a");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    seriesView.setData(channelGroups, aPackage);
                }
            }).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {

                }
            }, emptyAction);
        } else if (aPackage.getType() != null && aPackage.getType().equals("1")) {
            mDisposable = Observable.just(packageId).flatMap(new Function<Long, Observable<String>>() {
                @Override
                public Observable<String> apply(Long pid) throws Exception {
                    List<VodChannel> vodChanns = DBManager.getVodChannels(pid);
                    if (vodChanns != null && vodChanns.size() > 0) {
                        Collections.reverse(vodChanns);
                        channelGroups.add(vodChanns);
                    }
                    return Observable.just("b");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    seriesView.setData(channelGroups, aPackage);
                }
            }, emptyAction);
        }
    }

    /**
     * Order matters: extras are read first because the callbacks and the load below depend on type
     * and vodChannel.
     */
    private void init() {
        Intent mIntent = getIntent();
        vodChannel = mIntent.getParcelableExtra("vod channel parcelable");
        type = mIntent.getStringExtra("vod type");
        seriesView.setAction(new VodSeriesView.Action() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onFavorite() {
                // Re-reads the stored PackageSeries by the package id and flips its favorite flag,
                // saves it, then updates the icon; with no stored record nothing changes.
                if (type.equals("001") || type.equals("004")) {
                    Package pack = (Package) vodChannel;
                    final PackageSeries series = DBManager.getPackageSeries(pack.id);
                    if (series != null) {
                        L.i("current favorite:" + series.isFavorite);
                        series.isFavorite = !series.isFavorite;
                        DBManager.savePackageSeries(series);
                        seriesView.setFavoriteState(series.isFavorite);
                    }
                }
            }

            @Override
            public void onItemChoose(VodChannel vodChan) {
                // Passes the channel name, its ch value as the play address, and this screen's
                // type on to PlayerActivity.
                Intent mIntent = new Intent(SeriesDetailActivity.this, PlayerActivity.class);
                mIntent.putExtra("current channel name", vodChan.name);
                mIntent.putExtra("current url to player", vodChan.ch);
                mIntent.putExtra("current type to player", type);
                startActivity(mIntent);
            }

            @Override
            public void onLock() {
                // Unlocking needs the password: with isLock true, a dialog opens and only onEnter
                // flips it to false, saves and updates the icon. Locking needs none: false becomes
                // true at once. The stored record is re-read on each call.
                if (type.equals("001") || type.equals("004")) {
                    Package pack = (Package) vodChannel;
                    final PackageSeries series = DBManager.getPackageSeries(pack.id);
                    if (series != null) {
                        L.i("current lock :" + series.isLock);
                        if (series.isLock) {
                            final Dialog dialog = new Dialog(SeriesDetailActivity.this, R.style.DialogTheme);
                            LockPasswordView lockPasswordView = new LockPasswordView(SeriesDetailActivity.this);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(lockPasswordView);
                            dialog.show();
                            lockPasswordView.setAction(new LockPasswordView.Action() {
                                @Override
                                public void onEnter() {
                                    dialog.dismiss();
                                    series.isLock = !series.isLock;
                                    DBManager.savePackageSeries(series);
                                    seriesView.setLockIcon(series.isLock);
                                }
                            });
                        } else {
                            series.isLock = !series.isLock;
                            DBManager.savePackageSeries(series);
                            seriesView.setLockIcon(series.isLock);
                        }
                    }
                }
            }
        });
        // Prefers the stored PackageSeries, converted back to a Package, over the intent's object,
        // and takes the lock flag from the same source. The load starts before the lock dialog, so
        // data arrives behind it.
        if (type.equals("004") || type.equals("001")) {
            Package pack = (Package) this.vodChannel;
            PackageSeries series = DBManager.getPackageSeries(pack.id);
            Boolean isLock = false;
            if (series != null) {
                getAllSeriesChannel(PackageUtil.seriesToPackage(series));
                isLock = series.isLock;
            } else {
                getAllSeriesChannel(pack);
                isLock = pack.isLock;
            }
            checkLock(isLock);
        } else if (type.equals("vod Channel")) {
        } else if (type.equals("vod cat type")) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
