/*
 * Home screen for a TV-style app: a HomePage grid opens one of six sections, Back asks for
 * confirmation before closing every tracked activity, and a font-change event rebuilds the screen.
 * On creation it checks the stored login entry to decide whether to prompt for subscription
 * renewal. Types "001"/"004" parse remaining days from the entry's message, while "002"/"003" read
 * an epoch-seconds expiry from a "=="-separated message. Both paths go through hasNewCode, which
 * caches in SP whether the server has a new code, and then through showRenew, which picks the
 * matching dialog. mDisposable holds the latest network subscription and is disposed in onDestroy.
 */
package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.NewCodeEntry;
import com.ixvotix.digitaltvl.DB.RenewInfoQHD;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.AppManager;
import com.ixvotix.digitaltvl.Utils.Config;
import com.ixvotix.digitaltvl.Utils.DeviceUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.ChangeFont;
import com.ixvotix.digitaltvl.widget.HomePage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LXtreamActivity extends AppCompatActivity {
    @BindView(R.id.home_view)
    HomePage homePage;
    /**
     * Shared by both renew dialogs; each call to showRenewDialogQHD or showRenewDialog replaces
     * it, so the button listeners act on the most recently built dialog.
     */
    private Dialog dialogRenew;
    /**
     * Each new request (new-code check or renew info) overwrites this, so onDestroy disposes only
     * the subscription stored last.
     */
    private Disposable mDisposable;

    /**
     * Runs on the main thread because recreate() touches the UI; recreate goes through onDestroy
     * (unregister) and onCreate (register again).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontChange(ChangeFont change){
        if (change.getChange()){
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    private void showBackDialog(){
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.exit_dialog_layout);
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes every activity registered with AppManager, including this one, which
                // onCreate adds.
                AppManager.getAppManager().finishAllActivity();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lxtream);
        ButterKnife.bind(this);
        // Registers with AppManager so the exit dialog's finishAllActivity and onDestroy's
        // removeActivity can track this instance.
        AppManager.getAppManager().addActivity(this);
        init();
        checkRenewInfo();
        // Registered last, after the views are bound, so a ChangeFont event never reaches a
        // half-built activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores focus to the item HomePage reports as its current position when returning from
        // a section.
        homePage.getFocus(homePage.getPosition());
    }

    private void init(){
        homePage.setOnItemClick(new HomePage.OnItemClick() {
            @Override
            public void OnClick(int position) {
                // Positions 0 to 5 map to the six sections; any other position is ignored.
                switch (position){
                    case 0:
                        startAcitivity(LXtreamActivity.this, LiveChannelActivity.class);
                        break;
                    case 1:
                        startAcitivity(LXtreamActivity.this, SeriesActivity.class);
                        break;
                    case 2:
                        startAcitivity(LXtreamActivity.this, FilmsActivity.class);
                        break;
                    case 3:
                        startAcitivity(LXtreamActivity.this, RegularActivity.class);
                        break;
                    case 4:
                        startAcitivity(LXtreamActivity.this, FavoriteActivity.class);
                        break;
                    case 5:
                        startAcitivity(LXtreamActivity.this, SettingLXtreamActivity.class);
                        break;
                }
            }
        });
    }

    private void startAcitivity(Activity from, Class<?> to){
        Intent intent = new Intent(from, to);
        from.startActivity(intent);
    }

    private void checkRenewInfo(){
        // Read here and passed along, but the checks below decide only from the login entry.
        String last_channel = SP.get("last_channel");
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        if (entry != null && entry.getType() != null){
            // Only entries with a type other than "xtream" and a non-empty code are checked for
            // renewal.
            if (!entry.getType().equals("xtream") && !TextUtils.isEmpty(entry.getCode())){
                checkEnterCode(entry, last_channel);
            }
        }
    }

    private void checkEnterCode(LXtreamLoginEntry entry, String last_channel){
        if (entry == null) return;
        if (entry.getType() != null){
            // The type codes split into the day-count path (001/004) and the epoch-expiry path
            // (002/003); any other type shows nothing.
            if (entry.getType().equals("001") || entry.getType().equals("004")){
                showQHDRenew();
            }else if (entry.getType().equals("003") || entry.getType().equals("002")){
                checkIUDRenew();
            }
        }
    }

    private void showQHDRenew(){
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        if (entry != null){
            String msg = entry.getMsg();
            // Only prompts when the message reports 0 to 30 days remaining.
            if (isShouldRenew(msg)){
                hasNewCode(entry.getType(), entry.getCode(), null);
                Log.d("test", "test active");
            }
        }
    }

    // Reads the number between "after " and " days" in the message; renew when 0..30 days remain
    private boolean isShouldRenew(String msg){
        // Uses the first "after" and the first "days"; for "expires after 12 days", "after" sits
        // at 8, so min_index is 14, "days" at 17 gives max_index 16, and substring(14,16) is "12".
        // A non-numeric middle makes parseInt throw NumberFormatException.
        int index_left = msg.indexOf("after");
        int index_right = msg.indexOf("days");
        // A message without both words means no renewal prompt.
        if (index_left == -1 || index_right == -1) return false;
        int min_index = index_left+6, max_index = index_right-1;
        if (min_index >= max_index) return false;
        if (max_index >= msg.length()) return false;
        String m = msg.substring(index_left+6, index_right-1);
        int remain_days = Integer.parseInt(m);
        L.d("remain days %d", remain_days);
        return 0 <= remain_days && remain_days <= 30;
    }

    // 2 = expired, 1 = expires within 30 days (2592000 seconds), 0 = otherwise
    private int isShouldRenewIUD(String expDate){
        long exp_date = Long.valueOf(expDate);
        // Converts milliseconds to seconds so it compares in the same unit as expDate.
        long current_time = Calendar.getInstance().getTimeInMillis()/1000;
        if (exp_date - current_time < 0){
            return 2;
        }else{
            // For example, an expiry 86400 seconds (one day) ahead gives 1, and one 40 days ahead
            // (3456000) gives 0.
            return exp_date - current_time < 2592000 ? 1 : 0;
        }

    }

    private void showRenewDialogQHD(String code){
        dialogRenew = new Dialog(this, R.style.DialogTheme);
        dialogRenew.setContentView(R.layout.renew_dialog);
        L.i("current qhd code:" + code);
        // The dialog is shown below before this reply arrives; the subscriber fills its text and
        // image later, and on error the dialog keeps its layout defaults.
        mDisposable = ApiManager.getRenewInfoNew(code, DeviceUtil.getSystemLanguage()).subscribe(new Consumer<RenewInfoQHD>() {
            @Override
            public void accept(RenewInfoQHD renewInfoQHD) throws Exception {
                L.d("renew from " + renewInfoQHD.renew.renew_msg +" renew msg url :" + renewInfoQHD.renew.renew_img);
                TextView tv_renew_msg = (TextView) dialogRenew.findViewById(R.id.renew_text_dialog);
                tv_renew_msg.setText(renewInfoQHD.renew.renew_msg + "\t" + renewInfoQHD.renew.renew_url);
                ImageView imageView = (ImageView) dialogRenew.findViewById(R.id.renew_imgview);
                Glide.with(getApplicationContext()).load("https://" + renewInfoQHD.renew.renew_img).into(imageView);
                // For any other seller the renew layout is hidden and the D-pad centre key
                // dismisses the dialog instead.
                if (!renewInfoQHD.renew.seller.equals("leadcool")){
                    dialogRenew.findViewById(R.id.renew_v_layout).setVisibility(View.GONE);
                    dialogRenew.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true consumes the centre press so it is not also delivered
                            // to a focused view.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                                dialog.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i("throwable:" + throwable);
            }
        });
        dialogRenew.findViewById(R.id.renew_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogRenew != null && dialogRenew.isShowing()){
                    dialogRenew.dismiss();
                }
                // Resets the cached new-code state to "0" so the server is asked again on the next
                // check.
                SP.put(Config.HAS_NEW_CODE, "0");
                Intent intent = new Intent(LXtreamActivity.this, RenewProductActivity.class);
                startActivity(intent);
            }
        });

        dialogRenew.findViewById(R.id.cannel_renew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRenew.dismiss();
            }
        });
        dialogRenew.show();
    }


    private void checkIUDRenew(){
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        if (entry != null){
            String msg = entry.getMsg();
            // The message is expected as "expiry==text==text==imageUrl[==extra]", with the expiry
            // in epoch seconds.
            if (!TextUtils.isEmpty(msg) && msg.contains("==")){
                String[] msgList = msg.split("==");
                if (!TextUtils.isEmpty(msgList[0])){
                    // Prompts only when 1 (within 30 days); an already expired entry (2) or a
                    // far-off one (0) shows nothing here.
                    if (isShouldRenewIUD(msgList[0]) == 1){
                        hasNewCode(entry.getType(), entry.getCode(), msgList);
                        L.i("test active");
                    }

                }
            }
        }
    }


    /**
     * SP's HAS_NEW_CODE works as a small cache: "0" means unknown and triggers a server query, "1"
     * means a new code exists and the dialog shows immediately, and "2" means none exists and
     * nothing is shown. msgList is null on the 001/004 path.
     */
    private void hasNewCode(final String type, final String code, final String[] msgList){
        String hasNewCode = SP.get(Config.HAS_NEW_CODE, "0");
        L.i("current hasCode: " + hasNewCode);
        if (hasNewCode.equals("0")){ // 没有检查以前到的状态
            // With an empty code no request is made and the state stays "0".
            if (!TextUtils.isEmpty(code)){
                mDisposable = ApiManager.getNewCode(code).subscribe(new Consumer<NewCodeEntry>() {
                    @Override
                    public void accept(NewCodeEntry newCodeEntry) throws Exception {
                        if (newCodeEntry.status == 1){
                            //没有新的激活码
                            SP.put(Config.HAS_NEW_CODE, "2");
                        }else{
                            //有新的激活码
                            SP.put(Config.HAS_NEW_CODE, "1");
                            showRenew(type, code, msgList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request still shows the renew dialog but leaves the cached
                        // state unchanged, so the next launch queries again.
                        showRenew(type, code, msgList);
                    }
                });
            }
        }else if (hasNewCode.equals("1")){ // 有新的激活码，需要更新
            showRenew(type, code, msgList);
        }else if (hasNewCode.equals("2")){ // 没有新的激活码
        }
    }


    private void showRenew(String type, String code, final String[] recieveMsg){
        if (type.equals("001") || type.equals("004")){
            showRenewDialogQHD(code);
        }else if (type.equals("003") || type.equals("002")){
            // The 002/003 path needs the split message for the dialog's text and image; without it
            // nothing is shown.
            if (recieveMsg != null){
                showRenewDialog(recieveMsg);
            }
        }
    }

    private void showRenewDialog(String recieveMsg[]){

        dialogRenew = new Dialog(this, R.style.DialogTheme);
        dialogRenew.setContentView(R.layout.renew_dialog);
        ImageView imageView = (ImageView) dialogRenew.findViewById(R.id.renew_imgview);
        TextView renew_text = (TextView) dialogRenew.findViewById(R.id.renew_text_dialog);
        // Index 3 is loaded as given, with no scheme added, unlike the 001/004 dialog.
        Glide.with(getApplicationContext()).load(recieveMsg[3]).into(imageView);

        renew_text.setText(recieveMsg[1] + " " + recieveMsg[2]);
        // Only a fifth field can hide the renew layout; with four fields the full dialog stays.
        if (recieveMsg.length == 5){
            // Any fifth value other than "65" or "39" hides the renew layout and makes the centre
            // key dismiss the dialog.
            if (!recieveMsg[4].equals("65") && !recieveMsg[4].equals("39")){
                dialogRenew.findViewById(R.id.renew_v_layout).setVisibility(View.GONE);
                dialogRenew.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
        }

        dialogRenew.findViewById(R.id.renew_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogRenew != null && dialogRenew.isShowing()){
                    dialogRenew.dismiss();
                }
                // Same reset as the other renew dialog, so the next check asks the server again.
                SP.put(Config.HAS_NEW_CODE, "0");
                Intent intent = new Intent(LXtreamActivity.this, RenewProductActivity.class);
                startActivity(intent);
            }
        });

        dialogRenew.findViewById(R.id.cannel_renew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRenew.dismiss();
            }
        });
        dialogRenew.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        // Matches the registration in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        if (mDisposable != null){
            mDisposable.dispose();
        }
    }
}
