package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.ixvotix.digitaltvl.DB.ChanSUB;
import com.ixvotix.digitaltvl.DB.Channel;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.EpgProgrammeInfo;
import com.ixvotix.digitaltvl.IJKPlayer.IjkVideoView;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.ChannelsView;
import com.ixvotix.digitaltvl.widget.LeftMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static com.ixvotix.digitaltvl.TestSupport.run;
import static org.robolectric.Shadows.shadowOf;

/** Live TV (jobs 7-11, 13-15): LiveChannelActivity after the catalogue sync, as the home screen's Live tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    static final String XTREAM = "{\"type\":\"xtream\",\"url\":\"login.iptv.example:80\",\"userName\":\"demo\",\"userPwd\":\"demo123\"}";
    static final String LIVE = "http://login.iptv.example:80/live/demo/demo123/";

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The account as the login screens store it, then the catalogue sync of RequestNewChannelActivity. */
    static void account(String json) throws Exception {
        TestSupport.sync(json);
    }

    /** Opens the live screen; it starts when its window gets the focus, and shows the channels of the playing one. */
    static LiveChannelActivity open() throws Exception {
        LiveChannelActivity a = Robolectric.buildActivity(LiveChannelActivity.class,
                new Intent(TestSupport.app(), LiveChannelActivity.class)).setup().windowFocusChanged(true).get();
        assertTrue(TestSupport.await(() -> { run(50); return channels(a).hasData(); }));
        return a;
    }

    static ChannelsView channels(Activity a) {
        return ((LeftMenuView) a.findViewById(R.id.leftMenu)).getChannelsView();
    }

    static void choose(ChannelsView list, int position) {
        ((ListView) list.getChildAt(0)).performItemClick(null, position, 0);
        run(50);
    }

    static void key(Activity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(50);
    }

    static void click(View v) {
        v.performClick();
        run(50);
    }

    static String texts(Activity a, int id) {
        return String.join("|", TestSupport.texts(a.findViewById(id)));
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The stream the player was given: the stand-ins decode nothing, so it is read from the player's source. */
    static String playing(Activity a) throws Exception {
        View v = ((FrameLayout) a.findViewById(R.id.play_view)).getChildAt(0);
        if (v instanceof IjkVideoView) return (String) field(field(v, "mMediaPlayer"), "dataSource");
        return ((BaseMediaSource) field(a, "videoSource")).uri.toString();
    }

    /** Types into the open lock dialog and presses its OK button. */
    static void password(String old, String pwd) {
        View d = ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).getRootView();
        if (old != null) ((EditText) d.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) d.findViewById(R.id.et_pwd)).setText(pwd);
        d.findViewById(R.id.btn_enter).performClick();
        run(50);
    }

    /** Locks News One from the info panel, zaps to World Report, then back up to News One: the lock dialog opens. */
    static LiveChannelActivity lockedNewsOne() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        choose(channels(a), 0);
        click(a.findViewById(R.id.lock_add));
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LIVE + "102.ts", playing(a));
        return a;
    }

    @Test
    public void job7ChannelsPlayZapAndTheLastIsRemembered() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        assertEquals(LIVE + "101.ts", playing(a));
        assertTrue(texts(a, R.id.leftMenu).contains("News|Sports|Kids|01|News One|02|World Report|03|City Live"));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertTrue(TestSupport.await(() -> { run(50); return texts(a, R.id.leftMenu).contains("Sport Arena|02|Goal TV"); }));
        choose(channels(a), 1);
        assertEquals(LIVE + "105.ts", playing(a));
        assertEquals(View.GONE, a.findViewById(R.id.leftMenu).getVisibility());
        assertEquals(1, (int) DBManager.getChan("Goal TV").openTimes);

        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(LIVE + "104.ts", playing(a));
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(LIVE + "105.ts", playing(a));
        key(a, KeyEvent.KEYCODE_1);
        run(2100);
        assertEquals(LIVE + "104.ts", playing(a));

        SP.put("decode_type", 1);
        LiveChannelActivity b = open();
        assertTrue(((FrameLayout) b.findViewById(R.id.play_view)).getChildAt(0) instanceof IjkVideoView);
        assertEquals(LIVE + "104.ts", playing(b));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(b)
                .getBoolean(b.getString(R.string.pref_key_using_media_codec), false));
    }

    @Test
    public void job8SearchFindsChannelsByPartOfTheirName() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        ((EditText) a.findViewById(R.id.edit_search)).setText("ar");
        ChannelsView found = ((LeftMenuView) a.findViewById(R.id.leftMenu)).getSearchView();
        assertTrue(TestSupport.await(() -> { run(50); return texts(a, R.id.search_channels).equals("01|Sport Arena|02|Cartoon Box"); }));
        choose(found, 1);
        assertEquals(LIVE + "106.ts", playing(a));
    }

    @Test
    public void job9InfoShowsNowAndNextFromTheEpgTables() throws Exception {
        account(XTREAM);
        Activity epg = TestSupport.launch(new Intent(TestSupport.app(), RequestEpgActivity.class));
        assertTrue(TestSupport.await(epg::isFinishing));
        LiveChannelActivity a = open();
        choose(channels(a), 0);
        String info = texts(a, R.id.right_Menu);
        assertTrue(info, info.startsWith("News One|"));
        assertTrue(info, info.contains("\u3000Midday Report|Live interviews and the weather.|"));
        assertTrue(info, info.contains("\u3000Business Today|Markets and companies."));
    }

    @Test
    public void job9InfoShowsThePanelsEpgForAnIudCode() throws Exception {
        account("{\"type\":\"002\",\"code\":\"200300400500\"}");
        LiveChannelActivity a = open();
        assertEquals("http://panel.provider-two.example/live/200300400500/200300400500/101.ts", playing(a));
        choose(channels(a), 0);
        assertTrue(TestSupport.await(() -> { run(50); return texts(a, R.id.right_Menu).contains("\nMidday Report|Live interviews and the weather.|"); }));
    }

    @Test
    public void job9GuideTimesWestOfUtcAreReadWithTheirSign() throws Exception {
        account(XTREAM);
        Activity epg = TestSupport.launch(new Intent(TestSupport.app(), RequestEpgActivity.class));
        assertTrue(TestSupport.await(epg::isFinishing));
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<EpgProgrammeInfo> rows = DBManager.getDaoSession().getEpgProgrammeInfoDao().loadAll();
        for (EpgProgrammeInfo row : rows) {
            row.startTime = utc.format(new Date(utc.parse(row.startTime.substring(0, 14)).getTime() - 5 * 3600000L)) + " -0500";
            row.stopTime = utc.format(new Date(utc.parse(row.stopTime.substring(0, 14)).getTime() - 5 * 3600000L)) + " -0500";
        }
        DBManager.getDaoSession().getEpgProgrammeInfoDao().updateInTx(rows);
        LiveChannelActivity a = open();
        choose(channels(a), 0);
        String info = texts(a, R.id.right_Menu);
        assertTrue(info, info.contains("\u3000Midday Report|Live interviews and the weather.|"));
        assertTrue(info, info.contains("\u3000Business Today|Markets and companies."));
    }

    /** A list or a set of tabs given again to the live screen's menu replaces the one before. */
    @Test
    public void rulesChannelListsAndTabsSetAgainReplaceTheOldOnes() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        channels(a).setChanSUBs(Arrays.asList(new ChanSUB(), new ChanSUB(), new ChanSUB()));
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue(TestSupport.await(() -> { run(50); return texts(a, R.id.leftMenu).contains("Sport Arena|02|Goal TV"); }));
        choose(channels(a), 1);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(LIVE + "104.ts", playing(a));

        ((LeftMenuView) a.findViewById(R.id.leftMenu)).setPackages(DBManager.getCats(600L).subList(0, 2), "xtream", 1L);
        assertEquals(2, tabs.getTabCount());
    }

    @Test
    public void job10RefreshEpgLoadsXmltvIntoTheTables() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        click(a.findViewById(R.id.refresh_epg));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(RequestEpgActivity.class.getName(), intent.getComponent().getClassName());
        Activity epg = TestSupport.launch(intent);
        assertTrue(TestSupport.await(epg::isFinishing));
        assertEquals(5, DBManager.getEpgData("News One").size());
        assertNull(DBManager.getEpgData("City Live"));
    }

    @Test
    public void job11And13FavouriteAndLockSetTheFlagsAndALockedChannelAsksThePassword() throws Exception {
        LiveChannelActivity a = lockedNewsOne();
        assertEquals(a.getString(R.string.add_lock_su), ShadowToast.getTextOfLatestToast());
        assertTrue(DBManager.getChan("News One").isLock);
        password(null, "888888");
        assertEquals(LIVE + "101.ts", playing(a));

        click(a.findViewById(R.id.favorite_add));
        assertTrue(DBManager.getChan("News One").isFavorite);
        assertEquals(a.getString(R.string.add_favorite_su), ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.lock_add));
        password(null, "888888");
        assertFalse(DBManager.getChan("News One").isLock);
    }

    @Test
    public void job14TheLockPasswordIsChangedAndReset() throws Exception {
        LiveChannelActivity a = lockedNewsOne();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_change_pwd));
        password("888888", "1234");
        assertEquals(a.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());
        password(null, "888888");
        assertEquals(a.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        password(null, "1234");
        assertEquals(LIVE + "101.ts", playing(a));

        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        View reset = ShadowDialog.getLatestDialog().findViewById(R.id.reset_pwd);
        click(reset);
        assertEquals(a.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        password(null, "888888");
        assertEquals(a.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.getRootView().findViewById(R.id.et_pwd)).setText("1234");
        click(reset);
        assertEquals(a.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        password(null, "888888");
        assertEquals(LIVE + "101.ts", playing(a));
    }

    @Test
    public void job15ScreenSettingsChangeTheRatioAndListNoTrackWhenNoneIsDecoded() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        choose(channels(a), 0);
        click(a.findViewById(R.id.set_add));
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_setting).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.track_selection_view)).getChildCount());
        click(a.findViewById(R.id.normal_box));
        assertEquals(View.GONE, a.findViewById(R.id.play_setting).getVisibility());
        assertEquals(1, SP.get("screen_size", 0));
        LiveChannelActivity b = open();
        assertEquals(R.drawable.cb_bg_f, shadowOf(((ImageView) b.findViewById(R.id.normal_box)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rulesWrongPasswordOneLetterSearchAndNoNetwork() throws Exception {
        LiveChannelActivity a = lockedNewsOne();
        password(null, "123456");
        assertEquals(a.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        assertEquals(LIVE + "102.ts", playing(a));
        assertTrue(DBManager.getChan("News One").isLock);

        key(a, KeyEvent.KEYCODE_ENTER);
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("ar");
        assertTrue(TestSupport.await(() -> { run(50); return a.findViewById(R.id.search_channels).getVisibility() == View.VISIBLE; }));
        search.setText("a");
        run(50);
        assertEquals(View.GONE, a.findViewById(R.id.search_channels).getVisibility());

        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Constructor<?> c = Class.forName(LiveChannelActivity.class.getName() + "$playerEventlistener")
                .getDeclaredConstructor(LiveChannelActivity.class);
        c.setAccessible(true);
        ((Player.EventListener) c.newInstance(a)).onPlayerStateChanged(true, Player.STATE_ENDED);
        run(50);
        ImageView state = a.findViewById(R.id.video_state);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(R.drawable.network_error_bg, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    /** The player's listener as the live screen gives it to the player, told of a stream that fails at its source. */
    static void sourceError(LiveChannelActivity a) throws Exception {
        Constructor<?> listener = Class.forName(LiveChannelActivity.class.getName() + "$playerEventlistener")
                .getDeclaredConstructor(LiveChannelActivity.class);
        Constructor<ExoPlaybackException> error = ExoPlaybackException.class.getDeclaredConstructor(int.class, Exception.class);
        listener.setAccessible(true);
        error.setAccessible(true);
        ((Player.EventListener) listener.newInstance(a)).onPlayerError(error.newInstance(ExoPlaybackException.TYPE_SOURCE, new java.io.IOException()));
        run(50);
    }

    @Test
    public void rulesASourceErrorReloadsTheChannelOnce() throws Exception {
        account(XTREAM);
        LiveChannelActivity a = open();
        Object failed = field(a, "videoSource");
        sourceError(a);
        Object reloaded = field(a, "videoSource");
        assertNotSame(failed, reloaded);
        assertEquals(LIVE + "101.ts", playing(a));
        sourceError(a);
        assertSame(reloaded, field(a, "videoSource"));
    }

    @Test
    public void qhdAndSubCodesPlayFromTheirOwnTables() throws Exception {
        account("{\"type\":\"001\",\"code\":\"100200300400\"}");
        LiveChannelActivity a = open();
        assertEquals("http://qhdapi.provider-one.example/live/100200300400/100200300400/101.ts?code=100200300400", playing(a));
        choose(channels(a), 1);
        Channel row = DBManager.getChannel("World Report");
        assertTrue(texts(a, R.id.right_Menu).matches("World Report\\|.*\\|" + row.current + "\\|.*\\|" + row.next + "\\|.*"));

        SP.put("last_channel", "");
        account("{\"type\":\"003\",\"code\":\"300400500600\"}");
        SP.put("ah3&234N314V%$MW1", "sub-mirror");
        Activity epg = TestSupport.launch(new Intent(TestSupport.app(), RequestEpgActivity.class));
        assertTrue(TestSupport.await(epg::isFinishing));
        LiveChannelActivity b = open();
        assertEquals("http://subtv.provider-one.example/live/300400500600/300400500600/101.ts", playing(b));
        choose(channels(b), 0);
        assertTrue(texts(b, R.id.right_Menu).contains("\u3000Midday Report|Live interviews and the weather.|"));
    }
}
