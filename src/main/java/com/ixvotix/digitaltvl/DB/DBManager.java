/*
 * Keeps a local greenDAO database of categories, channels, packages, VOD entries, EPG data and app
 * entries behind static methods that all reach it through one lazily created session. Most methods
 * are single queries built with greenDAO query builders, where several where conditions are ANDed
 * and whereOr conditions are ORed. The sync methods take a freshly fetched list, copy the
 * favourite and lock flags from matching stored rows onto it, delete stale rows and then write the
 * list back. The loadFirst methods build RxJava pipelines that fetch categories and channels from
 * ApiManager and pass on only the first channel. The first database call opens the database
 * through App.sContext, so that context must exist before any method here runs.
 */
package com.ixvotix.digitaltvl.DB;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.ixvotix.digitaltvl.App;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.DeviceUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;

/**
 * Every member is static, so the class works as one process-wide access point and is never
 * instantiated by the code shown.
 */
public class DBManager {

    /**
     * One session shared by every query and write in the class; getDaoSession creates it on first
     * use and reuses it afterwards.
     */
    private static DaoSession daoSession;
    /**
     * Master bound to the writable database; getDaoMaster creates it once, and clearData also uses
     * it to reach the raw database for dropping and recreating tables.
     */
    private static DaoMaster daoMaster;
    /**
     * Holds the last user built by getUserInfo(String); getUserInfo() returns it when set instead
     * of building a new one.
     */
    private static UserInfo userInfo;

    /**
     * The save methods that call update rewrite the stored row that has the entity's primary key
     * and do not insert a new row, so the entity should already be in the database, for example
     * from a load or a query, before a flag on it is changed and saved.
     */
    public static void saveCat(Cat cat) {
        getDaoSession().getCatDao().update(cat);
    }

    public static void saveVodChan(VodChan vodChan) {
        getDaoSession().getVodChanDao().update(vodChan);
    }

    public static void saveVodChanIUD(VodChanIUD vodChan) {
        getDaoSession().getVodChanIUDDao().update(vodChan);
    }

    public static void saveCatIUD(CatIUD catIUD) {
        getDaoSession().getCatIUDDao().update(catIUD);
    }

    /**
     * The saveChannel overloads are chosen by the argument's static type: ChanSUB, Channel and
     * Chan each go to their own table.
     */
    public static void saveChannel(ChanSUB chan) {
        getDaoSession().getChanSUBDao().update(chan);
    }

    public static void saveChannel(Channel chan) {
        getDaoSession().getChannelDao().update(chan);
    }

    public static void saveVodChannel(VodChannel chan) {
        getDaoSession().getVodChannelDao().update(chan);
    }

    public static void savePackage(Package pkg) {
        getDaoSession().getPackageDao().update(pkg);
    }

    public static void savePackageSeries(PackageSeries pkg) {
        getDaoSession().getPackageSeriesDao().update(pkg);
    }

    public static void saveChannel(Chan chan) {
        getDaoSession().getChanDao().update(chan);
    }

    /**
     * Unlike the single-entity saves, these list saves insert new rows or replace rows that have
     * the same key, all inside one transaction, so a failure part way through rolls back the whole
     * batch.
     */
    public static void saveChannels(List<Channel> chans) {
        getDaoSession().getChannelDao().insertOrReplaceInTx(chans);
    }

    public static void saveChans(List<Chan> chans) {
        getDaoSession().getChanDao().insertOrReplaceInTx(chans);
    }


    /**
     * Returns the direct children of one parent category; the list is empty when that parent has
     * none.
     */
    public static List<Cat> getCats(long parentId) {
        return getDaoSession().getCatDao().queryBuilder().where(CatDao.Properties.ParentId.eq(parentId)).list();
    }

