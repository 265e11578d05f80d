/*
 * Lets the user sign in to an Xtream-type service: a tap on the login button sends the account and
 * password to ApiManager.loginX while a progress bar shows, and an auth value of 1 saves the
 * credentials as JSON in SP and moves on to RequestNewChannelActivity. At launch the saved entry,
 * if its type is xtream, refills the three text fields. Key presses are swallowed while the
 * request runs, and stopping the activity cancels it. A ChangeFont event with change set recreates
 * the screen.
 */
package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvotix.digitaltvl.DB.AuthX;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.CountryUitl;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.Utils.ScreenUtil;
import com.ixvotix.digitaltvl.widget.ChangeFont;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.EOFException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginXtreamActivity extends AppCompatActivity{


    @BindView(R.id.edit_server)
    EditText etServer;
    @BindView(R.id.edit_account)
    EditText etAccount;
    @BindView(R.id.edit_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.change_login)
    TextView changeLogin;

    /**
     * Handle of the running login request, kept so onStop can cancel it; it stays null until the
     * first login attempt.
     */
    private Disposable mSubscription;

    /**
     * Order matters: the entry is stored before the next screen opens and this activity finishes.
     */
    private void dealLoginSuccess(LXtreamLoginEntry entry) {
        insertData(entry);
        hideProgress();// 隐藏进度条，回复登录按钮
        toRequestPage();
    }

    /**
     * The arguments are final so the success callback can copy them into the saved entry.
     */
    private void dealUrlLogin(final String url,  final String userName, final String userPwd) {
        showProgress();//显示进度条
        mSubscription = ApiManager.loginX(url,userName,userPwd).subscribe(new Consumer<AuthX>() {
            @Override
            public void accept(AuthX authX) throws Exception {
                // Only an auth value of exactly 1 counts as success; any other value gives the
                // code_error message.
                if (authX.userInfo.auth == 1) {
                    LXtreamLoginEntry entry = new LXtreamLoginEntry();
                    entry.setType("xtream");
                    entry.setUrl(url);
                    entry.setUserName(userName);
                    entry.setUserPwd(userPwd);
                    entry.setExpireDate(authX.userInfo.expDate);
                    dealLoginSuccess(entry);
                } else {
                    handleLoginFailed(getString(R.string.code_error));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // An EOFException gets the code_error message; every other failure gets the
                // network message.
                if (e instanceof EOFException) {
                    handleLoginFailed(getString(R.string.code_error));
                } else {
                  handleLoginFailed(getString(R.string.check_network));
                }
            }
        });
    }

    private void goToMainPage() {
        Intent intent = new Intent(LoginXtreamActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // 登录失败Toast提示
    private void handleLoginFailed(String msg) {
        hideProgress();// 隐藏进度条，回复登录按钮
        // Falls back to a fixed English text when the resource string is empty.
        if (TextUtils.isEmpty(msg)){
            msg = "Login failed";
        }
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    private void handleLoginSuccess(String activeCode, String activeMsg) {
        L.i("qhd expire msg:" + activeMsg );
        hideProgress();// 隐藏进度条，回复登录按钮
        SP.put("active_code", activeCode);
        SP.put("active_msg", activeMsg);
    }

    private void hideProgress() {
        pb.setVisibility(View.GONE);
        // Resets the side padding that showProgress added.
        btnLogin.setPadding(0, 0, 0 ,0);
    }
    private void init() {
        changeLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The link only gets a highlighted background while it holds focus, which
                    // makes it visible during key or remote navigation.
                    changeLogin.setBackground(getResources().getDrawable(R.drawable.btn_bg_selected));
                } else {
                    ViewCompat.setBackground(changeLogin,null);
                }
            }
        });
    }

    // 保存登录信息
    private void insertData(LXtreamLoginEntry entry) {
        Type type = new TypeToken<LXtreamLoginEntry>(){}.getType();
        // Overwrites the single saved entry; readCache reads the same key at the next launch.
        SP.put("login server type select", new Gson().toJson(entry, type));
    }

    // 判断字符串是否全为数字
    public static boolean isNumeric(String str) {
        int size = str.length();
        // Walks the string from its last character to its first; an empty string skips the loop
        // and returns true.
        for (int i = size; --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidCode(String str) {
        boolean isCode;
        // The string needs at least two characters. It returns true only when they read as the
        // digits 1 and 7, as in "17..."; "71" returns false.
        int code = Character.getNumericValue(str.charAt(0));
        int code1 = Character.getNumericValue(str.charAt(1));
        isCode = code == 1 && code1 == 7;
        return isCode;
    }

    private void readCache() {
        String currentJson = SP.get("login server type select", "");
        L.i("current json data: " + currentJson);
        if (!TextUtils.isEmpty(currentJson)){
            Type listType = new TypeToken<LXtreamLoginEntry>(){}.getType();
            LXtreamLoginEntry entry = new Gson().fromJson(currentJson, listType);
            // Entries whose type is missing or not xtream leave the fields as they are.
            if (entry != null && entry.getType() != null &&  entry.getType().equals("xtream")) {
                etServer.setText(entry.getUrl());
                etAccount.setText(entry.getUserName());
                etPwd.setText(entry.getUserPwd());
            }
        }
    }

    private void showProgress() {
        pb.setVisibility(View.VISIBLE);
        // Adds 50dp of padding on the right for an Arabic locale and on the left otherwise, so the
        // offset is on the side where the progress bar sits.
        if (CountryUitl.isAr(getApplicationContext())){
            btnLogin.setPadding(0,0,ScreenUtil.dip2px(50),0);
        } else {
            btnLogin.setPadding(ScreenUtil.dip2px(50),0,0,0);
        }
    }


    private void toRequestPage() {
        startActivity(new Intent(this,RequestNewChannelActivity.class));
        finish();
    }


    @OnClick(R.id.change_login)
    public void changeLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontChange(ChangeFont font){
        // The screen is rebuilt only when the event reports a change.
        if(font.getChange()){
            recreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtream_login);
        ButterKnife.bind(this);
        init();
        readCache();
        // Registered last, after the views are bound, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the progress bar shows, every key, including back, is consumed, so the screen
        // cannot be left during a login.
        if (pb.getVisibility() == View.VISIBLE){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSubscription != null) {
            // Cancelling means neither callback runs afterwards, so the button is restored here
            // instead.
            mSubscription.dispose();
            hideProgress();// 请求已取消，回复登录按钮
        }
    }

    @OnClick(R.id.btn_login)
    public void xtreamLogin(){
        // The request always uses this fixed server string; the server field filled by readCache
        // is not read here.
        String st_url = "login.iptv.example:80";
        String userName = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Nothing happens if the trimmed account or password is empty; no message is shown.
        if (!TextUtils.isEmpty(st_url) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)){
            dealUrlLogin(st_url, userName, pwd);
        }
    }
}
