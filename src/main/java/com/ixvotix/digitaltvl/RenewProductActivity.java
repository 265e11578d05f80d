/*
 * Runs a two-step renewal purchase. First it shows a grid of products loaded from ApiManager; then
 * it shows a card form whose input is checked locally, turned into a Stripe token and posted with
 * the chosen product through sendPaymentData. Picking a grid item stores its name, SKU, amount and
 * price text in fields and swaps the product layout for the card layout. The next-step button
 * reads the form, runs the Luhn, expiry and email checks, then chains dealSendData, getPublicKey,
 * Stripe's createToken and postToken. One result dialog shows a waiting state during this and the
 * server's result afterwards, and its key handler decides whether to close the screen or allow
 * another try.
 */
package com.ixvotix.digitaltvl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alihafizji.library.CreditCardEditText;
import com.ixvotix.digitaltvl.DB.MonthOne;
import com.ixvotix.digitaltvl.DB.PublicKeyEntry;
import com.ixvotix.digitaltvl.DB.RenewGridView;
import com.ixvotix.digitaltvl.DB.RenewProducts;
import com.ixvotix.digitaltvl.DB.RenewResult;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.KeyUtils;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.widget.PaymentResultView;
import com.github.mmin18.widget.FlexLayout;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RenewProductActivity extends AppCompatActivity {

    @BindView(R.id.product_layout)
    FlexLayout productLayout;
    @BindView(R.id.credit_info)
    FlexLayout creditLayout;
    @BindView(R.id.currency_spin)
    AppCompatSpinner spinner;
    @BindView(R.id.expiry_month)
    AppCompatSpinner spinnerMonth;
    @BindView(R.id.expiry_year)
    AppCompatSpinner spinnerYear;
    @BindView(R.id.renew_layout)
    RenewGridView renewGridView;
    @BindView(R.id.csv_eidt)
    EditText csvEdit;
    @BindView(R.id.first_name_edit)
    EditText firstName;
    @BindView(R.id.email_add)
    EditText emailAddress;
    @BindView(R.id.credit_num)
    CreditCardEditText creditCardEditText;
    @BindView(R.id.next_step)
    Button confimButton;

    /**
     * Expiry values as the strings held in the MonthOne arrays. These defaults stay until the
     * month and year spinners report a selection. checkDate and dealSendData parse them as
     * integers.
     */
    String expiryMonth = "01", expiryYear = "1990";
    /**
     * Copied from the form only after every check in onNextClick passes, so dealSendData and
     * postToken read the values that were validated.
     */
    String cardNumber = "";
    String cardCsv = "";
    String emailAddressText = "";
    /**
     * Filled in the background by getNetIp and sent with the payment. It stays empty if that
     * request has not finished or has failed.
     */
    String netIp = "";
    /**
     * creditStep sets the product fields when a grid item is chosen. pPcs holds the amount text
     * that postToken parses with Float.valueOf, and cCurrency holds the item's price argument.
     * usrFirstname is set at submit time.
     */
    private String productName = "", pSku = "", pPcs = "", cCurrency = "", usrFirstname = "";
    /**
     * Every request overwrites this single field, so onDestroy disposes only the most recently
     * stored subscription.
     */
    private Disposable mSubscription;
    /**
     * Null whenever no result dialog exists, because the dismiss listener set in showResult clears
     * it.
     */
    private Dialog resultDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before the init methods touch them. initCodeDate starts the product
        // request, initListener wires the grid and editor callbacks, initDate fills the expiry
        // spinners, and getNetIp starts its background fetch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_product);
        ButterKnife.bind(this);
        initCodeDate();
        initListener();
        initDate();
        getNetIp();
    }

    /**
     * Loads products for the numeric type chosen in initCodeDate. A null or empty product list
     * leaves the grid and currency spinner untouched, and errors are only logged.
     */
    private void getProducts(final int type) {
        mSubscription = ApiManager.getRenewProducts(type, Config.RENEW_TOKEN).subscribe(new Consumer<RenewProducts>() {
            @Override
            public void accept(RenewProducts products) throws Exception {
                if (products.product_info != null) {
                    if (products.product_info.size() > 0) {
                        // The grid is first drawn with USD prices. The currency choices come only
                        // from the first product's products_currency map, and each choice redraws
                        // every product with that key.
                        renewGridView.setProducts(products.product_info, "USD");
                        Map<String, String> currencies = products.product_info.get(0).products_currency;
                        final List<String> currencies_key = new ArrayList<>(currencies.keySet());
                        spinner.setAdapter(new ArrayAdapter<>(RenewProductActivity.this, android.R.layout.simple_spinner_dropdown_item, currencies_key));
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Position i indexes currencies_key, which is the same list, in
                                // the same order, that backs the spinner adapter.
                                String s = currencies_key.get(i);
                                renewGridView.setProducts(products.product_info, s);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i(throwable + "");
            }
        });
    }

    private void initListener() {
        renewGridView.setOnAction(new RenewGridView.OnAction() {
            @Override
            public void onItemClick(int position, String name, String sku, String sPrice, String price) {
                L.i("current select : " + position + "-" + sku + "-" + sPrice + "-" + price);
                creditStep(name, sku, sPrice, price);
            }

            @Override
            public void onItemChange(int position) {

            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        // All three text fields share one listener, which moves focus on the IME next action.
        csvEdit.setOnEditorActionListener(editorActionListener);
        creditCardEditText.setOnEditorActionListener(editorActionListener);
        firstName.setOnEditorActionListener(editorActionListener);
    }

    /**
     * Acts only when all four values are non-empty. sPrice is HTML that is turned into plain text
     * and split on the "#::&" separator; the part after the first separator becomes pPcs. For
     * example, the text "X#::&19.99" gives pPcs "19.99". The product layout is then hidden and the
     * card layout shown.
     */
    private void creditStep(String name, String sku, String sPrice, String price) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sku) && !TextUtils.isEmpty(sPrice) && !TextUtils.isEmpty(price)) {
            String res[] = {};
            if (!TextUtils.isEmpty(sPrice)) {
                if (sPrice.contains("#::&")) {
                    String txt = Html.fromHtml(sPrice).toString();
                    res = txt.split("#::&");
                }
            }
            productName = name;
            pSku = sku;
            pPcs = res[1];
            cCurrency = price;
            if (productLayout.getVisibility() == View.VISIBLE) {
                productLayout.setVisibility(View.GONE);
            }
            if (creditLayout.getVisibility() == View.GONE) {
                creditLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles only key-down D-pad up and down, moving focus along the form order: card number,
     * CSV, expiry month, first name, email. A handled move returns true so the event is consumed;
     * anything else, including left and right, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // Up from the product grid goes to the currency spinner, but only while that
                    // spinner is visible.
                    if (renewGridView.hasFocus() && spinner.getVisibility() == View.VISIBLE) {
                        spinner.setFocusable(true);
                        spinner.requestFocus();
                        return true;
                    }
                    // Up steps backward: email to first name, first name to expiry month, either
                    // expiry spinner to CSV, and CSV to card number.
                    if (emailAddress.isFocused()) {
                        getFocuse(4);
                        return true;
                    }
                    if (firstName.isFocused()) {
                        getFocuse(2);
                        return true;
                    }
                    if (spinnerMonth.isFocused() || spinnerYear.isFocused()) {
                        getFocuse(1);
                        return true;
                    }
                    if (csvEdit.isFocused()) {
                        getFocuse(0);
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Down from the currency spinner returns focus to the grid. The remaining down
                    // moves mirror the up chain: card number to CSV, CSV to month, either expiry
                    // spinner to first name, and first name to email.
                    if (spinner.isFocused() && renewGridView.getVisibility() == View.VISIBLE) {
                        renewGridView.getFocus();
                        return true;
                    }
                    if (creditCardEditText.isFocused()) {
                        getFocuse(1);
                        return true;
                    }
                    if (csvEdit.isFocused()) {
                        getFocuse(2);
                        return true;
                    }
                    if (spinnerMonth.isFocused() || spinnerYear.isFocused()) {
                        getFocuse(4);
                        return true;
                    }
                    if (firstName.isFocused()) {
                        getFocuse(5);
                        return true;
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

                }
                break;
            case KeyEvent.ACTION_UP:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a slot index to a form field and focuses it: 0 card number, 1 CSV, 2 expiry month, 3
     * expiry year, 4 first name, 5 email. Any other value does nothing. setFocusable(true) is
     * called first so the view can accept focus.
     */
    private void getFocuse(int key) {
        switch (key) {
            case 0:
                creditCardEditText.setFocusable(true);
                creditCardEditText.requestFocus();
                break;
            case 1:
                csvEdit.setFocusable(true);
                csvEdit.requestFocus();
                break;
            case 2:
                spinnerMonth.setFocusable(true);
                spinnerMonth.requestFocus();
                break;
            case 3:
                spinnerYear.setFocusable(true);
                spinnerYear.requestFocus();
                break;
            case 4:
                firstName.setFocusable(true);
                firstName.requestFocus();
                break;
            case 5:
                emailAddress.setFocusable(true);
                emailAddress.requestFocus();
                break;
        }
    }

    /**
     * Always returns true, so every editor action from these fields is consumed, but only
     * IME_ACTION_NEXT moves focus. The CSV field also hides the keyboard before focus moves to the
     * month spinner.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            switch (textView.getId()) {
                case R.id.csv_eidt:
                    if (i == EditorInfo.IME_ACTION_NEXT) {
                        KeyUtils.HideKeyboard(textView);
                        getFocuse(2);
                    }
                    break;
                case R.id.credit_num:
                    if (i == EditorInfo.IME_ACTION_NEXT) getFocuse(1);
                    break;
                case R.id.first_name_edit:
                    if (i == EditorInfo.IME_ACTION_NEXT) getFocuse(5);
                    break;
            }
            return true;
        }
    };

    /**
     * Fetches a fixed page with Jsoup on the io scheduler, takes its body text and stores it in
     * netIp on the main thread. Failures are only logged, and netIp then stays empty.
     */
    private void getNetIp() {
        mSubscription = Observable.just("http://checkip.amazonaws.com/")
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Document doc = Jsoup.connect(s).get();
                        return Observable.just(doc.body().text());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        netIp = s;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.i(throwable + "");
                    }
                });
    }

    /**
     * Maps the stored account type string to the product request type: "002" gives 2, "003" gives
     * 3, "004" gives 4, and "001" or any other non-empty value gives 1. An empty type loads no
     * products at all.
     */
    private void initCodeDate() {
        String type = AccountUtil.getLXtreamEntry().getType();
        if (!TextUtils.isEmpty(type)) {
            int type_t = 1;
            if (!type.equals("001")) {
                if (type.equals("004")) {
                    type_t = 4;
                } else if (type.equals("002")) {
                    type_t = 2;
                } else if (type.equals("003")) {
                    type_t = 3;
                }
            }
            getProducts(type_t);
        }
    }

    private void initDate() {
        // Each spinner indexes its MonthOne array directly, so a selected position maps to the
        // same entry the adapter displays.
        spinnerMonth.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MonthOne.month));
        spinnerYear.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, MonthOne.years));
        spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                expiryMonth = MonthOne.month[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                expiryYear = MonthOne.years[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Acts only on the card step. The button is made unclickable first so that further presses are
     * ignored while a submission runs; each failing check below makes it clickable again.
     */
    @OnClick(R.id.next_step)
    public void onNextClick() {
        if (creditLayout.getVisibility() == View.VISIBLE) {
            setButtonCanClick(false);
            String num = creditCardEditText.getCreditCardNumber();
            String co = csvEdit.getText().toString();
            String fn = firstName.getText().toString();
            String ea = emailAddress.getText().toString();
            // The checks run in this order: all fields filled, Luhn check on the number, expiry
            // after the current month, then the email pattern. Only when all pass is the waiting
            // dialog shown and the values copied to the fields before dealSendData.
            if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(co) && !TextUtils.isEmpty(expiryYear) && !TextUtils.isEmpty(expiryMonth) && !TextUtils.isEmpty(fn) && !TextUtils.isEmpty(ea)) {
                if (checkBankCardId(num)) {
                    if (checkDate()) {
                        if (checkEmail(ea)) {
                            // 结果等待界面
                            showResult(0, null);
                            cardNumber = num;
                            cardCsv = co;
                            usrFirstname = fn;
                            emailAddressText = ea;
                            dealSendData();
                        } else {
                            Toast.makeText(this, getString(R.string.email_wrong), Toast.LENGTH_SHORT).show();
                            setButtonCanClick(true);
                        }
                    } else {
                        Toast.makeText(this, R.string.card_expired, Toast.LENGTH_SHORT).show();
                        setButtonCanClick(true);
                    }
                } else {
                    Toast.makeText(this, R.string.card_wrong, Toast.LENGTH_SHORT).show();
                    setButtonCanClick(true);
                }
            } else {
                setButtonCanClick(true);
                // The message names only the first empty field, checked in the order card number,
                // CSV, holder name, email.
                String wrong = "";
                if (TextUtils.isEmpty(num)) {
                    wrong = getString(R.string.card_number);
                } else if (TextUtils.isEmpty(co)) {
                    wrong = getString(R.string.card_csv);
                } else if (TextUtils.isEmpty(fn)) {
                    wrong = getString(R.string.hold_name);
                } else if (TextUtils.isEmpty(ea)) {
                    wrong = getString(R.string.email);
                }
                Toast.makeText(this, getString(R.string.need_enter) + " " + wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a Stripe Card from the stored fields, parsing the expiry strings as integers, and
     * runs the library's local validateCard before any network call. If that fails, the waiting
     * dialog from onNextClick is dismissed and the button made clickable again.
     */
    private void dealSendData() {
        Card card = new Card(cardNumber, Integer.valueOf(expiryMonth), Integer.valueOf(expiryYear), cardCsv);
        card.setName(emailAddressText);
        if (card.validateCard()) {
            getPublicKey(card);
        } else {
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
            setButtonCanClick(true);
            Toast.makeText(this, R.string.card_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only when the expiry is strictly later than the current year and month on the
     * device clock. For example, with the clock in month 05 of year Y, expiry 05/Y gives false,
     * 06/Y gives true, and any month of Y+1 gives true.
     */
    private boolean checkDate() {
        long now = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        String nowDate = formatter.format(now);
        String res[] = nowDate.split("-");
        int mMon = Integer.parseInt(expiryMonth);
        int mYear = Integer.parseInt(expiryYear);
        if (Integer.parseInt(res[0]) < mYear) {
            return true;
        } else if (Integer.parseInt(res[0]) == mYear) {
            if (Integer.parseInt(res[1]) < mMon) {
                return true;
            }
        }
        return false;
    }

    /**
     * matches() requires the whole string to fit the pattern. The local part and the host must be
     * word characters only, so a dot or hyphen in either fails. They must be followed by one or
     * more dot groups of two or three word characters, so a final group of four letters fails.
     */
    private boolean checkEmail(String text) {
        Pattern pattern = Pattern.compile("\\w+@\\w+(\\.\\w{2,3})*\\.\\w{2,3}");
        return pattern.matcher(text).matches();
    }

    /**
     * Toggles only the confirm button's clickable flag; onNextClick sets it to false, and the
     * failure paths set it back to true.
     */
    private void setButtonCanClick(boolean isCan) {
        confimButton.setClickable(isCan);
    }

    /**
     * Fetches a key from the server first; status 1 means the key in api_key is used to build a
     * Stripe instance and request a token. Any other status, or a request error, dismisses the
     * waiting dialog, re-enables the button and asks the user to check the network.
     */
    private void getPublicKey(final Card card) {
        mSubscription = ApiManager.getKey("API_KEY_SECRET_PLACEHOLDER").subscribe(new Consumer<PublicKeyEntry>() {
            @Override
            public void accept(PublicKeyEntry publicKeyEntry) throws Exception {
                if (publicKeyEntry.status == 1) {
                    Stripe stripe = new Stripe(RenewProductActivity.this, publicKeyEntry.api_key);
                    stripe.createToken(
                            card,
                            new TokenCallback() {
                                // A token error dismisses the waiting dialog, re-enables the
                                // button and shows Stripe's localized message; a token success
                                // hands over to postToken.
                                @Override
                                public void onError(Exception error) {
                                    // Show localized error message
                                    L.i("current token error " + error);
                                    if (resultDialog != null && resultDialog.isShowing()) {
                                        resultDialog.dismiss();
                                    }
                                    setButtonCanClick(true);
                                    Toast.makeText(RenewProductActivity.this, error.getLocalizedMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Token token) {
                                    // Send token to your server
                                    postToken(token);
                                }
                            }
                    );
                } else {
                    if (resultDialog != null && resultDialog.isShowing()) {
                        resultDialog.dismiss();
                    }
                    setButtonCanClick(true);
                    Toast.makeText(RenewProductActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                }
                setButtonCanClick(true);
                Toast.makeText(RenewProductActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the token id with the stored contact, amount and product fields, the account code, a
     * fresh order number and netIp. No request is made when the account code is empty. A response
     * replaces the waiting dialog with the result dialog, while a request error only re-enables
     * the button.
     */
    private void postToken(Token token) {
        String mac = AccountUtil.getLXtreamEntry().getCode();
        if (!TextUtils.isEmpty(mac)) {
            mSubscription = ApiManager.sendPaymentData(token.getId(), emailAddressText, usrFirstname, Float.valueOf(pPcs), cCurrency, mac, getOrderNumber(), pSku, productName, netIp).subscribe(new Consumer<RenewResult>() {
                @Override
                public void accept(RenewResult renewResult) throws Exception {
                    showResult(1, renewResult);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    setButtonCanClick(true);
                }
            });
        }
    }

    /**
     * Builds a 16-character order number: the current time as yyyyMMddHHmm (12 digits), followed
     * by four random digits. Each digit is (int)(Math.random() * 10), which falls in 0 to 9. For
     * example, twelve time digits followed by 4072.
     */
    private String getOrderNumber() {
        long now = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
        String date;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm", Locale.FRANCE);
        date = df.format(now);
        StringBuilder buffer = new StringBuilder(date);
        for (int i = 0; i < 4; i++) {
            double a = Math.random();
            int num = (int) (a * 10);
            buffer.append(num);
        }
        return buffer.toString();
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the default locale.
     */
    private String getOrderTime() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(calendar.getTimeInMillis());
    }

    /**
     * Replaces any dialog already shown with a new one holding a PaymentResultView. Type 0 with a
     * null result is the waiting state; type 1 with a non-null result fills the view. Touching
     * outside does not cancel it.
     */
    private void showResult(int type, final RenewResult renewResult) {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = new Dialog(this, R.style.DialogTheme);
        resultDialog.setCanceledOnTouchOutside(false);
        PaymentResultView resultView = new PaymentResultView(getApplicationContext());
        resultDialog.setContentView(resultView);
        resultDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Center or back on key-down is always consumed. EXECUTE_SUCCESS and CODE_FOUND
                // close the dialog and finish the activity. EXECUTE_FAIL closes it and re-enables
                // the button for another try. A null result (the waiting state) or any other code
                // leaves the dialog open.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_BACK:
                            L.i("current dialog ：" + resultDialog);
                            if (renewResult != null && renewResult.resultStatusCode.equals("EXECUTE_SUCCESS")) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            } else if (renewResult != null && renewResult.resultStatusCode.equals("CODE_FOUND")) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            } else if (renewResult != null && renewResult.resultStatusCode.equals("EXECUTE_FAIL")) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                setButtonCanClick(true);
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the field makes the isShowing checks elsewhere skip a dialog that has
                // already closed.
                resultDialog = null;
            }
        });
        if (type == 1 && renewResult != null) {
            resultView.setPaymentResult(renewResult);
        }
        resultDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the latest request so its callbacks stop reaching the views once the activity
        // is destroyed.
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }

    /**
     * Luhn check. Null returns false, and the length must be 15 to 19. Digits are read from the
     * right, and every second one (even i) is doubled and its two digits added, so 7 gives 14 and
     * then 1 + 4 = 5. The number passes when the total is a multiple of 10.
     */
    public static boolean checkBankCardId(String bankCard) {
        if (bankCard == null) {
            return false;
        }
        int lengthId = bankCard.length();
        if (lengthId < 15 || lengthId > 19) {
            return false;
        }
        int sum = 0;
        for (int i = 1; i <= lengthId; i++) {
            int nId = Character.getNumericValue(bankCard.charAt(lengthId - i));
            if (i % 2 == 0) {
                int k = nId * 2;
                int m = k / 10;
                int n = k % 10;
                nId = m + n;
            }
            sum += nId;
        }

        return sum % 10 == 0;
    }

    @Override
    public void onBackPressed() {
        // On the card step, back returns to the product grid instead of leaving; on the product
        // step it finishes the activity.
        if (creditLayout.getVisibility() == View.VISIBLE) {
            creditLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.VISIBLE);
            return;
        }
        finish();
    }

    @OnClick(R.id.previos_step)
    public void onPreviosClick() {
        // Switches steps the same way back does, but leaves the activity open when already on the
        // product step.
        if (creditLayout.getVisibility() == View.VISIBLE) {
            creditLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.VISIBLE);
        }
    }
}
