package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.Utils.AppUtil;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.AppInnerGridView;
import com.ixvotix.digitaltvl.widget.CodeInfoDialog;
import com.ixvotix.digitaltvl.widget.EnterCityDialog;
import com.ixvotix.digitaltvl.widget.HomeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

import static com.ixvotix.digitaltvl.TestSupport.app;
import static com.ixvotix.digitaltvl.TestSupport.await;
import static com.ixvotix.digitaltvl.TestSupport.idle;
import static com.ixvotix.digitaltvl.TestSupport.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Flow B's box home (MainActivity), its tiles, AppsActivity and SettingsActivity (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class BoxHomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The home screen as Android starts it: the activity the MAIN/HOME intent resolves to. */
    private static MainActivity home() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app().getPackageName());
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        return (MainActivity) TestSupport.launch(intent.setClassName(info.packageName, info.name));
    }

    /** Flow B's account as ServerSettingsActivity writes it after an Xtream login (slot 1 selected and logged in). */
    private static void login(int id, String type, String msg) {
        LoginTypeEntry entry = new LoginTypeEntry();
        entry.setId(id);
        entry.setType(type);
        entry.setMsg(msg);
        entry.setState(0);
        entry.setLoginState(0);
        entry.setUrl("login.iptv.example");
        entry.setUserName("demo");
        entry.setUserPwd("demo123");
        entry.setExpireDate("1893456000");
        SP.put("login server type select", new Gson().toJson(Collections.singletonList(entry)));
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
    }

    @Test
    public void job28_homeShowsClockNetworkAdThenLivePreview() throws Exception {
        login(1, null, null);
        File ad = new File(AppUtil.getADPath(app(), "1"));
        Files.write(ad.toPath(), new byte[]{1, 2, 3});
        MainActivity main = home();
        assertTrue(((TextView) main.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        ImageView wifi = main.findViewById(R.id.im_wifi);
        assertEquals(R.drawable.ethernet, shadowOf(wifi.getDrawable()).getCreatedFromResId());

        VideoView adView = main.findViewById(R.id.ad_layout);
        assertEquals(ad.getPath(), shadowOf(adView).getVideoURIString());
        shadowOf(adView).getOnCompletionListener().onCompletion(null);
        final TextView chanName = main.findViewById(R.id.chan_name);
        assertTrue(await(() -> "News One".equals(chanName.getText().toString())));
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals("News One", SP.get("last_channel"));
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.play_view)).getChildCount());
    }

    @Test
    public void job29_higherAdCodeDownloadsTheNewAd() throws Exception {
        File ad = new File(AppUtil.getADPath(app(), "1"));
        Files.write(ad.toPath(), new byte[]{1, 2, 3});
        home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertTrue(await(() -> SP.get("ad version for update", 0) == 1));
        assertEquals(24, ad.length());
    }

    @Test
    public void updateAndAdRules_installPermissionAsksForThisApp_adIsKeptInTheCacheDirectory() throws Exception {
        home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Intent permission = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
        assertEquals("package:" + app().getPackageName(), permission.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertTrue(await(() -> new File(app().getExternalCacheDir(), app().getString(R.string.app_name) + "-1.mp4").length() == 24));
    }

    @Test
    public void job30_weatherForTheCityTypedIsShownAndKept() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.weather_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EnterCityDialog);
        ((TextView) dialog.findViewById(R.id.city_edit)).setText("Paris");
        dialog.findViewById(R.id.city_ok).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals("Paris\nFrance", ((TextView) main.findViewById(R.id.weather_city)).getText().toString());
        ViewGroup marquee = main.findViewById(R.id.weather_mv);
        assertEquals("Now: Cloudy", ((TextView) marquee.getChildAt(1)).getText().toString());

        MainActivity next = home();
        idle(100);
        assertEquals("Paris\nFrance", ((TextView) next.findViewById(R.id.weather_city)).getText().toString());
    }

    @Test
    public void job31_accountDialogShowsUserAndExpiry() throws Exception {
        login(1, null, null);
        home().findViewById(R.id.tv_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CodeInfoDialog && dialog.isShowing());
        assertEquals(Collections.singletonList("demo"), texts(dialog.findViewById(R.id.code_info)));
        assertEquals("2030-01-01 00:00:00", ((TextView) dialog.findViewById(R.id.expire_content)).getText().toString());
    }

    @Test
    public void job33_tilesOpenTheirScreens() throws Exception {
        login(1, null, null);
        MainActivity main = home();
        assertEquals(".LiveActivity", target(click(main, R.id.video_item)));
        assertEquals(".LiveActivity", target(click(main, R.id.live_item)));
        assertEquals(".VodActivity", target(click(main, R.id.vod_item)));
        assertEquals(".FavoriteActivity", target(click(main, R.id.favorite_item)));
        assertEquals(".AppsActivity", target(click(main, R.id.game_item)));
        assertEquals(".SettingsActivity", target(click(main, R.id.setting_item)));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SETTINGS));
        assertEquals(".SettingsActivity", target(shadowOf(main).getNextStartedActivity()));

        ComponentName market = new ComponentName("com.lck.market", "com.lck.market.Home");
        installLauncher(market);
        assertEquals(market, click(main, R.id.app_item).getComponent());
    }

    private static void installLauncher(ComponentName name) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    @Test
    public void appsTile_listsInstalledAppsAndLaunchesTheChoice() throws Exception {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Play");
        installLauncher(game);
        Activity apps = TestSupport.launch(click(home(), R.id.game_item));
        idle(100);
        GridView grid = grid(apps);
        grid.performItemClick(null, indexOf(grid, "com.example.game.Play"), 0);
        assertEquals(game, shadowOf(apps).getNextStartedActivity().getComponent());
    }

    private static GridView grid(Activity apps) {
        return (GridView) ((ViewGroup) apps.findViewById(R.id.app_grid)).getChildAt(0);
    }

    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).contains(name)) return i;
        }
        return -1;
    }

    @Test
    public void appsRules_longPressThenOkUninstalls_uninstalledAppLeavesTheList() throws Exception {
        installLauncher(new ComponentName("com.example.game", "com.example.game.Play"));
        ActivityController<AppsActivity> controller = Robolectric.buildActivity(AppsActivity.class).setup();
        GridView grid = grid(controller.get());
        int index = indexOf(grid, "com.example.game.Play");
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, index, 0);
        grid.performItemClick(null, index, 0);
        Intent delete = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.game", delete.getDataString());

        DBManager.saveApps(new com.ixvotix.digitaltvl.DB.AppEntry(null, 0L, "com.example.gone"));
        controller.pause().resume();
        for (com.ixvotix.digitaltvl.DB.AppEntry entry : DBManager.getApps(0)) {
            assertNotEquals("com.example.gone", entry.getAppPackage());
        }
        assertEquals(DBManager.getApps(0).size(), grid(controller.get()).getCount());
    }

    @Test
    public void appsRules_aTouchLongPressOnlyMarksTheAppForUninstall() throws Exception {
        installLauncher(new ComponentName("com.example.game", "com.example.game.Play"));
        Activity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        idle(100);
        GridView grid = grid(apps);
        View cell = grid.getChildAt(indexOf(grid, "com.example.game.Play") - grid.getFirstVisiblePosition());
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        assertEquals(1, ((AppInnerGridView) apps.findViewById(R.id.app_grid)).getShowUninstallView());
        assertNull(shadowOf(apps).getNextStartedActivity());
    }

    @Test
    public void homeRules_leftAndRightKeysMoveThatWayBetweenTheCards() throws Exception {
        MainActivity main = home();
        HomeView cards = main.findViewById(R.id.homeView);
        cards.getFocus(1);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(main.findViewById(R.id.video_item).isFocused());
        cards.getFocus(2);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(main.findViewById(R.id.favorite_item).isFocused());
    }

    @Test
    public void job36_settingsCardsOpenTheirScreens() throws Exception {
        Activity settings = TestSupport.launch(click(home(), R.id.setting_item));
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, target(click(settings, R.id.language_setting)));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, target(click(settings, R.id.network_setting)));
        assertEquals(Settings.ACTION_SETTINGS, target(click(settings, R.id.screen_setting)));
        assertEquals(".ServerSettingsActivity", target(click(settings, R.id.server_setting)));
        assertEquals(".AppsActivity", target(click(settings, R.id.app_setting)));
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, target(click(settings, R.id.box_setting)));
    }

    @Test
    public void previewRules_noAdPlaysAtOnce_lockedChannel_noAccount() throws Exception {
        MainActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(main.getString(R.string.not_has_channel), ((TextView) main.findViewById(R.id.chan_name)).getText().toString());

        login(1, null, null);
        Chan chan = new Chan();
        chan.channelTitle = "Goal TV";
        chan.channelUrl = "http://login.iptv.example/demo/demo123/105";
        chan.isLock = true;
        DBManager.saveChans(Collections.singletonList(chan));
        SP.put("last_channel", "Goal TV");
        main = home();
        assertEquals(main.getString(R.string.channel_locked), ((TextView) main.findViewById(R.id.chan_name)).getText().toString());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.play_view)).getChildCount());
    }

    @Test
    public void networkRules_noWifiHardwareShowsNoNetwork_signalAndClockKeepThePreviewPlaying() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        login(1, null, null);
        Chan chan = new Chan();
        chan.channelTitle = "Goal TV";
        chan.channelUrl = "http://login.iptv.example/demo/demo123/105";
        DBManager.saveChans(Collections.singletonList(chan));
        SP.put("last_channel", "Goal TV");
        SP.put("the last update date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MainActivity main = home();
        ImageView wifi = main.findViewById(R.id.im_wifi);
        assertEquals(R.drawable.net_error, shadowOf(wifi.getDrawable()).getCreatedFromResId());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        Object player = LiveTvTest.field(main, "player");
        assertNotNull(player);
        app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle(100);
        assertSame(player, LiveTvTest.field(main, "player"));
        assertEquals("Goal TV", ((TextView) main.findViewById(R.id.chan_name)).getText().toString());
    }

    @Test
    public void updateRules_aFailedDownloadClosesItsDialog() throws Exception {
        MainActivity main = home();
        Method download = MainActivity.class.getDeclaredMethod("showDownLoadDialog", String.class, String.class);
        download.setAccessible(true);
        // a server that does not answer: a name of the hosts file on a port where nothing listens
        download.invoke(main, "1.1.0", "http://api.provider-six.example:81/update/lxtream/digitaltvl-1.1.0.apk");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(await(() -> !dialog.isShowing()));
    }

    @Test
    public void adRules_sameAdCodeWithFileKeepsIt() throws Exception {
        File ad = new File(AppUtil.getADPath(app(), "1"));
        Files.write(ad.toPath(), new byte[]{1, 2, 3});
        SP.put("ad version for update", 1);
        home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        idle(1500);
        assertEquals(3, ad.length());
    }

    @Test
    public void weatherRules_emptyCityDoesNothing_unknownCityKeepsTheOld() throws Exception {
        MainActivity main = home();
        TextView city = main.findViewById(R.id.weather_city);
        CharSequence before = city.getText();
        city.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.city_ok).performClick();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.city_edit)).setText("Atlantis");
        dialog.findViewById(R.id.city_ok).performClick();
        idle(100);
        assertEquals(before, city.getText());
        assertEquals("", SP.get("suer current city and weather"));
    }

    @Test
    public void tileAndAccountRules_loggedOutGoesToServerSettings() throws Exception {
        MainActivity main = home();
        Intent live = click(main, R.id.live_item);
        assertEquals(".ServerSettingsActivity", target(live));
        assertEquals(1, live.getIntExtra("from login location", 0));
        assertEquals(2, click(main, R.id.vod_item).getIntExtra("from login location", 0));
        assertNull(click(main, R.id.app_item));
        main.findViewById(R.id.tv_box).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        login(0, "2@1912345678", "1893456000==renew==link==qr");
        main.findViewById(R.id.tv_box).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1912345678", ((TextView) dialog.findViewById(R.id.code_info)).getText().toString());
        assertEquals(main.getString(R.string.expire_time) + "\u3000" + "2030-01-01 00:00:00",
                ((TextView) dialog.findViewById(R.id.expire_content)).getText().toString());
    }
}
