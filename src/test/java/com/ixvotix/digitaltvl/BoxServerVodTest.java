package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.DB.VodChanIUD;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.LeftLiveChannelView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.ixvotix.digitaltvl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoxServerVodTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private static List<LoginTypeEntry> accounts() {
        return new Gson().fromJson(SP.get("login server type select", ""), new TypeToken<List<LoginTypeEntry>>() {}.getType());
    }

    private static Activity settings(int from) throws Exception {
        return launch(new Intent(app(), ServerSettingsActivity.class).putExtra("from login location", from));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // Server settings, slot 2: the Xtream login at the host the user types.
    private static Activity xtreamLogin(int from, String user, String pwd) throws Exception {
        Activity activity = settings(from);
        activity.findViewById(R.id.server_2).performClick();
        type(activity, R.id.edit_url, "my.xtream.example");
        type(activity, R.id.edit_username, user);
        type(activity, R.id.edit_pwd, pwd);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static Activity loggedIn(Class<? extends Activity> screen) throws Exception {
        Activity settings = xtreamLogin(screen == LiveActivity.class ? 1 : 2, "demo", "demo123");
        assertTrue(await(settings::isFinishing));
        return launch(shadowOf(settings).getNextStartedActivity());
    }

    private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    private static String target(Intent intent) {
        return intent.getComponent().getShortClassName();
    }

    private static String title(Intent intent) {
        return ((VodChanIUD) intent.getParcelableExtra("vod channel parcelable")).channelTitle;
    }

    @Test
    public void serverSettingsXtreamLoginLeadsToLiveAndLogoutClears() throws Exception {
        Activity activity = xtreamLogin(1, "demo", "demo123");
        assertTrue(await(activity::isFinishing));
        assertEquals(".LiveActivity", target(shadowOf(activity).getNextStartedActivity()));
        LoginTypeEntry entry = accounts().get(1);
        assertEquals(1, entry.getId());
        assertEquals(0, entry.getState());
        assertEquals(0, entry.getLoginState());
        assertEquals("my.xtream.example", entry.getUrl());
        assertEquals(1, accounts().get(0).getState());

        Activity again = settings(0);
        assertTrue(texts(again.findViewById(R.id.login_content)).contains("URL: my.xtream.example"));
        again.findViewById(R.id.btn_login_out).performClick();
        assertEquals(1, accounts().get(1).getLoginState());
        assertEquals("", accounts().get(1).getUrl());
    }

    @Test
    public void aShortServerNameWithoutSchemeIsTriedAsHttp() throws Exception {
        Activity activity = settings(1);
        activity.findViewById(R.id.server_2).performClick();
        type(activity, R.id.edit_url, "tv.lan");
        type(activity, R.id.edit_username, "demo");
        type(activity, R.id.edit_pwd, "demo123");
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(await(() -> activity.getString(R.string.check_network).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void liveScreenListsTheAccountsChannelsAndPlaysTheChosenOne() throws Exception {
        Activity live = loggedIn(LiveActivity.class);
        View list = live.findViewById(R.id.live_list);
        assertTrue(await(() -> all(list, ListView.class, new ArrayList<>()).size() == 2));
        assertEquals(Arrays.asList("Search", "News", "Sports", "Kids", "01", "News One", "02", "World Report", "03", "City Live"), texts(list));
        ListView channels = all(list, ListView.class, new ArrayList<>()).get(1);
        channels.performItemClick(null, 1, 1);
        assertEquals("World Report", ((TextView) live.findViewById(R.id.chan_name)).getText().toString());
        assertEquals("World Report", ((TextView) live.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("World Report", SP.get("last_channel"));
        assertEquals(1, all(live.findViewById(R.id.play_view), PlayerView.class, new ArrayList<>()).size());
    }

    // The info view's favourite, lock and set buttons on the channel that plays; a locked channel asks the password first.
    @Test
    public void liveScreenFavouritesLocksAndSetsThePlayingChannel() throws Exception {
        Activity live = loggedIn(LiveActivity.class);
        View list = live.findViewById(R.id.live_list);
        assertTrue(await(() -> all(list, ListView.class, new ArrayList<>()).size() == 2));
        ListView channels = all(list, ListView.class, new ArrayList<>()).get(1);
        channels.performItemClick(null, 0, 0);
        LiveTvTest.click(live.findViewById(R.id.favorite_add));
        assertTrue(DBManager.getChan("News One").isFavorite);
        assertEquals(live.getString(R.string.add_favorite_su), ShadowToast.getTextOfLatestToast());
        LiveTvTest.click(live.findViewById(R.id.favorite_add));
        assertFalse(DBManager.getChan("News One").isFavorite);
        LiveTvTest.click(live.findViewById(R.id.lock_add));
        assertTrue(DBManager.getChan("News One").isLock);
        assertEquals(live.getString(R.string.add_lock_su), ShadowToast.getTextOfLatestToast());

        channels.performItemClick(null, 1, 1);
        channels.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LiveTvTest.password(null, "123456");
        assertEquals(live.getString(R.string.pwd_error), ShadowToast.getTextOfLatestToast());
        assertEquals("World Report", ((TextView) live.findViewById(R.id.chan_name)).getText().toString());
        LiveTvTest.password(null, "888888");
        assertEquals("News One", ((TextView) live.findViewById(R.id.chan_name)).getText().toString());

        LiveTvTest.click(live.findViewById(R.id.set_add));
        assertEquals(View.VISIBLE, live.findViewById(R.id.play_setting).getVisibility());
        live.findViewById(R.id.larg_box).performClick();
        assertEquals(2, SP.get("screen_size", 0));
        PlayerView playerView = all(live.findViewById(R.id.play_view), PlayerView.class, new ArrayList<>()).get(0);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, LiveTvTest.field(playerView, "resizeMode"));

        Activity home = launch(new Intent(app(), MainActivity.class));
        assertEquals(home.getString(R.string.channel_locked), ((TextView) home.findViewById(R.id.chan_name)).getText().toString());
    }

    // The channel keys move on from the channel that played last, which the list opens on; on a touch screen a shorter
    // category list opens its first.
    @Test
    public void liveScreenKeysMoveOnFromTheLastChannelAndAShorterCategoryListOpensItsFirst() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SP.put("last_channel", "World Report");
        Activity live = loggedIn(LiveActivity.class);
        View list = live.findViewById(R.id.live_list);
        assertTrue(await(() -> all(list, ListView.class, new ArrayList<>()).size() == 2));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        assertEquals("City Live", ((TextView) live.findViewById(R.id.chan_name)).getText().toString());

        all(list, ListView.class, new ArrayList<>()).get(0).performItemClick(null, 2, 2);
        assertTrue(await(() -> texts(list).contains("Kids Planet")));
        ((LeftLiveChannelView) live.findViewById(R.id.left_channel_view)).setCatData(DBManager.getCats(600L).subList(0, 1));
        assertTrue(await(() -> texts(list).contains("World Report")));
    }

    @Test
    public void vodHubRefreshesListsAndOpensDetails() throws Exception {
        Activity vod = loggedIn(VodActivity.class);
        ExpandableListView list = vod.findViewById(R.id.vod_list);
        GridView grid = all(vod.findViewById(R.id.vod_grid), GridView.class, new ArrayList<>()).get(0);
        assertTrue(await(() -> grid.getAdapter() != null));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SP.get("the last update date vod"));
        assertEquals(Arrays.asList("Series", "Drama", "Crime", "Movies"), texts(list));
        assertEquals(Arrays.asList("Harbour Lights", "The Long Summer"), texts(grid));
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(vod).getNextStartedActivity();
        assertEquals(".SeriesDetailSUBActivity", target(detail));
        assertEquals("The Long Summer", title(detail));

        list.expandGroup(1);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        assertTrue(await(() -> texts(grid).equals(Arrays.asList("Night Chase", "Iron Harbour"))));
        grid.performItemClick(null, 0, 0);
        detail = shadowOf(vod).getNextStartedActivity();
        assertEquals(".FilmDetailActivity", target(detail));
        assertEquals("Night Chase", title(detail));

        type(vod, R.id.search_ed, "harbour");
        assertTrue(await(() -> texts(grid).equals(Arrays.asList("Iron Harbour", "Harbour Lights"))));
        grid.performItemClick(null, 0, 0);
        assertEquals(".FilmDetailActivity", target(shadowOf(vod).getNextStartedActivity()));
    }

    // The Xtream server is down: nothing is fetched, and the hub shows empty lists (an uncaught error would end the app).
    @Test
    public void vodHubWithNothingFetchedShowsEmptyLists() throws Exception {
        LoginTypeEntry down = new LoginTypeEntry();
        down.setId(1);
        down.setLoginState(0);
        down.setUrl("down.xtream.example");
        down.setUserName("demo");
        down.setUserPwd("demo123");
        SP.put("login server type select", new Gson().toJson(Collections.singletonList(down)));
        List<Throwable> uncaught = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        try {
            Activity vod = launch(new Intent(app(), VodActivity.class));
            ExpandableListView list = vod.findViewById(R.id.vod_list);
            assertTrue(await(() -> list.getExpandableListAdapter() != null));
            assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), uncaught);
    }

    // A code account's search shows films, then series: down on the last of them wraps to the first.
    @Test
    public void vodHubSearchOfACodeAccountWrapsFromItsLastResult() throws Exception {
        sync("{\"type\":\"001\",\"code\":\"100200300400\"}");
        LoginTypeEntry code = new LoginTypeEntry();
        code.setType("1@100200300400");
        code.setLoginState(0);
        SP.put("login server type select", new Gson().toJson(Collections.singletonList(code)));
        SP.put("the last update date vod", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Activity vod = launch(new Intent(app(), VodActivity.class));
        GridView grid = all(vod.findViewById(R.id.vod_grid), GridView.class, new ArrayList<>()).get(0);
        type(vod, R.id.search_ed, "harbour");
        assertTrue(await(() -> texts(grid).equals(Arrays.asList("Iron Harbour", "Harbour Lights"))));
        LiveTvTest.key(vod, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, grid.getSelectedItemPosition());
        LiveTvTest.key(vod, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, grid.getSelectedItemPosition());
        assertTrue(grid.hasFocus());
    }

    @Test
    public void activationCodesAreRoutedAndRefusedAndAnEmptyCodeSendsNothing() throws Exception {
        Activity activity = settings(0);
        activity.findViewById(R.id.btn_login).performClick();
        idle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        for (String code : new String[]{"17000111", "19000222", "31000333"}) {
            ShadowToast.reset();
            type(activity, R.id.edit_code, code);
            activity.findViewById(R.id.btn_login).performClick();
            assertTrue(code, await(() -> activity.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(1, accounts().get(0).getLoginState());
        }
    }

    @Test
    public void activationCodesTooShortForTheirKindSendNothing() throws Exception {
        Activity activity = settings(0);
        for (String code : new String[]{"1", "3", "12"}) {
            type(activity, R.id.edit_code, code);
            activity.findViewById(R.id.btn_login).performClick();
        }
        idle(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ServerSettingsActivity.isValidCode("1", false));
        assertFalse(ServerSettingsActivity.isValidCode("12", true));
    }

    @Test
    public void refusedAccountsGoBackToServerSettings() throws Exception {
        Activity expired = xtreamLogin(2, "old", "old123");
        assertTrue(await(() -> expired.getString(R.string.code_error).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(expired).getNextStartedActivity());
        assertEquals(1, accounts().get(1).getLoginState());

        // An IUD code account as the activation would have left it; the daily re-check is refused.
        LoginTypeEntry code = new LoginTypeEntry();
        code.setType("2@19000222");
        code.setLoginState(0);
        SP.put("login server type select", new Gson().toJson(Collections.singletonList(code)));
        Activity vod = launch(new Intent(app(), VodActivity.class));
        assertTrue(await(vod::isFinishing));
        Intent back = shadowOf(vod).getNextStartedActivity();
        assertEquals(".ServerSettingsActivity", target(back));
        assertEquals(0, back.getIntExtra("from login location", -1));
    }
}
