/*
 * Shows a video-on-demand browser: an expandable category list, a grid of titles and a search box,
 * all filled from a local database. The database is refreshed from a remote service whenever the
 * stored last-update date is not today. A refresh shows a progress dialog, logs in against the
 * backend chosen by the saved login entry and downloads its catalogue. It then saves the date,
 * hides the dialog and posts MessageUpdate(1), which makes updateData rebuild the list. The type
 * string from getDataType ("0"/"1", "2", "3", "600") selects the loader, list builder and search
 * routine, and most chains store their subscription in the single mDisposable field.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.Authentification;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.CatList;
import com.ixvotix.digitaltvl.DB.CatListIUD;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.PackageFilm;
import com.ixvotix.digitaltvl.DB.PackageListFilms;
import com.ixvotix.digitaltvl.DB.PackageListSeries;
import com.ixvotix.digitaltvl.DB.PackageSeries;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.DB.VodChannels;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Net.getAgentInfo;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.KeyUtils;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.adapter.CatIUDGroup;
import com.ixvotix.digitaltvl.adapter.CatSUBGroup;
import com.ixvotix.digitaltvl.adapter.ExpandableIUDListAdapter;
import com.ixvotix.digitaltvl.adapter.ExpandableListAdapter;
import com.ixvotix.digitaltvl.adapter.ExpandableSUbListAdapter;
import com.ixvotix.digitaltvl.adapter.PackageGroup;
import com.ixvotix.digitaltvl.widget.UpdateChanListDialog;
import com.ixvotix.digitaltvl.widget.VodGridView;
import com.github.mmin18.widget.FlexLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registered with EventBus from onCreate until onDestroy so updateData receives the MessageUpdate
 * posts made at the end of every refresh; the ButterKnife-bound view fields below stay null until
 * ButterKnife.bind runs in onCreate, so nothing may touch them earlier.
 */
public class VodActivity extends AppCompatActivity {
    @BindView(R.id.vod_list)
    ExpandableListView vodList;
    @BindView(R.id.search_ed)
    EditText searchEt;
    /**
     * Created lazily by showUpdateDialog and reset to null only by hideUpdateDialog after it
     * dismisses a showing dialog, so a later refresh in the same activity builds a new one.
     */
    private UpdateChanListDialog updateDialog = null;
    /**
     * Selected group and child of the category list, restored after every list rebuild and used by
     * onKeyDown to send focus back. A groupPosition of -1 marks that the search box owns focus;
     * list rebuilds then rerun the current search instead of reselecting a child, and the down key
     * resets it to 0.
     */
    private int groupPosition = 0, childPosition = 0;
    @BindView(R.id.vod_grid)
    VodGridView vodGridView;

    /**
     * Its background is swapped by the search box focus listener in setExpandable to show which
     * side holds focus.
     */
    @BindView(R.id.search_layout)
    FlexLayout searchLayout;

    /**
     * Holds only the most recently started subscription: each chain that assigns it replaces the
     * previous value, so onDestroy disposes just the last one assigned.
     */
    private Disposable mDisposable;
    /**
     * Grid index of the last item opened from the grid; onResume hands it back to the grid so
     * focus returns there after a detail screen closes. It is -1 until an item has been opened.
     */
    private int currenGridViewPosition = -1;
    /**
     * Replaced by each call to either showRenewDialog overload; renewRunnable looks its views up
     * through this field, so it fills whichever dialog was assigned last.
     */
    private Dialog dialogRenew;


