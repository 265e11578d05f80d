/*
 * Lets the user pick one of five servers and log in to it, and keeps each server's login state as
 * a JSON list in shared preferences. The radio group's listener swaps the panel below it. The
 * first server gets a code-based LoginView, where the code's leading digits pick one of several
 * ApiManager login calls. The other four servers get an XtreamView for URL, user name and
 * password. Selecting a server goes through checkLoginServer, which marks that server's entry as
 * current, shows its cached login, demotes every other entry and saves the list. Login replies
 * update the entry and save again, then either show the result in place or, depending on the
 * intent extra read in onCreate, open LiveActivity or VodActivity and close this screen.
 */
package com.ixvotix.digitaltvl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.DateUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.LoginView;
import com.ixvotix.digitaltvl.widget.XtreamView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ServerSettingsActivity extends AppCompatActivity {

    private int fromType = 0; //0 stay here, 1 live, 2 vod


    @BindView(R.id.selection_group)
    RadioGroup selectGroup;
    @BindView(R.id.server_1)
    RadioButton server1;
    @BindView(R.id.server_2)
    RadioButton server2;
    @BindView(R.id.server_3)
    RadioButton server3;
    @BindView(R.id.server_4)
    RadioButton server4;
    @BindView(R.id.server_5)
    RadioButton server5;




    @BindView(R.id.login_content)
    FrameLayout contentLogin;

    /**
     * Per-server login records, loaded from preferences in initLoginData and written back whole by
     * insertData. An entry's id is the server index 0 to 4. The id-0 entry holds the code login:
     * its type is "prefix@code", with prefix 0 to 3 naming the login family, and its msg holds the
     * server text or the packed expiry string. Entries with other ids hold the URL, user name,
     * password and expiry. State 0 marks the selected server.
     */
    private List<LoginTypeEntry> loginTypeList;

    /**
     * Last selected server index, kept static so it outlives this activity instance within the
     * process; -1 means none has been chosen yet. The checked-change listener compares against it
     * so the cached last-update dates are cleared only when the user switches to a different
     * server.
     */
    static int server = -1;

    /**
     * Shared by all five server buttons: gaining focus shows the selection drawable and losing
     * focus removes the background, so only the focused button is highlighted.
     */
    View.OnFocusChangeListener mMenuItemOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.item_menu_bg_select);
            } else {
                ViewCompat.setBackground(v, null);
            }
        }
    };


    /**
     * A missing or empty preference value yields a fresh mutable ArrayList, so checkLoginServer
     * can append new entries to it.
     */
    private void initLoginData(){
        String json = SP.get("login server type select", "");
        L.i("current json data: " + json);
        List<LoginTypeEntry> list;
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
            }.getType();
            list = new Gson().fromJson(json, type);
        } else {
            list = new ArrayList<>();
        }
        loginTypeList = list;
    }

    /**
     * Must run after ButterKnife.bind and initLoginData. The checked-change listener is attached
     * before any button is checked, so the setChecked calls below fire it and build the login
     * panel for the restored server. Each entry with state 0 is checked in turn, so if several
     * carried state 0 the last in list order wins. With no saved entries the first server is
     * selected.
     */
    private void intiLoginView(){
        server1.setOnFocusChangeListener(mMenuItemOnFocusChangeListener);
        server2.setOnFocusChangeListener(mMenuItemOnFocusChangeListener);
        server3.setOnFocusChangeListener(mMenuItemOnFocusChangeListener);
        server4.setOnFocusChangeListener(mMenuItemOnFocusChangeListener);
        server5.setOnFocusChangeListener(mMenuItemOnFocusChangeListener);
        selectGroup.setOnCheckedChangeListener(lCheckedChangeListener);
        // A non-empty list with no state-0 entry checks nothing, which leaves the panel empty
        // until the user picks a server.
        if(loginTypeList != null && loginTypeList.size() > 0){
            for (int i = 0; i < loginTypeList.size(); i++) {
                if(loginTypeList.get(i).getState() == 0){
                    setChecked(loginTypeList.get(i).getId());
                }
            }
        } else {
            setChecked(0);
        }
    }


    /**
     * Routes an entered code to a login call by its leading digits: 123… goes to loginQHDPRO, 17…
     * to loginQHD, 19… to loginIUD, 15… to loginQHD1536, 31… to loginSUB and 36… to loginQHDPRO36.
     * Each call passes isCache true, so any server reply clears the cached update dates. Any other
     * prefix does nothing and shows no message.
     */
    final void checkEnterCode(LoginView view, String code) {
        //每种登录码都至少有两位，更短的码不属于任何一种
        if (code.length() < 2) {
            return;
        }
        // Character.getNumericValue also maps letters and non-ASCII digits such as full-width
        // ones, so these checks compare numeric values, not ASCII characters; a letter like 'a'
        // yields 10 and never matches.
        if (Character.getNumericValue(code.charAt(0)) == 1) {
            // The length test comes before charAt(2), so a two-character code such as 12 falls
            // through to the other branches instead of throwing.
            if ((Character.getNumericValue(code.charAt(1)) == 2) && code.length() > 2
                    && (Character.getNumericValue(code.charAt(2)) == 3)) {
                loginQHDPRO(view, code, true);
            } else if (Character.getNumericValue(code.charAt(1)) == 7) {
                loginQHD(view, code, true);
            } else if (Character.getNumericValue(code.charAt(1)) == 9) {
                loginIUD(view, code, true);
            } else if (Character.getNumericValue(code.charAt(1)) == 5){
                loginQHD1536(view, code, true);
            }
        } else if (Character.getNumericValue(code.charAt(0)) == 3) {
            if (Character.getNumericValue(code.charAt(1)) == 1) {
                loginSUB(view, code, true);
            } else if (Character.getNumericValue(code.charAt(1)) == 6){
                loginQHDPRO36(view, code, true);
            }
        }

    }

    /**
     * Validates a 123-prefixed code with ApiManager.loginQHD. On status 001 the id-0 entry stores
     * type 0@code and the server message, and is marked both selected and logged in. Any other
     * status marks the entry logged out and blanks its type, so checkLoginState skips it next
     * time. An EOFException is reported as a bad code and any other error as a network problem; in
     * both cases the entry is left untouched and nothing is saved.
     */
    private void loginQHDPRO(LoginView view, String code, boolean isCache) {
        view.showProgress();
        ApiManager.loginQHD(DBManager.getUserInfo(code)).subscribe(authentification -> {
            view.hideProgress();
            // Only the first authentification element is read; comparing with "001".equals also
            // tolerates a null status.
            if ("001".equals(authentification.authentification.get(0).status)) {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setType(0 + "@" + code);
                    entry.setMsg(authentification.authentification.get(0).msg);
                    entry.setState(0);
                    entry.setLoginState(0);
                }
                dealLoginSuccess(view, true, authentification.authentification.get(0).msg, code, isCache);
            } else {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setLoginState(1);
                    entry.setType("");
                }
                // The failed reply still goes through dealLoginSuccess with state false, so the
                // logged-out entry is saved and, when fromType is 0, the view shows the failed
                // state before the toast appears.
                dealLoginSuccess(view, false, "", code, isCache);
                handleLoginFailed(getString(R.string.code_error));
            }
        }, throwable -> {
            view.hideProgress();
            if(throwable instanceof EOFException){
                handleLoginFailed(getString(R.string.code_error));
            } else {
                handleLoginFailed(getString(R.string.check_network));
            }
        });
    }

    /**
     * Same flow as loginQHDPRO, but for 36-prefixed codes and calling ApiManager.loginQHD1536. The
     * type still gets prefix 0, and checkLoginState tells the two logins apart by the code's own
     * first digits when it replays the login.
     */
    private void loginQHDPRO36(LoginView view, String code, boolean isCache) {
        view.showProgress();
        ApiManager.loginQHD1536(DBManager.getUserInfo(code)).subscribe(authentification -> {
            view.hideProgress();
            if ("001".equals(authentification.authentification.get(0).status)) {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setType(0 + "@" + code);
                    entry.setMsg(authentification.authentification.get(0).msg);
                    entry.setState(0);
                    entry.setLoginState(0);
                }
                dealLoginSuccess(view, true, authentification.authentification.get(0).msg, code, isCache);
            } else {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setLoginState(1);
                    entry.setType("");
                }
                dealLoginSuccess(view, false, "", code, isCache);
                handleLoginFailed(getString(R.string.code_error));
            }
        }, throwable -> {
            view.hideProgress();
            if(throwable instanceof EOFException){
                handleLoginFailed(getString(R.string.code_error));
            } else {
                handleLoginFailed(getString(R.string.check_network));
            }
        });
    }

    /**
     * Validates a 19-prefixed code with ApiManager.loginIUD, where success is a numeric status of
     * 1 rather than the string 001. The type becomes 2@code. The msg packs the expiry timestamp
     * first, followed, when renewal info is present, by the renewal message, link and QR image
     * joined with ==, for example 1700000000==msg==link==img. checkLoginState, iudLogin and
     * subLogin read only segment 0 of this split, so the timestamp has to stay first.
     */
    private void loginIUD(LoginView view, String code, boolean isCache) {
        view.showProgress();
        ApiManager.loginIUD(DBManager.getUserInfo(code)).subscribe(authentification -> {
            view.hideProgress();
            if (authentification.codeInfo.status == 1) {
                StringBuilder strent = new StringBuilder();
                strent.append(authentification.codeInfo.expTimestamp);
                if (authentification.renewInfo != null) {
                    strent.append("==").append(authentification.renewInfo.renew.msg)
                            .append("==").append(authentification.renewInfo.renew.link)
                            .append("==").append(authentification.renewInfo.renew.qrimg);
                }
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setType(2 + "@" + code);
                    entry.setMsg(strent.toString());
                    entry.setState(0);
                    entry.setLoginState(0);
                }
                // The displayed text is the expiry label, a full-width space and the formatted
                // timestamp, while the entry keeps the raw packed string.
                String msg =  getResources().getString(R.string.expire_time) + "　" + getExpireString(authentification.codeInfo.expTimestamp);
                dealLoginSuccess(view, true, msg, code, isCache);
            } else {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setLoginState(1);
                    entry.setType("");
                }
                dealLoginSuccess(view, false, "", code, isCache);
                handleLoginFailed(getString(R.string.code_error));
            }
        }, throwable -> {
            view.hideProgress();
            L.e(throwable, "");
            if(throwable instanceof EOFException){
                handleLoginFailed(getString(R.string.code_error));
            } else {
                handleLoginFailed(getString(R.string.check_network));
            }
        });
    }

    /**
     * Same flow as loginIUD for 31-prefixed codes, calling ApiManager.loginSUB and storing type
     * 3@code so checkLoginState replays the login through this method.
     */
    private void loginSUB(LoginView view, String code, boolean isCache) {
        view.showProgress();
        ApiManager.loginSUB(DBManager.getUserInfo(code)).subscribe(authentification -> {
            view.hideProgress();
            if (authentification.codeInfo.status == 1) {
                StringBuilder strent = new StringBuilder();
                strent.append(authentification.codeInfo.expTimestamp);
                if (authentification.renewInfo != null) {
                    strent.append("==").append(authentification.renewInfo.renew.msg)
                            .append("==").append(authentification.renewInfo.renew.link)
                            .append("==").append(authentification.renewInfo.renew.qrimg);
                }
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setType(3 + "@" + code);
                    entry.setMsg(strent.toString());
                    entry.setState(0);
                    entry.setLoginState(0);
                }
                String msg =  getResources().getString(R.string.expire_time) + "　" + getExpireString(authentification.codeInfo.expTimestamp);
                dealLoginSuccess(view, true, msg, code, isCache);
            } else {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setLoginState(1);
                    entry.setType("");
                }
                dealLoginSuccess(view, false, "", code, isCache);
                handleLoginFailed(getString(R.string.code_error));
            }
        }, throwable -> {
            view.hideProgress();
            L.e(throwable, "");
            if(throwable instanceof EOFException){
                handleLoginFailed(getString(R.string.code_error));
            } else {
                handleLoginFailed(getString(R.string.check_network));
            }
        });
    }

    /**
     * Validates a 15-prefixed code with ApiManager.loginQHD1536 and stores type 1@code, sharing
     * prefix 1 with loginQHD. checkLoginState separates the two by the second digit: 5 here, 7
     * there.
     */
    private void loginQHD1536(LoginView view, String code, boolean isCache){
        view.showProgress();
        ApiManager.loginQHD1536(DBManager.getUserInfo(code)).subscribe(authentification -> {
            view.hideProgress();
            if ("001".equals(authentification.authentification.get(0).status)) {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setType(1 + "@" + code);
                    entry.setMsg(authentification.authentification.get(0).msg);
                    entry.setState(0);
                    entry.setLoginState(0);
                }
                dealLoginSuccess(view, true, authentification.authentification.get(0).msg, code, isCache);
            } else {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setLoginState(1);
                    entry.setType("");
                }
                dealLoginSuccess(view, false, "", code, isCache);
                handleLoginFailed(getString(R.string.code_error));
            }
        }, throwable -> {
            view.hideProgress();
            if(throwable instanceof EOFException){
                handleLoginFailed(getString(R.string.code_error));
            } else {
                handleLoginFailed(getString(R.string.check_network));
            }
        });
    }

    /**
     * Validates a 17-prefixed code with ApiManager.loginQHD and stores type 1@code; otherwise it
     * matches loginQHDPRO.
     */
    private void loginQHD(LoginView view, String code, boolean isCache) {
        L.i("current check id " + code);
        view.showProgress();
        ApiManager.loginQHD(DBManager.getUserInfo(code)).subscribe(authentification -> {
            view.hideProgress();
            if ("001".equals(authentification.authentification.get(0).status)) {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setType(1 + "@" + code);
                    entry.setMsg(authentification.authentification.get(0).msg);
                    entry.setState(0);
                    entry.setLoginState(0);
                }
                dealLoginSuccess(view, true, authentification.authentification.get(0).msg, code, isCache);
            } else {
                LoginTypeEntry entry = getLoginEntry();
                if (entry != null) {
                    entry.setLoginState(1);
                    entry.setType("");
                }
                dealLoginSuccess(view, false, "", code, isCache);
                handleLoginFailed(getString(R.string.code_error));
            }
        }, throwable -> {
            view.hideProgress();
            if(throwable instanceof EOFException){
                handleLoginFailed(getString(R.string.code_error));
            } else {
                handleLoginFailed(getString(R.string.check_network));
            }
        });
    }

    /**
     * Serialises the whole list under the same key that initLoginData reads. Entry changes live
     * only in memory until this runs, which is why the paths that change entries call it
     * afterwards.
     */
    final void insertData() {
        Type type = new TypeToken<ArrayList<LoginTypeEntry>>() {
        }.getType();
        SP.put("login server type select", new Gson().toJson(loginTypeList, type));
    }

    /**
     * Finishes a code login. isCache is true only for codes the user has just entered, so a fresh
     * reply clears both last-update dates, while replays from checkLoginState pass false and keep
     * them. The list is saved before branching, so the result persists even when this returns
     * early. With fromType 0 the result is shown in place. With 1 or 2, a success opens
     * LiveActivity or VodActivity and closes this screen, and a failure stays here with only the
     * toast.
     */
    private void dealLoginSuccess(LoginView view, boolean state, String msg, String code, boolean isCache) {
        if (isCache) {
            SP.put("the last update date", "");
            SP.put("the last update date vod", "");
        }
        insertData();
        if (fromType == 0) {
            view.showLoginMsg(state, true, msg, code);
        } else if (fromType == 1){
            if (!state) {
                return;
            }
            startAc(this, LiveActivity.class);
            finish();
        } else if (fromType == 2) {
            if (!state) {
                return;
            }
            startAc(this, VodActivity.class);
            finish();
        }
    }

    /**
     * Reached only from dealUrlLogin after a successful reply, so it clears the last-update dates
     * unconditionally and, for fromType 1 or 2, navigates without checking state.
     */
    private void dealLoginSuccess(XtreamView view, boolean state, String msg, String userName, String url) {
        L.i("current authx success");
        SP.put("the last update date", "");
        SP.put("the last update date vod", "");
        insertData();
        if (fromType == 0) {
            view.showLoginMsg(state, true, msg, userName, url);
        } else if (fromType == 1){
            startAc(this, LiveActivity.class);
            finish();
        } else if (fromType == 2) {
            startAc(this, VodActivity.class);
            finish();
        }
    }

    /**
     * Demotes every entry except endId to state 1. Run after checkLoginServer promotes the chosen
     * entry, so only entries with the chosen id keep state 0 for intiLoginView to restore.
     */
    private void resetState(int endId) {
        for (int i = 0; i < loginTypeList.size(); i++) {
            if (loginTypeList.get(i).getId() != endId) {
                loginTypeList.get(i).setState(1);
            }
        }
    }

    /**
     * Maps a server index 0 to 4 onto its button and ignores any other index. Checking a button
     * inside the RadioGroup fires the group's checked-change listener, so this both selects the
     * server and builds its login panel.
     */
    private void setChecked(int id){
        RadioButton radioButton = null;
        if(id == 0){
            radioButton = server1;
        } else if(id == 1){
            radioButton = server2;
        } else if(id == 2){
            radioButton = server3;
        } else if(id == 3){
            radioButton = server4;
        } else if(id == 4){
            radioButton = server5;
        }
        if(radioButton == null) return;
        setFocuse(radioButton);
    }

    /**
     * Focus is requested as well, so focus starts on the checked server.
     */
    private void setFocuse(RadioButton radioButton){
        radioButton.setChecked(true);
        radioButton.requestFocus();
    }

    /**
     * Restores the code panel from the id-0 entry. The only caller passes the entry's state, which
     * checkLoginServer has just set to 0, so each loginState == 0 test holds and the prefix alone
     * picks the branch. An empty type leaves the blank form. Prefixes 0 and 1 replay the matching
     * login with isCache false and show the cached msg at once, before the reply arrives. Prefixes
     * 2 and 3 show the cached expiry and replay. Any other prefix only prefills the code.
     */
    private void checkLoginState(LoginView view, String msg, String type, int loginState) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String code;
        if (type.split("@")[0].equals("0") && loginState == 0) {
            code = type.split("@")[1];
            // Prefix 0 covers two logins: 123… replays loginQHDPRO and 36… replays loginQHDPRO36.
            if (Character.getNumericValue(code.charAt(0)) == 1
                    && (Character.getNumericValue(code.charAt(1)) == 2)
                    && (Character.getNumericValue(code.charAt(2)) == 3)) {
                loginQHDPRO(view, code, false);
            } else if(Character.getNumericValue(code.charAt(0)) == 3 &&
                    (Character.getNumericValue(code.charAt(1)) == 6)) {
                loginQHDPRO36(view, code, false);
            }
            code = type.split("@")[1];
        } else if (type.split("@")[0].equals("1") && loginState == 0) {
            code = type.split("@")[1];
            if (Character.getNumericValue(code.charAt(0)) == 1) {
                if (Character.getNumericValue(code.charAt(1)) == 7) {
                    loginQHD(view, code, false);
                } else if (Character.getNumericValue(code.charAt(1)) == 5) {
                    loginQHD1536(view, code, false);
                }
            }
            code = type.split("@")[1];
        } else if (type.split("@")[0].equals("2") && loginState == 0) {
            // Here msg is the packed string from loginIUD. Segment 0 is the expiry in seconds,
            // formatted before the replay so the user sees the cached expiry while the request
            // runs.
            view.showLoginMsg(true, false, getResources().getString(R.string.expire_time) + "　" + getExpireString(msg.split("==")[0]), type.split("@")[1]);
            code = type.split("@")[1];
            loginIUD(view, code, false);
            return;
        } else if(type.split("@")[0].equals("3") && loginState == 0) {
            view.showLoginMsg(true, false, getResources().getString(R.string.expire_time) + "　" + getExpireString(msg.split("==")[0]), type.split("@")[1]);
            code = type.split("@")[1];
            loginSUB(view, code, false);
            return;
        }
        else {
            view.setCode(type.split("@")[1]);
            return;
        }
        // Reached only from prefixes 0 and 1, whose stored msg is the server's own text and is
        // shown unchanged.
        view.showLoginMsg(true, false, msg, code);
    }

    /**
     * A logged-in entry (loginState 0) shows its expiry, user name and URL. Otherwise the form is
     * refilled with the stored URL, user name and password for another attempt. A null entry
     * leaves the form blank.
     */
    private void checkLoginServerState(LoginTypeEntry entry, XtreamView view) {
        if(entry != null) {
            if(entry.getLoginState() == 0) {
                view.showLoginMsg(true, false, getString(R.string.expires_time) + ": " + DateUtil.UTCFormate(entry.getExpireDate()), "UserName: " +entry.getUserName(), "URL: " + entry.getUrl());
            } else {
                view.setContent(entry.getUrl(), entry.getUserName(), entry.getUserPwd());
            }
        }
    }

    /**
     * Falls back to a fixed text when the message is null or empty.
     */
    private void handleLoginFailed(String msg) {
        Toast.makeText(ServerSettingsActivity.this, TextUtils.isEmpty(msg) ? "Login failed" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Linear search that returns the first entry whose id equals endId, or null when none matches
     * or the list is null or empty.
     */
    final LoginTypeEntry getCacheEntries(int endId) {
        if (loginTypeList != null && loginTypeList.size() > 0) {
            for (int i = 0; i < loginTypeList.size(); i++) {
                LoginTypeEntry entry = loginTypeList.get(i);
                if (entry.getId() == endId) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Returns the id-0 entry shared by all code logins, or null. Selecting the first server runs
     * checkLoginServer(0, …), which creates that entry if it is missing, so on that path the entry
     * is found.
     */
    private LoginTypeEntry getLoginEntry() {
        for (int i = 0; i < loginTypeList.size(); i++) {
            LoginTypeEntry entry = loginTypeList.get(i);
            if (entry.getId() == 0) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Treats s as Unix seconds: 1700000000 becomes 1700000000000 ms and is formatted as yyyy-MM-dd
     * HH:mm:ss in the default locale and time zone. A non-numeric s makes Long.parseLong throw
     * NumberFormatException.
     */
    private String getExpireString(String s) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(Long.parseLong(s) * 1000L);
        return formatter.format(date);

    }

    /**
     * Builds a standalone code panel that reads cached state from the preference keys "video login
     * type code" and "active expire msg" instead of loginTypeList, and shows it only when the
     * stored prefix is 0. Logout clears just those two keys.
     */
    private void qhdProLogin() {
        LoginView view = new LoginView(this);
        contentLogin.removeAllViews();
        contentLogin.addView(view);
        String type = SP.get("video login type code");
        L.i("current type :" + type);
        if (!TextUtils.isEmpty(type)) {
            if (type.split("@")[0].equals("0")) {
                String msg = SP.get("active expire msg");
                view.showLoginMsg(true, false, msg, type.split("@")[1]);
            }
        }
        view.setOnLoginListenr(new LoginView.LoginListener() {
            @Override
            public void onLoginClick(String code) {
                L.i("current code: " + code);
                if (!isValidCode(code, true)) {
                    Toast.makeText(ServerSettingsActivity.this, R.string.inviliable_code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLogout() {
                L.i("deal Logout");
                SP.put("video login type code", "");
                SP.put("active expire msg", "");
            }

            @Override
            public void onWatchTV() {
                toMainActivity();
            }
        });
    }

    /**
     * Same layout as qhdProLogin, but for prefix 1. A valid 17-prefixed code is sent to
     * ApiManager.loginQHD and, on status 001, saved as 1@code with the server message under the
     * same two keys. Nothing here touches loginTypeList or navigates.
     */
    private void qhdLogin() {
        LoginView view = new LoginView(this);
        contentLogin.removeAllViews();
        contentLogin.addView(view);
        String type = SP.get("video login type code");
        L.i("current type :" + type);
        if (!TextUtils.isEmpty(type)) {
            if (type.split("@")[0].equals("1")) {
                String msg = SP.get("active expire msg");
                view.showLoginMsg(true, false, msg, type.split("@")[1]);
            }
        }
        view.setOnLoginListenr(new LoginView.LoginListener() {
            @Override
            public void onLoginClick(String code) {
                L.i(" current code: " + code);
                // Invalid codes are rejected locally, before any request is made.
                if (!isValidCode(code, false)) {
                    Toast.makeText(ServerSettingsActivity.this, R.string.inviliable_code, Toast.LENGTH_SHORT).show();
                    return;
                }
                view.showProgress();
                ApiManager.loginQHD(DBManager.getUserInfo(code)).subscribe(authentification -> {
                    view.hideProgress();
                    if ("001".equals(authentification.authentification.get(0).status)) {
                        SP.put("video login type code", 1 + "@" + code);
                        SP.put("active expire msg", authentification.authentification.get(0).msg);
                    } else {
                        handleLoginFailed(getString(R.string.code_error));
                    }
                }, throwable -> {
                    view.hideProgress();
                    if(throwable instanceof EOFException){
                        handleLoginFailed(getString(R.string.code_error));
                    } else {
                        handleLoginFailed(getString(R.string.check_network));
                    }
                });
            }

            @Override
            public void onLogout() {
                L.i("deal Logout");
                SP.put("video login type code", "");
                SP.put("active expire msg", "");
            }

            @Override
            public void onWatchTV() {
                toMainActivity();
            }
        });
    }

    /**
     * Shows cached state for prefix 2 from the same two keys. The stored message is split on ==,
     * and segment 0 is formatted as the expiry; unlike loginIUD, the label and date are joined
     * without a space.
     */
    private void iudLogin() {
        LoginView view = new LoginView(this);
        contentLogin.removeAllViews();
        contentLogin.addView(view);
        String type = SP.get("video login type code");
        L.i("current type :" + type);
        if (!TextUtils.isEmpty(type)) {
            if (type.split("@")[0].equals("2")) {
                String exp = SP.get("active expire msg");
                String msg =  getResources().getString(R.string.expire_time) + getExpireString(exp.split("==")[0]);
                view.showLoginMsg(true, false, msg, type.split("@")[1]);
            }
        }
        view.setOnLoginListenr(new LoginView.LoginListener() {
            @Override
            public void onLoginClick(String code) {
                L.i(" current code: " + code);
            }

            @Override
            public void onLogout() {
                SP.put("video login type code", "");
                SP.put("active expire msg", "");
            }

            @Override
            public void onWatchTV() {
                toMainActivity();
            }
        });
    }

    /**
     * Counterpart of iudLogin for prefix 3.
     */
    private void subLogin() {
        LoginView view = new LoginView(this);
        contentLogin.removeAllViews();
        contentLogin.addView(view);
        String type = SP.get("video login type code");
        L.i("current type :" + type);
        if (!TextUtils.isEmpty(type)) {
            if (type.split("@")[0].equals("3")) {
                String exp = SP.get("active expire msg");
                String msg =  getResources().getString(R.string.expire_time) + getExpireString(exp.split("==")[0]);
                view.showLoginMsg(true, false, msg, type.split("@")[1]);
            }
        }
        view.setOnLoginListenr(new LoginView.LoginListener() {
            @Override
            public void onLoginClick(String code) {
                L.i(" current code: " + code);
            }

            @Override
            public void onLogout() {
                SP.put("video login type code", "");
                SP.put("active expire msg", "");
            }

            @Override
            public void onWatchTV() {
                toMainActivity();
            }
        });
    }

    /**
     * Maps indices 0 to 3 onto the standalone panel builders above; any other index does nothing.
     */
    private void initLoginView(int id){
        if(id == 0){
            qhdProLogin();
        } else if(id == 1){
            qhdLogin();
        } else if(id == 2){
            iudLogin();
        } else if(id == 3){
            subLogin();
        }
    }


    /**
     * Opens MainActivity on top of this screen without finishing it.
     */
    final void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Created as a field so it holds this activity; intiLoginView attaches it to the radio group.
     */
    RadioGroup.OnCheckedChangeListener lCheckedChangeListener = new ServerCheckedChangeListener(this);

    /**
     * Holds an explicit activity reference and reaches the bound views and package-private helpers
     * through it.
     */
    static class ServerCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        final ServerSettingsActivity activity;
        /**
         * Index of the last handled server, 0 to 4. The panel callbacks created in
         * onCheckedChanged read it to choose which cached entry to log into or wipe.
         */
        int selectedServer = -1;

        ServerCheckedChangeListener(ServerSettingsActivity activity) {
            this.activity = activity;
        }

        /**
         * The first button gets a code LoginView whose clicks go to checkEnterCode; every other
         * button gets an XtreamView whose clicks go to dealUrlLogin. Both paths record the index
         * in the static server field and run checkLoginServer to load and promote the cached
         * entry. Both wire logout to wipe that entry, clear the last-update dates and save.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            if (this.activity.server1.getId() == id) {
                this.selectedServer = 0;
                // The dates are cleared only on a switch between two different servers; the first
                // selection (server still -1) or re-checking the same server keeps them.
                if (!(ServerSettingsActivity.server == -1 || ServerSettingsActivity.server == this.selectedServer)) {
                    SP.put("the last update date", "");
                    SP.put("the last update date vod", "");
                }
                ServerSettingsActivity.server = this.selectedServer;
                final LoginView loginView = new LoginView(this.activity);
                this.activity.checkLoginServer(0, loginView);
                this.activity.contentLogin.removeAllViews();
                this.activity.contentLogin.addView(loginView);
                loginView.setOnLoginListenr(new LoginView.LoginListener() {
                    @Override
                    public void onLoginClick(String code) {
                        activity.checkEnterCode(loginView, code);
                    }

                    @Override
                    public void onLogout() {
                        L.i("deal Logout");
                        SP.put("the last update date", "");
                        SP.put("the last update date vod", "");
                        // cleanData followed by insertData is what makes the logout persist; a
                        // missing entry leaves preferences unchanged.
                        LoginTypeEntry entry = activity.getCacheEntries(selectedServer);
                        if (entry != null) {
                            entry.cleanData();
                            activity.insertData();
                        }
                    }

                    @Override
                    public void onWatchTV() {
                        activity.toMainActivity();
                    }
                });
                return;
            }
            // A checked id that matches none of the four buttons leaves selectedServer at its
            // previous value, so the new view reuses that index.
            final XtreamView view = new XtreamView(this.activity);
            if (this.activity.server2.getId() == id) {
                this.selectedServer = 1;
            } else if (this.activity.server3.getId() == id) {
                this.selectedServer = 2;
            } else if (this.activity.server4.getId() == id) {
                this.selectedServer = 3;
            } else if (this.activity.server5.getId() == id) {
                this.selectedServer = 4;
            }
            if (!(ServerSettingsActivity.server == -1 || ServerSettingsActivity.server == this.selectedServer)) {
                SP.put("the last update date", "");
                SP.put("the last update date vod", "");
            }
            ServerSettingsActivity.server = this.selectedServer;
            this.activity.contentLogin.removeAllViews();
            this.activity.contentLogin.addView(view);
            this.activity.checkLoginServer(this.selectedServer, view);
            view.setOnLoginListenr(new XtreamView.LoginListener() {
                @Override
                public void onLoginClick(String url, String account, String psw) {
                    // Progress is shown here and hidden by the callbacks in dealUrlLogin.
                    view.showProgress();
                    activity.dealUrlLogin(view, url, account, psw, selectedServer);
                }

                @Override
                public void onLogout() {
                    L.i("deal Logout");
                    SP.put("the last update date", "");
                    SP.put("the last update date vod", "");
                    LoginTypeEntry entry = activity.getCacheEntries(selectedServer);
                    if (entry != null) {
                        entry.cleanData();
                        activity.insertData();
                    }
                }

                @Override
                public void onWatchTV() {
                    activity.toMainActivity();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Local format check used by the standalone panels. With isPro the code needs more than two
     * characters starting 1, 2, 3, so 1234 passes and 12 fails. Otherwise it needs more than one
     * character starting 1, 7, so 17 passes and 15 fails.
     */
    public static boolean isValidCode(String code, boolean isPro) {
        if (isPro) {
            if (code.length() - 1 >= 0) {
                return code.length() > 2 && (Character.getNumericValue(code.charAt(0)) == 1)
                        && (Character.getNumericValue(code.charAt(1)) == 2)
                        && (Character.getNumericValue(code.charAt(2)) == 3);
            }
        } else {
            if (code.length() - 1 >= 0) {
                return code.length() > 1 && (Character.getNumericValue(code.charAt(0)) == 1)
                        && (Character.getNumericValue(code.charAt(1)) == 7);
            }
        }
        return true;
    }

    /**
     * Order matters. Views are bound before use, and fromType is read from the intent extra "from
     * login location", defaulting to 0. The list is loaded before intiLoginView checks a button,
     * because checking fires the listener, which reads and extends the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_settings);
        ButterKnife.bind(this);
        fromType = getIntent().getIntExtra("from login location", 0);
        initLoginData();
        intiLoginView();
    }



    /**
     * Runs on every server selection. An existing entry is promoted to state 0 and its cached
     * login is shown, code login for id 0 and URL login otherwise. content must therefore be a
     * LoginView for id 0 and an XtreamView for other ids, or the cast fails. A missing entry is
     * created empty with that id. All other entries are then demoted and the list is saved, so
     * this selection is restored on the next launch.
     */
    final void checkLoginServer(int id, View content) {
        LoginTypeEntry item = getCacheEntries(id);
        if(item != null) {
            item.setState(0);
            if (0 == id) {
                checkLoginState((LoginView) content, item.getMsg(), item.getType(), item.getState());
            } else {
                checkLoginServerState(item, (XtreamView) content);
            }
        } else {
            item = new LoginTypeEntry();
            item.setState(0);
            item.setId(id);
            loginTypeList.add(item);
        }

        resetState(id);
        insertData();
    }

    private void startAc(Activity ac, Class ma){
        startActivity(new Intent(ac, ma));
    }

    /**
     * Sends URL, user name and password to ApiManager.loginX. When userInfo.auth is 1, the cached
     * entry for id gets loginState 0, the expiry date and the credentials, which
     * checkLoginServerState later shows or refills into the form. dealLoginSuccess then saves the
     * list. The entry exists because selecting the server created it. Any other auth value, or an
     * error, only hides progress and shows a toast, leaving the entry unchanged.
     */
    final void dealUrlLogin(XtreamView view, String url, String name, String pwd, int id){
        ApiManager.loginX(url, name, pwd)
                .subscribe(authentification -> {
                    if(authentification.userInfo.auth == 1){
                        //correct login service
                        L.i("current authx :" + authentification.userInfo.auth + "  date:" + DateUtil.UTCFormate(authentification.userInfo.expDate));
                        LoginTypeEntry cache = getCacheEntries(id);
                        cache.setLoginState(0);
                        cache.setExpireDate(authentification.userInfo.expDate);
                        cache.setUrl(url);
                        cache.setUserName(name);
                        cache.setUserPwd(pwd);
                        dealLoginSuccess(view, true, getString(R.string.expires_time) + ": " + DateUtil.UTCFormate(authentification.userInfo.expDate), "UserName: " + authentification.userInfo.username, "URL: " + url);
                        // With fromType 1 or 2, dealLoginSuccess has already started the next
                        // activity and finished this one by the time progress is hidden.
                        view.hideProgress();
                    } else {
                        view.hideProgress();
                        handleLoginFailed(getString(R.string.code_error));
                    }

                },throwable -> {
                    L.i("current login faild authx :2" + throwable.getMessage());
                    view.hideProgress();
                    if(throwable instanceof EOFException){
                        handleLoginFailed(getString(R.string.code_error));
                    } else {
                        handleLoginFailed(getString(R.string.check_network));
                    }
                });
    }
}
