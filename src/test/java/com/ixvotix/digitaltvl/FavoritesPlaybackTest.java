package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.Epg;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.LiveCacheView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;
import static com.ixvotix.digitaltvl.TestSupport.run;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: favourites (job 12), Playback catch-up (job 20), most-watched channels (job 21). */
@RunWith(RobolectricTestRunner.class)
public class FavoritesPlaybackTest {

    static final String XTREAM = "{\"type\":\"xtream\",\"url\":\"login.iptv.example:80\",\"userName\":\"demo\",\"userPwd\":\"demo123\"}";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    // the Xtream account as LoginXtreamActivity writes it, and the catalogue synced by the app's own sync screen
    private static void xtream() throws Exception {
        Activity sync = TestSupport.sync(XTREAM);
        while (shadowOf(sync).getNextStartedActivity() != null) ;
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        return TestSupport.launch(intent != null ? intent : new Intent(TestSupport.app(), type));
    }

    private static boolean shows(Activity a, String... texts) throws Exception {
        return TestSupport.await(() -> {
            run(100);
            return TestSupport.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(texts));
        });
    }

    private static AdapterView<?> list(View v) {
        if (v instanceof AdapterView && v.isShown()) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Intent click(Activity a, View root, int pos) {
        list(root).performItemClick(null, pos, 0);
        run(100);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void favourite(String... titles) {
        List<String> names = Arrays.asList(titles);
        for (Chan c : DBManager.getDaoSession().getChanDao().loadAll()) {
            if (names.contains(c.channelTitle)) { c.isFavorite = true; DBManager.saveChannel(c); }
        }
        for (VodChanIUD v : DBManager.getVodChanIUD(false)) {
            if (names.contains(v.channelTitle)) { v.isFavorite = true; DBManager.saveVodChanIUD(v); }
        }
    }

    @Test
    public void job12FavouritesPlayRemoveAndOpenDetails() throws Exception {
        xtream();
        favourite("News One", "Sport Arena", "Night Chase", "Deep Blue Life", "Harbour Lights", "Case Files");
        Activity a = open(FavoriteActivity.class, null);
        View content = a.findViewById(R.id.content_layout);
        assertTrue(shows(a, "News One", "Sport Arena"));
        assertFalse(TestSupport.texts(content).contains("World Report"));

        Intent play = click(a, content, 0);
        assertEquals(LiveChannelActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("favorite_acitivity", play.getStringExtra("intent_type_favorite"));
        assertEquals("News One", SP.get("last_channel"));

        AdapterView<?> grid = list(content);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 0);
        click(a, content, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_true).performClick();
        assertTrue(TestSupport.await(() -> { run(100); return !TestSupport.texts(content).contains("Sport Arena"); }));
        assertEquals(Arrays.asList("News One"), titles(DBManager.getFavoriteChans()));

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue(shows(a, "Night Chase", "Deep Blue Life"));
        Intent film = click(a, content, 1);
        assertEquals(FilmDetailActivity.class.getName(), film.getComponent().getClassName());
        assertEquals("Deep Blue Life", ((VodChanIUD) film.getParcelableExtra("vod channel parcelable")).channelTitle);

        tabs.getTabAt(2).select();
        assertTrue(shows(a, "Harbour Lights", "Case Files"));
        Intent series = click(a, content, 0);
        assertEquals(SeriesDetailSUBActivity.class.getName(), series.getComponent().getClassName());
    }

    // A code account's (002) favourite series opens on the film screen, as its series grid opens it.
    @Test
    public void codeAccountFavouriteSeriesOpensTheFilmScreen() throws Exception {
        TestSupport.sync("{\"type\":\"002\",\"code\":\"200300400500\"}");
        favourite("Night Desk");
        Activity a = open(FavoriteActivity.class, null);
        run(200);
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertTrue(shows(a, "Night Desk"));
        Activity detail = open(null, click(a, a.findViewById(R.id.content_layout), 0));
        assertTrue(shows(detail, "Night Desk", "Plot: A newsroom on the night shift."));
    }

    @Test
    public void job20PlaybackCategoriesChannelsAndPastProgrammes() throws Exception {
        xtream();
        Activity regular = open(RegularActivity.class, null);
        assertTrue(shows(regular, "News", "Sports"));
        assertFalse(TestSupport.texts(regular.findViewById(R.id.regular_view)).contains("Kids"));
        Intent intent = click(regular, regular.findViewById(R.id.regular_view), 0);
        assertEquals(CacheUpActivity.class.getName(), intent.getComponent().getClassName());

        Activity a = open(CacheUpActivity.class, intent);
        assertTrue(shows(a, "News", "News One"));
        assertFalse(TestSupport.texts(a.getWindow().getDecorView()).contains("World Report"));
        click(a, a.findViewById(R.id.chan_list), 0);
        AdapterView<?> epg = a.findViewById(R.id.gv_item);
        assertTrue(TestSupport.await(() -> { run(100); return epg.getCount() > 0; }));
        List<String> shown = new ArrayList<>();
        for (List<Epg> day : ((LiveCacheView.RgvAdapter) ((GridView) a.findViewById(R.id.gv_title)).getAdapter()).getDatas()) {
            for (Epg e : day) shown.add(new String(Base64.getDecoder().decode(e.getTitle())));
        }
        assertEquals(Arrays.asList("Early Headlines", "News Hour"), shown);

        Intent play = click(a, epg, epg.getCount() - 1);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("current url to player").startsWith(
                "http://login.iptv.example:80/streaming/timeshift.php?username=demo&password=demo123&stream=101&start="));
        assertEquals(60L, play.getLongExtra("current channel duration", 0));
        assertEquals("News One", play.getStringExtra("current channel name"));
        Activity player = open(PlayerActivity.class, play);
        run(500);
        java.lang.reflect.Field source = PlayerActivity.class.getDeclaredField("videoSource");
        source.setAccessible(true);
        assertEquals(play.getStringExtra("current url to player"), ((BaseMediaSource) source.get(player)).uri.toString());
    }

    // on a touch screen: a day set beyond the days of a channel's past programmes shows the last one, OK after a tap does nothing
    @Test
    public void playbackOnATouchScreenDayBeyondTheProgrammesAndOkAfterATap() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        xtream();
        Activity regular = open(RegularActivity.class, null);
        assertTrue(shows(regular, "News"));
        Activity a = open(CacheUpActivity.class, click(regular, regular.findViewById(R.id.regular_view), 0));
        assertTrue(shows(a, "News One"));
        ((LiveCacheView) a.findViewById(R.id.cache_item)).setSeason(3);
        click(a, a.findViewById(R.id.chan_list), 0);
        AdapterView<?> epg = a.findViewById(R.id.gv_item);
        assertTrue(TestSupport.await(() -> { run(100); return epg.getCount() > 0; }));
        assertEquals(PlayerActivity.class.getName(), click(a, epg, 0).getComponent().getClassName());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void job21MostWatchedCodeAccountChannels() throws Exception {
        SP.put("login server type select", "{\"type\":\"002\",\"code\":\"200300400500\"}");
        for (Object[] c : new Object[][]{{"Alpha", 2}, {"Beta", 5}, {"Gamma", 0}}) {
            DBManager.getDaoSession().getChanDao().insert(new Chan((String) c[0], 1, "http://panel.provider-two.example/"
                    + c[0], null, 300L, false, false, false, (Integer) c[1], 0, 0L));
        }
        Activity a = open(RegularActivity.class, null);
        assertTrue(shows(a, "Beta", "Alpha"));
        List<String> texts = TestSupport.texts(a.findViewById(R.id.regular_view));
        assertTrue(texts.indexOf("Beta") < texts.indexOf("Alpha") && !texts.contains("Gamma"));
        Intent play = click(a, a.findViewById(R.id.regular_view), 0);
        assertEquals(LiveChannelActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Beta", SP.get("last_channel"));
    }

    @Test
    public void codeAccountTypesReadTheirOwnTables() throws Exception {
        SP.put("login server type select", "{\"type\":\"003\",\"code\":\"300400500600\"}");
        for (Object[] c : new Object[][]{{"Sub One", true, 4}, {"Sub Two", true, 0}, {"Sub Three", false, 7}}) {
            DBManager.getDaoSession().getChanSUBDao().insert(new ChanSUB((String) c[0], 1, "http://mag.provider-four.example:8000/"
                    + c[0], null, 200L, (Boolean) c[1], false, (Integer) c[2]));
        }
        Activity fav = open(FavoriteActivity.class, null);
        View content = fav.findViewById(R.id.content_layout);
        assertTrue(shows(fav, "Sub One", "Sub Two"));
        assertFalse(TestSupport.texts(content).contains("Sub Three"));
        assertEquals(LiveChannelActivity.class.getName(), click(fav, content, 1).getComponent().getClassName());
        assertEquals("Sub Two", SP.get("last_channel"));

        Activity back = open(RegularBackActivity.class, null);
        assertTrue(shows(back, "Sub Three", "Sub One"));
        assertFalse(TestSupport.texts(back.findViewById(R.id.regular_view)).contains("Sub Two"));
        assertEquals(LiveChannelActivity.class.getName(), click(back, back.findViewById(R.id.regular_view), 0).getComponent().getClassName());
        assertEquals("Sub Three", SP.get("last_channel"));

        SP.put("login server type select", "{\"type\":\"001\",\"code\":\"100200300400\"}");
        Channel qhd = new Channel();
        qhd.name = "QHD One";
        qhd.packId = 1L;
        qhd.openTimes = 3;
        DBManager.getDaoSession().getChannelDao().insert(qhd);
        Activity regular = open(RegularActivity.class, null);
        assertTrue(shows(regular, "QHD One"));
        assertEquals(LiveChannelActivity.class.getName(), click(regular, regular.findViewById(R.id.regular_view), 0).getComponent().getClassName());
        assertEquals("QHD One", SP.get("last_channel"));
    }

    @Test
    public void removalCancelledKeepsFavouriteAndXtreamMostWatched() throws Exception {
        xtream();
        favourite("News One");
        Activity a = open(FavoriteActivity.class, null);
        View content = a.findViewById(R.id.content_layout);
        assertTrue(shows(a, "News One"));
        AdapterView<?> grid = list(content);
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertNull(click(a, content, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_cancle).performClick();
        assertEquals(Arrays.asList("News One"), titles(DBManager.getFavoriteChans()));
        assertEquals(LiveChannelActivity.class.getName(), click(a, content, 0).getComponent().getClassName());

        for (Chan c : DBManager.getChans(2L)) {
            c.openTimes = c.channelTitle.equals("Goal TV") ? 2 : 1;
            DBManager.saveChannel(c);
        }
        Activity back = open(RegularBackActivity.class, null);
        assertTrue(shows(back, "Goal TV", "Sport Arena"));
        List<String> texts = TestSupport.texts(back.findViewById(R.id.regular_view));
        assertTrue(texts.indexOf("Goal TV") < texts.indexOf("Sport Arena") && !texts.contains("News One"));
        click(back, back.findViewById(R.id.regular_view), 1);
        assertEquals("Sport Arena", SP.get("last_channel"));
    }

    private static List<String> titles(List<Chan> chans) {
        String[] out = new String[chans.size()];
        for (int i = 0; i < out.length; i++) out[i] = chans.get(i).channelTitle;
        return Arrays.asList(out);
    }
}