    /**
     * Runs on the plain thread started by showRenewDialog(): it posts the active code to the
     * renewal endpoint, reads the "renew" object from the JSON reply and downloads the image named
     * by its renew_img value. The text and bitmap are applied through runOnUiThread because views
     * may only be changed on the main thread; the Message only carries them across.
     */
    Runnable renewRunnable = new Runnable() {
        @Override
        public void run() {
            String mac = DBManager.getUserInfo().activeCode;
            String results = getAgentInfo.post("https://vod-api.example/apinew/api.code/", mac);
            L.i("from" + results);
            try {
                JSONObject jobject = new JSONObject(results);
                // A reply without a "renew" object, or with any of the three keys below missing,
                // throws a JSONException that the catch prints; the dialog then keeps the text and
                // image of its layout.
                JSONObject jobj = jobject.getJSONObject("renew");
                final Message message = new Message();
                Bundle bundle = new Bundle();
                // The two values are joined as "<msg>, renew here: <url>"; for example msg
                // "Expires soon" and url "u" give "Expires soon, renew here: u".
                String strTmp = String.format("%s, renew here: %s", jobj.getString("renew_msg"), jobj.getString("renew_url"));
                message.obj = getAgentInfo.getURLimage("https://" + jobj.getString("renew_img"));
                L.i("Img https://" + jobj.getString("renew_img"));
                bundle.putString("seller", strTmp);
                message.setData(bundle);
                // Only the view updates run on the main thread; dialogRenew is read there, after
                // the worker finished, so it must still hold the dialog created by
                // showRenewDialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("From", message.getData().getString("seller"));

                        TextView renewTxt = dialogRenew.findViewById(R.id.renew_text_dialog);
                        renewTxt.setText(message.getData().getString("seller"));

                        ImageView imgRenew = dialogRenew.findViewById(R.id.renew_imgview);
                        imgRenew.setImageBitmap((Bitmap) message.obj);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Shared error handler that only logs; passing it to subscribe stops RxJava from sending the
     * error to its global handler, and any doFinally earlier in the chain still runs after it.
     */
    private Consumer<Throwable> emptyAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            L.e(throwable, "");
        }
    };

    /**
     * Hands SUB search results to the grid: movie matches first, then series entries converted
     * from categories by subSearchSeries.
     */
    private void addSUBSearchView(List<VodChan> vodChans, List<VodChan> seriesChans) {
        vodGridView.setVodChansAndCats(vodChans, seriesChans);
    }


    /**
     * Note the grid setter takes packages before channels, the reverse of this method's
     * parameters; the packages are series matches and the channels film matches from qhdSearch.
     */
    private void addSearchView(List<VodChannel> vodChannels, List<Package> packages) {
        vodGridView.setPackageAndVod(packages, vodChannels);
    }

    /**
     * Reads the message stored under "active expire msg" and acts only when it contains "==", the
     * separator loginIUD and loginSUB use between the expiry timestamp and the renewal message,
     * link and image; a bare timestamp without renewal parts is ignored here.
     */
    private void checkIUDRenew() {
        String activeMsg = SP.get("active expire msg");
        if (activeMsg == null || TextUtils.isEmpty(activeMsg)) return;
        if (activeMsg.contains("==")) {
            // Example: "T==msg==link==img" splits into ["T", "msg", "link", "img"]; index 0 feeds
            // isShouldRenewIUD and showRenewDialog(String[]) reads indexes 1 to 3.
            String[] result = activeMsg.split("==");
            if (!TextUtils.isEmpty(result[0])) {
                // A result of 1 opens the renewal dialog, 2 shows the expired toast, and 0 does
                // nothing.
                int shouldRenew = isShouldRenewIUD(result[0]);
                if (shouldRenew == 1) {
                    showRenewDialog(result);
                    L.i("test active");
                } else if (shouldRenew == 2) {
                    Toast.makeText(this, R.string.code_expair, Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    /**
     * Re-authenticates with the stored user info to refresh the renewal message for types "0" and
     * "1". On status "001" it writes the returned message into the login entry, tagged
     * "<type>@<active code>", and then runs showQHDRenew; any other status shows code_error. An
     * EOFException also shows code_error, while every other error shows check_network.
     */
    private void checkQHD(final String type) {
        String activeCode = DBManager.getUserInfo().activeCode;

        Observable<Authentification> mObservable;
        Consumer consumer;
        Consumer<Throwable> throwableConsumer;
        // Because && binds tighter than ||, this reads (first digit 1 and second 5) or (first
        // digit 3 and second 6): a code starting "15" or "36" uses loginQHD1536, while "17", "12"
        // or anything else uses loginQHD. The active code needs at least two characters here, or
        // charAt throws.
        if (Character.getNumericValue(activeCode.charAt(0)) == 1 && Character.getNumericValue(activeCode.charAt(1)) == 5 || Character.getNumericValue(activeCode.charAt(0)) == 3 && Character.getNumericValue(activeCode.charAt(1)) == 6) {
            mObservable = ApiManager.loginQHD1536(DBManager.getUserInfo());
            consumer = new Consumer<Authentification>() {
                @Override
                public void accept(Authentification auth) throws Exception {
                    if ("001".equals(auth.authentification.get(0).status)) {
                        LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                        entry.setMsg(auth.authentification.get(0).msg);
                        // Keeps the "type@code" layout that getVideoType splits, so getDataType
                        // goes on returning the same type afterwards.
                        entry.setType(type + "@" + DBManager.getUserInfo().activeCode);
                        AccountUtil.insertEntry(entry);
                        showQHDRenew();
                    } else {
                        Toast.makeText(VodActivity.this, R.string.code_error, Toast.LENGTH_LONG).show();
                    }
                }
            };
            throwableConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (throwable instanceof EOFException) {
                        Toast.makeText(VodActivity.this, R.string.code_error, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(VodActivity.this, R.string.check_network, Toast.LENGTH_LONG).show();
                    }
                }
            };
        } else {
            mObservable = ApiManager.loginQHD(DBManager.getUserInfo());
            consumer = new Consumer<Authentification>() {
                @Override
                public void accept(Authentification auth) throws Exception {
                    if ("001".equals(auth.authentification.get(0).status)) {
                        LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                        entry.setMsg(auth.authentification.get(0).msg);
                        entry.setType(type + "@" + DBManager.getUserInfo().activeCode);
                        AccountUtil.insertEntry(entry);
                        showQHDRenew();
                    } else {
                        Toast.makeText(VodActivity.this, R.string.code_error, Toast.LENGTH_LONG).show();
                    }
                }
            };
            throwableConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (throwable instanceof EOFException) {
                        Toast.makeText(VodActivity.this, R.string.code_error, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(VodActivity.this, R.string.check_network, Toast.LENGTH_LONG).show();
                    }
                }
            };
        }
        // The subscription replaces whatever mDisposable held before.
        mDisposable = mObservable
                .subscribe(consumer, throwableConsumer);
    }

    //检查是否需要提示续费
    private void checkRenewInfo() {
        String type = AccountUtil.getDataType();
        if (TextUtils.isEmpty(type)) return;
        // Types "0" and "1" refresh and check the message through checkQHD, types "2" and "3"
        // check the already stored expiry through checkIUDRenew, and "600" or any other value
        // shows no renewal prompt.
        if (type.equals("0") || type.equals("1")) {
            checkQHD(type);
        } else if (type.equals("2") || type.equals("3")) {
            checkIUDRenew();
        } else if (type.equals("600")) {
        }
    }

    //check need to update
    private void checkWhetherUpdateList() {
        // Dates are compared as "yyyy-MM-dd" strings in the default locale, the same form saveDate
        // writes. An empty value (first run) or any day other than today triggers a download.
        // Otherwise the list is built straight from the database and the renewal check runs; that
        // check is reached only on this no-download path.
        String lastUpdate = SP.get("the last update date vod", "");
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = sdf.format(cal.getTime());
        if (TextUtils.isEmpty(lastUpdate) || !today.equals(lastUpdate)) {
            showUpdateDialog();
        } else {
            showVodList();
            checkRenewInfo();
        }
    }


    private void getAllIUDCats() {
        List<Long> ids = new ArrayList<>();
        ids.add(1L);
        ids.add(2L);
        mDisposable = Observable.fromIterable(ids).flatMap(new Function<Long, ObservableSource<CatListIUD>>() {
            @Override
            public ObservableSource<CatListIUD> apply(Long aLong) throws Exception {
                return ApiManager.getVodCatListIUD(DBManager.getUserInfo().activeCode, aLong, 300 + aLong);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<CatListIUD>() {
                    @Override
                    public void accept(CatListIUD catListIUD) throws Exception {
                    }
                }, emptyAction);
    }


    /**
     * Loads the IUD catalogue for type "2": all channels plus the category lists for parents 1 and
     * 2, tagged 301 and 302, run concurrently. mergeArrayDelayError waits for all three before
     * passing on an error, so one failing request does not cancel the others. The consumer ignores
     * every value, and the doFinally saves today's date, closes the dialog and posts
     * MessageUpdate(1). That happens even after an error, so a failed download is not retried
     * until the next day.
     */
    private void getAllIUDVodChan() {
        mDisposable = Observable.mergeArrayDelayError(ApiManager.getAllVodChansIUD(DBManager.getUserInfo().activeCode),
                ApiManager.getVodCatListIUD(DBManager.getUserInfo().activeCode, 1L, 301L),
                ApiManager.getVodCatListIUD(DBManager.getUserInfo().activeCode, 2L, 302L)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) {
                    }
                }, emptyAction);
    }

    /**
     * QHD counterpart of getAllIUDVodChan, reached from loginQHD and loginQHD1536: channels, film
     * packages and series packages load concurrently with delayed errors. The same doFinally saves
     * the date, closes the dialog and posts MessageUpdate(1), and it runs only if the active code
     * is non-empty, because an empty code returns before any request is made.
     */
    private void getAllQHDData() {
        String activeCode = DBManager.getUserInfo().activeCode;
        if (TextUtils.isEmpty(activeCode)) return;
        mDisposable = Observable.mergeArrayDelayError(ApiManager.getAllVodChannelsQHD(activeCode),
                ApiManager.getAllFilmPackageQHD(activeCode),
                ApiManager.getAllSeriesPackageQHD(activeCode)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, emptyAction);
    }

    private void getAllQHDFilmsData(final long id) {
        mDisposable = ApiManager.getVodPackageListFilmQHD(id, DBManager.getUserInfo())
                .flatMap(new Function<PackageListFilms, ObservableSource<PackageFilm>>() {
                    @Override
                    public ObservableSource<PackageFilm> apply(PackageListFilms packageListFilms) throws Exception {
                        return Observable.fromIterable(packageListFilms.bouquets);
                    }
                })
                .filter(new Predicate<PackageFilm>() {
                    @Override
                    public boolean test(PackageFilm packageFilm) throws Exception {
                        return packageFilm.type.equals("2");
                    }
                })
                .flatMap(new Function<PackageFilm, ObservableSource<PackageListFilms>>() {
                    @Override
                    public ObservableSource<PackageListFilms> apply(PackageFilm packageFilm) throws Exception {
                        return ApiManager.getVodPackageListFilmQHD(packageFilm.id, DBManager.getUserInfo());
                    }
                })
                .flatMap(new Function<PackageListFilms, ObservableSource<PackageFilm>>() {
                    @Override
                    public ObservableSource<PackageFilm> apply(PackageListFilms packageListFilms) throws Exception {
                        return Observable.fromIterable(packageListFilms.bouquets);
                    }
                })
                .filter(new Predicate<PackageFilm>() {
                    @Override
                    public boolean test(PackageFilm packageFilm) throws Exception {
                        return packageFilm.type.equals("1");
                    }
                })
                .flatMap(new Function<PackageFilm, ObservableSource<VodChannels>>() {
                    @Override
                    public ObservableSource<VodChannels> apply(PackageFilm packageFilm) throws Exception {
                        return ApiManager.getVodChannelsQHD(packageFilm.id, DBManager.getUserInfo());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("get vod 2 channel doFinally " + Thread.currentThread().getName());
                        getOtherVodPackageChannels();
                    }
                })
                .subscribe(new Consumer<VodChannels>() {
                    @Override
                    public void accept(VodChannels vodChannels) throws Exception {
                    }
                }, emptyAction);
    }

    /**
     * Same shape as getAllQHDData but through the PRO endpoints; it runs after loginQHDPRO and
     * loginQHDPRO36, which tag the entry with type "0".
     */
    private void getAllQHDPROData() {
        String activeCode = DBManager.getUserInfo().activeCode;
        if (TextUtils.isEmpty(activeCode)) return;
        mDisposable = Observable.mergeArrayDelayError(ApiManager.getAllVodChannelsPRO(activeCode),
                ApiManager.getAllFilmPackagePRO(activeCode),
                ApiManager.getAllSeriesPackagePRO(activeCode)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, emptyAction);
    }

    private void getAllQHDSeriesData(final long parentId) {
        final List<PackageSeries> seriesPackages = new ArrayList<>();
        mDisposable = ApiManager.getVodPackageListSeriesQHD(parentId, DBManager.getUserInfo())
                .concatMap(new Function<PackageListSeries, ObservableSource<PackageSeries>>() {
                    @Override
                    public ObservableSource<PackageSeries> apply(PackageListSeries packageListSeries) throws Exception {
                        return Observable.fromIterable(packageListSeries.bouquets);
                    }
                }).filter(new Predicate<PackageSeries>() {
                    @Override
                    public boolean test(PackageSeries packageSeries) throws Exception {
                        return packageSeries.type.equals("2");
                    }
                }).flatMap(new Function<PackageSeries, ObservableSource<PackageListSeries>>() {
                    @Override
                    public ObservableSource<PackageListSeries> apply(PackageSeries packageSeries) throws Exception {
                        return ApiManager.getVodPackageListSeriesQHD(packageSeries.id, DBManager.getUserInfo());
                    }
                }).flatMap(new Function<PackageListSeries, ObservableSource<PackageSeries>>() {
                    @Override
                    public ObservableSource<PackageSeries> apply(PackageListSeries packageListSeries) throws Exception {
                        return Observable.fromIterable(packageListSeries.bouquets);
                    }
                }).filter(new Predicate<PackageSeries>() {
                    @Override
                    public boolean test(PackageSeries packageSeries) throws Exception {
                        return packageSeries.type.equals("2");
                    }
                }).flatMap(new Function<PackageSeries, ObservableSource<PackageListSeries>>() {
                    @Override
                    public ObservableSource<PackageListSeries> apply(PackageSeries packageSeries) throws Exception {
                        L.i(" current packSeries name: " + packageSeries.name + " id:" + packageSeries.id);
                        return ApiManager.getVodPackageListSeriesQHD(packageSeries.id, DBManager.getUserInfo());
                    }
                }).flatMap(new Function<PackageListSeries, ObservableSource<PackageSeries>>() {
                    @Override
                    public ObservableSource<PackageSeries> apply(PackageListSeries packageListSeries) throws Exception {
                        return Observable.fromIterable(packageListSeries.bouquets);
                    }
                }).filter(new Predicate<PackageSeries>() {
                    @Override
                    public boolean test(PackageSeries packageSeries) throws Exception {
                        L.i(" current packSeries next name: " + packageSeries.name + " id:" + packageSeries.id);
                        if (packageSeries.type.equals("1")) {
                            seriesPackages.add(packageSeries);
                            return true;
                        } else return false;
                    }
                }).flatMap(new Function<PackageSeries, ObservableSource<VodChannels>>() {
                    @Override
                    public ObservableSource<VodChannels> apply(PackageSeries packageSeries) throws Exception {
                        return ApiManager.getVodChannelsQHD(packageSeries.id, DBManager.getUserInfo());
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("get vod 2 channel doFinally " + Thread.currentThread().getName());
                        getOtherSeriesPackageChannels(seriesPackages);
                    }
                }).subscribe(new Consumer<VodChannels>() {
                    @Override
                    public void accept(VodChannels packageListSeries) throws Exception {
                    }
                }, emptyAction);
    }

    /**
     * Routes by the leading digits of the active code. "123…" goes to loginQHDPRO, "17…" to
     * loginQHD, "15…" to loginQHD1536, "36…" to loginQHDPRO36, and any other prefix, such as "14…"
     * or "2…", starts no login. The "123" test comes first, so a code starting "12" with another
     * third digit falls through all branches. Codes starting "12" need at least three characters
     * and all others at least two, or charAt throws.
     */
    private void getAllQHDVodData(String type) {
        String activeCode = DBManager.getUserInfo().activeCode;
        if (activeCode == null || TextUtils.isEmpty(activeCode)) return;
        if (Character.getNumericValue(activeCode.charAt(0)) == 1) {
            if (Character.getNumericValue(activeCode.charAt(1)) == 2 && Character.getNumericValue(activeCode.charAt(2)) == 3) {
                loginQHDPRO(activeCode);
            } else if (Character.getNumericValue(activeCode.charAt(1)) == 7) {
                loginQHD(activeCode);
            } else if (Character.getNumericValue(activeCode.charAt(1)) == 5) {
                loginQHD1536(activeCode);
            }
        } else if (Character.getNumericValue(activeCode.charAt(0)) == 3 && Character.getNumericValue(activeCode.charAt(1)) == 6) {
            loginQHDPRO36(activeCode);
        }
    }

    private void getAllSUBCats() {
        List<Long> ids = new ArrayList<>();
        ids.add(1L);
        ids.add(2L);
        mDisposable = Observable.fromIterable(ids).flatMap(new Function<Long, ObservableSource<CatList>>() {
            @Override
            public ObservableSource<CatList> apply(Long aLong) throws Exception {
                return ApiManager.getVodCatListSUB(DBManager.getUserInfo().activeCode, aLong, 200 + aLong);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<CatList>() {
                    @Override
                    public void accept(CatList catList) throws Exception {
                    }
                }, emptyAction);
    }

    /**
     * SUB counterpart of getAllIUDVodChan for type "3": all channels plus the category lists for
     * parents 1 and 2, tagged 201 and 202, the same numbers showSubVodList later reads as parent
     * ids. The doFinally runs after success or failure.
     */
    private void getAllSUBVodData() {
        mDisposable = Observable.mergeArrayDelayError(ApiManager.getAllVodChansSUB(DBManager.getUserInfo().activeCode),
                ApiManager.getVodCatListSUB(DBManager.getUserInfo().activeCode, 1L, 201L),
                ApiManager.getVodCatListSUB(DBManager.getUserInfo().activeCode, 2L, 202L)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) {
                    }
                }, emptyAction);
    }

    /**
     * Starts the download for the current login type: "0"/"1" route further by the active code,
     * "2" logs in to IUD, "3" to SUB and "600" calls getXtreamVodChan. An empty or unknown type
     * starts nothing.
     */
    private void getAllVodChannels() {
        String type = getDataType();
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("0") || type.equals("1")) {
            getAllQHDVodData(type);
        } else if (type.equals("2")) {
            loginIUD();
        } else if (type.equals("3")) {
            loginSUB();
        } else if (type.equals("600")) {
            getXtreamVodChan();
        }
    }

    /**
     * Parses the JSON array of LoginTypeEntry stored under "login server type select" and stops at
     * the first entry whose state and login state are both 0. An entry with id 0 gives the prefix
     * of its type string, for example "2@ABC" gives "2", and any other id gives "600". The method
     * returns "" when nothing is stored, no entry qualifies or the type lacks "@". Each dispatcher
     * calls it again, so the JSON is parsed on every call.
     */
    private String getDataType() {
        String serverType = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(serverType)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            List<LoginTypeEntry> list = new Gson().fromJson(serverType, type);
            for (int i = 0; i < list.size(); i++) {
                LoginTypeEntry entry = list.get(i);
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

    //电影包
    private void getFilmPackage(final List<PackageGroup> packageGroups) {

        // Second stage of the type "0"/"1" list build: it loads the type "1" film packages on the
        // io thread, converts them to Package and sorts them by id. It appends the film group
        // after the series group that getSeriesPackage already added, so series sit at index 0 and
        // films at index 1, the indexes onChildItemClick branches on.
        mDisposable = Observable.just("1")
                .flatMap(new Function<String, ObservableSource<List<PackageFilm>>>() {
                    @Override
                    public ObservableSource<List<PackageFilm>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getPackagesFilmByType(s));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PackageFilm>>() {
                    @Override
                    public void accept(List<PackageFilm> packageFilms) throws Exception {
                        List<Package> filmPackages = new ArrayList<>();
                        for (int i = 0; i < packageFilms.size(); i++) {
                            PackageFilm packageFi = packageFilms.get(i);
                            Package pack = PackageUtil.FilmsToPackage(packageFi);
                            filmPackages.add(pack);
                        }
                        Collections.sort(filmPackages, new Comparator<Package>() {
                            @Override
                            public int compare(Package p1, Package p2) {
                                // Sorts ascending by id; for example ids 7, 3, 5 become 3, 5, 7.
                                return p1.id > p2.id ? 1 : -1;
                            }
                        });
                        packageGroups.add(new PackageGroup(VodActivity.this.getString(R.string.vod_film), filmPackages));
                        // A new adapter is set on every rebuild, which leaves all groups
                        // collapsed, so the saved selection is restored just below.
                        vodList.setAdapter(new ExpandableListAdapter(VodActivity.this, packageGroups));
                        // A groupPosition of -1 means the user was searching: the search reruns
                        // when the box holds at least two characters, and no list child is
                        // selected.
                        if (VodActivity.this.groupPosition < 0) {
                            String searchKey = searchEt.getText().toString();
                            if (!TextUtils.isEmpty(searchKey) && searchKey.length() > 1) {
                                VodActivity.this.onSearchRequest(searchKey);
                            }
                        } else if (packageGroups.get(VodActivity.this.groupPosition).packages.size() > VodActivity.this.childPosition) {
                            VodActivity.this.vodList.requestFocus();
                            VodActivity.this.vodList.expandGroup(VodActivity.this.groupPosition, true);
                            VodActivity.this.vodList.setSelectedChild(VodActivity.this.groupPosition, VodActivity.this.childPosition, true);
                            Package pack = packageGroups.get(VodActivity.this.groupPosition).packages.get(VodActivity.this.childPosition);
                            VodActivity.this.onChildItemClick(VodActivity.this.groupPosition, pack);
                        }
                        // The listener stores the clicked positions before loading so later
                        // rebuilds and D-pad moves come back to this child; returning true marks
                        // the click as handled.
                        vodList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                VodActivity.this.groupPosition = groupPosition;
                                VodActivity.this.childPosition = childPosition;
                                Package pack = packageGroups.get(VodActivity.this.groupPosition).packages.get(VodActivity.this.childPosition);
                                VodActivity.this.onChildItemClick(VodActivity.this.groupPosition, pack);
                                return true;
                            }
                        });
                    }
                }, emptyAction);
    }


    /**
     * Builds the list for type "2" (parents 301 and 302) and "600" (parents 601 and 602): it reads
     * each parent's categories from the database on the io thread. Each non-empty result is
     * labelled by the parent id of its first category: parentId1 becomes the series group and
     * parentId2 the film group. Empty results add no group, so zero, one or two groups reach
     * updateIUDVodList, in the order the lists are emitted. The doFinally hands them over after
     * success or error.
     */
    private void getIudVodChans(final long parentId1, final long parentId2) {
        final List<CatIUDGroup> catIUDGroupList = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        ids.add(parentId1);
        ids.add(parentId2);
        mDisposable = Observable.fromIterable(ids)
                .flatMap(new Function<Long, ObservableSource<List<CatIUD>>>() {
                    @Override
                    public ObservableSource<List<CatIUD>> apply(Long aLong) throws Exception {
                        return Observable.just(DBManager.getCatIUDs(aLong));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        VodActivity.this.updateIUDVodList(catIUDGroupList);
                    }
                })
                .subscribe(new Consumer<List<CatIUD>>() {
                    @Override
                    public void accept(List<CatIUD> catIS) throws Exception {
                        if (catIS != null && catIS.size() > 0) {
                            long parentId = catIS.get(0).getParentId();
                            if (parentId == parentId1) {
                                catIUDGroupList.add(new CatIUDGroup(VodActivity.this.getString(R.string.vod_series),catIS));
                            } else if (parentId == parentId2) {
                                catIUDGroupList.add(new CatIUDGroup(VodActivity.this.getString(R.string.vod_film),catIS));
                            }
                        }
                    }
                }, emptyAction);
    }

    private void getOtherSeriesPackageChannels(final List<PackageSeries> packageSeries) {
        mDisposable = Observable.fromIterable(DBManager.getPackagesSeriesByType("1"))
                .filter(new Predicate<PackageSeries>() {
                    @Override
                    public boolean test(PackageSeries series) throws Exception {
                        for (PackageSeries fetched : packageSeries) {
                            if (fetched.getName().equals(series.getName())) {
                                return false;
                            } else {
                                continue;
                            }
                        }
                        return true;
                    }
                })
                .flatMap(new Function<PackageSeries, ObservableSource<VodChannels>>() {
                    @Override
                    public ObservableSource<VodChannels> apply(PackageSeries packageSeries) throws Exception {
                        return ApiManager.getVodChannelsQHD(packageSeries.getId(), DBManager.getUserInfo());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("get series type is 1 channel over");
                        saveDate();
                        VodActivity.this.hideUpdateDialog();
                        EventBus.getDefault().post(new MessageUpdate(1));
                    }
                })
                .subscribe(new Consumer<VodChannels>() {
                               @Override
                               public void accept(VodChannels vodChannels) throws Exception {

                               }
                           }, emptyAction

                );
    }

    private void getOtherVodPackageChannels() {
        mDisposable = Observable.fromIterable(DBManager.getPackagesFilmFromParentId("102", "1"))
                .flatMap(new Function<PackageFilm, ObservableSource<VodChannels>>() {
                    @Override
                    public ObservableSource<VodChannels> apply(PackageFilm packageFilm) throws Exception {
                        return ApiManager.getVodChannelsQHD(packageFilm.id, DBManager.getUserInfo());
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        L.i("get film channel over");
                        getAllQHDSeriesData(101);
                    }
                })
                .subscribe(new Consumer<VodChannels>() {
                               @Override
                               public void accept(VodChannels vodChannels) throws Exception {

                               }
                           }, emptyAction

                );
    }

    //电视剧SERIES
    private void getSeriesPackage() {
        // First stage of the type "0"/"1" list build: it reads the series packages under parent
        // "101", drops the three ids noted below and adds them as the series group. Its doFinally
        // then calls getFilmPackage with the same packageGroups list. The chain has no
        // subscribeOn, so the database read runs on the calling thread.
        final List<PackageGroup> packageGroups = new ArrayList<>();
        mDisposable = Observable.just("101")
                .flatMap(new Function<String, ObservableSource<List<PackageSeries>>>() {
                    @Override
                    public ObservableSource<List<PackageSeries>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getPackageSeriesByParentId(s, "103", "104", "105"));
                    }
                })
                // drop the series packages with ids 103, 104 and 105
                .flatMap(new Function<List<PackageSeries>, ObservableSource<List<PackageSeries>>>() {
                    @Override
                    public ObservableSource<List<PackageSeries>> apply(List<PackageSeries> packageSeries) throws Exception {
                        List<PackageSeries> packagesList = new ArrayList<>();
                        for (int i = 0; i < packageSeries.size(); i++) {
                            PackageSeries pkgSeries = packageSeries.get(i);
                            long packID = pkgSeries.getId();
                            if (packID == 105 || packID == 104 || packID == 103) {

                            } else {
                                packagesList.add(pkgSeries);
                            }
                        }
                        return Observable.just(packagesList);
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after the consumer has added the series group, on completion or
                        // error, so the film stage always follows and always finds the series
                        // group first when the read succeeded.
                        getFilmPackage(packageGroups);
                    }
                })
                .subscribe(new Consumer<List<PackageSeries>>() {
                    @Override
                    public void accept(List<PackageSeries> packageSeries) throws Exception {
                        // The converted packages are sorted ascending by id before becoming group
                        // 0.
                        List<Package> seriesPackages = PackageUtil.ListToPackage(packageSeries);
                        Collections.sort(seriesPackages, new Comparator<Package>() {
                            @Override
                            public int compare(Package p1, Package p2) {
                                return p1.id > p2.id ? 1 : -1;
                            }
                        });
                        packageGroups.add(new PackageGroup(VodActivity.this.getString(R.string.vod_series), seriesPackages));
                    }
                }, emptyAction);
    }

