package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.gson.Gson;
import com.ixvotix.digitaltvl.DB.Cat;
import com.ixvotix.digitaltvl.DB.CatIUD;
import com.ixvotix.digitaltvl.DB.ChannelCallback;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.VodChan;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.DB.VodChannel;
import com.ixvotix.digitaltvl.IJKPlayer.IjkVideoView;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.MediaControllerView;
import com.ixvotix.digitaltvl.widget.TitleBarView;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.ixvotix.digitaltvl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VodTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    // An account under the key as the logins write it (for a code, the state behind its activation),
    // and the catalogue synced by RequestNewChannelActivity.
    private static void sync(LXtreamLoginEntry entry) throws Exception {
        next(TestSupport.sync(new Gson().toJson(entry)), LXtreamActivity.class);
    }

    private static LXtreamLoginEntry account(String type, String code) {
        LXtreamLoginEntry entry = new LXtreamLoginEntry();
        entry.setType(type);
        entry.setCode(code);
        return entry;
    }

    private static void xtream() throws Exception {
        LXtreamLoginEntry entry = account("xtream", null);
        entry.setUrl("login.iptv.example:80");
        entry.setUserName("demo");
        entry.setUserPwd("demo123");
        sync(entry);
    }

    private static Intent film(String type, Parcelable item) {
        return new Intent(app(), FilmDetailActivity.class).putExtra("vod type", type).putExtra("vod channel parcelable", item);
    }

    private static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void enter(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_pwd)).setText(password);
        dialog.findViewById(R.id.btn_enter).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        Activity activity = launch(new Intent(app(), type));
        activity.onWindowFocusChanged(true);
        later();
        return activity;
    }

    // Runs what the main looper has due in the next 300 ms (the tab bar selects its first tab after 200 ms).
    private static void later() throws Exception {
        idle(100);
        TestSupport.run(300);
    }

    // Waits for the condition while the main looper's clock runs on (delayed posts included).
    private static boolean shown(Callable<Boolean> condition) throws Exception {
        return await(() -> {
            TestSupport.run(50);
            return condition.call();
        });
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void seriesTabsSearchSeasonsAndEpisode() throws Exception {
        xtream();
        Activity series = open(SeriesActivity.class);
        TabLayout tabs = series.findViewById(R.id.tab_layout);
        GridView grid = find(series.findViewById(R.id.film_grid_layout), GridView.class);
        assertTrue(shown(() -> grid.getAdapter() != null));
        assertEquals("Drama", tabs.getTabAt(0).getText().toString());
        assertEquals("Crime", tabs.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList("Harbour Lights", "The Long Summer"), texts(grid));

        ((EditText) series.findViewById(R.id.edit_search)).setText("ase fi");
        ListView found = find(series.findViewById(R.id.search_view_list), ListView.class);
        assertTrue(await(() -> found.getAdapter() != null));
        assertEquals(1, found.getCount());
        found.performItemClick(null, 0, 0);
        Intent intent = next(series, SeriesDetailSUBActivity.class);
        assertEquals("Case Files", ((VodChanIUD) intent.getParcelableExtra("vod channel parcelable")).channelTitle);

        grid.performItemClick(null, 0, 0);
        Activity detail = launch(next(series, SeriesDetailSUBActivity.class));
        GridView seasons = detail.findViewById(R.id.rv_menu), episodes = detail.findViewById(R.id.gv_item);
        assertTrue(await(() -> seasons.getAdapter() != null));
        later();
        assertEquals(Arrays.asList("Season1", "Season2"), texts(seasons));
        seasons.performItemClick(null, 1, 1);
        later();
        assertEquals(Arrays.asList("1", "2", "3"), texts(episodes));
        episodes.performItemClick(null, 1, 1);
        Intent play = next(detail, PlayerActivity.class);
        assertEquals("http://login.iptv.example:80/series/demo/demo123/30122.mp4", play.getStringExtra("current url to player"));
        assertEquals("Harbour Lights S02E02", play.getStringExtra("current channel name"));
    }

    @Test
    public void filmsTabsSearchAndOpen() throws Exception {
        xtream();
        Activity films = open(FilmsActivity.class);
        TabLayout tabs = films.findViewById(R.id.tab_layout);
        GridView grid = find(films.findViewById(R.id.film_grid_layout), GridView.class);
        assertTrue(await(() -> grid.getAdapter() != null));
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Night Chase", "Iron Harbour"), texts(grid));
        tabs.getTabAt(1).select();
        later();
        assertEquals(Arrays.asList("The Wrong Wedding", "Holiday Mix-up"), texts(grid));
        grid.performItemClick(null, 1, 1);
        Intent intent = next(films, FilmDetailActivity.class);
        assertEquals("xtream", intent.getStringExtra("vod type"));
        assertEquals("Holiday Mix-up", ((VodChanIUD) intent.getParcelableExtra("vod channel parcelable")).channelTitle);

        ((EditText) films.findViewById(R.id.edit_search)).setText("blue");
        ListView found = find(films.findViewById(R.id.search_view_list), ListView.class);
        assertTrue(await(() -> found.getAdapter() != null));
        assertEquals("Deep Blue Life", ((VodChanIUD) found.getAdapter().getItem(0)).channelTitle);
        found.performItemClick(null, 0, 0);
        intent = next(films, FilmDetailActivity.class);
        assertEquals("Deep Blue Life", ((VodChanIUD) intent.getParcelableExtra("vod channel parcelable")).channelTitle);
    }

    // The tab bar given its categories again (in another order): a tab reports its category once, from the new list.
    @Test
    public void filmTabsSetAgainReportFromTheNewListOnce() throws Exception {
        xtream();
        Activity films = open(FilmsActivity.class);
        TitleBarView bar = films.findViewById(R.id.series_layout_vod);
        List<String> picked = new ArrayList<>();
        bar.setLeftMenuViewClick(new TitleBarView.TitleBarViewClick() {
            public void onBackClick() {}
            public void onSearchInput(String content) {}
            public void onTabSelect(ChannelCallback pg, String type) { picked.add(((CatIUD) pg).categoryName); }
        });
        List<ChannelCallback> again = new ArrayList<>(DBManager.getCatIUDs(602L));
        Collections.rotate(again, 1);
        bar.setPackages(again, "xtream", 0);
        later();
        picked.clear();
        ((TabLayout) films.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(Collections.singletonList(((CatIUD) again.get(1)).categoryName), picked);
    }

    // A code account's series whose episodes have no logo still shows its title and episodes.
    @Test
    public void seriesWithoutEpisodeLogosStillShowsItsDetails() throws Exception {
        sync(account("001", "100200300400"));
        for (VodChannel episode : DBManager.getDaoSession().getVodChannelDao().loadAll()) {
            episode.setLogo(null);
            DBManager.saveVodChannel(episode);
        }
        Activity detail = launch(openFirst(SeriesActivity.class, SeriesDetailActivity.class));
        GridView episodes = detail.findViewById(R.id.gv_item);
        assertTrue(await(() -> episodes.getAdapter() != null));
        assertEquals("Harbour Lights", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void filmDetailsFromVodInfoThenPlay() throws Exception {
        xtream();
        Activity detail = launch(film("xtream", DBManager.getVodChanIUD("Night Chase")));
        View screen = detail.getWindow().getDecorView();
        assertTrue(await(() -> texts(screen).contains("Director: L. Moreau")));
        assertTrue(texts(screen).containsAll(Arrays.asList("Night Chase", "Cast: Ana Reyes, Tom Hale",
                "Release date: 2017-05-12", "Plot: A courier races across the city before dawn.")));
        detail.findViewById(R.id.play_button).performClick();
        Intent play = next(detail, PlayerActivity.class);
        assertEquals("http://login.iptv.example:80/movie/demo/demo123/201.mp4", play.getStringExtra("current url to player"));
        assertEquals("Night Chase", play.getStringExtra("current channel name"));
    }

    private static final String CATCH_UP = "http://login.iptv.example:80/streaming/timeshift.php?username=demo&password=demo123"
            + "&stream=101&start=2024-01-01:10:00:00&duration=60";

    // The player on an hour of News One's catch-up.
    private static Activity catchUp() throws Exception {
        return launch(play(CATCH_UP, "xtream").putExtra("current channel name", "News One"));
    }

    @Test
    public void playerPlaysPausesSeeksAndOpensSettings() throws Exception {
        String url = CATCH_UP;
        Activity player = catchUp();
        later();
        assertEquals("News One", ((TextView) player.findViewById(R.id.tv_title_play)).getText().toString());
        SimpleExoPlayer exo = field(player, "player");
        assertEquals(url, ((BaseMediaSource) field(player, "videoSource")).uri.toString());
        assertEquals(Player.STATE_READY, exo.getPlaybackState());
        assertTrue(exo.getPlayWhenReady());
        player.findViewById(R.id.play_layout_button).performClick();
        assertFalse(exo.getPlayWhenReady());
        idle(0);
        player.findViewById(R.id.forward_layout_button).performClick();
        assertEquals(url.replace("10:00:00", "10:00:05"), ((BaseMediaSource) field(player, "videoSource")).uri.toString());
        idle(0);
        player.findViewById(R.id.set_layout_button).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.screen_setting).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.controller_view).getVisibility());

        Activity avi = launch(new Intent(app(), PlayerActivity.class).putExtra("current type to player", "xtream")
                .putExtra("current url to player", "http://login.iptv.example:80/movie/demo/demo123/206.avi"));
        assertTrue(((ViewGroup) avi.findViewById(R.id.play_view)).getChildAt(0) instanceof IjkVideoView);
    }

    // On the focused seek bar of a catch-up, the left key seeks 5 s back and the right key 5 s on.
    @Test
    public void playerSeekBarLeftKeySeeksBackRightKeyOn() throws Exception {
        String url = CATCH_UP;
        Activity player = catchUp();
        TestSupport.run(20000);
        LiveTvTest.key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveTvTest.key(player, KeyEvent.KEYCODE_DPAD_UP);
        int at = ((MediaControllerView) player.findViewById(R.id.controller_view)).getSb().getProgress();
        assertTrue(at >= 15000);
        Thread.sleep(600);
        LiveTvTest.key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(url.replace("10:00:00", String.format("10:00:%02d", (at - 5000) / 1000)), ((BaseMediaSource) field(player, "videoSource")).uri.toString());
        Thread.sleep(600);
        LiveTvTest.key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(url.replace("10:00:00", String.format("10:00:%02d", at / 1000)), ((BaseMediaSource) field(player, "videoSource")).uri.toString());
    }

    @Test
    public void favouriteAndLockSetFlagsAndLockedItemsAskThePassword() throws Exception {
        xtream();
        Activity detail = launch(film("xtream", DBManager.getVodChanIUD("Night Chase")));
        detail.findViewById(R.id.favorite_button).performClick();
        detail.findViewById(R.id.lock_button).performClick();
        assertTrue(DBManager.getVodChanIUD("Night Chase").isFavorite);
        assertTrue(DBManager.getVodChanIUD("Night Chase").isLock);
        detail.findViewById(R.id.play_button).performClick();
        enter("123456");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        enter("888888");
        next(detail, PlayerActivity.class);
        detail.findViewById(R.id.lock_button).performClick();
        assertTrue(DBManager.getVodChanIUD("Night Chase").isLock);
        enter("888888");
        assertFalse(DBManager.getVodChanIUD("Night Chase").isLock);

        Intent open = new Intent(app(), SeriesDetailSUBActivity.class).putExtra("vod type", "xtream")
                .putExtra("vod channel parcelable", DBManager.getVodChanIUD("Harbour Lights"));
        Activity series = launch(open);
        assertTrue(await(() -> ((GridView) series.findViewById(R.id.rv_menu)).getAdapter() != null));
        series.findViewById(R.id.favorite_button).performClick();
        series.findViewById(R.id.lock_button).performClick();
        assertTrue(DBManager.getVodChanIUD("Harbour Lights").isFavorite);
        assertTrue(DBManager.getVodChanIUD("Harbour Lights").isLock);
        Activity locked = launch(open);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(locked.isFinishing());
    }

    @Test
    public void codeAccountsBrowseWhatTheirSyncStored() throws Exception {
        sync(account("001", "100200300400"));
        Activity detail = launch(openFirst(SeriesActivity.class, SeriesDetailActivity.class));
        GridView episodes = detail.findViewById(R.id.gv_item);
        assertTrue(await(() -> episodes.getAdapter() != null));
        episodes.performItemClick(null, 0, 0);
        Activity player = launch(next(detail, PlayerActivity.class));
        assertEquals("http://qhdapi.provider-one.example/series/100200300400/100200300400/30113.mp4?code=100200300400",
                ((BaseMediaSource) field(player, "videoSource")).uri.toString());

        sync(account("003", "300400500600"));
        Intent series = openFirst(SeriesActivity.class, SeriesDetailSUBActivity.class);
        assertEquals("Drama", ((Cat) series.getParcelableExtra("vod channel parcelable")).categoryName);

        sync(account("002", "200300400500"));
        Intent film = openFirst(SeriesActivity.class, FilmDetailActivity.class);
        assertEquals("Harbour Lights", ((VodChanIUD) film.getParcelableExtra("vod channel parcelable")).channelTitle);
        Activity movie = launch(openFirst(FilmsActivity.class, FilmDetailActivity.class));
        assertTrue(await(() -> texts(movie.getWindow().getDecorView()).contains("Director: L. Moreau")));
    }

    // A catch-up's seek carries past 59 seconds and keeps the time's form; rewind goes back, fast-forward on.
    // A code account's title (001) is sought from its clear url with the account's code.
    @Test
    public void playerSeeksCarryTheTimeFollowTheMediaKeysAndKeepTheCode() throws Exception {
        String url = CATCH_UP.replace("10:00:00", "10:59:58");
        Activity player = launch(play(url, "xtream"));
        later();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
        assertEquals(url.replace("10:59:58", "11:00:03"), ((BaseMediaSource) field(player, "videoSource")).uri.toString());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND));
        assertEquals(url, ((BaseMediaSource) field(player, "videoSource")).uri.toString());

        SP.put("login server type select", new Gson().toJson(account("001", "100200300400")));
        String clear = "http://qhdapi.provider-one.example/movie/100200300400/100200300400/201.mp4?";
        Activity code = launch(play(aes(clear), "001"));
        later();
        code.findViewById(R.id.forward_layout_button).performClick();
        idle(0); // ends ButterKnife's click debounce, which is static
        assertEquals(clear + "code=100200300400", ((BaseMediaSource) field(code, "videoSource")).uri.toString());
    }

    private static Intent play(String url, String type) {
        return new Intent(app(), PlayerActivity.class).putExtra("current url to player", url)
                .putExtra("current type to player", type).putExtra("current channel duration", 60L);
    }

    // As the code panels send a url: AES/CBC with the app's key as key and IV, zero padded, Base64.
    private static String aes(String clear) throws Exception {
        byte[] key = Config.AES_KEY.getBytes("utf-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(Arrays.copyOf(clear.getBytes("utf-8"), (clear.length() + 15) / 16 * 16)));
    }

    // A series of a code account (003) is locked through its category: play and the lock button ask the password first.
    @Test
    public void seriesLockedThroughItsCategoryAsksThePassword() throws Exception {
        DBManager.getDaoSession().getCatDao().insert(new Cat("Drama", 20L, 201L, false, true));
        VodChan series = new VodChan("Harbour Lights", "series", 301, "", null, 20L, null, null, false, false, false);
        DBManager.getDaoSession().getVodChanDao().insert(series);
        Activity detail = launch(film("003", series));
        detail.findViewById(R.id.play_button).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        enter("888888");
        next(detail, PlayerActivity.class);
        detail.findViewById(R.id.lock_button).performClick();
        assertTrue(DBManager.getCat(20L, "201").isLock);
        enter("888888");
        assertFalse(DBManager.getCat(20L, "201").isLock);
    }

    // A series that the database no longer holds (the catalogue changed since it was listed) opens with its seasons.
    @Test
    public void seriesMissingFromTheDatabaseStillOpens() throws Exception {
        SP.put("login server type select", FavoritesPlaybackTest.XTREAM);
        VodChanIUD gone = new VodChanIUD();
        gone.channelTitle = "Harbour Lights";
        gone.channelId = 301;
        Activity detail = launch(new Intent(app(), SeriesDetailSUBActivity.class).putExtra("vod type", "xtream")
                .putExtra("vod channel parcelable", gone));
        GridView seasons = detail.findViewById(R.id.rv_menu);
        assertTrue(await(() -> seasons.getAdapter() != null));
        later();
        assertEquals(Arrays.asList("Season1", "Season2"), texts(seasons));
    }

    // A code account's (002) series found by the search opens on the film screen, as its grid opens it.
    @Test
    public void codeAccountSeriesSearchOpensTheFilmScreen() throws Exception {
        sync(account("002", "200300400500"));
        Activity series = open(SeriesActivity.class);
        ((EditText) series.findViewById(R.id.edit_search)).setText("ase fi");
        ListView found = find(series.findViewById(R.id.search_view_list), ListView.class);
        assertTrue(await(() -> found.getAdapter() != null));
        found.performItemClick(null, 0, 0);
        Activity detail = launch(next(series, FilmDetailActivity.class));
        assertTrue(await(() -> texts(detail.getWindow().getDecorView()).contains("Plot: Detectives reopen old cases.")));
    }

    // Opens the screen, waits for its first tab and clicks the grid's first item: the intent of the next screen.
    private static Intent openFirst(Class<? extends Activity> screen, Class<?> opened) throws Exception {
        Activity activity = open(screen);
        GridView grid = find(activity.findViewById(R.id.film_grid_layout), GridView.class);
        assertTrue(shown(() -> grid.getAdapter() != null));
        grid.performItemClick(null, 0, 0);
        return next(activity, opened);
    }
}
