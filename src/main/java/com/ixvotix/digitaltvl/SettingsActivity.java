package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvotix.digitaltvl.widget.SettingsView;

/**
 * 盒子设置: 语言 网络 更多设置 服务器设置 应用中心 关于盒子
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.setting_layout)
    SettingsView settingsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        settingsView.getFocus(0);
        settingsView.setItemClickListener(new SettingsView.ItemClickListener() {
            @Override
            public void onClick(int selection) {
                switch (selection) {
                    case 0:
                        startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
                        break;
                    case 1:
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        break;
                    case 2:
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                        break;
                    case 3:
                        startActivity(new Intent(SettingsActivity.this, ServerSettingsActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(SettingsActivity.this, AppsActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
                        break;
                }
            }
        });
    }
}