    /**
     * Uses the same stored list and the same state and login-state test as getDataType, but
     * returns the first qualifying entry whose id is not 0. Unlike getDataType, it skips past
     * qualifying id-0 entries instead of stopping at them. It returns null when nothing is stored
     * or no entry matches.
     */
    private LoginTypeEntry getXtreamEntry() {
        String serverType = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(serverType)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            List<LoginTypeEntry> list = new Gson().fromJson(serverType, type);
            for (int i = 0; i < list.size(); i++) {
                LoginTypeEntry entry = list.get(i);
                if (entry.getState() == 0 && entry.getLoginState() == 0) {
                    if (entry.getId() != 0) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Loads the type "600" catalogue. It first clears the stored records through
     * deleteVodChanIUDX, then requests VOD streams, VOD categories, series categories and series
     * concurrently. Each request uses the selected entry's url, user name and password with the
     * action name shown. Errors are held back until all four finish, and the doFinally saves the
     * date, closes the dialog and posts MessageUpdate(1) in every outcome.
     */
    private void getXtreamVodChan() {
        DBManager.deleteVodChanIUDX();
        LoginTypeEntry loginTypeEntry = getXtreamEntry();
        L.i("get xtream start: " + loginTypeEntry.getUserName());
        if (loginTypeEntry != null) {
            mDisposable = Observable.mergeArrayDelayError(ApiManager.getVodChanX(loginTypeEntry.getUrl(), loginTypeEntry.getUserName(), loginTypeEntry.getUserPwd(), "get_vod_streams"),
                    ApiManager.getVodCateagesX(loginTypeEntry.getUrl(), loginTypeEntry.getUserName(), loginTypeEntry.getUserPwd(), "get_vod_categories"),
                    ApiManager.getSeriesCateagesX(loginTypeEntry.getUrl(), loginTypeEntry.getUserName(), loginTypeEntry.getUserPwd(), "get_series_categories"),
                    ApiManager.getSeriesChanX(loginTypeEntry.getUrl(), loginTypeEntry.getUserName(), loginTypeEntry.getUserPwd(), "get_series")
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            L.i("get xtream vod over");
                            saveDate();
                            VodActivity.this.hideUpdateDialog();
                            EventBus.getDefault().post(new MessageUpdate(1));
                        }
                    }).subscribe(new Consumer<List<?>>() {
                        @Override
                        public void accept(List<?> list) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.e(throwable, "error");
                            // mergeArrayDelayError wraps two or more failures in a
                            // CompositeException, while a single failure arrives unwrapped; only
                            // the wrapped case logs "current no data".
                            if (throwable instanceof CompositeException) {
                                L.i("current no data");
                            }
                        }
                    });
        }


    }


