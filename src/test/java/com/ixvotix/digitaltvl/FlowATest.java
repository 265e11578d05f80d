package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.VodChanIUDDao;
import com.ixvotix.digitaltvl.Utils.AppManager;
import com.ixvotix.digitaltvl.Utils.SP;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import static com.ixvotix.digitaltvl.TestSupport.app;
import static com.ixvotix.digitaltvl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Flow A: the Xtream login (job 1), the catalogue sync (job 3) and the home screen (job 4). */
@RunWith(RobolectricTestRunner.class)
public class FlowATest {
    private static final String PKG = "com.ixvotix.digitaltvl.";
    private static final String ACCOUNT = "login server type select";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    // the activity the launcher starts, as Android resolves it from the manifest
    private static Activity launcher() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        return TestSupport.launch(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    private static void login(Activity a, String user, String pwd) {
        ((EditText) a.findViewById(R.id.edit_account)).setText(user);
        ((EditText) a.findViewById(R.id.edit_pwd)).setText(pwd);
        a.findViewById(R.id.btn_login).performClick();
    }

    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // the account as the login saves it
    private static void account(String url) {
        LXtreamLoginEntry entry = new LXtreamLoginEntry();
        entry.setType("xtream");
        entry.setUrl(url);
        entry.setUserName("demo");
        entry.setUserPwd("demo123");
        SP.put(ACCOUNT, new Gson().toJson(entry));
    }

    private static void sync(String url) throws Exception {
        account(url);
        assertEquals(PKG + "LXtreamActivity", next(TestSupport.sync(SP.get(ACCOUNT))));
    }

    @Test
    public void job1_loginSavesTheAccountAndOpensTheSync() throws Exception {
        final Activity a = launcher();
        assertEquals(PKG + "LoginXtreamActivity", a.getClass().getName());
        login(a, "demo", "demo123");
        assertTrue(await(() -> a.isFinishing()));
        assertEquals(RequestNewChannelActivity.class.getName(), next(a));
        LXtreamLoginEntry entry = new Gson().fromJson(SP.get(ACCOUNT), LXtreamLoginEntry.class);
        assertEquals("xtream demo demo123 login.iptv.example:80",
                entry.getType() + " " + entry.getUserName() + " " + entry.getUserPwd() + " " + entry.getUrl());
        assertTrue(Long.parseLong(entry.getExpireDate()) * 1000 > System.currentTimeMillis());
    }

    @Test
    public void job3_syncStoresTheCatalogueThenOpensHome() throws Exception {
        sync("login.iptv.example:80");
        assertEquals(3, DBManager.getCats(600).size());
        assertEquals(3, DBManager.getCatIUDs(602).size());
        assertEquals(2, DBManager.getCatIUDs(601).size());
        assertEquals(3, DBManager.getChans(1).size());
        assertEquals(7, DBManager.getDaoSession().getChanDao().count());
        assertEquals("http://login.iptv.example:80/live/demo/demo123/101.ts",
                DBManager.getDaoSession().getChanDao().load("News One").channelUrl);
        assertEquals(2, DBManager.getVodChanIUD(10).size());
        assertEquals("http://login.iptv.example:80/movie/demo/demo123/202.mkv", DBManager.getVodChanIUD("Iron Harbour").channelUrl);
        assertEquals(6, DBManager.getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.ChannelType.eq("movie")).count());
        assertEquals(4, DBManager.getDaoSession().getVodChanIUDDao().queryBuilder().where(VodChanIUDDao.Properties.ChannelType.eq("series")).count());
        assertEquals(2, DBManager.getVodChanIUD(21).size());
    }

    @Test
    public void job4_homeTilesOpenTheirScreensAndBackExitsAll() throws Exception {
        account("login.iptv.example:80");
        Activity a = TestSupport.launch(new Intent().setClassName(app(), PKG + "LXtreamActivity"));
        assertNull(ShadowDialog.getLatestDialog()); // no renew check for an Xtream account
        assertTrue(TestSupport.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Live TV", "Series", "Movies", "Catch-up", "Favorites", "Settings")));
        int[] tiles = {R.id.live_item, R.id.vod_series_item, R.id.vod_film_item, R.id.regular_item, R.id.favorite_item, R.id.setting_item};
        String[] screens = {"LiveChannelActivity", "SeriesActivity", "FilmsActivity", "RegularActivity", "FavoriteActivity", "SettingLXtreamActivity"};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(PKG + screens[i], next(a));
        }
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !a.isFinishing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }

    // the app's network calls wait until the test lets them run
    private static TestScheduler holdNetwork() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        return io;
    }

    @Test
    public void leavingTheLoginWhileItWaitsGivesTheButtonBack() throws Exception {
        holdNetwork();
        try {
            ActivityController<LoginXtreamActivity> login = Robolectric.buildActivity(LoginXtreamActivity.class).setup();
            login(login.get(), "demo", "demo123");
            TestSupport.run(50);
            assertEquals(View.VISIBLE, login.get().findViewById(R.id.pb).getVisibility());
            login.pause().stop().restart().start().resume();
            assertEquals(View.GONE, login.get().findViewById(R.id.pb).getVisibility());
            assertFalse(login.get().onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void syncLeftAndResumedOpensHomeOnce_syncClosedEarlyOpensNothing() throws Exception {
        account("login.iptv.example:80");
        TestScheduler io = holdNetwork();
        try {
            ActivityController<RequestNewChannelActivity> left = Robolectric.buildActivity(RequestNewChannelActivity.class).setup();
            left.pause().stop().restart().start().resume();
            io.triggerActions();
            assertTrue(await(left.get()::isFinishing));
            assertEquals(PKG + "LXtreamActivity", next(left.get()));
            assertNull(next(left.get()));

            ActivityController<RequestNewChannelActivity> closed = Robolectric.buildActivity(RequestNewChannelActivity.class).setup();
            closed.pause().stop().destroy();
            assertNull(next(closed.get()));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void job4_aHomeScreenClosedWithoutTheExitIsNotKeptForIt() throws Exception {
        account("login.iptv.example:80");
        ActivityController<LXtreamActivity> home = Robolectric.buildActivity(LXtreamActivity.class).setup();
        home.pause().stop().destroy();
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        assertFalse(((List<?>) stack.get(AppManager.getAppManager())).contains(home.get()));
    }

    @Test
    public void refusalsAndFailures() throws Exception {
        final Activity a = launcher();
        // an empty field sends nothing
        login(a, "demo", "");
        TestSupport.idle(300);
        assertEquals(View.GONE, a.findViewById(R.id.pb).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // a wrong password: auth 0
        login(a, "demo", "wrong");
        assertTrue(await(() -> a.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast())));
        // a server that does not answer: a name of the hosts file on a port where nothing listens
        Method call = a.getClass().getDeclaredMethod("dealUrlLogin", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(a, "tv.xtream.example:81", "demo", "demo123");
        assertTrue(await(() -> a.getString(R.string.check_network).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SP.get(ACCOUNT));
        assertNull(next(a));
        // the sync opens home also when its calls fail, and stores nothing
        sync("tv.xtream.example:81");
        assertEquals(0, DBManager.getDaoSession().getChanDao().count());
    }
}
