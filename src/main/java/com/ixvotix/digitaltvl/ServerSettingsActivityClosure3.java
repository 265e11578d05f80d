package com.ixvotix.digitaltvl;

import android.widget.RadioGroup;

import com.ixvotix.digitaltvl.DB.LoginTypeEntry;
import com.ixvotix.digitaltvl.Utils.L;
import com.ixvotix.digitaltvl.Utils.SP;
import com.ixvotix.digitaltvl.widget.LoginView;
import com.ixvotix.digitaltvl.widget.XtreamView;

class ServerSettingsActivityClosure3 implements RadioGroup.OnCheckedChangeListener {
    final ServerSettingsActivity activity;
    int selectedServer = -1;

    ServerSettingsActivityClosure3(ServerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (this.activity.server1.getId() == id) {
            this.selectedServer = 0;
            if (!(ServerSettingsActivity.server == -1 || ServerSettingsActivity.server == this.selectedServer)) {
                SP.put("the last update date", "");
                SP.put("the last update date vod", "");
            }
            ServerSettingsActivity.server = this.selectedServer;
            final LoginView view2 = new LoginView(this.activity);
            this.activity.checkLoginServer(0, view2);
            this.activity.contentLogin.removeAllViews();
            this.activity.contentLogin.addView(view2);
            view2.setOnLoginListenr(new LoginView.LoginListener() {
                @Override
                public void onLoginClick(String code) {
                    activity.checkEnterCode(view2, code);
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
            return;
        }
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
