/*
 * Fetches EPG data for the logged-in account, stores it through DBManager.syncSUBEpg and then
 * closes the activity. onCreate chooses a path from the login entry's type. A "003" account needs
 * a password, which is read from shared preferences or else fetched from the server by code and
 * cached, before the code-and-password EPG request runs. An "xtream" account makes its request
 * with a url, user name and password. Each error callback logs and finishes.
 */
package com.ixvotix.digitaltvl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.DB.EpgResult;
import com.ixvotix.digitaltvl.DB.LXtreamLoginEntry;
import com.ixvotix.digitaltvl.DB.PwdInfo;
import com.ixvotix.digitaltvl.Net.ApiManager;
import com.ixvotix.digitaltvl.Utils.AccountUtil;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RequestEpgActivity extends AppCompatActivity {
    /**
     * Holds the latest request. In the "003" path with no cached password, the password request's
     * disposable is replaced here by the follow-up EPG request.
     */
    private Disposable subscription;

    private void getAllEpg() {
        LXtreamLoginEntry entry = AccountUtil.getLXtreamEntry();
        String login_type = entry.getType();

        // A login type other than "003" or "xtream" matches neither branch, so no request starts
        // and the activity stays open.
        if (login_type.equals("003")) {
            subEpgRequest(entry);
        } else if (login_type.equals("xtream")) {
            xtreamRequestEpg(entry);
        }
    }

    private void getAllEpg(final String code, final String pwd) {
        subscription = ApiManager.getAllEpgXtream(code, pwd).subscribe(new Consumer<EpgResult>() {
            @Override
            public void accept(EpgResult epgResult) throws Exception {
                if (epgResult != null) {
                    DBManager.syncSUBEpg(epgResult);
                    // finish runs only after the sync, so the EPG rows are stored before the
                    // activity closes.
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i(throwable+"");
                finish();
            }
        });
    }

    private void subEpgRequest(LXtreamLoginEntry entry) {
        final String SUB_PWD_KEY = "ah3&234N314V%$MW1";
        // The empty default means no cached password; TextUtils.isEmpty treats both null and "" as
        // missing.
        String current_pwd = SP.get(SUB_PWD_KEY,"");
        final String code = entry.getCode();
        if (!TextUtils.isEmpty(current_pwd)) {
            getAllEpg(code, current_pwd);
        } else {
            subscription = ApiManager.getPwdFromCode(code).subscribe(new Consumer<PwdInfo>() {
                @Override
                public void accept(PwdInfo pwdInfo) throws Exception {
                    if (pwdInfo != null) {
                        // The password is cached under the same key, so later runs skip the lookup
                        // and go straight to the EPG request.
                        SP.put(SUB_PWD_KEY, pwdInfo.codepass);
                        getAllEpg(code,pwdInfo.getCodepass());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    L.i(throwable+"");
                    finish();
                }
            });
        }
    }

    private void xtreamRequestEpg(LXtreamLoginEntry entry) {
        subscription = ApiManager.getAllEpgXtream(entry.getUrl(),entry.getUserName(),entry.getUserPwd()).subscribe(new Consumer<EpgResult>() {
            @Override
            public void accept(EpgResult epgResult) throws Exception {
                // Logs the number of channels returned before the result is stored.
                L.i("current xtream result:"+epgResult.channelInfolist.size());
                DBManager.syncSUBEpg(epgResult);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.i(throwable+"");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_epg);

        // The request starts as soon as the activity is created; the layout shows only until a
        // callback calls finish.
        getAllEpg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription stays null when no request was started, as with an unknown login type.
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
