package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.ProductInfo;
import com.ixvotix.digitaltvl.DB.RenewGridView;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.SP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import standin.StandInServer;

import static com.ixvotix.digitaltvl.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: activation-code login (job 2), the renew reminder (job 5), renewal by card (job 6). */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginRenewTest {

    private static final String NOW = String.valueOf(System.currentTimeMillis() / 1000);

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @After
    public void tearDown() {
        StandInServer.setPaid(false);
    }

    // the state behind activation: the account LoginActivity writes once a panel accepts the code
    private static void account(String type, String code, String msg) {
        LXtreamLoginEntry entry = new LXtreamLoginEntry();
        entry.setType(type);
        entry.setCode(code);
        entry.setMsg(msg);
        SP.put("login server type select", new Gson().toJson(entry));
    }

    private static String days(int n) {
        return String.valueOf(Long.parseLong(NOW) + n * 86400L);
    }

    private static Activity codeLogin(String code) throws Exception {
        Activity xtream = launch(new Intent(app(), LoginXtreamActivity.class));
        xtream.findViewById(R.id.change_login).performClick();
        Activity login = launch(shadowOf(xtream).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.edit_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static void awaitToast(String text) throws Exception {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    @Test
    public void job2_refusedCodeShowsRefusal() throws Exception {
        Activity login = codeLogin("170000000001");
        awaitToast("Invalid code or account");
        assertEquals("", SP.get("login server type select", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeLogin_eachPanelRefuses_emptyOrUnknownCodeSendsNothing() throws Exception {
        for (String code : new String[]{"360000000001", "190000000001", "310000000001"}) {
            codeLogin(code);
            awaitToast("Invalid code or account");
        }
        for (String code : new String[]{"", "100200300400"}) {
            Activity login = codeLogin(code);
            assertEquals(View.GONE, login.findViewById(R.id.pb).getVisibility());
            idle(500);
            assertNull(ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", SP.get("login server type select", ""));
    }

    @Test
    public void job5_renewDialogOpensRenewProducts() throws Exception {
        account("001", "170000000001", "Code 170000000001 is active and expires after 12 days");
        SP.put(Config.HAS_NEW_CODE, "1");
        Activity home = launch(new Intent(app(), LXtreamActivity.class));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog(), R.id.renew_text_dialog)
                .equals("Your subscription ends soon. Renew it online:\twww.provider-seven.example/renew")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(await(() -> ((ImageView) dialog.findViewById(R.id.renew_imgview)).getDrawable() != null));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.renew_v_layout).getVisibility());
        dialog.findViewById(R.id.renew_button).performClick();
        assertEquals(RenewProductActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", SP.get(Config.HAS_NEW_CODE, ""));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog renewDialog(String type, String code, String msg, String hasNewCode) throws Exception {
        ShadowDialog.reset();
        account(type, code, msg);
        SP.put(Config.HAS_NEW_CODE, hasNewCode);
        launch(new Intent(app(), LXtreamActivity.class));
        idle(500);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void renew_windowNewCodeStatesAndSeller() throws Exception {
        // not due yet (40 days, 31 days) or already expired: no dialog
        assertNull(renewDialog("002", "190000000001", days(40) + "==Renew==www.provider-seven.example==img", "1"));
        assertNull(renewDialog("001", "170000000001", "Code 170000000001 is active and expires after 31 days", "1"));
        assertNull(renewDialog("003", "310000000001", days(-1) + "==Renew==www.provider-seven.example==img", "1"));
        // due, state "0": the stand-in knows no new code for it, so the state becomes "2" and no dialog shows; "2" stays quiet
        assertNull(renewDialog("002", "190000000002", days(10) + "==Renew==www.provider-seven.example==img", "0"));
        assertTrue(await(() -> "2".equals(SP.get(Config.HAS_NEW_CODE, ""))));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(renewDialog("002", "190000000002", days(10) + "==Renew==www.provider-seven.example==img", "2"));
        // due, state "1", a reseller other than 65/39 (IUD/SUB) or a seller other than leadcool (QHD): no renew button
        Dialog dialog = renewDialog("003", "310000000001", days(10) + "==Renew at==www.provider-seven.example==img==12", "1");
        assertEquals("Renew at www.provider-seven.example", text(dialog, R.id.renew_text_dialog));
        assertEquals(View.GONE, dialog.findViewById(R.id.renew_v_layout).getVisibility());
        Dialog qhd = renewDialog("004", "150200300400", "Code 150200300400 is active and expires after 3 days", "1");
        assertTrue(await(() -> qhd.findViewById(R.id.renew_v_layout).getVisibility() == View.GONE));
    }

    // RenewProductActivity as the renew dialog opens it for an IUD code account, with its two products in
    private static Activity renewProducts() throws Exception {
        account("002", "190000000001", days(10) + "==Renew==www.provider-seven.example==img");
        Activity renew = launch(new Intent(app(), RenewProductActivity.class));
        View products = renew.findViewById(R.id.product_layout);
        assertTrue(await(() -> texts(products).containsAll(Arrays.asList("$24.99", "3 Months", "$79.99", "12 Months"))));
        return renew;
    }

    // the first product chosen, then the card form filled and sent
    private static void pay(Activity renew, String card, int yearPos, String email) throws Exception {
        GridView grid = (GridView) ((ViewGroup) renew.findViewById(R.id.renew_layout)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        ((EditText) renew.findViewById(R.id.credit_num)).setText(card);
        ((EditText) renew.findViewById(R.id.csv_eidt)).setText("123");
        ((Spinner) renew.findViewById(R.id.expiry_month)).setSelection(Calendar.getInstance().get(Calendar.MONTH));
        ((Spinner) renew.findViewById(R.id.expiry_year)).setSelection(yearPos);
        ((EditText) renew.findViewById(R.id.first_name_edit)).setText("Ann Lee");
        ((EditText) renew.findViewById(R.id.email_add)).setText(email);
        idle(100);
        renew.findViewById(R.id.next_step).performClick();
    }

    private static boolean paymentShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && texts(dialog.getWindow().getDecorView()).toString().contains(text);
    }

    @Test
    public void job6_productsInCurrencyAndUnpaidPaymentFails() throws Exception {
        Activity renew = renewProducts();
        Spinner currency = renew.findViewById(R.id.currency_spin);
        currency.setSelection(Arrays.asList("USD", "EUR", "GBP").indexOf("EUR"));
        assertEquals("EUR", currency.getSelectedItem());
        assertTrue(await(() -> texts(renew.findViewById(R.id.product_layout)).containsAll(Arrays.asList("€22.99", "€73.59"))));
        pay(renew, "4242 4242 4242 4242", 1, "ann@example.org");
        assertTrue(await(() -> paymentShows("Payment failed")));
        assertTrue(paymentShows("The payment failed: the card was not charged."));
    }

    @Test
    public void aProductWithoutAPriceSeparatorStillShowsItsModel() throws Exception {
        Activity renew = renewProducts();
        RenewGridView grid = renew.findViewById(R.id.renew_layout);
        ProductInfo product = new ProductInfo();
        product.products_model = "1 Month";
        product.products_currency = Collections.singletonMap("USD", "9.99");
        grid.setProducts(Collections.singletonList(product), "USD");
        assertTrue(await(() -> texts(grid).contains("1 Month")));
    }

    @Test
    public void cardForm_showsWhatIsWrong_paidGivesNewCode() throws Exception {
        Activity renew = renewProducts();
        pay(renew, "4242424242424241", 1, "ann@example.org");
        awaitToast("The card details are wrong");
        pay(renew, "4242424242424242", 0, "ann@example.org");
        awaitToast("The card has expired");
        pay(renew, "4242424242424242", 1, "ann@example");
        awaitToast("The email address is wrong");
        pay(renew, "", 1, "ann@example.org");
        awaitToast("Please enter the Card number");
        pay(renew, "4000000000000002", 1, "ann@example.org");
        awaitToast("Your card was declined.");

        StandInServer.setPaid(true);
        pay(renew, "4242424242424242", 1, "ann@example.org");
        assertTrue(await(() -> paymentShows("Payment successful")));
        assertTrue(paymentShows("Your new code is 190"));
    }
}