    /**
     * Only a dialog that is currently showing is dismissed and released; a hidden dialog stays in
     * the field and is shown again by showUpdateDialog.
     */
    private void hideUpdateDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Reads the remaining days from text of the form "... after N days ...": the number starts six
     * characters after "after" (the word plus one space) and ends one character before "days".
     * Example: "expires after 12 days" has "after" at 8 and "days" at 17, so substring(14, 16) is
     * "12", and 12 lies in 1..30, giving true. Zero days, more than 30 days or a missing word give
     * false, and a non-numeric slice throws NumberFormatException.
     */
    private boolean isShouldRenew(String expire) {
        int hotspotIndex = expire.indexOf("after");
        int clusterIndex = expire.indexOf("days");
        if (hotspotIndex != -1 && clusterIndex != -1 && hotspotIndex + 6 < clusterIndex - 1 && clusterIndex - 1 < expire.length()) {
            String days = expire.substring(hotspotIndex + 6, clusterIndex - 1);
            int expireDays = Integer.parseInt(days);
            L.d("remain days %d", expireDays);
            if (expireDays <= 30 && expireDays >= 1) {
                return true;
            }
        }
        return false;
    }

    // 2: expired, 1: expires within 30 days, 0: no renewal needed
    private int isShouldRenewIUD(String strRenew) {
        // Both values are in seconds: the current time is divided by 1000 and the stored timestamp
        // is taken as seconds. The 30-day threshold is 30 × 24 × 3600 = 2,592,000 seconds, so a
        // timestamp 1,000,000 seconds ahead returns 1, one 3,000,000 ahead returns 0 and any past
        // one returns 2. A non-numeric value throws NumberFormatException.
        long timeTemplate = Calendar.getInstance().getTimeInMillis() / 1000;
        long timestamp = Long.valueOf(strRenew);
        long num = timestamp - timeTemplate;
        if (num < 0) {
            return 2;
        } else if (num < 30 * 24 * 3600) {
            return 1;
        }
        return 0;
    }


