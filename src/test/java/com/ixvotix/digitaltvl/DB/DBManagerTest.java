package com.ixvotix.digitaltvl.DB;

import android.database.sqlite.SQLiteDatabase;

import com.ixvotix.digitaltvl.TestSupport;
import com.ixvotix.digitaltvl.Utils.SP;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixvotix.digitaltvl.TestSupport.app;
import static org.junit.Assert.assertEquals;

/** The rules of the database that the sync, favourites, locks, searches, factory reset and upgrades rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static List<Chan> chans(String... titles) {
        List<Chan> list = new ArrayList<>();
        for (String title : titles) {
            list.add(new Chan(title, 1, "http://x/" + title, "", 1L, false, false, false, 0, 0, 0L));
        }
        return list;
    }

    private static VodChanIUD vod(String title, String type) {
        VodChanIUD v = new VodChanIUD();
        v.channelTitle = title;
        v.channelType = type;
        v.catId = 10L;
        return v;
    }

    private static String flags(List<? extends Object> rows) {
        StringBuilder out = new StringBuilder();
        for (Object row : rows) {
            if (row instanceof Chan) out.append(((Chan) row).channelTitle).append(((Chan) row).isFavorite ? " fav" : "").append(((Chan) row).isLock ? " lock" : "");
            if (row instanceof Cat) out.append(((Cat) row).categoryName).append(((Cat) row).isLock ? " lock" : "");
            if (row instanceof VodChanIUD) out.append(((VodChanIUD) row).channelTitle).append(((VodChanIUD) row).isFavorite ? " fav" : "");
            out.append(", ");
        }
        return out.toString();
    }

    @Test
    public void resyncKeepsEachRowsFavouriteAndLockFlags() {
        DBManager.syncChansAll(chans("News", "Sport", "Music"));
        List<Chan> live = DBManager.getChans(1);
        live.get(0).isFavorite = true;
        DBManager.saveChannel(live.get(0));
        live.get(1).isLock = true;
        DBManager.saveChannel(live.get(1));
        DBManager.syncChansAll(chans("News", "Sport", "Cinema"));
        assertEquals("News fav, Sport lock, Cinema, ", flags(DBManager.getChans(1)));

        Cat kids = new Cat();
        kids.categoryName = "Kids";
        DBManager.syncCat(new ArrayList<>(Arrays.asList(kids)), 600);
        kids = DBManager.getCats(600).get(0);
        kids.isLock = true;
        DBManager.saveCat(kids);
        Cat again = new Cat();
        again.categoryName = "Kids";
        DBManager.syncCat(new ArrayList<>(Arrays.asList(again)), 600);
        assertEquals("Kids lock, ", flags(DBManager.getCats(600)));

        DBManager.syncVodChansIUDAll(Arrays.asList(vod("Star Wars", "movie"), vod("Up", "movie")), "movie");
        DBManager.syncVodChansIUDAll(Arrays.asList(vod("Star Trek", "series")), "series");
        VodChanIUD up = DBManager.getVodChanIUDLike("movie", "Up").get(0);
        up.isFavorite = true;
        DBManager.saveVodChanIUD(up);
        DBManager.syncVodChansIUDAll(Arrays.asList(vod("Up", "movie")), "movie");
        assertEquals("Up fav, Star Trek, ", flags(DBManager.getVodChanIUDLike("movie", "")) + flags(DBManager.getVodChanIUDLike("series", "")));
    }

    @Test
    public void resyncOfOneCategoryKeepsItsStoredChannels() {
        DBManager.syncChans(chans("News", "Sport"), 2);
        Chan news = DBManager.getChans(2).get(0);
        news.isFavorite = true;
        DBManager.saveChannel(news);
        DBManager.syncChans(chans("News", "Cinema"), 2);
        assertEquals("News fav, Cinema, ", flags(DBManager.getChans(2)));
    }

    @Test
    public void withoutACodeAccountTheUserInfoHasAnEmptyCode() {
        assertEquals("", DBManager.getUserInfo().activeCode);
    }

    @Test
    public void searchFindsByPartOfANameInItsOwnKind() {
        DBManager.syncChansAll(chans("World News", "Sport"));
        DBManager.syncVodChansIUDAll(Arrays.asList(vod("Star Wars", "movie")), "movie");
        DBManager.syncVodChansIUDAll(Arrays.asList(vod("Star Trek", "series")), "series");
        assertEquals("World News, ", flags(DBManager.searchChans("news")));
        assertEquals("Star Wars, ", flags(DBManager.getVodChanIUDLike("movie", "tar")));
        assertEquals(0, DBManager.searchChans("Cinema").size());
    }

    @Test
    public void clearDataEmptiesTheTablesAndThePreferences() {
        DBManager.syncChansAll(chans("News"));
        DBManager.saveApps(new AppEntry(null, 1L, "com.example.app"));
        SP.put("login server type select", "{\"type\":\"xtream\"}");
        DBManager.clearData();
        assertEquals(0, DBManager.getDaoSession().getChanDao().count() + DBManager.getApps(1).size());
        assertEquals("", SP.get("login server type select"));
        DBManager.syncChansAll(chans("News"));
        assertEquals(1, DBManager.getChans(1).size());
    }

    @Test
    public void anUpgradeOfTheSchemaKeepsTheRows() throws Exception {
        // the database as the previous version of the app left it
        SQLiteDatabase old = app().openOrCreateDatabase("lxtreambox.db", 0, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        DaoSession session = new DaoMaster(old).newSession();
        session.getChanDao().insert(chans("News").get(0));
        session.getAppEntryDao().insert(new AppEntry(null, 1L, "com.example.app"));
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();
        assertEquals("News, ", flags(DBManager.getChans(1)));
        assertEquals("com.example.app", DBManager.getApps(1).get(0).getAppPackage());
    }
}
