package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvotix.digitaltvl.DB.Chan;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.SoftwareUpdateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static com.ixvotix.digitaltvl.TestSupport.app;
import static com.ixvotix.digitaltvl.TestSupport.await;
import static com.ixvotix.digitaltvl.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings of the LXtream home (jobs 22 to 27), for the Xtream account demo. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        final Activity login = TestSupport.launch(new Intent(app(), LoginXtreamActivity.class));
        ((EditText) login.findViewById(R.id.edit_account)).setText("demo");
        ((EditText) login.findViewById(R.id.edit_pwd)).setText("demo123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(await(() -> login.isFinishing()));
        shadowOf(login).getNextStartedActivity();
        settings = open();
    }

    // the home screen's Settings tile
    private static Activity open() throws Exception {
        Activity home = TestSupport.launch(new Intent(app(), LXtreamActivity.class));
        home.findViewById(R.id.setting_item).performClick();
        return TestSupport.launch(shadowOf(home).getNextStartedActivity());
    }

    // OK on an entry of the menu; returns the view that it shows beside
    private ViewGroup menu(int position) {
        ViewGroup main = settings.findViewById(R.id.setting_main);
        ((ListView) ((ViewGroup) main.getChildAt(0)).getChildAt(0)).performItemClick(null, position, position);
        return (ViewGroup) main.getChildAt(main.getChildCount() - 1);
    }

    @Test
    public void job22_updateDownloadsTheNewerVersionAndHandsItToTheInstaller() throws Exception {
        final ViewGroup update = menu(0);
        assertTrue(await(() -> texts(update).contains("1.1.0")));
        assertTrue(texts(update).contains(settings.getString(R.string.found_new_version)));
        update.findViewById(R.id.btn_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !dialog.isShowing()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb)).getProgress());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixvotix.digitaltvl.fileprovider", install.getData().getAuthority());
        assertTrue(app().getContentResolver().openInputStream(install.getData()).read() >= 0);
        assertTrue(new java.io.File(app().getExternalCacheDir(), "DigitalTVL-1.1.0.apk").length() > 0);
    }

    @Test
    public void job22_aDownloadThatFailsClosesTheProgressAndSaysSo() throws Exception {
        final ViewGroup update = menu(0);
        assertTrue(await(() -> texts(update).contains("1.1.0")));
        ((SoftwareUpdateView) update).checkVersion(2, "1.1.0", "", "http://offline.invalid/digitaltvl-1.1.0.apk");
        update.findViewById(R.id.btn_download).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> !dialog.isShowing()));
        assertEquals(settings.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void job22_noNewerVersionSaysSo() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        settings = open();
        final ViewGroup update = menu(0);
        assertTrue(await(() -> texts(update).contains(settings.getString(R.string.newest_version))));
        assertTrue(!texts(update).contains("1.1.0"));
    }

    @Test
    public void job23_daysRemainingShowsTheAccountAndItsExpiry() throws Exception {
        String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(AccountUtil.getLXtreamEntry().getExpireDate()) * 1000));
        assertEquals(Arrays.asList("login.iptv.example:80\r\ndemo", expiry), texts(menu(1)));
        // a code account (002, set up here as its activation would): the code and the UTC date of its "expTs==..." message
        SP.put("login server type select", "{\"type\":\"002\",\"code\":\"2012345678\",\"msg\":\"86400==a==b==c\"}");
        settings = open();
        assertEquals(Arrays.asList("2012345678", "1970-01-02 00:00:00"), texts(menu(1)));
    }

    @Test
    public void job24_factoryResetEmptiesDatabaseAndSettingsThenOpensLogin() throws Exception {
        DBManager.syncChansAll(Collections.singletonList(new Chan("News", 1, "u", "", 1L, true, false, false, 0, 0, 0L)));
        menu(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(0, DBManager.getDaoSession().getChanDao().count());
        assertEquals("", SP.get("login server type select"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginXtreamActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void job25_autoStartOpensTheAppAfterBootOnlyWhenOn() throws Exception {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        menu(3).findViewById(R.id.cb_auto).performClick();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginXtreamActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job26_fontSizeAppliesToTheScreensCreatedAfter() throws Exception {
        float normal = ((TextView) settings.findViewById(R.id.title_layout)).getTextSize();
        float item = ((TextView) settings.findViewById(R.id.tv_menu)).getTextSize();
        menu(4).findViewById(R.id.extra_large_box).performClick();
        assertEquals("3", SP.get("tv_size"));
        settings = open();
        assertEquals(1.3f, settings.getResources().getConfiguration().fontScale, 0.01f);
        assertTrue(((TextView) settings.findViewById(R.id.title_layout)).getTextSize() > normal);
        assertTrue(((TextView) settings.findViewById(R.id.tv_menu)).getTextSize() > item);
    }

    @Test
    public void job27_decoderStoresTheChoiceThePlayersRead() throws Exception {
        assertEquals(0, SP.get("decode_type", 0));
        menu(5).findViewById(R.id.ijk_sw_box).performClick();
        assertEquals(2, SP.get("decode_type", 0));
        menu(4);
        assertEquals(2, ((com.ixvotix.digitaltvl.widget.DecodeSetView) menu(5)).getSelection());
    }
}
