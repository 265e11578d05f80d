/*
 * Loads the channel and category data for the saved login, then moves on to LXtreamActivity.
 * onResume reads the login entry stored as JSON in SP. It sends "xtream" entries to getXtreamData
 * and other entries, through getCodeData and checkEnterCode, to one of four code-based loaders.
 * Each loader merges several ApiManager observables, runs them on the io scheduler and ignores the
 * values they emit. When the merge ends, whether it completes or fails, it opens LXtreamActivity
 * and finishes this one. mDisposable is the shared state: it stops a second load from starting on
 * a later resume and is disposed in onDestroy.
 */
package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RequestNewChannelActivity extends AppCompatActivity {

    private Disposable mDisposable;


    /**
     * Shared error handler for every loader; it only logs. Having it means an error from the
     * merged stream goes here instead of RxJava's global error handler.
     */
    Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            L.i("error:" + throwable);
        }
    };

    /**
     * Chooses the loader by exact match on the entry's type string. A type matching none of the
     * four leaves nothing subscribed and mDisposable null, so the screen stays up and each
     * onResume tries again.
     */
    private void checkEnterCode(LXtreamLoginEntry entry) {
        if (entry.getType().equals("001")) {
            getQHDData(entry.getCode());
        } else if (entry.getType().equals("004")) {
            getQHDPROData(entry.getCode());
        } else if (entry.getType().equals("003")) {
            getSUBData(entry.getCode());
        } else if (entry.getType().equals("002")) {
            getIUDData(entry.getCode());
        }
    }

    /**
     * Only logs a start marker; it loads nothing.
     */
    private void getAllChannelData(String code) {
        L.i("get all data start");
    }

    private void getCodeData(LXtreamLoginEntry lXtreamEntry) {
        // TextUtils.isEmpty is true for both null and "", so an entry without a code starts no
        // load.
        if (!TextUtils.isEmpty(lXtreamEntry.getCode())) {
            checkEnterCode(lXtreamEntry);
        }
    }

    private class dataIterator implements Iterator<Observable>
    {
        List<Observable> observables;


        @Override
        public boolean hasNext() {
            return observables.iterator().hasNext();
        }

        @Override
        public Observable next() {
            return observables.iterator().next();
        }
    }

    /**
     * Builds five observables for the given code and subscribes to their merge.
     */
    private void getIUDData(String code) {
        Observable liveChanIUD = ApiManager.getAllLiveChanIUD(code);
        Observable liveCategoriesIUD = ApiManager.getLiveAllCatListsIUD(code);
        Observable vodChanIUD = ApiManager.getAllVodChansIUD(code);
        // This call and the next go to the same ApiManager method and differ only in their two
        // Long arguments.
        Observable vodCateagries = ApiManager.getVodCatListIUD(code, Long.valueOf(1), Long.valueOf(301));
        Observable seriesCateagries = ApiManager.getVodCatListIUD(code, Long.valueOf(2), Long.valueOf(302));

        // mergeArrayDelayError lets every source run to its end before any error is passed on. One
        // failing request therefore does not cancel the others. doAfterTerminate runs after either
        // onComplete or onError, so the app navigates on success and on failure alike.
        mDisposable = Observable.mergeArrayDelayError(liveChanIUD,liveCategoriesIUD,vodChanIUD,vodCateagries,  seriesCateagries).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        toMainAcitivity();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, errorConsumer);
    }

    /**
     * Same pattern as getIUDData, using the QHD set of five requests.
     */
    private void getQHDData(String code) {
        Observable liveChanQHD = ApiManager.getAllLiveChannelsQHD(code);
        Observable lIveCategoriesQHD = ApiManager.getAllLivePackageQHD(code);
        Observable vodChanQHD = ApiManager.getAllVodChannelsQHD(code);
        Observable filmPackage = ApiManager.getAllFilmPackageQHD(code);
        Observable seriesCateagries = ApiManager.getAllSeriesPackageQHD(code);

        mDisposable = Observable.mergeArrayDelayError(liveChanQHD,lIveCategoriesQHD, vodChanQHD, filmPackage ,  seriesCateagries).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        toMainAcitivity();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, errorConsumer);
    }

    /**
     * Same pattern again with the PRO requests; unlike the IUD and SUB loaders, it passes no extra
     * Long arguments.
     */
    private void getQHDPROData(String code) {
        Observable liveChanQHD = ApiManager.getAllLiveChannelsPRO(code);
        Observable liveCategoriesQHD = ApiManager.getAllLivePackagePRO(code);
        Observable vodChanQHD = ApiManager.getAllVodChannelsPRO(code);

        Observable filmPackage = ApiManager.getAllFilmPackagePRO(code);
        Observable seriesPackage = ApiManager.getAllSeriesPackagePRO(code);

        mDisposable = Observable.mergeArrayDelayError(liveChanQHD,liveCategoriesQHD, vodChanQHD, filmPackage ,  seriesPackage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        toMainAcitivity();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, errorConsumer);
    }

    /**
     * SUB variant; as in the IUD loader, the last two requests share one method and differ only in
     * their Long arguments.
     */
    private void getSUBData(String code) {
        Observable liveChanList = ApiManager.getAllLiveChanList(code);
        Observable liveCategories = ApiManager.getLiveCatListsSUB(code);
        Observable vodChans = ApiManager.getAllVodChansSUB(code);
        Observable vodCateagries = ApiManager.getVodCatListSUB(code, Long.valueOf(1), Long.valueOf(201));
        Observable seriesCateagries = ApiManager.getVodCatListSUB(code, Long.valueOf(2), Long.valueOf(202));

        mDisposable = Observable.mergeArrayDelayError(liveChanList,liveCategories, vodChans, vodCateagries ,  seriesCateagries).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        toMainAcitivity();
                    }
                }).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, errorConsumer);
    }

    /**
     * Xtream logins use the entry's URL, user name and password instead of a code. Each request is
     * chosen by the action string passed as its last argument. Six requests are merged here, one
     * more than in the code-based loaders.
     */
    private void getXtreamData(LXtreamLoginEntry lXtreamEntry) {
        Observable liveChanList = ApiManager.getLiveChanX(lXtreamEntry.getUrl(),lXtreamEntry.getUserName(),lXtreamEntry.getUserPwd(),"get_live_streams");
        Observable liveCategories = ApiManager.getLiveCateagesX(lXtreamEntry.getUrl(),lXtreamEntry.getUserName(),lXtreamEntry.getUserPwd(),"get_live_categories");
        Observable vodChans = ApiManager.getVodChanX(lXtreamEntry.getUrl(),lXtreamEntry.getUserName(),lXtreamEntry.getUserPwd(),"get_vod_streams");
        Observable vodCateagries = ApiManager.getVodCateagesX(lXtreamEntry.getUrl(),lXtreamEntry.getUserName(),lXtreamEntry.getUserPwd(),"get_vod_categories");
        Observable seriesCateagries = ApiManager.getSeriesCateagesX(lXtreamEntry.getUrl(),lXtreamEntry.getUserName(),lXtreamEntry.getUserPwd(),"get_series_categories");
        Observable seriesChan = ApiManager.getSeriesChanX(lXtreamEntry.getUrl(),lXtreamEntry.getUserName(),lXtreamEntry.getUserPwd(),"get_series");

        mDisposable = Observable.mergeArrayDelayError(liveChanList,liveCategories, vodChans, vodCateagries ,
                seriesCateagries, seriesChan )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Logged on the main thread once all six requests have ended, including
                        // when some failed.
                        L.i("xtream get live data over");
                        toMainAcitivity();
                    }
                }).subscribe(new Consumer<List<? extends Object>>() {
                    @Override
                    public void accept(List<? extends Object> objects) throws Exception {

                    }
                }, errorConsumer);
    }

    /**
     * Formats the current date as a four-digit year, two-digit month and two-digit day, using the
     * default locale, and stores it in SP under the "update all channel data" key.
     */
    private void saveDate(){
        Calendar ca = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String netDate = sf.format(ca.getTime());
        SP.put("update all channel data",netDate);
    }

    /**
     * Finishing right after startActivity takes this screen off the back stack, so returning from
     * LXtreamActivity does not come back here.
     */
    private void toMainAcitivity() {
        startActivity(new Intent(RequestNewChannelActivity.this, LXtreamActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_all_chan);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels the merged requests. Disposal is not termination, so doAfterTerminate
        // does not run and the app does not navigate after this screen is destroyed.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDisposable != null) {// 离开后回来，继续等待已开始的加载
            return;
        }
        // An empty result means no saved login; then nothing loads and the screen stays as it is.
        String json_data = SP.get("login server type select","");
        L.i("current json data: "+ json_data);
        if (!TextUtils.isEmpty(json_data)) {
            // The TypeToken resolves to the plain LXtreamLoginEntry class, since the type has no
            // generic parameters.
            Type type = new TypeToken<LXtreamLoginEntry>(){}.getType();
            Gson gson = new Gson();
            LXtreamLoginEntry lXtreamEntry = gson.fromJson(json_data,type);
            if (lXtreamEntry != null ) {
                // A type of null gives no loader a way to choose, so it is skipped instead of
                // being passed to equals.
                if(lXtreamEntry.getType() != null){
                    if (lXtreamEntry.getType().equals("xtream")) {
                        getXtreamData(lXtreamEntry);
                    } else {
                        // Every type other than "xtream" is handled as a code-based login.
                        getCodeData(lXtreamEntry);
                    }
                }
            }
        }
    }
}