    /**
     * First half of the search for types "2" and "600": it queries matching movie records on the
     * io thread and passes them to iudSearchSeries. The grid changes only once, after the series
     * query also finishes.
     */
    private void iudSearch(final String iudKey) {
        mDisposable = Observable.just("movie")
                .flatMap(new Function<String, ObservableSource<List<VodChanIUD>>>() {
                    @Override
                    public ObservableSource<List<VodChanIUD>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getVodChanIUDLike(s, iudKey));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VodChanIUD>>() {
                    @Override
                    public void accept(List<VodChanIUD> iuds) throws Exception {
                        VodActivity.this.iudSearchSeries(iuds, iudKey);
                    }
                }, emptyAction);
    }

    /**
     * Second half: it queries matching series records and gives the grid both lists, movies first;
     * it is started from the first query's consumer, so the queries never overlap.
     */
    private void iudSearchSeries(final List<VodChanIUD> vodChanIUDs, final String searchKey) {
        mDisposable = Observable.just("series")
                .flatMap(new Function<String, ObservableSource<List<VodChanIUD>>>() {
                    @Override
                    public ObservableSource<List<VodChanIUD>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getVodChanIUDLike(s, searchKey));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VodChanIUD>>() {
                    @Override
                    public void accept(List<VodChanIUD> iuds) throws Exception {
                        vodGridView.setVodChanIUDsSearch(vodChanIUDs, iuds);
                    }
                }, emptyAction);
    }

    /**
     * Logs in with the stored active code for type "2". Status 1 stores the expiry timestamp, or
     * the timestamp followed by "==msg==link==qrimg" when renewal info exists (the layout
     * checkIUDRenew splits), into the login entry. The entry gets type "2@<code>" with state and
     * login state 0 so getDataType keeps choosing it, and then the catalogue downloads. Any other
     * status opens ServerSettingsActivity and finishes this activity. A request error still calls
     * getAllIUDVodChan, so the refresh and dialog handling continue without a fresh login.
     */
    private void loginIUD() {
        final String activeCode = DBManager.getUserInfo().activeCode;
        if (activeCode == null || TextUtils.isEmpty(activeCode)) return;
        ApiManager.loginIUD(DBManager.getUserInfo(activeCode))
                .subscribe(new Consumer<Auth>() {
                    @Override
                    public void accept(Auth auth) throws Exception {
                        int status = auth.codeInfo.status;
                        if (status == 1) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(auth.codeInfo.expTimestamp);
                            if (auth.renewInfo != null) {
                                stringBuilder.append("==");
                                stringBuilder.append(auth.renewInfo.renew.msg);
                                stringBuilder.append("==");
                                stringBuilder.append(auth.renewInfo.renew.link);
                                stringBuilder.append("==");
                                stringBuilder.append(auth.renewInfo.renew.qrimg);
                            }
                            LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                            if (entry != null) {
                                // getVideoType later reduces "2@<code>" to "2", which routes this
                                // account back to loginIUD, getIudVodChans and iudSearch.
                                entry.setType("2@" + activeCode);
                                entry.setMsg(stringBuilder.toString());
                                entry.setState(0);
                                entry.setLoginState(0);
                                AccountUtil.insertEntry(entry);
                            }
                            VodActivity.this.getAllIUDVodChan();
                        } else {
                            Intent intent = new Intent(VodActivity.this, ServerSettingsActivity.class);
                            intent.putExtra("from login location", 0);
                            VodActivity.this.startActivity(intent);
                            VodActivity.this.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VodActivity.this.getAllIUDVodChan();
                    }
                });
    }

