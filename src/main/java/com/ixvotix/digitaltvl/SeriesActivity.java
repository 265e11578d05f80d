/*
 * Shows a series browsing screen whose content depends on a login entry stored as JSON under
 * "login server type select". When the window first gets focus, the entry's type decides which
 * tabs the title bar shows. Choosing a tab fills the title bar's grid from DBManager. Typing two
 * or more characters runs a type-specific DBManager search and shows the matches in the title
 * bar's search list. Clicking a grid item or a search result opens a detail activity, passing the
 * type under "vod type" and the item under "vod channel parcelable". Background loads run on the
 * io scheduler, deliver on the main thread and store their Disposable in one shared field.
 */
package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.Package;
import com.ixvotix.digitaltvl.DB.PackageSeries;
import com.ixvotix.digitaltvl.DB.PackageUtil;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.TitleBarView;
import com.ixvotix.digitaltvl.widget.VodChannelsView;
import com.ixvotix.digitaltvl.widget.VodGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeriesActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate; every method below goes through it for the title,
     * tabs, grid and search list, so none of them may run before that bind.
     */
    @BindView(R.id.series_layout_vod)
    TitleBarView titleBarView;

    /**
     * Holds only the most recently started stream; each new load replaces it, and the search
     * methods and onDestroy dispose whatever it holds at that moment.
     */
    private Disposable subscription;
    /**
     * Set true in onCreate and cleared on the first focus gain, so init runs once per creation and
     * not on every later focus change.
     */
    private boolean isCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        ButterKnife.bind(this);

        // init is deferred to onWindowFocusChanged rather than called here; this flag is what lets
        // that callback recognise the first focus after creation.
        isCreate = true;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus also returns after a detail activity started from here closes; because the flag is
        // already false by then, that return does not reload the tabs or add the listener a second
        // time.
        if (hasFocus && isCreate) {
            isCreate = false;

            // initial and fill the data into sub views
            init();
        }
    }

    private void init(){

        // Data loading and listener wiring both depend on the stored login entry, which is parsed
        // again on every call rather than cached in a field.
        titleBarView.setTitle(getString(R.string.vod_series));

        String loginServer = SP.get("login server type select","");
        if (!TextUtils.isEmpty(loginServer)) {

            // TypeToken's anonymous subclass gives Gson the target type; for this non-generic
            // class it has the same effect as passing the class itself.
            Type type = new TypeToken<LXtreamLoginEntry>(){}.getType();
            Gson gson = new Gson();
            LXtreamLoginEntry entry = gson.fromJson(loginServer,type);
            // Guards against a parse that yields null or an entry without a type; in either case
            // no tabs load, but the click listener is still set below.
            if (entry != null && entry.getType() != null) {
                // "xtream" loads its categories directly, while every other type also needs a
                // non-empty code before checkEnterCode picks the loader.
                if (entry.getType().equals("xtream")) {

                    getXtreamSeriesChanData(entry,0);

                } else {
                    if (!TextUtils.isEmpty(entry.getCode())) {
                        checkEnterCode(entry);
                    }
                }
            }
        }

        // Runs even when no data was loaded, so the back button and search box still respond on an
        // empty screen.
        setClickListener();
    }

    private void setClickListener() {

        titleBarView.setLeftMenuViewClick(new TitleBarView.TitleBarViewClick() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSearchInput(String search) {
                // Queries with zero or one character never reach the database: "a" only hides the
                // list if it is showing, while "ab" goes on to the type dispatch below.
                if (search.length() <= 1) {
                    if (titleBarView.getSearchList().getVisibility() == View.VISIBLE) {
                        titleBarView.getSearchList().setVisibility(View.GONE);
                    }
                    return;
                }

                L.i("current series search :" + search);
                // The login entry is read again on each keystroke, so a search always follows the
                // stored type rather than the one seen by init.
                String loginServer = SP.get("login server type select","");
                if (!TextUtils.isEmpty(loginServer)) {

                    Type type = new TypeToken<LXtreamLoginEntry>(){}.getType();
                    Gson gson = new Gson();
                    LXtreamLoginEntry entry = gson.fromJson(loginServer,type);
                    if (entry != null && entry.getType() != null) {
                        if (entry.getType().equals("xtream")) {
                            initSearchSeriesIUDView(search,"xtream");

                        } else {
                            if (!TextUtils.isEmpty(entry.getCode())) {
                                checkEnterVodSearch(entry.getType(),search);
                            }
                        }
                    }
                }
            }

            @Override
            public void onTabSelect(ChannelCallback callback, String vodtype) {

                // The callback's runtime class must match vodtype, because each branch casts it
                // without a check: Package for "004" and "001", Cat for "003", CatIUD for "002"
                // and "xtream". A mismatch throws ClassCastException.
                if (vodtype.equals("004") ||
                        vodtype.equals("001")) {

                    Package package1 = (Package)callback;
                    addSeriesPackageData(package1.id, vodtype);

                } else if (vodtype.equals("003")) {

                    Cat cat = (Cat) callback;
                    addVodChanSUBsData(cat.categoryId, vodtype);

                } else if (vodtype.equals("002")) {

                    CatIUD catIUD = (CatIUD) callback;
                    // "002" and "xtream" run the same channel query and differ only in the detail
                    // activity that a grid click opens.
                    addVodChansData(catIUD.categoryId, vodtype);

                } else if (vodtype.equals("xtream")) {

                    CatIUD catIUD = (CatIUD) callback;
                    addVodChansDataXtream(catIUD.categoryId, vodtype);
                }
            }
        });
    }

    /**
     * Shared failure path for every stream in this class; the throwable's text goes to L.i and the
     * success consumer is skipped, so the views keep what they showed before.
     */
    Consumer<Throwable> errorHandler = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            L.i(throwable.toString());
        }
    };

    /**
     * Loads the CatIUD rows for the fixed category id 601 and hands them to the title bar as
     * "xtream" tabs with index 0. The entry and current arguments do not affect the query.
     */
    private void getXtreamSeriesChanData(LXtreamLoginEntry entry, int current) {

        subscription = Observable.just(601L)
                .flatMap(new Function<Long, Observable<List<ChannelCallback>>>() {
                    @Override
                    public Observable<List<ChannelCallback>> apply(Long catid) throws Exception {

                        List<CatIUD> catIUDS = DBManager.getCatIUDs(catid);
                        // Copying into a List of ChannelCallback gives setPackages the element
                        // type it takes, since a List of CatIUD is not a List of ChannelCallback
                        // in Java generics.
                        List<ChannelCallback> channelCallbacks = new ArrayList<>(catIUDS);
                        return Observable.just(channelCallbacks);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChannelCallback>>() {
                    @Override
                    public void accept(List<ChannelCallback> channelCallbacks) throws Exception {
                        // An empty or null result leaves the title bar's tabs as they were.
                        if (channelCallbacks != null && channelCallbacks.size() > 0) {
                            titleBarView.setPackages(channelCallbacks, "xtream", 0);
                        }
                    }
                }, errorHandler);
    }

    /**
     * Maps a non-xtream login type to its tab loader: "001" and "004" go to getPackageData with
     * the same type, "003" to getCatSUBData, and "002" to getCatIUDData. Any other type loads
     * nothing.
     */
    private void checkEnterCode(LXtreamLoginEntry entry) {
        //package
        if (entry.getType().equals("001") ||
                entry.getType().equals("004")) {

            // The ternary reproduces the type itself, since only "001" or "004" can reach this
            // line.
            String type = entry.getType().equals("001") ? "001": "004";
            getPackageData(type,0);

        } else if (entry.getType().equals("003")) {

            // Cat display
            getCatSUBData(entry.getCode(),0);

        } else if (entry.getType().equals("002")) {

            getCatIUDData(entry.getCode(),0);

        }
    }


    /**
     * Loads the Cat children of the selected tab's category off the main thread and fills the grid
     * through addVodView; an empty result leaves the grid unchanged.
     */
    private void addVodChanSUBsData(Long catid,String vodType) {

        subscription = Observable.just(catid)
                .flatMap(new Function<Long, Observable<List<Cat>>>() {
                    @Override
                    public Observable<List<Cat>> apply(Long c_id) throws Exception {
                        return Observable.just(DBManager.getCats(c_id));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(List<Cat> cats) throws Exception {
                        if (cats != null && cats.size() > 0) {
                            addVodView(cats,vodType);
                        }
                    }
                }, errorHandler);
    }

    /**
     * Unlike the Rx loaders, this query runs on the caller's thread, which is the main thread when
     * it comes from onTabSelect.
     */
    private void addVodChansData(Long catID,String vodType) {

        List<VodChanIUD> vodChansIUD = DBManager
                .getVodChanIUD(catID);

        titleBarView.getVodView()
                .setVodChanIUDs(vodChansIUD, vodType);

        // Each loader installs its own OnAction, replacing the previous one, so a click follows
        // the kind of data last put into the grid.
        titleBarView.getVodView().setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemClick(int position, String type, ChannelCallback channelCallback) {
                L.i("current film item click " + position);
                Intent intent = new Intent();
                intent.putExtra("vod type",type);
                // For "002" the selected VodChanIUD goes to FilmDetailActivity;
                // addVodChansDataXtream sends the same type of item to SeriesDetailSUBActivity
                // instead.
                if (type.equals("002") ||
                        type.equals("xtream")){
                    VodChanIUD vodChanIUD = (VodChanIUD)channelCallback;
                    intent.setClass(SeriesActivity.this,FilmDetailActivity.class);
                    intent.putExtra("vod channel parcelable",vodChanIUD);
                }

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemChange(int position) {

            }
        });

    }

    /**
     * Same query and grid fill as addVodChansData, run synchronously on the caller's thread, but
     * its click handler opens SeriesDetailSUBActivity.
     */
    private void addVodChansDataXtream(Long catID,String vodType) {

        List<VodChanIUD> vodChansIUD = DBManager
                .getVodChanIUD(catID);

        titleBarView.getVodView()
                .setVodChanIUDs(vodChansIUD, vodType);

        titleBarView.getVodView().setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemClick(int position, String type, ChannelCallback channelCallback) {
                L.i("current film item click " + position);
                Intent intent = new Intent();
                intent.putExtra("vod type",type);
                if (type.equals("002") ||
                        type.equals("xtream")){
                    VodChanIUD vodChanIUD = (VodChanIUD)channelCallback;
                    intent.setClass(SeriesActivity.this,SeriesDetailSUBActivity.class);
                    intent.putExtra("vod channel parcelable",vodChanIUD);
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemChange(int position) {

            }
        });
    }

    /**
     * Puts the Cat list into the grid and opens SeriesDetailSUBActivity with the clicked Cat when
     * the grid reports type "003".
     */
    private void addVodView(List<Cat> cats,String vodType) {

        // add item
        titleBarView.getVodView().setCatData(cats, vodType);

        titleBarView.getVodView().setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemClick(int position, String type, ChannelCallback channelCallback) {

                L.i("current film item click " + position);
                Intent intent = new Intent();
                intent.putExtra("vod type",type);
                if (type.equals("003")) {
                    Cat cat = (Cat) channelCallback;
                    intent.setClass(SeriesActivity.this,SeriesDetailSUBActivity.class);
                    intent.putExtra("vod channel parcelable",cat);
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemChange(int position) {

            }
        });
    }

    /**
     * Reads the series under the selected package id synchronously, converts them with
     * PackageUtil.ListToPackage for the grid, and opens SeriesDetailActivity with the clicked
     * Package for "001" or "004".
     */
    private void addSeriesPackageData(Long id,String vodType) {

        List<PackageSeries> seriesList = DBManager.getPackagesSeries(id);

        List<Package> packages = PackageUtil.ListToPackage(seriesList);
        titleBarView.getVodView().setPackage(packages, vodType);

        titleBarView.getVodView().setOnAction(new VodGridView.OnAction() {
            @Override
            public void onItemClick(int position, String type, ChannelCallback channelEntry) {
                L.i("current film item click " + position);
                Intent intent = new Intent();
                intent.putExtra("vod type", type);
                if (type.equals("001") ||
                        type.equals("004")){
                    Package package1 = (Package) channelEntry;
                    intent.setClass(SeriesActivity.this, SeriesDetailActivity.class);
                    intent.putExtra("vod channel parcelable",package1);
                }

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onItemChange(int position) {

            }
        });
    }

    /**
     * Builds one fixed Cat from constants instead of querying, so a "003" login always shows a
     * single tab. Its 201 matches the id that initSearchSeriesSUBView searches under.
     */
    private void getCatSUBData(final String code, final int current) {

        Cat cat = new Cat("series","null",201L,0L,false,false);
        List<ChannelCallback> cats = new ArrayList<>();
        cats.add(cat);
        titleBarView.setPackages(cats,"003",0);
    }

    /**
     * Loads the CatIUD rows for the fixed category id 301 and shows them as "002" tabs at index 0,
     * only when at least one row exists.
     */
    private void getCatIUDData(String code,int current) {

        subscription = Observable.just(301L)
                .flatMap(new Function<Long, Observable<List<ChannelCallback>>>() {
                    @Override
                    public Observable<List<ChannelCallback>> apply(Long catid) throws Exception {
                        List<CatIUD> catIUDS = DBManager.getCatIUDs(catid);
                        List<ChannelCallback> channelCallbacks = new ArrayList<>(catIUDS);
                        return Observable.just(channelCallbacks);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChannelCallback>>() {
                    @Override
                    public void accept(List<ChannelCallback> channelCallbacks) throws Exception {

                        if (channelCallbacks != null && channelCallbacks.size() > 0) {
                            titleBarView.setPackages(channelCallbacks,"002", 0);
                        }
                    }
                }, errorHandler);
    }

    /**
     * Loads the children of parent "101", drops those whose id is 103, 104 or 105, sorts them by
     * id and shows them as tabs of currentType, with current as the selected index.
     */
    private void getPackageData(String currentType,int current) {

        subscription = Observable.just("101")
                .flatMap(new Function<String, Observable<List<PackageSeries>>>() {
            @Override
            public Observable<List<PackageSeries>> apply(String id) throws Exception {
                List<PackageSeries> tmpList =
                        DBManager.getPackageSeriesByParentId(id, "103", "104", "105");
                return Observable.just(tmpList);
            }
        })
                .flatMap(new Function<List<PackageSeries>, Observable<List<PackageSeries>>>() {
                    @Override
                    public Observable<List<PackageSeries>> apply(List<PackageSeries> seriesList) throws Exception {

                        List<PackageSeries> packageSeriesList = new ArrayList<>();
                        for (int i = 0; i< seriesList.size(); i++){
                            PackageSeries series = seriesList.get(i);
                            long carID = series.getId();
                            // Removes the three ids that are also passed to
                            // getPackageSeriesByParentId, so for children 102, 103 and 106 only
                            // 102 and 106 reach the sort.
                            if (carID != 105 &&
                                    carID != 104 &&
                                    carID != 103){
                                packageSeriesList.add(series);
                            }
                        }

                        return Observable.just(packageSeriesList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PackageSeries>>() {
                    @Override
                    public void accept(List<PackageSeries> series) throws Exception {
                        List<Package> packages = PackageUtil.ListToPackage(series);

                        // sort by id order
                        Collections.sort(packages, new Comparator<Package>() {
                            @Override
                            public int compare(Package o1, Package o2) {
                                if (o1.id > o2.id){
                                    return 1;
                                }

                                return -1;
                            }
                        });

                        List<ChannelCallback> channelCallbacks = new ArrayList<>(packages);
                        titleBarView.setPackages(channelCallbacks, currentType, current);
                    }
                }, errorHandler);
    }

    /**
     * Chooses the search for a non-xtream login type: "001" and "004" search packages, "003"
     * searches Cats under 201, and "002" searches channel rows. Other types show nothing.
     */
    private void checkEnterVodSearch(String type,String search) {
        if (type.equals("004") ||
                type.equals("001")) {

            String searchType = type.equals("001") ? "001" : "004";
            initSearchSeriesView(search,searchType);

        } else if (type.equals("003")) {

            // sub display
            initSearchSeriesSUBView(search);

        } else if (type.equals("002")) {

            initSearchSeriesIUDView(search, "002");
        }
    }

    /**
     * Serves both "002" and "xtream". The clicked row is resolved against the same list that was
     * shown, and vodType later picks the detail activity.
     */
    private void initSearchSeriesIUDView(String search, final String vodType) {

        // Disposing first stops an older, slower query from overwriting the results of the latest
        // keystroke.
        if (subscription != null) subscription.dispose();
        subscription = Observable.just("series")
                .flatMap(new Function<String, Observable<List<VodChanIUD>>>() {
                    @Override
                    public Observable<List<VodChanIUD>> apply(String s) throws Exception {

                        // "series" from Observable.just is passed as the first argument, together
                        // with the typed text captured from the enclosing method.
                        return Observable.just(DBManager.getVodChanIUDLike(s,search));

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VodChanIUD>>() {
                    @Override
                    public void accept(final List<VodChanIUD> list) throws Exception {
                        titleBarView.getSearchList().setVodChanIUD(list);
                        // The list is only made visible here; it is hidden again by a click below
                        // or by a query shorter than two characters.
                        if (titleBarView.getSearchList().getVisibility() == View.GONE) {
                            titleBarView.getSearchList().setVisibility(View.VISIBLE);
                        }

                        titleBarView.getSearchList().setOnAction(new VodChannelsView.OnAction() {
                            @Override
                            public void onItemClick(int position) {
                                // Hides the list and clears the search box before navigating, so
                                // the screen comes back without stale results.
                                if (titleBarView.getSearchList().getVisibility() == View.VISIBLE) {
                                    titleBarView.getSearchList().setVisibility(View.GONE);
                                    titleBarView.setSearchContent("");
                                }

                                dealIUDSeriesClick(list,position,vodType);
                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });
                    }
                }, errorHandler);
    }

    /**
     * Searches Cats under the fixed id 201 and opens the clicked Cat through dealSUBSeriesClick as
     * type "003".
     */
    private void initSearchSeriesSUBView(String search) {

        if (subscription != null) subscription.dispose();
        subscription = Observable.just(201L)
                .flatMap(new Function<Long, Observable<List<Cat>>>() {
                    @Override
                    public Observable<List<Cat>> apply(Long aLong) throws Exception {
                        return Observable.just(DBManager.getSearchCats(aLong,search));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Cat>>() {
                    @Override
                    public void accept(final List<Cat> list) throws Exception {
                        titleBarView.getSearchList().setVodCat(list);
                        if (titleBarView.getSearchList().getVisibility() == View.GONE) {
                            titleBarView.getSearchList().setVisibility(View.VISIBLE);
                        }

                        titleBarView.getSearchList().setOnAction(new VodChannelsView.OnAction() {
                            @Override
                            public void onItemClick(int position) {
                                if (titleBarView.getSearchList().getVisibility() == View.VISIBLE) {
                                    titleBarView.getSearchList().setVisibility(View.GONE);
                                    titleBarView.setSearchContent("");
                                }

                                dealSUBSeriesClick(list, position);
                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });
                    }
                }, errorHandler);
    }

    /**
     * Searches every package child of parent "101" except 103, 104 and 105, gathers the matches
     * into seriesList, and shows them once the whole stream has ended.
     */
    private void initSearchSeriesView(String search,final String vodType) {

        // Filled by the subscriber and read by doFinally and the click handler; it lives only for
        // this one search.
        final List<PackageSeries> seriesList = new ArrayList<>();

        if (subscription != null) subscription.dispose();
        subscription = Observable.just("101")
                .flatMap(new Function<String, Observable<List<PackageSeries>>>() {
                    @Override
                    public Observable<List<PackageSeries>> apply(String id) throws Exception {
                        List<PackageSeries> tmpList =
                                DBManager.getPackageSeriesByParentId(id, "103", "104", "105");
                        return Observable.just(tmpList);
                    }
                })
                .flatMap(new Function<List<PackageSeries>, Observable<List<PackageSeries>>>() {
                    @Override
                    public Observable<List<PackageSeries>> apply(List<PackageSeries> seriesList) throws Exception {
                        List<PackageSeries> packageSeriesList = new ArrayList<>();
                        for (int i = 0; i< seriesList.size(); i++){
                            PackageSeries series = seriesList.get(i);
                            long carID = series.getId();
                            if (carID != 105 &&
                                    carID != 104 &&
                                    carID != 103){
                                packageSeriesList.add(series);
                            }
                        }

                        return Observable.just(packageSeriesList);
                    }
                })
                .flatMap(new Function<List<PackageSeries>, Observable<PackageSeries>>() {
                    @Override
                    public Observable<PackageSeries> apply(List<PackageSeries> packageSeries) throws Exception {
                        return Observable.fromIterable(packageSeries);
                    }
                })
                .flatMap(new Function<PackageSeries, Observable<List<PackageSeries>>>() {
                    @Override
                    public Observable<List<PackageSeries>> apply(PackageSeries packageSeries) throws Exception {

                        // Each child gives its own match list. For example, children 106 and 107
                        // matching 2 and 0 series emit lists of size 2 and 0, and only the first
                        // one adds rows.
                        List<PackageSeries> packageList = DBManager.getPackageSeriesLike(packageSeries.getId(), search);
                        return Observable.just(packageList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        titleBarView.getSearchList().setVodPackage(PackageUtil.ListToPackage(seriesList));
                        if (titleBarView.getSearchList().getVisibility() == View.GONE) {
                            titleBarView.getSearchList().setVisibility(View.VISIBLE);
                        }

                        titleBarView.getSearchList().setOnAction(new VodChannelsView.OnAction() {
                            @Override
                            public void onItemClick(int position) {
                                if (titleBarView.getSearchList().getVisibility() == View.VISIBLE) {
                                    titleBarView.getSearchList().setVisibility(View.GONE);
                                    titleBarView.setSearchContent("");
                                }

                                // The list is converted again at click time from the same
                                // seriesList, so position matches the order of the rows that were
                                // displayed.
                                dealSearchItemClick(
                                        PackageUtil.ListToPackage(seriesList),
                                        position,
                                        vodType);
                            }

                            @Override
                            public void onItemLongClick(int position) {

                            }
                        });

                    }
                })
                .subscribe(new Consumer<List<PackageSeries>>() {
                    @Override
                    public void accept(List<PackageSeries> packageSeries) throws Exception {
                        L.i("current search series :" + packageSeries.size());
                        // Empty match lists are skipped, so only children with hits add series to
                        // the shared list.
                        if (packageSeries.size() > 0) {
                            seriesList.addAll(packageSeries);
                        }
                    }
                }, errorHandler);
    }

    /**
     * The size check ignores a click at a position beyond the list. For "001" and "004" the
     * clicked Package goes to SeriesDetailActivity.
     */
    private void dealSearchItemClick(List<Package> packages, int position,String vodType) {

        if (packages.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("vod type",vodType);
            if (vodType.equals("001") ||
                    vodType.equals("004")){
                Package package1 = packages.get(position);
                intent.setClass(SeriesActivity.this,SeriesDetailActivity.class);
                intent.putExtra("vod channel parcelable",package1);
            }
            startActivity(intent);
        }
    }

    /**
     * Always tags the intent as "003" and opens SeriesDetailSUBActivity with the clicked Cat,
     * provided position is inside the list.
     */
    private void dealSUBSeriesClick(List<Cat> list, int position) {

        if (list.size() > position) {
            Intent intent = new Intent();
            intent.putExtra("vod type","003");
            Cat cat = list.get(position);
            intent.setClass(SeriesActivity.this,SeriesDetailSUBActivity.class);
            intent.putExtra("vod channel parcelable",cat);
            startActivity(intent);
        }
    }

    /**
     * Picks the target from vodType: "002" opens FilmDetailActivity, and any other value, such as
     * "xtream", opens SeriesDetailSUBActivity.
     */
    private void dealIUDSeriesClick(List<VodChanIUD> vodChanIUDList, int position,String vodType) {

        Intent intent = new Intent();
        intent.putExtra("vod type",vodType);
        VodChanIUD vodChanIUD = vodChanIUDList.get(position);
        intent.setClass(SeriesActivity.this,vodType.equals("002") ? FilmDetailActivity.class : SeriesDetailSUBActivity.class);
        intent.putExtra("vod channel parcelable",vodChanIUD);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the stream held in the shared field is disposed, which stops its result callback
        // from touching the views after this point.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