    /**
     * Counts rows instead of loading them, so callers can check whether a category already has
     * cached channels without reading those channels.
     */
    public static boolean checkChans(Long catId) {
        return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.CatId.eq(catId)).count() > 0;
    }

    public static boolean checkVodChans(Long catId) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.CatId.eq(catId)).count() > 0;
    }

    /**
     * Filters on whatever flag value is passed, so false returns the categories that are not
     * favourites rather than an empty list.
     */
    public static List<Cat> getFavoriteSeries(boolean isFavorite) {
        return getDaoSession().getCatDao().queryBuilder().where(CatDao.Properties.IsFavorite.eq(isFavorite)).list();
    }

    public static List<Package> getPackages(long parentId) {
        return getDaoSession().getPackageDao().queryBuilder().where(PackageDao.Properties.ParentId.eq(parentId)).list();
    }

    public static List<PackageFilm> getPackageFilms(long parentId) {
        return getDaoSession().getPackageFilmDao().queryBuilder().where(PackageFilmDao.Properties.ParentId.eq(parentId)).list();
    }

    public static List<PackageFilm> getPackageFilms() {
        return getDaoSession().getPackageFilmDao().queryBuilder().list();
    }

    /**
     * Both conditions must hold. The parent id arrives as a String here, while getPackageFilms
     * takes a long.
     */
    public static List<PackageFilm> getPackagesFilmFromParentId(String parentId, String type) {
        return getDaoSession().getPackageFilmDao().queryBuilder().where(PackageFilmDao.Properties.ParentId.eq(parentId), PackageFilmDao.Properties.Type.eq(type)).list();
    }


    public static List<PackageSeries> getPackagesSeriesByType(String type) {
        return getDaoSession().getPackageSeriesDao().queryBuilder().where(PackageSeriesDao.Properties.Type.eq(type)).list();
    }

    public static List<PackageSeries> getPackagesSeries(long parentId) {
        return getDaoSession().getPackageSeriesDao().queryBuilder().where(PackageSeriesDao.Properties.ParentId.eq(parentId)).list();
    }

    /**
     * Queries on the Id property instead of calling load, and returns the first row, or null when
     * no row matches.
     */
    public static PackageSeries getPackageSeries(long id) {
        List<PackageSeries> packageSerieses = getDaoSession().getPackageSeriesDao().queryBuilder().where(PackageSeriesDao.Properties.Id.eq(id)).list();
        if (packageSerieses != null && packageSerieses.size() > 0) {
            return packageSerieses.get(0);
        }
        return null;
    }

    /**
     * The name filter is a substring LIKE, which SQLite compares without case for ASCII letters,
     * and at most three rows come back; for example "news" matches both "World News" and
     * "Newsroom".
     */
    public static List<PackageSeries> getPackageSeriesLike(long parentId, String value) {
        return getDaoSession().getPackageSeriesDao().queryBuilder().where(PackageSeriesDao.Properties.ParentId.eq(parentId),
                PackageSeriesDao.Properties.Name.like("%" + value + "%")).limit(3).list();
    }

    /**
     * Reads indexes 0 to 3 directly, so it needs at least four arguments: fewer throws
     * ArrayIndexOutOfBoundsException, and any past the fourth are ignored. A row matching any one
     * of the four parent ids is returned.
     */
    public static List<PackageSeries> getPackageSeriesByParentId(String... parentId) {
        return getDaoSession().getPackageSeriesDao().queryBuilder().whereOr(PackageSeriesDao.Properties.ParentId.eq(parentId[0]), PackageSeriesDao.Properties.ParentId.eq(parentId[1]),
                PackageSeriesDao.Properties.ParentId.eq(parentId[2]), PackageSeriesDao.Properties.ParentId.eq(parentId[3])).list();
    }

    public static List<PackageSeries> getPackagesSeriesByParentId(long parentId) {
        return getDaoSession().getPackageSeriesDao().queryBuilder().where(PackageSeriesDao.Properties.ParentId.eq(parentId)).list();
    }

    public static List<PackageFilm> getPackagesFilmByType(String type) {
        return getDaoSession().getPackageFilmDao().queryBuilder().where(PackageFilmDao.Properties.Type.eq(type)).list();
    }

    /**
     * Counts packages of one type without loading them.
     */
    public static long getPackageCountFormType(String type) {
        return getDaoSession().getPackageDao().queryBuilder().where(PackageDao.Properties.Type.eq(type)).count();
    }

    public static List<Package> getPackagesFromParentId(String parentId, String type) {
        return getDaoSession().getPackageDao().queryBuilder().where(PackageDao.Properties.ParentId.eq(parentId), PackageDao.Properties.Type.eq(type)).list();
    }

    /**
     * limit(1) keeps unique() from failing when the table holds several packages; on an empty
     * table unique() returns null.
     */
    public static Package getFirstPackage() {
        return getDaoSession().getPackageDao().queryBuilder().limit(1).unique();
    }

    /**
     * Returns a list of at most one row rather than the entity itself, so callers test for an
     * empty list, not for null.
     */
    public static List<Channel> getFirstChannel() {
        return getDaoSession().getChannelDao().queryBuilder().limit(1).list();
    }

    public static List<Chan> getFirstChan() {
        return getDaoSession().getChanDao().queryBuilder().limit(1).list();
    }

    public static List<ChanSUB> getFirstChanSUB() {
        return getDaoSession().getChanSUBDao().queryBuilder().limit(1).list();
    }

    /**
     * Substring search on category names within one parent, capped at ten results.
     */
    public static List<Cat> getSearchCats(long parentId, String s) {
        return getDaoSession().getCatDao().queryBuilder().where(CatDao.Properties.ParentId.eq(parentId),
                CatDao.Properties.CategoryName.like("%" + s + "%")).limit(10).list();
    }

    /**
     * The channel type has to match exactly, while the title only has to contain the text; at most
     * 16 entries are returned.
     */
    public static List<VodChan> getSUBSearchContent(String type, String s) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.ChannelType.eq(type),
                VodChanDao.Properties.ChannelTitle.like("%" + s + "%")).limit(16).list();
    }

    /**
     * Every channel stored under one package id, with no flag filter.
     */
    public static List<Channel> getChannels(long packid) {
        return getDaoSession().getChannelDao().queryBuilder().where(ChannelDao.Properties.PackId.eq(packid)).list();
    }

    public static List<Channel> getFaovriteChannels(boolean isFavorite) {
        return getDaoSession().getChannelDao().queryBuilder().where(ChannelDao.Properties.IsFavorite.eq(isFavorite)).list();
    }

    /**
     * Both conditions must hold, so passing false returns the channels of that package that are
     * not favourites.
     */
    public static List<VodChannel> getVodFavoriteChannels(long packId, boolean isFavorite) {
        return getDaoSession().getVodChannelDao().queryBuilder().where(VodChannelDao.Properties.PackId.eq(packId),
                VodChannelDao.Properties.IsFavorite.eq(isFavorite)).list();
    }

    public static List<VodChannel> getVodChannels(long packid) {
        return getDaoSession().getVodChannelDao().queryBuilder().where(VodChannelDao.Properties.PackId.eq(packid)).list();
    }

    public static List<VodChannel> getVodChannelsLikes(long packid, String value) {
        return getDaoSession().getVodChannelDao().queryBuilder().where(VodChannelDao.Properties.PackId.eq(packid),
                VodChannelDao.Properties.Name.like("%" + value + "%")).limit(3).list();
    }


    /**
     * The where and the whereOr are ANDed, giving PackId match AND (favourite OR locked); a locked
     * but not favourite channel of pack 5 is returned for 5, while a favourite of pack 6 is not.
     */
    public static List<VodChannel> getVodChannelsFL(long packid) {
        return getDaoSession().getVodChannelDao().queryBuilder().where(VodChannelDao.Properties.PackId.eq(packid)).whereOr(VodChannelDao.Properties.IsFavorite.eq(true),
                VodChannelDao.Properties.IsLock.eq(true)).list();
    }

    /**
     * All VOD rows of one category; sycnVodChans compares the incoming list against these to
     * decide which stored rows stay.
     */
    private static List<VodChan> getVodChans(Long catId) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.CatId.eq(catId)).list();
    }

    /**
     * Only VOD rows with a favourite or lock flag set. syncVodChansAll takes flags to restore from
     * these, since rows without flags have nothing to carry over.
     */
    private static List<VodChan> getVodChans() {
        return getDaoSession().getVodChanDao().queryBuilder().whereOr(VodChanDao.Properties.IsFavorite.eq(true),
                VodChanDao.Properties.IsLock.eq(true)).list();
    }

    /**
     * The same flagged-only subset for ChanSUB rows, read by syncChansAllSUB.
     */
    private static List<ChanSUB> getChanSUBs() {
        return getDaoSession().getChanSUBDao().queryBuilder().whereOr(ChanSUBDao.Properties.IsFavorite.eq(true),
                ChanSUBDao.Properties.IsLock.eq(true)).list();
    }

    /**
     * Flagged-only Chan rows, read by syncChansAll; the public overload below returns every row of
     * one category instead.
     */
    private static List<Chan> getChans() {
        return getDaoSession().getChanDao().queryBuilder().whereOr(ChanDao.Properties.IsFavorite.eq(true),
                ChanDao.Properties.IsLock.eq(true)).list();
    }

    public static List<Chan> getChans(long catId) {
        return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.CatId.eq(catId)).list();
    }

    /**
     * Flagged VodChanIUD rows of every channel type, read by syncVodChansIUDAll(List).
     */
    private static List<VodChanIUD> getVodChansSUB() {
        return getDaoSession().getVodChanIUDDao().queryBuilder().whereOr(VodChanIUDDao.Properties.IsFavorite.eq(true),
                VodChanIUDDao.Properties.IsLock.eq(true)).list();
    }

    /**
     * load looks up the row whose primary key equals the url and returns null when none has it.
     */
    public static VodChanIUD getVodChanIUD(String url){
        return getDaoSession().getVodChanIUDDao().load(url);
    }

    /**
     * Channel type AND (favourite OR locked), which lets the per-type sync restore flags for one
     * type without reading the others.
     */
    private static List<VodChanIUD> getVodChansX(String type) {
        return getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.ChannelType.eq(type)).whereOr(VodChanIUDDao.Properties.IsFavorite.eq(true),
                VodChanIUDDao.Properties.IsLock.eq(true)).list();
    }

    /**
     * Flagged Channel rows; syncChannels restores favourite, lock and open counts only from these.
     */
    public static List<Channel> getChannels() {
        return getDaoSession().getChannelDao().queryBuilder().whereOr(ChannelDao.Properties.IsFavorite.eq(true),
                ChannelDao.Properties.IsLock.eq(true)).list();
    }

    public static Channel getChannel(String url) {
        return getDaoSession().getChannelDao().load(url);
    }

    public static List<VodChannel> getVodChannels() {
        return getDaoSession().getVodChannelDao().queryBuilder().whereOr(VodChannelDao.Properties.IsFavorite.eq(true),
                VodChannelDao.Properties.IsLock.eq(true)).list();
    }

    /**
     * Name is matched as a plain column, so several rows may share it; the first one returned
     * wins, and null means no match.
     */
    public static VodChannel getVodChannel(String name) {
        List<VodChannel> list = getDaoSession().getVodChannelDao().queryBuilder().where(VodChannelDao.Properties.Name.eq(name)).list();
        if (list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    public static List<PackageSeries> getPackagesSeries() {
        return getDaoSession().getPackageSeriesDao().queryBuilder().whereOr(PackageSeriesDao.Properties.IsFavorite.eq(true),
                PackageSeriesDao.Properties.IsLock.eq(true)).list();
    }

    public static List<Package> getPackages() {
        return getDaoSession().getPackageDao().queryBuilder().whereOr(PackageDao.Properties.IsFavorite.eq(true),
                PackageDao.Properties.IsLock.eq(true)).list();
    }

    public static List<Package> getQhdAllPackages(String type) {
        return getDaoSession().getPackageDao().queryBuilder().where(PackageDao.Properties.Type.eq(type)).list();
    }

    /**
     * Every channel of one package, with no flag filter.
     */
    public static List<Channel> getQhdChannels(long packid) {
        return getDaoSession().getChannelDao().queryBuilder().where(ChannelDao.Properties.PackId.eq(packid)).list();
    }

    /**
     * The first package of the given type, or null when that type has none.
     */
    public static Package getQhdFirstPackages(String type) {
        List<Package> list = getDaoSession().getPackageDao().queryBuilder().where(PackageDao.Properties.Type.eq(type)).limit(1).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Filters on the flag value passed, so false returns the series packages that are not
     * favourites.
     */
    public static List<PackageSeries> getFavoritePackagesSeries(boolean isFavorite) {
        return getDaoSession().getPackageSeriesDao().queryBuilder().where(PackageSeriesDao.Properties.IsFavorite.eq(isFavorite)).list();
    }

    /**
     * Existence check by count for ChanSUB rows of one category.
     */
    public static boolean checkChanSUB(Long catId) {
        return getDaoSession().getChanSUBDao().queryBuilder().where(ChanSUBDao.Properties.CatId.eq(catId)).count() > 0;
    }

    public static List<ChanSUB> getChanSUBs(long catId) {
        return getDaoSession().getChanSUBDao().queryBuilder().where(ChanSUBDao.Properties.CatId.eq(catId)).list();
    }

    public static VodChan getVodChan(String url) {
        return getDaoSession().getVodChanDao().load(url);
    }

    /**
     * Fixed to channel type "movie"; getVodChanSeries below runs the same query for "series".
     */
    public static List<VodChan> getVodChan(long catId) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.CatId.eq(catId), VodChanDao.Properties.ChannelType.eq("movie")).list();
    }

    public static List<VodChan> getVodChanSeries(long catId) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.CatId.eq(catId), VodChanDao.Properties.ChannelType.eq("series")).list();
    }

    public static List<ChanSUB> getFavoriteChanSUBs() {
        return getDaoSession().getChanSUBDao().queryBuilder().where(ChanSUBDao.Properties.IsFavorite.eq(true)).list();
    }

    public static List<Chan> getFavoriteChans() {
        return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.IsFavorite.eq(true)).list();
    }

    /**
     * Both the flag value and the type must match, so false with "movie" returns the movies that
     * are not favourites.
     */
    public static List<VodChan> getFavoriteVodChan(boolean isFavorite, String type) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.IsFavorite.eq(isFavorite),
                VodChanDao.Properties.ChannelType.eq(type)).list();
    }

    /**
     * Besides the type, this also requires the favourite flag, so it returns only favourite rows
     * of that type.
     */
    public static List<VodChanIUD> getVodChanIUDByType(String type) {
        return getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.IsFavorite.eq(true),
                VodChanIUDDao.Properties.ChannelType.eq(type)).list();
    }

    public static List<VodChanIUD> getVodChanIUD(long categoryId){
        return getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.CatId.eq(categoryId)).list();
    }

    /**
     * Filters on the flag value passed, across all channel types and categories.
     */
    public static List<VodChanIUD> getVodChanIUD(boolean isFavorite){
        return getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.IsFavorite.eq(isFavorite)).list();
    }

    /**
     * Exact type, substring title, at most 20 rows.
     */
    public static List<VodChanIUD> getVodChanIUDLike(String type, String value) {
        return getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.ChannelType.eq(type),
                VodChanIUDDao.Properties.ChannelTitle.like("%" + value + "%")).limit(20).list();
    }

    /**
     * Rows never opened (OpenTimes 0) are left out; the rest are sorted from most opened down and
     * cut to 15, so counts 9, 3 and 0 return only the first two rows.
     */
    public static List<ChanSUB> loadRegularChanSUB() {
        return getDaoSession().getChanSUBDao().queryBuilder().where(ChanSUBDao.Properties.OpenTimes.gt(0)).orderDesc(ChanSUBDao.Properties.OpenTimes).limit(15).list();
    }


    /**
     * Nothing runs until the Observable is subscribed. The category list is flattened, and
     * throttleFirst lets the first item through and drops any that arrive in the next ten seconds,
     * so when the categories arrive together only the first one has its channels requested. The
     * second throttle does the same to that category's channels. For example, categories A, B and
     * C at once lead to one request for A, and channels x and y of A emit only x. Network work
     * runs on the io scheduler, and results are delivered on the Android main thread.
     */
    public static Observable<ChanSUB> loadFirstChanSUB() {
        return ApiManager.getLiveCatListSUB(null)
                .flatMap(new Function<CatList, ObservableSource<Cat>>() {
                    // Turns the single CatList response into a stream of its categories so they
                    // can be throttled one by one.
                    @Override
                    public ObservableSource<Cat> apply(CatList catList) throws Exception {
                        return Observable.fromIterable(catList.category);
                    }
                })
                .throttleFirst(10L, TimeUnit.SECONDS)
                .flatMap(new Function<Cat, ObservableSource<ChanSUBs>>() {
                    // One network request per category that gets past the throttle.
                    @Override
                    public ObservableSource<ChanSUBs> apply(Cat cat) throws Exception {
                        return ApiManager.getLiveChansSUB(cat.categoryId, null);
                    }
                })
                .flatMap(new Function<ChanSUBs, ObservableSource<ChanSUB>>() {
                    @Override
                    public ObservableSource<ChanSUB> apply(ChanSUBs chans) throws Exception {
                        return Observable.fromIterable(chans.channels);
                    }
                }).throttleFirst(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same first-category, first-channel throttling as loadFirstChanSUB, run against the IUD
     * endpoints and yielding Chan entities.
     */
    public static Observable<Chan> loadFirstChanIUD() {
        return ApiManager.getLiveCatListIUD(null)
                .flatMap(new Function<CatList, ObservableSource<Cat>>() {
                    @Override
                    public ObservableSource<Cat> apply(CatList catList) throws Exception {
                        return Observable.fromIterable(catList.category);
                    }
                })
                .throttleFirst(10L, TimeUnit.SECONDS)
                .flatMap(new Function<Cat, ObservableSource<Chans>>() {
                    @Override
                    public ObservableSource<Chans> apply(Cat cat) throws Exception {
                        return ApiManager.getLiveChansIUD(cat.categoryId, null);
                    }
                })
                .flatMap(new Function<Chans, ObservableSource<Chan>>() {
                    @Override
                    public ObservableSource<Chan> apply(Chans chans) throws Exception {
                        return Observable.fromIterable(chans.channels);
                    }
                }).throttleFirst(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The login entry is read when the method is called, not at subscribe time, and all three
     * stages capture its url, user name and password. If that entry were null, the getUrl call
     * would throw before any Observable exists.
     */
    public static Observable<Chan> loadFirstChanIUDX() {
        final LoginTypeEntry xEntry = AccountUtil.getXtreamEntry();
        return ApiManager.getOnLiveCateagesX(xEntry.getUrl(), xEntry.getUserName(), xEntry.getUserPwd(), "get_live_categories")
                .flatMap(new Function<List<Cat>, ObservableSource<Cat>>() {
                    // This endpoint returns a plain list of categories rather than a wrapper
                    // object, so it is flattened directly.
                    @Override
                    public ObservableSource<Cat> apply(List<Cat> catList) throws Exception {
                        return Observable.fromIterable(catList);
                    }
                })
                .throttleFirst(10L, TimeUnit.SECONDS)
                .flatMap(new Function<Cat, ObservableSource<List<ChanX>>>() {
                    @Override
                    public ObservableSource<List<ChanX>> apply(Cat cat) throws Exception {
                        // The numeric category id is sent as text together with the action name
                        // for the stream request.
                        return ApiManager.getLiveChanXByCategoryId(xEntry.getUrl(), xEntry.getUserName(), xEntry.getUserPwd(), "get_live_streams", String.valueOf(cat.categoryId));
                    }
                })
                .flatMap(new Function<List<ChanX>, ObservableSource<Chan>>() {
                    @Override
                    public ObservableSource<Chan> apply(List<ChanX> chans) throws Exception {
                        // The raw stream list is converted into Chan entities using the same
                        // server url and credentials before it is flattened and throttled to its
                        // first channel.
                        return Observable.fromIterable(PackageUtil.ChanXList2ChanList(chans, xEntry.getUrl(), xEntry.getUserName(), xEntry.getUserPwd()));
                    }
                }).throttleFirst(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Packages are filtered before the throttle, so the first package whose type is "1", not
     * simply the first package, supplies the channels; both throttles then keep only the first
     * package and its first channel.
     */
    public static Observable<Channel> loadFirstChannelQHD() {
        return ApiManager.getLivePackageListQHD(null, null)
                .flatMap(new Function<PackageList, ObservableSource<Package>>() {
                    @Override
                    public ObservableSource<Package> apply(PackageList packageList) {
                        return Observable.fromIterable(packageList.bouquets);
                    }
                })
                .filter(new Predicate<Package>() {
                    @Override
                    public boolean test(Package aPackage) throws Exception {
                        return aPackage.type.equals("1");
                    }
                })
                .throttleFirst(10L, TimeUnit.SECONDS)
                .flatMap(new Function<Package, ObservableSource<Channels>>() {
                    @Override
                    public ObservableSource<Channels> apply(Package aPackage) {
                        return ApiManager.getLiveChannelsQHD(aPackage.id, null);
                    }
                })
                .flatMap(new Function<Channels, ObservableSource<Channel>>() {
                    @Override
                    public ObservableSource<Channel> apply(Channels channels) {
                        return Observable.fromIterable(channels.channels);
                    }
                }).throttleFirst(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Top 15 Chan rows by open count; rows never opened are excluded.
     */
    public static List<Chan> loadRegularChan() {
        return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.OpenTimes.gt(0)).orderDesc(ChanDao.Properties.OpenTimes).limit(15).list();
    }

    /**
     * Same most-opened ranking for Channel rows.
     */
    public static List<Channel> loadRegularChannels() {
        return getDaoSession().getChannelDao().queryBuilder().where(ChannelDao.Properties.OpenTimes.gt(0)).orderDesc(ChannelDao.Properties.OpenTimes).limit(15).list();
    }

    /**
     * Unlike getSearchCats, the parent is fixed to the string "201"; up to 15 matching categories.
     */
    public static List<Cat> searchCats(String word) {
        return getDaoSession().getCatDao().queryBuilder().where(CatDao.Properties.ParentId.eq("201"), CatDao.Properties.CategoryName.like("%" + word + "%")).limit(15).list();
    }

    /**
     * Title substring search across every category, capped at 30 rows.
     */
    public static List<Chan> searchChans(String word) {
        return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.ChannelTitle.like("%" + word + "%")).limit(30).list();
    }

    public static List<ChanSUB> searchChanSUBs(String word) {
        return getDaoSession().getChanSUBDao().queryBuilder().where(ChanSUBDao.Properties.ChannelTitle.like("%" + word + "%")).limit(30).list();
    }

    public static List<Channel> searchChannels(String word) {
        return getDaoSession().getChannelDao().queryBuilder().where(ChannelDao.Properties.Name.like("%" + word + "%")).limit(30).list();
    }

    /**
     * Searches movies only, since the type is fixed to "movie", capped at 30.
     */
    public static List<VodChan> searchVodChans(String word) {
        return getDaoSession().getVodChanDao().queryBuilder().where(VodChanDao.Properties.ChannelTitle.like("%" + word + "%"), VodChanDao.Properties.ChannelType.eq("movie")).limit(30).list();
    }

    /**
     * Reads the login entries stored as JSON under the "login server type select" preference and
     * returns the type of the first entry whose state, login state and id are all 0. An empty or
     * missing preference, or no matching entry, gives "".
     */
    public static String getCode() {
        String resPosition = SP.get("login server type select", "");
        if (!TextUtils.isEmpty(resPosition)) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<LoginTypeEntry> type,
            // so Gson builds LoginTypeEntry objects instead of generic maps.
            Type listType = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            List<LoginTypeEntry> loginList = new Gson().fromJson(resPosition, listType);
            for (int i = 0; i < loginList.size(); i++) {
                LoginTypeEntry loginType = loginList.get(i);
                if (loginType.getState() == 0 && loginType.getLoginState() == 0 && loginType.getId() == 0) {
                    return loginType.getType();
                }
            }
        }
        return "";
    }

    /**
     * Builds a new UserInfo on every call from the account plus the device MAC, serial and model,
     * and stores it in the static field, replacing any earlier user.
     */
    public static UserInfo getUserInfo(String account) {
        userInfo = new UserInfo(account, DeviceUtil.getMac(), DeviceUtil.getSerial(App.sContext), Build.MODEL);
        return userInfo;
    }

    /**
     * Returns the cached user when one exists. Otherwise the account is the second "@" segment of
     * the code: "abc@user1" gives "user1", "a@b@c" gives "b", and "abc" or "abc@" give "" because
     * split drops trailing empty parts. The overload it calls caches the result, so later calls
     * skip this path.
     */
    public static UserInfo getUserInfo() {
        UserInfo user = userInfo;
        if (user == null) {
            String[] code = getCode().split("@");
            user = getUserInfo(code.length > 1 ? code[1] : "");
        }
        return user;
    }

    /**
     * All app entries stored under one type.
     */
    public static List<AppEntry> getApps(long type) {
        return getDaoSession().getAppEntryDao().queryBuilder().where(AppEntryDao.Properties.Type.eq(type)).list();
    }

    public static void saveApps(AppEntry entry) {
        // The two where calls are ANDed, so the same package can be stored once per type; saving
        // it with type 1 and then type 2 gives two rows.
        Long count = getDaoSession().getAppEntryDao().queryBuilder().where(AppEntryDao.Properties.Type.eq(entry.getType())).where(AppEntryDao.Properties.AppPackage.eq(entry.getAppPackage())).count();
        // insert only when no entry with this type and package exists
        if (count <= 0) {
            getDaoSession().getAppEntryDao().insertOrReplace(entry);
        }
    }

    /**
     * position picks the query: 0 returns every Chan with Tv_archive 1, 1 narrows that to
     * categoryId, and any other value returns the empty list created above. categoryId is ignored
     * when position is 0.
     */
    public static List<Chan> loadCacheUpData(int position, long categoryId) {
        List<Chan> value = new ArrayList<>();
        if (position == 0) {
            return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.Tv_archive.eq(1)).list();
        }
        if (position == 1) {
            return getDaoSession().getChanDao().queryBuilder().where(ChanDao.Properties.Tv_archive.eq(1), ChanDao.Properties.CatId.eq(categoryId)).list();
        }
        return value;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the master exists, and the inner
     * check inside the lock stops two threads from both opening "lxtreambox.db". Getting the
     * writable database is the step where the helper creates or upgrades the schema.
     */
    public static DaoMaster getDaoMaster() {
        if (null == daoMaster) {
            synchronized (DBManager.class) {
                if (null == daoMaster) {
                    DbOpenHelper helper = new DbOpenHelper(App.sContext, "lxtreambox.db");
                    daoMaster = new DaoMaster(helper.getWritableDb());
                }
            }
        }
        return daoMaster;
    }

    /**
     * Uses the same locking as getDaoMaster and builds the master first if it is missing; calling
     * getDaoMaster while holding the lock is allowed because Java monitors are re-entrant. Every
     * DAO in the class comes from this one session.
     */
    public static DaoSession getDaoSession() {
        if (null == daoSession) {
            synchronized (DBManager.class) {
                if (null == daoSession) {
                    if (daoMaster == null) {
                        daoMaster = getDaoMaster();
                    }
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Extends the generated development helper only to replace its upgrade step.
     */
    public static class DbOpenHelper extends DaoMaster.DevOpenHelper {
        public DbOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    // Called by the migration to build the new schema after the old tables are
                    // dropped.
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    // Called by the migration to remove the old tables once their rows have been
                    // copied aside.
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, CatDao.class, ChanDao.class, VodChanDao.class, VodChanIUDDao.class, CatIUDDao.class, ChanSUBDao.class, PackageDao.class, PackageFilmDao.class, PackageSeriesDao.class, ChannelDao.class, VodChannelDao.class, EpgChannelInfoDao.class, EpgProgrammeInfoDao.class, AppEntryDao.class);
        }
    }

    /**
     * Drops and then recreates every table, with the if-exists and if-not-exists flags, so the
     * result is an empty schema rather than missing tables, and then calls SP.clearData. The drop
     * has to come first, or the create step would find the old tables still present.
     */
    public static void clearData() {
        DaoMaster.dropAllTables(getDaoMaster().getDatabase(), true);
        DaoMaster.createAllTables(getDaoMaster().getDatabase(), true);
        SP.clearData();
    }

    /**
     * Category id AND parent id, with the parent passed as a String; returns the first match or
     * null.
     */
    public static Cat getCat(long categoryId, String parentId) {
        List<Cat> values = getDaoSession().getCatDao().queryBuilder().where(CatDao.Properties.CategoryId.eq(categoryId), CatDao.Properties.ParentId.eq(parentId)).list();
        if (values.size() >= 1) {
            return values.get(0);
        }
        return null;
    }

    /**
     * Ignores the parent, so when the same category id sits under several parents, the first row
     * returned wins.
     */
    public static Cat loadCatByCatId(long categoryId) {
        List<Cat> values = getDaoSession().getCatDao().queryBuilder().where(CatDao.Properties.CategoryId.eq(categoryId)).list();
        if (values != null && values.size() > 0) {
            return values.get(0);
        }
        return null;
    }

    /**
     * Merges a fetched channel list into one category. Each incoming channel gets the category id
     * and cleared flags. Each stored channel of that category gives its favourite and lock flags
     * to the first incoming channel with the same title, and a stored channel whose title is not
     * in the list is deleted. The whole list is then written back. Example: stored "A" (favourite)
     * and "B", incoming "A" and "C": "A" stays a favourite, "B" is deleted, and "C" is added
     * without flags.
     */
    public static void syncChans(List<Chan> chans, long categoryId) {
        long timer = System.currentTimeMillis();
        // Clearing the flags first means channels that are new to the database start unflagged,
        // and adult ends up false for every channel after a sync, because it is never restored.
        for (Chan chan : chans) {
            L.d("nowis", chan.channelTitle);
            chan.catId = categoryId;
            chan.isFavorite = false;
            chan.isLock = false;
            chan.adult = false;
        }
        // Only rows of this category are compared, so other categories are left untouched.
        List<Chan> temp = getChans(categoryId);
        //****** delete
        Set<String> tempName = new HashSet<>();
        for (Chan dbChan : temp) {
            for (Chan wsChan : chans) {
                // Once a title is in the set, later stored rows with that title can no longer
                // match, so only the first stored duplicate passes its flags on.
                if (!tempName.contains(wsChan.channelTitle) && dbChan.channelTitle.equals(wsChan.channelTitle)) {
                    tempName.add(dbChan.channelTitle);
                    // fav value
                    wsChan.isFavorite = dbChan.isFavorite;
                    wsChan.isLock = dbChan.isLock;
                    break;
                }
            }// chans
            // A second stored row with an already matched title is also kept, because its title is
            // in the set, even though it passed no flags.
            if (!tempName.contains(dbChan.channelTitle)) {
                L.d("delete channel " + dbChan.channelTitle);
                deleteChan(dbChan);
            }
        }// end for
        // Insert-or-replace by primary key in one transaction: matched channels overwrite their
        // stored rows and new ones are added.
        saveChans(chans);
        L.d("sync cost " + (System.currentTimeMillis() - timer));
    }

    /**
     * The same title-based merge as syncChans, applied to VOD entries of one category, without the
     * logging and timing.
     */
    public static void sycnVodChans(List<VodChan> vodChans, Long id) {
        for (VodChan vChan : vodChans) {
            vChan.catId = id;
            vChan.isFavorite = false;
            vChan.isLock = false;
            vChan.adult = false;
        }
        List<VodChan> temp = getVodChans(id);
        //****** delete
        Set<String> tempName = new HashSet<>();
        for (VodChan dbVchan : temp) {
            for (VodChan vodChan : vodChans) {
                if (!tempName.contains(dbVchan.channelTitle) && dbVchan.channelTitle.equals(vodChan.channelTitle)) {
                    tempName.add(dbVchan.channelTitle);
                    vodChan.isFavorite = dbVchan.isFavorite;
                    vodChan.isLock = dbVchan.isLock;
                    break;
                }
            }// chans
            if (!tempName.contains(dbVchan.channelTitle)) {
                deleteVodChan(dbVchan);
            }
        }// end for

        // Writes the whole incoming list, now carrying the restored flags, in one transaction.
        getDaoSession().getVodChanDao().insertOrReplaceInTx(vodChans);
    }

    public static void deleteVodChan(VodChan chan) {
        getDaoSession().getVodChanDao().delete(chan);
    }

    public static void deleteAppEntry(AppEntry chan) {
        getDaoSession().getAppEntryDao().delete(chan);
    }

    public static void deleteChan(Chan chan) {
        getDaoSession().getChanDao().delete(chan);
    }

    /**
     * Empties both the VodChanIUD table and the CatIUD table.
     */
    public static void deleteVodChanIUDX(){
        getDaoSession().getVodChanIUDDao().deleteAll();
        getDaoSession().getCatIUDDao().deleteAll();
    }

    /**
     * Loads the package's VOD channels and deletes them in one transaction; when nothing matches,
     * the delete is skipped.
     */
    private static void deleteVodChannelByPackId(long packId) {
        L.i("delete packId: " + packId);
        List<VodChannel> list = getDaoSession().getVodChannelDao().queryBuilder().where(VodChannelDao.Properties.PackId.eq(packId)).list();
        if (list != null && list.size() > 0) {
            getDaoSession().getVodChannelDao().deleteInTx(list);
        }
    }

    public static Chan getChan(String url) {
        return getDaoSession().getChanDao().load(url);
    }

    public static ChanSUB getChanSUB(String url) {
        return getDaoSession().getChanSUBDao().load(url);
    }

    /**
     * load compares the argument with the package's primary key, not with any parent column.
     */
    public static Package getPackage(long parentId) {
        return getDaoSession().getPackageDao().load(parentId);
    }

    // check fav values
    public static void syncCat(List<Cat> cats, long id) {
        // The same merge keyed on category name within one parent: incoming categories get the
        // parent id and cleared flags, regain the flags of a stored category with the same name,
        // and stored names missing from the list are deleted.
        for (Cat cat : cats) {
            cat.parentId = id;
            cat.isFavorite = false;
            cat.isLock = false;
        }
        List<Cat> temp = getCats(id);
        //****** delete
        Set<String> tempName = new HashSet<>();
        for (Cat dbCat : temp) {
            for (Cat waitCat : cats) {
                if (!tempName.contains(waitCat.categoryName) && dbCat.categoryName.equals(waitCat.categoryName)) {
                    tempName.add(dbCat.categoryName);
                    // fav value
                    waitCat.isFavorite = dbCat.isFavorite;
                    waitCat.isLock = dbCat.isLock;
                    break;
                }
            }// chans
            if (!tempName.contains(dbCat.categoryName)) {
                deleteCat(dbCat);
            }
        }// end for

        getDaoSession().getCatDao().insertOrReplaceInTx(cats);
    }

    /**
     * The CatIUD form of syncCat, with the same name matching, deletions and transactional write.
     */
    public static void syncCatIUD(List<CatIUD> cats, long id) {
        for (CatIUD cat : cats) {
            cat.parentId = id;
            cat.isFavorite = false;
            cat.isLock = false;
        }
        List<CatIUD> temp = getCatIUDs(id);
        //****** delete
        Set<String> tempName = new HashSet<>();
        for (CatIUD dbCat : temp) {
            for (CatIUD waitCat : cats) {
                if (!tempName.contains(waitCat.categoryName) && dbCat.categoryName.equals(waitCat.categoryName)) {
                    tempName.add(dbCat.categoryName);
                    // fav value
                    waitCat.isFavorite = dbCat.isFavorite;
                    waitCat.isLock = dbCat.isLock;
                    break;
                }
            }// chans
            if (!tempName.contains(dbCat.categoryName)) {
                deleteCatIUD(dbCat);
            }
        }// end for

        getDaoSession().getCatIUDDao().insertOrReplaceInTx(cats);
    }

    /**
     * Despite the parameter name, the match is on ParentId, so this returns the children of that
     * id.
     */
    public static List<CatIUD> getCatIUDs(long categoryId) {
        return getDaoSession().getCatIUDDao().queryBuilder().where(CatIUDDao.Properties.ParentId.eq(categoryId)).list();
    }

    public static void deleteCat(Cat dbCat) {
        getDaoSession().getCatDao().delete(dbCat);
    }

    public static void deleteCatIUD(CatIUD dbCat) {
        getDaoSession().getCatIUDDao().delete(dbCat);
    }

    public static void syncChansAll(List<Chan> chans) {
        // Flags come only from rows that already have them, and then the whole Chan table is
        // emptied and refilled. Here each incoming channel searches the stored rows, and the set
        // marks a stored title once it has been used, so only the first incoming channel with a
        // title gets its flags: stored "A" (favourite) with incoming "A" and "A" marks only the
        // first. Category ids and flags of unmatched channels stay as received.
        List<Chan> temp = getChans();
        if (temp.size() > 0) {
            Set<String> tempName = new HashSet<>();
            for (Chan chan : chans) {
                for (Chan dbChan : temp) {
                    if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(chan.channelTitle)) {
                        tempName.add(dbChan.channelTitle);
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        // Deleting everything before the insert removes any channel missing from the incoming
        // list, including flagged ones.
        deleteDBChans();
        L.i("all chan size syncChansAll: " + chans.size());
        getDaoSession().getChanDao().insertOrReplaceInTx(chans);
    }

    private static void deleteDBChans() {
        getDaoSession().getChanDao().deleteAll();
    }

    private static void deleteAllVodChansIUD(){
        getDaoSession().getVodChanIUDDao().deleteAll();
    }

    private static void deleteAllVodChans() {
        getDaoSession().getVodChanDao().deleteAll();
    }

    private static void deleteAllVodChansIUD(String channelType) {
        List<VodChanIUD> vodChans = getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.ChannelType.eq(channelType)).list();
        getDaoSession().getVodChanIUDDao().deleteInTx(vodChans);
    }

    // sync chan Sim
    public static void syncChansSim(List<Chan> chans, long id) {
        // The same per-category merge as syncChans without the timing log.
        for (Chan chan : chans) {
            L.d("nowis", chan.channelTitle);
            chan.catId = id;
            chan.isFavorite = false;
            chan.isLock = false;
            chan.adult = false;
        }
        List<Chan> temp = getChans(id);
        //****** delete
        Set<String> tempName = new HashSet<>();
        for (Chan dbChan : temp) {
            for (Chan wsChan : chans) {
                if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(wsChan.channelTitle)) {
                    tempName.add(dbChan.channelTitle);
                    // fav value
                    wsChan.isFavorite = dbChan.isFavorite;
                    wsChan.isLock = dbChan.isLock;
                    break;
                }
            }// chans
            if (!tempName.contains(dbChan.channelTitle)) {
                deleteChan(dbChan);
            }
        }// end for

        getDaoSession().getChanDao().insertOrReplaceInTx(chans);
    }

    /**
     * The ChanSUB form of the per-category merge; this entity has no adult flag to reset.
     */
    public static void syncChanSUBsSim(List<ChanSUB> chans, long id) {
        for (ChanSUB chan : chans) {
            L.d("nowis", chan.channelTitle);
            chan.catId = id;
            chan.isFavorite = false;
            chan.isLock = false;
        }
        List<ChanSUB> temp = getChanSUBs(id);
        //****** delete
        Set<String> tempName = new HashSet<>();
        for (ChanSUB dbChan : temp) {
            for (ChanSUB wsChan : chans) {
                if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(wsChan.channelTitle)) {
                    tempName.add(dbChan.channelTitle);
                    // fav value
                    wsChan.isFavorite = dbChan.isFavorite;
                    wsChan.isLock = dbChan.isLock;
                    break;
                }
            }// chans
            if (!tempName.contains(dbChan.channelTitle)) {
                deleteChanSUB(dbChan);
            }
        }// end for

        getDaoSession().getChanSUBDao().insertOrReplaceInTx(chans);
    }

    /**
     * Channels are matched by name against flagged rows only, copying favourite, lock and open
     * count, and no set of used names is kept, so every incoming channel with that name takes the
     * values of the first flagged match. Unflagged channels keep the open count they arrived with.
     * The table is then emptied and refilled.
     */
    public static void syncChannels(List<Channel> channels, long id) {
        List<Channel> temp = getChannels();
        if (temp != null && temp.size() > 0) {
            for (Channel chan : channels) {
                for (Channel dbChan : temp) {
                    if (dbChan.name.equals(chan.name)) {
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        chan.openTimes = dbChan.openTimes;
                        break;
                    }
                }
            }
        }// temp.size>0

        getDaoSession().getChannelDao().deleteAll();

        saveChannels(channels);
    }

    /**
     * VOD channels are matched on their ch field, restoring favourite and lock only, and then the
     * whole table is replaced.
     */
    public static void syncVodChannels(List<VodChannel> channels, long id) {
        List<VodChannel> temp = getVodChannels();
        if (temp != null && temp.size() > 0) {
            for (VodChannel chan : channels) {
                for (VodChannel dbChan : temp) {
                    if (chan.ch.equals(dbChan.ch)) {
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        break;
                    }
                }
            }
        }
        // all delete !!!
        getDaoSession().getVodChannelDao().deleteAll();

        getDaoSession().getVodChannelDao().insertOrReplaceInTx(channels);

    }

    /**
     * Packages are matched by id using equals on the boxed ids, and the flags of flagged packages
     * are restored before the table is replaced.
     */
    public static void syncPackage(List<Package> packages, long id) {
        List<Package> temp = getPackages();
        if (temp != null && temp.size() > 0) {
            for (Package packg : packages) {
                for (Package dbPackg : temp) {
                    if (dbPackg.id.equals(packg.id)) {
                        packg.isFavorite = dbPackg.isFavorite;
                        packg.isLock = dbPackg.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        getDaoSession().getPackageDao().deleteAll();
        getDaoSession().getPackageDao().insertOrReplaceInTx(packages);
    }

    /**
     * The same id-based flag restore and full replacement for film packages, comparing against
     * every stored row rather than flagged rows only.
     */
    public static void syncPackageFilms(List<PackageFilm> packages, long id) {
        List<PackageFilm> temp = getPackageFilms();
        if (temp != null && temp.size() > 0) {
            for (PackageFilm packg : packages) {
                for (PackageFilm dbPackg : temp) {
                    if (dbPackg.id.equals(packg.id)) {
                        packg.isFavorite = dbPackg.isFavorite;
                        packg.isLock = dbPackg.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        getDaoSession().getPackageFilmDao().deleteAll();
        getDaoSession().getPackageFilmDao().insertOrReplaceInTx(packages);
    }

    /**
     * The same id-based flag restore and full replacement for series packages, using flagged rows
     * only.
     */
    public static void syncPackageSeries(List<PackageSeries> packages, long id) {
        List<PackageSeries> temp = getPackagesSeries();
        if (temp != null && temp.size() > 0) {
            for (PackageSeries packg : packages) {
                for (PackageSeries dbPackg : temp) {
                    if (dbPackg.id.equals(packg.id)) {
                        packg.isFavorite = dbPackg.isFavorite;
                        packg.isLock = dbPackg.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        getDaoSession().getPackageSeriesDao().deleteAll();
        getDaoSession().getPackageSeriesDao().insertOrReplaceInTx(packages);
    }

    public static void deletePackage(Package pack) {
        getDaoSession().getPackageDao().delete(pack);
    }

    public static void deletePackageSeries(PackageSeries pack) {
        getDaoSession().getPackageSeriesDao().delete(pack);
    }

    public static void deletePackageFilm(PackageFilm filmPack) {
        getDaoSession().getPackageFilmDao().delete(filmPack);
    }

    /**
     * The ChanSUB form of syncChansAll: restore flags from flagged rows, then replace the whole
     * table.
     */
    public static void syncChansAllSUB(List<ChanSUB> chans) {
        List<ChanSUB> temp = getChanSUBs();
        if (temp.size() > 0) {
            Set<String> tempName = new HashSet<>();
            for (ChanSUB chan : chans) {
                for (ChanSUB dbChan : temp) {
                    if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(chan.channelTitle)) {
                        tempName.add(dbChan.channelTitle);
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        deleteDBChanSUBs();
        getDaoSession().getChanSUBDao().insertOrReplaceInTx(chans);
    }

    private static void deleteDBChanSUBs() {
        getDaoSession().getChanSUBDao().deleteAll();
    }

    /**
     * Incoming titles are HTML-decoded before they are compared and are stored decoded, so "Tom
     * &amp; Jerry" becomes "Tom & Jerry" and matches a stored row of that name. The decoding
     * happens inside the loops, so when no flagged rows exist, titles are stored exactly as
     * received.
     */
    public static void syncVodChansAll(List<VodChan> chans) {
        List<VodChan> temp = getVodChans();
        if (temp.size() > 0) {
            Set<String> tempName = new HashSet<>();
            for (VodChan chan : chans) {
                for (VodChan dbChan : temp) {
                    // Decoding inside the inner loop also means it runs again on each pass until a
                    // match breaks out of the loop.
                    chan.channelTitle = Html.fromHtml(chan.channelTitle).toString();
                    if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(chan.channelTitle)) {
                        tempName.add(dbChan.channelTitle);
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        // Clears every VOD row of every type before the insert.
        deleteAllVodChans();
        getDaoSession().getVodChanDao().insertOrReplaceInTx(chans);
    }

    /**
     * Restores flags from flagged rows of any type, then deletes the whole VodChanIUD table and
     * writes the list.
     */
    public static void syncVodChansIUDAll(List<VodChanIUD> chans) {
        List<VodChanIUD> temp = getVodChansSUB();
        if (temp.size() > 0) {
            Set<String> tempName = new HashSet<>();
            for (VodChanIUD chan : chans) {
                for (VodChanIUD dbChan : temp) {
                    if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(chan.channelTitle)) {
                        tempName.add(dbChan.channelTitle);
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        break;
                    }
                }
            }
        }// temp.size>0
        deleteAllVodChansIUD();
        getDaoSession().getVodChanIUDDao().insertOrReplaceInTx(chans);
    }

    /**
     * Flags come from flagged rows of this type only, and only rows of this type are deleted
     * before the insert, so syncing "series" leaves stored "movie" rows in place.
     */
    public static void syncVodChansIUDAll(List<VodChanIUD> chans, String channelType) {
        List<VodChanIUD> temp = getVodChansX(channelType);
        if (temp.size() > 0) {
            Set<String> tempName = new HashSet<>();
            for (VodChanIUD chan : chans) {
                for (VodChanIUD dbChan : temp) {
                    if (!tempName.contains(dbChan.channelTitle) && dbChan.channelTitle.equals(chan.channelTitle)) {
                        tempName.add(dbChan.channelTitle);
                        chan.isFavorite = dbChan.isFavorite;
                        chan.isLock = dbChan.isLock;
                        break;
                    }
                }
            }// for
        }// temp.size>0
        deleteAllVodChansIUD(channelType);
        getDaoSession().getVodChanIUDDao().insertOrReplaceInTx(chans);
    }


    /**
     * Both EPG tables are emptied before the insert, so they then hold only this result's channel
     * and programme entries, added as plain inserts rather than replacements.
     */
    public static void syncSUBEpg(EpgResult epgResult) {
        DBManager.deleteSUBEpg();
        getDaoSession().getEpgChannelInfoDao().insertInTx(epgResult.channelInfolist);
        getDaoSession().getEpgProgrammeInfoDao().insertInTx(epgResult.programmeInfoList);
    }

    /**
     * Empties both EPG tables; syncSUBEpg calls it before loading new data.
     */
    public static void deleteSUBEpg() {
        getDaoSession().getEpgChannelInfoDao().deleteAll();
        getDaoSession().getEpgProgrammeInfoDao().deleteAll();
    }

    /**
     * Takes the first channel info whose display name matches exactly and returns the programmes
     * whose ChannelS equals its channel id. It returns null, not an empty list, when no channel
     * info matches or its channel id is null, so callers must check for null.
     */
    public static List<EpgProgrammeInfo> getEpgData(String displayName) {
        List<EpgChannelInfo> value = getDaoSession().getEpgChannelInfoDao().queryBuilder().where(EpgChannelInfoDao.Properties.DisplayName.eq(displayName)).list();
        if (value != null && value.size() > 0) {
            EpgChannelInfo epg = value.get(0);
            if (epg.channelId != null) {
                return getDaoSession().getEpgProgrammeInfoDao().queryBuilder().where(EpgProgrammeInfoDao.Properties.ChannelS.eq(epg.channelId)).list();
            }
        }
        return null;
    }

    /**
     * The deleteChannel overloads are chosen by the argument's static type: a Channel goes to the
     * channel table and a VodChannel to the VOD channel table.
     */
    public static void deleteChannel(Channel channel) {
        getDaoSession().getChannelDao().delete(channel);
    }

    public static void deleteChannel(VodChannel channel) {
        getDaoSession().getVodChannelDao().delete(channel);
    }

    /**
     * Deletes the row with this entity's key; syncChanSUBsSim uses it for stale channels.
     */
    public static void deleteChanSUB(ChanSUB chan) { getDaoSession().getChanSUBDao().delete(chan);}

}