    /**
     * Logs in for codes starting "17": status "001" stores the returned message under type
     * "1@<code>" and loads the QHD catalogue, and any other status sends the user to
     * ServerSettingsActivity. A request error still loads the catalogue.
     */
    private void loginQHD(final String activeCode) {
        ApiManager.loginQHD(DBManager.getUserInfo(activeCode)).subscribe(new Consumer<Authentification>() {
            @Override
            public void accept(Authentification auth) throws Exception {
                if ("001".equals(auth.authentification.get(0).status)) {
                    LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                    if (entry != null) {
                        entry.setType("1@" + activeCode);
                        entry.setMsg(auth.authentification.get(0).msg);
                        entry.setState(0);
                        entry.setLoginState(0);
                        AccountUtil.insertEntry(entry);
                    }
                    VodActivity.this.getAllQHDData();
                } else {
                    Intent intent = new Intent(VodActivity.this, ServerSettingsActivity.class);
                    intent.putExtra("from login location", 0);
                    VodActivity.this.startActivity(intent);
                    VodActivity.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                VodActivity.this.getAllQHDData();
            }
        });
    }

    /**
     * Same flow as loginQHD but through the loginQHD1536 endpoint used for codes starting "15"; it
     * also tags the entry "1@<code>".
     */
    private void loginQHD1536(final String activeCode) {
        ApiManager.loginQHD1536(DBManager.getUserInfo(activeCode)).subscribe(new Consumer<Authentification>() {
            @Override
            public void accept(Authentification auth) throws Exception {
                if ("001".equals(auth.authentification.get(0).status)) {
                    LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                    if (entry != null) {
                        entry.setType("1@" + activeCode);
                        entry.setMsg(auth.authentification.get(0).msg);
                        entry.setState(0);
                        entry.setLoginState(0);
                        AccountUtil.insertEntry(entry);
                    }
                    VodActivity.this.getAllQHDData();
                } else {
                    Intent intent = new Intent(VodActivity.this, ServerSettingsActivity.class);
                    intent.putExtra("from login location", 0);
                    VodActivity.this.startActivity(intent);
                    VodActivity.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                VodActivity.this.getAllQHDData();
            }
        });
    }

    /**
     * Used for codes starting "123": it authenticates through the loginQHD endpoint but tags the
     * entry "0@<code>" and loads the PRO catalogue instead. A request error still loads the PRO
     * catalogue.
     */
    private void loginQHDPRO(final String activeCode) {
        if (activeCode == null || TextUtils.isEmpty(activeCode)) return;
        ApiManager.loginQHD(DBManager.getUserInfo(activeCode)).subscribe(new Consumer<Authentification>() {
            @Override
            public void accept(Authentification auth) throws Exception {
                if ("001".equals(auth.authentification.get(0).status)) {
                    LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                    if (entry != null) {
                        entry.setType("0@" + activeCode);
                        entry.setMsg(auth.authentification.get(0).msg);
                        entry.setState(0);
                        entry.setLoginState(0);
                        AccountUtil.insertEntry(entry);
                    }
                    VodActivity.this.getAllQHDPROData();
                } else {
                    Intent intent = new Intent(VodActivity.this, ServerSettingsActivity.class);
                    intent.putExtra("from login location", 0);
                    VodActivity.this.startActivity(intent);
                    VodActivity.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                VodActivity.this.getAllQHDPROData();
            }
        });
    }

    /**
     * Used for codes starting "36": it authenticates through the loginQHD1536 endpoint, tags the
     * entry "0@<code>" and loads the PRO catalogue.
     */
    private void loginQHDPRO36(final String activeCode) {
        ApiManager.loginQHD1536(DBManager.getUserInfo(activeCode)).subscribe(new Consumer<Authentification>() {
            @Override
            public void accept(Authentification auth) throws Exception {
                if ("001".equals(auth.authentification.get(0).status)) {
                    LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                    if (entry != null) {
                        entry.setType("0@" + activeCode);
                        entry.setMsg(auth.authentification.get(0).msg);
                        entry.setState(0);
                        entry.setLoginState(0);
                        AccountUtil.insertEntry(entry);
                    }
                    VodActivity.this.getAllQHDPROData();
                } else {
                    Intent intent = new Intent(VodActivity.this, ServerSettingsActivity.class);
                    intent.putExtra("from login location", 0);
                    VodActivity.this.startActivity(intent);
                    VodActivity.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                VodActivity.this.getAllQHDPROData();
            }
        });
    }

    /**
     * SUB counterpart of loginIUD: on status 1 it stores the same timestamp-and-renewal message
     * under type "3@<code>" and loads the SUB catalogue. Other statuses go to
     * ServerSettingsActivity, and a request error still loads the catalogue.
     */
    private void loginSUB() {
        final String activeCode = DBManager.getUserInfo().activeCode;
        if (activeCode == null || TextUtils.isEmpty(activeCode)) return;
        ApiManager.loginSUB(DBManager.getUserInfo(activeCode))
                .subscribe(new Consumer<Auth>() {
                    @Override
                    public void accept(Auth auth) throws Exception {
                        int status = auth.codeInfo.status;
                        if (status == 1) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(auth.codeInfo.expTimestamp);
                            if (auth.renewInfo != null) {
                                stringBuilder.append("==");
                                stringBuilder.append(auth.renewInfo.renew.msg);
                                stringBuilder.append("==");
                                stringBuilder.append(auth.renewInfo.renew.link);
                                stringBuilder.append("==");
                                stringBuilder.append(auth.renewInfo.renew.qrimg);
                            }
                            LoginTypeEntry entry = AccountUtil.getXtreamEntry();
                            if (entry != null) {
                                entry.setType("3@" + activeCode);
                                entry.setMsg(stringBuilder.toString());
                                entry.setState(0);
                                entry.setLoginState(0);
                                AccountUtil.insertEntry(entry);
                            }
                            VodActivity.this.getAllSUBVodData();
                        } else {
                            Intent intent = new Intent(VodActivity.this, ServerSettingsActivity.class);
                            intent.putExtra("from login location", 0);
                            VodActivity.this.startActivity(intent);
                            VodActivity.this.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VodActivity.this.getAllSUBVodData();
                    }
                });
    }

    /**
     * Relies on the group order from getSeriesPackage and getFilmPackage. Group 0 (series) fills
     * the grid with the child series packages of the clicked package under grid type "package".
     * Group 1 (films) shows that package's channels under "vod Channel". These strings later pick
     * the detail screen and the cast in the grid's onItemClick. The database reads run on the main
     * thread.
     */
    private void onChildItemClick(int groupPosition, Package pack) {
        if (groupPosition == 0) {
            List<PackageSeries> packagesSeries = DBManager.getPackagesSeries(pack.id);
            List<Package> seriesPackages = PackageUtil.ListToPackage(packagesSeries);
            L.i("vodGridView current data s: " + seriesPackages.size() + " parentId : " + pack.id);
            vodGridView.setPackage(seriesPackages, "package");
        } else if (groupPosition == 1) {
            List<VodChannel> vodChannels = DBManager.getVodChannels(pack.id);
            L.i("vodGridView current data f: " + vodChannels.size() + " parentId : " + pack.id);
            vodGridView.setVodChannels(vodChannels, "vod Channel");
        }
    }

    /**
     * Both groups list the channels of the clicked category; group 0 tags them "series iud Chan"
     * so the grid opens SeriesDetailSUBActivity, and group 1 tags them "vod iud Chan" for
     * FilmDetailActivity.
     */
    private void onIUDChildItemClick(int groupPosition, CatIUD cat) {
        if (groupPosition == 1 || groupPosition == 0) {
            List<VodChanIUD> vodChanIUDs = DBManager.getVodChanIUD(cat.categoryId);
            vodGridView.setVodChanIUDs(vodChanIUDs, groupPosition == 0 ? "series iud Chan" : "vod iud Chan");
        }
    }

    /**
     * Second half of qhdSearch: it walks the same series packages shown in group 0 (parent "101"
     * without ids 103, 104 and 105) and queries each one for children matching the key. The
     * matches accumulate in packages, and the doFinally shows them together with the film matches
     * passed in. Because doFinally also runs after an error, any partial results are still
     * displayed.
     */
    private void onRequestSeries(final List<VodChannel> vodChannels, final String searchKey) {
        final List<Package> packages = new ArrayList<>();
        mDisposable = Observable.just("101")
                .flatMap(new Function<String, ObservableSource<List<PackageSeries>>>() {
                    @Override
                    public ObservableSource<List<PackageSeries>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getPackageSeriesByParentId(s, "103", "104", "105"));
                    }
                })
                .flatMap(new Function<List<PackageSeries>, ObservableSource<List<PackageSeries>>>() {
                    @Override
                    public ObservableSource<List<PackageSeries>> apply(List<PackageSeries> packageSeries) throws Exception {
                        List<PackageSeries> packagesList = new ArrayList<>();
                        for (int i = 0; i < packageSeries.size(); i++) {
                            PackageSeries pkgSeries = packageSeries.get(i);
                            long packID = pkgSeries.getId();
                            if (packID == 105 || packID == 104 || packID == 103) {

                            } else {
                                packagesList.add(pkgSeries);
                            }
                        }
                        return Observable.just(packagesList);
                    }
                })
                .flatMap(new Function<List<PackageSeries>, ObservableSource<PackageSeries>>() {
                    @Override
                    public ObservableSource<PackageSeries> apply(List<PackageSeries> packageSeries) throws Exception {
                        return Observable.fromIterable(packageSeries);
                    }
                })
                .flatMap(new Function<PackageSeries, ObservableSource<List<PackageSeries>>>() {
                    @Override
                    public ObservableSource<List<PackageSeries>> apply(PackageSeries packageSeries) throws Exception {
                        return Observable.just(DBManager.getPackageSeriesLike(packageSeries.getId(), searchKey));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        VodActivity.this.addSearchView(vodChannels, packages);
                    }
                })
                .subscribe(new Consumer<List<PackageSeries>>() {
                    @Override
                    public void accept(List<PackageSeries> subPackageSeries) throws Exception {
                        List<Package> packageSeries = PackageUtil.ListToPackage(subPackageSeries);
                        packages.addAll(packageSeries);
                    }
                }, emptyAction);
    }

    /**
     * Group 0 holds the single "Series" entry built by showSubVodList; clicking it lists that
     * category's subcategories under grid type "vod cat type". Group 1 lists the channels of the
     * clicked film category under "vod Chan".
     */
    private void onSUBChildItemClick(int groupPosition, Cat cat) {
        if (groupPosition == 0) {
            L.i("current cate :" + cat.parentId);
            List<Cat> catSs = DBManager.getCats(cat.categoryId);
            vodGridView.setCatData(catSs, "vod cat type");
        } else if (groupPosition == 1) {
            List<VodChan> vodChans = DBManager.getVodChan(cat.categoryId);
            vodGridView.setVodChans(vodChans, "vod Chan");
        }
    }

    /**
     * Dispatches by login type like getAllVodChannels; "600" reuses iudSearch because its records
     * share the IUD tables that getIudVodChans reads. Both callers pass only keys of two or more
     * characters.
     */
    private void onSearchRequest(String searchKey) {
        String type = getDataType();
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("0") || type.equals("1")) {
            qhdSearch(searchKey);
        } else if (type.equals("2")) {
            iudSearch(searchKey);
        } else if (type.equals("3")) {
            subSearch(searchKey);
        } else if (type.equals("600")) {
            iudSearch(searchKey);
        }
    }

    /**
     * Search for types "0" and "1": for every type "1" film package it collects channels matching
     * the key, then its doFinally starts onRequestSeries with the collected list. No subscribeOn
     * is set, so these queries run on the calling thread, normally the main thread from the text
     * watcher.
     */
    private void qhdSearch(final String searchKey) {
        final List<VodChannel> vodChannels = new ArrayList<>();
        mDisposable = Observable.just("1")
                .flatMap(new Function<String, ObservableSource<List<PackageFilm>>>() {
                    @Override
                    public ObservableSource<List<PackageFilm>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getPackagesFilmByType(s));
                    }
                })
                .flatMap(new Function<List<PackageFilm>, ObservableSource<PackageFilm>>() {
                    @Override
                    public ObservableSource<PackageFilm> apply(List<PackageFilm> packageFilms) throws Exception {
                        return Observable.fromIterable(packageFilms);
                    }
                })
                .flatMap(new Function<PackageFilm, ObservableSource<List<VodChannel>>>() {
                    @Override
                    public ObservableSource<List<VodChannel>> apply(PackageFilm packageFilm) throws Exception {
                        return Observable.just(DBManager.getVodChannelsLikes(packageFilm.getId(), searchKey));
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        VodActivity.this.onRequestSeries(vodChannels, searchKey);
                    }
                })
                .subscribe(new Consumer<List<VodChannel>>() {
                    @Override
                    public void accept(List<VodChannel> packageChannels) throws Exception {
                        vodChannels.addAll(packageChannels);
                    }
                }, emptyAction);
    }

    /**
     * Writes today as "yyyy-MM-dd" in the default locale, the exact form checkWhetherUpdateList
     * compares against.
     */
    private void saveDate() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SP.put("the last update date vod", sdf.format(cal.getTime()));
    }

    /**
     * Wires up the search box, list and grid once, from onCreate, after the views are bound.
     */
    private void setExpandable() {
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("vod search on click");
                KeyUtils.ShowKeyboard(v);
                searchEt.setFocusable(true);
                searchEt.requestFocus();
                // Marks search mode, so list rebuilds rerun the search and the left or right key
                // returns focus to this box rather than the list.
                groupPosition = -1;
            }
        });

        searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Highlights the search layout while the box has focus and clears the background
                // when focus leaves.
                if (v == searchEt && hasFocus) {
                    searchLayout.setBackgroundResource(R.drawable.search_view_shape);
                } else if (v == searchEt && !hasFocus) {
                    ViewCompat.setBackground(searchLayout, null);
                }
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.i("current search :" + s.toString());
                final String searchKey = s.toString();
                // Every edit that leaves at least two characters starts a new search; shorter
                // text, including the empty text set by the down key, is ignored.
                if (TextUtils.isEmpty(searchKey) || searchKey.length() < 2) return;
                onSearchRequest(searchKey);
            }
        });

        // Removes the list's divider line.
        vodList.setDivider(null);

        // The grid reports clicks with the type string set by whichever method last filled it;
        // that string picks the detail activity and the cast of the item. For example, "package"
        // comes from onChildItemClick group 0 with Package items and opens SeriesDetailActivity.
        vodGridView.setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemClick(final int position, String type, ChannelCallback parcelable) {
                L.i(" gridView onItem click" + position + " type :" + type);
                // Remembered so onResume can put focus back on this item after the detail screen
                // closes.
                currenGridViewPosition = position;
                Intent intent = new Intent();
                intent.putExtra("vod type", type);
                if (type.equals("package")) {
                    VodActivity.this.startActivity(intent.setClass(VodActivity.this, SeriesDetailActivity.class).putExtra("vod channel parcelable", (Package) parcelable));
                } else if (type.equals("vod Channel")) {
                    VodActivity.this.startActivity(intent.setClass(VodActivity.this, FilmDetailActivity.class).putExtra("vod channel parcelable", (VodChannel) parcelable));
                } else if (type.equals("vod Chan")) {
                    VodActivity.this.startActivity(intent.setClass(VodActivity.this, FilmDetailActivity.class).putExtra("vod channel parcelable", (VodChan) parcelable));
                } else if (type.equals("vod cat type")) {
                    VodActivity.this.startActivity(intent.setClass(VodActivity.this, SeriesDetailSUBActivity.class).putExtra("vod channel parcelable", (Cat) parcelable));
                } else if (type.equals("series iud Chan")) {
                    VodActivity.this.startActivity(intent.setClass(VodActivity.this, SeriesDetailSUBActivity.class).putExtra("vod channel parcelable", (VodChanIUD) parcelable));
                } else if (type.equals("vod iud Chan")) {
                    VodActivity.this.startActivity(intent.setClass(VodActivity.this, FilmDetailActivity.class).putExtra("vod channel parcelable", (VodChanIUD) parcelable));
                } else {
                    VodActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onItemChange(int position) {

            }

            @Override
            public void onItemLongClick(int position) {

            }
        });


    }

    /**
     * QHD renewal check: it reads the stored message and opens the network-filled dialog only when
     * isShouldRenew finds between 1 and 30 days left.
     */
    private void showQHDRenew() {

        String activeMsg = SP.get("active expire msg");

        boolean shouldRenew = isShouldRenew(activeMsg);

        if (shouldRenew) {

            showRenewDialog();
            Log.d("test", "test active");
        }
    }

    /**
     * Builds the renewal dialog and starts renewRunnable on a new thread before showing it, so the
     * dialog appears at once and its text and image arrive later from the network. dialogRenew is
     * assigned before the thread starts, so the runnable finds this dialog. Pressing the D-pad
     * center key closes it.
     */
    private void showRenewDialog() {

        dialogRenew = new Dialog(VodActivity.this, R.style.DialogTheme);
        dialogRenew.setContentView(R.layout.renew_dialog);

        new Thread(renewRunnable).start();

        dialogRenew.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialogRenew.show();

    }

    /**
     * Fills the dialog from the stored parts instead of the network: index 3 is the image source
     * loaded by Glide, and indexes 1 and 2 are joined with a space as the text. The array needs at
     * least four elements. Glide is bound to the application context, so the load follows the
     * application's lifecycle rather than this activity's.
     */
    private void showRenewDialog(String[] message) {

        dialogRenew = new Dialog(VodActivity.this, R.style.DialogTheme);
        dialogRenew.setContentView(R.layout.renew_dialog);

        ImageView renewImg = dialogRenew.findViewById(R.id.renew_imgview);
        TextView renewTxt = dialogRenew.findViewById(R.id.renew_text_dialog);

        Glide.with(getApplicationContext())
                .load(message[3])
                .into(renewImg);

        renewTxt.setText(message[1] + " " + message[2]);
        dialogRenew.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialogRenew.show();

    }

    /**
     * Builds the list for type "3" from the categories under parents 201 and 202. For 201 the real
     * categories are not listed: the group holds one synthetic "Series" entry, and clicking it
     * lists the subcategories. For 202 the film categories are shown directly. Groups follow
     * emission order, and the list is rebuilt only when at least one group exists.
     */
    private void showSubVodList() {
        final List<CatSUBGroup> catSUBGroups = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        ids.add(201L);
        ids.add(202L);
        mDisposable = Observable.fromIterable(ids)
                .flatMap(new Function<Long, ObservableSource<List<Cat>>>() {
                    @Override
                    public ObservableSource<List<Cat>> apply(Long aLong) throws Exception {
                        return Observable.just(DBManager.getCats(aLong));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (catSUBGroups.size() > 0)
                            VodActivity.this.updateSUBVodList(catSUBGroups);
                    }
                })
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cat) throws Exception {
                        if (cat != null && cat.size() > 0) {
                            long parentID = cat.get(0).getParentId();
                            if (parentID == 201) {
                                List<Cat> sCats = new ArrayList<>();
                                sCats.add(new Cat("Series",201L,1L,false,false));
                                catSUBGroups.add(new CatSUBGroup(VodActivity.this.getString(R.string.vod_series),sCats));
                            } else if (parentID == 202) {
                                catSUBGroups.add(new CatSUBGroup(VodActivity.this.getString(R.string.vod_film),cat));
                            }
                        }
                    }
                }, emptyAction);
    }

    /**
     * Reuses an existing dialog or creates one, shows it, then starts the download whose doFinally
     * closes it again.
     */
    private void showUpdateDialog() {

        if (updateDialog == null) {
            updateDialog = new UpdateChanListDialog(this);
        }
        updateDialog.show();
        getAllVodChannels();
    }

    /**
     * Builds the list from the database for the current type; it runs from checkWhetherUpdateList
     * when no download is needed and from updateData after each download.
     */
    private void showVodList() {

        String type = getDataType();
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("0") || type.equals("1")) {
            getSeriesPackage();
        } else if (type.equals("2")) {
            getIudVodChans(301L, 302L);
        } else if (type.equals("3")) {
            showSubVodList();
        } else if (type.equals("600")) {
            getIudVodChans(601L, 602L);
        }
    }

    /**
     * First half of the type "3" search: the movie query has no scheduler, so it runs on the
     * calling thread. Its result goes to subSearchSeries.
     */
    private void subSearch(final String searchKey) {
        mDisposable = Observable.just("movie")
                .flatMap(new Function<String, ObservableSource<List<VodChan>>>() {
                    @Override
                    public ObservableSource<List<VodChan>> apply(String s) throws Exception {
                        return Observable.just(DBManager.getSUBSearchContent(s, searchKey));
                    }
                })
                .subscribe(new Consumer<List<VodChan>>() {
                    @Override
                    public void accept(List<VodChan> vodChans) throws Exception {
                        VodActivity.this.subSearchSeries(vodChans, searchKey);
                    }
                }, emptyAction);
    }

    /**
     * Second half: it finds categories under 201 that match the key, converts them to VodChan
     * entries so the grid can show them next to the movie matches, and delivers both on the main
     * thread.
     */
    private void subSearchSeries(final List<VodChan> vodChans, final String searchKey) {
        mDisposable = Observable.just(201L)
                .flatMap(new Function<Long, ObservableSource<List<Cat>>>() {
                    @Override
                    public ObservableSource<List<Cat>> apply(Long aLong) throws Exception {
                        return Observable.just(DBManager.getSearchCats(aLong, searchKey));
                    }
                })
                .flatMap(new Function<List<Cat>, ObservableSource<List<VodChan>>>() {
                    @Override
                    public ObservableSource<List<VodChan>> apply(List<Cat> cats) throws Exception {
                        return Observable.just(PackageUtil.catsToVodChan(cats));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VodChan>>() {
                    @Override
                    public void accept(List<VodChan> seriesChans) throws Exception {
                        VodActivity.this.addSUBSearchView(vodChans, seriesChans);
                    }
                }, emptyAction);
    }

    private void updateGridView() {
        String type = getDataType();
        if (TextUtils.isEmpty(type)) return;
        if (type.equals("0") || type.equals("1")) {
            updateQHD();
        } else if (type.equals("2")) {

        } else if (type.equals("3")) {

        }
    }

    /**
     * Restore logic matches getFilmPackage: in search mode it reruns a search of two or more
     * characters, otherwise it reselects the saved child when the saved group index exists. The
     * click listener stores the new positions before loading the grid.
     */
    private void updateIUDVodList(final List<CatIUDGroup> cats) {
        vodList.setAdapter(new ExpandableIUDListAdapter(this, cats));
        if (groupPosition < 0) {
            String searchKey = searchEt.getText().toString();
            if (!TextUtils.isEmpty(searchKey) && searchKey.length() > 1) {
                onSearchRequest(searchKey);
            }
        } else if (cats.size() > groupPosition) {
            vodList.requestFocus();
            vodList.expandGroup(groupPosition, true);
            vodList.setSelectedChild(groupPosition, childPosition, true);
            CatIUD cat = cats.get(groupPosition).cats.get(childPosition);
            onIUDChildItemClick(groupPosition, cat);
        }
        vodList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VodActivity.this.groupPosition = groupPosition;
                VodActivity.this.childPosition = childPosition;
                CatIUD cat = cats.get(VodActivity.this.groupPosition).cats.get(VodActivity.this.childPosition);
                VodActivity.this.onIUDChildItemClick(VodActivity.this.groupPosition, cat);
                return true;
            }
        });
    }

    private void updateQHD() {

    }

    /**
     * Groups 0 and 1 restore the saved child and refill the grid; a saved group index above 1 is
     * only expanded, and search mode reruns the search as in the other list builders.
     */
    private void updateSUBVodList(final List<CatSUBGroup> catSUBGroups) {
        vodList.setAdapter(new ExpandableSUbListAdapter(this, catSUBGroups));
        if (groupPosition < 0) {
            String searchKey = searchEt.getText().toString();
            if (!TextUtils.isEmpty(searchKey) && searchKey.length() > 1) {
                onSearchRequest(searchKey);
            }
        } else if (groupPosition == 1 || groupPosition == 0) {
            vodList.requestFocus();
            vodList.expandGroup(groupPosition, true);
            vodList.setSelectedChild(groupPosition, childPosition, true);
            Cat cat = catSUBGroups.get(groupPosition).cats.get(childPosition);
            onSUBChildItemClick(groupPosition, cat);
        } else {
            vodList.expandGroup(groupPosition, true);
        }
        vodList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VodActivity.this.groupPosition = groupPosition;
                VodActivity.this.childPosition = childPosition;
                Cat cat = catSUBGroups.get(VodActivity.this.groupPosition).cats.get(VodActivity.this.childPosition);
                VodActivity.this.onSUBChildItemClick(VodActivity.this.groupPosition, cat);
                return true;
            }
        });

    }

    public String getVideoType(String type) {
        if (!TextUtils.isEmpty(type)) {
            String[] videoTypes = type.split("@");
            if (videoTypes.length >= 2) {
                return videoTypes[0];
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Views must be bound before setExpandable attaches listeners, and the EventBus registration
     * must come before checkWhetherUpdateList, whose download ends by posting the MessageUpdate
     * this activity listens for.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        ButterKnife.bind(this);
        setExpandable();
        EventBus.getDefault().register(this);
        checkWhetherUpdateList();
    }

    /**
     * Unregisters from EventBus so no more list rebuilds arrive, and disposes the last stored
     * subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mDisposable != null) mDisposable.dispose();
    }

    /**
     * Moves focus between the list side (list and search box) and the grid with the D-pad. When
     * CountryUitl.isAr reports a right-to-left locale, left and right swap roles. Moving from the
     * grid back goes to the search box in search mode (groupPosition -1), otherwise to the saved
     * list child. Up from the list enters search mode, and down leaves it and clears the search
     * text.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (CountryUitl.isAr(this)) {
                    if (vodGridView.hasFocus()) {
                        if (groupPosition < 0) {
                            searchEt.setFocusable(true);
                            searchEt.requestFocus();
                        } else {
                            vodList.setSelectedChild(groupPosition, childPosition, true);
                            vodList.requestFocus();
                        }
                        // Focus has already been requested, so this returns false directly without
                        // passing the key to super.
                        return false;
                    }
                } else {
                    if (vodList.hasFocus() || searchEt.isFocused()) {
                        vodGridView.setPosition(0);
                        vodGridView.getFocus();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (CountryUitl.isAr(this)) {
                    if (vodList.hasFocus() || searchEt.isFocused()) {
                        vodGridView.setPosition(0);
                        vodGridView.getFocus();
                        return true;
                    }
                } else {
                    if (vodGridView.hasFocus()) {
                        if (groupPosition < 0) {
                            searchEt.setFocusable(true);
                            searchEt.requestFocus();
                        } else {
                            vodList.setSelectedChild(groupPosition, childPosition, true);
                            vodList.requestFocus();
                        }
                        return false;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (vodList.hasFocus()) {
                    searchEt.setFocusable(true);
                    searchEt.requestFocus();
                    groupPosition = -1;
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                groupPosition = 0;
                // Clearing the text fires the TextWatcher, but empty text does not start a search.
                searchEt.setText("");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Puts grid focus back on the last opened item; before any item was opened the position passed
     * is -1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vodGridView.setPosition(currenGridViewPosition);
        vodGridView.getFocus();
    }

    /**
     * Delivered on the main thread; a message value of 1, posted after every download, rebuilds
     * the list from the database, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(MessageUpdate messageUpdate) {
        if (messageUpdate.getMsg() == 1) {
            L.i("need to update data and screen");
            showVodList();
        }
    }
}
