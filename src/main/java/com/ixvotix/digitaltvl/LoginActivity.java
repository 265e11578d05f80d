package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvotix.digitaltvl.DB.Auth;
import com.ixvotix.digitaltvl.DB.Authentification;
import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.LoginView;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;

// Activation-code login of the LXtream flow: the code's prefix picks the panel, as ServerSettingsActivity.checkEnterCode does
public class LoginActivity extends AppCompatActivity {

    private LoginView loginView;
    private Disposable mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginView = new LoginView(this);
        setContentView(loginView);
        loginView.setOnLoginListenr(new LoginView.LoginListener() {
            @Override
            public void onLoginClick(String code) {
                checkEnterCode(code);
            }

            @Override
            public void onWatchTV() {
            }

            @Override
            public void onLogout() {
            }
        });
    }

    private void checkEnterCode(String code) {
        if (code.startsWith("123")) {
            loginQHD(ApiManager.loginQHD(DBManager.getUserInfo(code)), "004", code);
        } else if (code.startsWith("36")) {
            loginQHD(ApiManager.loginQHD1536(DBManager.getUserInfo(code)), "004", code);
        } else if (code.startsWith("17")) {
            loginQHD(ApiManager.loginQHD(DBManager.getUserInfo(code)), "001", code);
        } else if (code.startsWith("15")) {
            loginQHD(ApiManager.loginQHD1536(DBManager.getUserInfo(code)), "001", code);
        } else if (code.startsWith("19")) {
            loginCode(ApiManager.loginIUD(DBManager.getUserInfo(code)), "002", code);
        } else if (code.startsWith("31")) {
            loginCode(ApiManager.loginSUB(DBManager.getUserInfo(code)), "003", code);
        }
    }

    private void loginQHD(Observable<Authentification> login, final String type, final String code) {
        loginView.showProgress();
        mSubscription = login.subscribe(authentification -> {
            loginView.hideProgress();
            if ("001".equals(authentification.authentification.get(0).status)) {
                dealLoginSuccess(type, code, authentification.authentification.get(0).msg);
            } else {
                handleLoginFailed(getString(R.string.code_error));
            }
        }, this::handleError);
    }

    // IUD and SUB: msg = "expTimestamp==renew msg==link==qrimg[==reseller id]", read by LXtreamActivity.checkIUDRenew
    private void loginCode(Observable<Auth> login, final String type, final String code) {
        loginView.showProgress();
        mSubscription = login.subscribe(auth -> {
            loginView.hideProgress();
            if (auth.codeInfo.status == 1) {
                StringBuilder strent = new StringBuilder();
                strent.append(auth.codeInfo.expTimestamp);
                if (auth.renewInfo != null) {
                    strent.append("==").append(auth.renewInfo.renew.msg)
                            .append("==").append(auth.renewInfo.renew.link)
                            .append("==").append(auth.renewInfo.renew.qrimg);
                    if (auth.renewInfo.renew.resellerId != null) {
                        strent.append("==").append(auth.renewInfo.renew.resellerId);
                    }
                }
                dealLoginSuccess(type, code, strent.toString());
            } else {
                handleLoginFailed(getString(R.string.code_error));
            }
        }, this::handleError);
    }

    private void handleError(Throwable throwable) {
        loginView.hideProgress();
        L.i("login error " + throwable);
        if (throwable instanceof EOFException) {
            handleLoginFailed(getString(R.string.code_error));
        } else {
            handleLoginFailed(getString(R.string.check_network));
        }
    }

    private void handleLoginFailed(String msg) {
        Toast.makeText(this, TextUtils.isEmpty(msg) ? "Login failed" : msg, Toast.LENGTH_SHORT).show();
    }

    private void dealLoginSuccess(String type, String code, String msg) {
        LXtreamLoginEntry entry = new LXtreamLoginEntry();
        entry.setType(type);
        entry.setCode(code);
        entry.setMsg(msg);
        SP.put("login server type select", new Gson().toJson(entry, LXtreamLoginEntry.class));
        startActivity(new Intent(this, RequestNewChannelActivity.class));
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSubscription != null) {
            mSubscription.dispose();
        }
    }
}
