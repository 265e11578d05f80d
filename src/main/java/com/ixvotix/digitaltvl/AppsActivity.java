package com.ixvotix.digitaltvl;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvotix.digitaltvl.DB.DBManager;
import com.ixvotix.digitaltvl.widget.AppEntry;
import com.ixvotix.digitaltvl.widget.AppInnerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用中心: 已安装的应用 点击启动 长按卸载
 */
public class AppsActivity extends AppCompatActivity {

    private AppInnerGridView appGrid;
    private List<AppEntry> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        appGrid = (AppInnerGridView) findViewById(R.id.app_grid);
        appGrid.setOnItemClickListener(new AppInnerGridView.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                String pkg = entries.get(position).getUrl();
                if (appGrid.getShowUninstallView() == 1) {
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
                } else {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void OnItemLongClick(int position) {
                appGrid.showUninstall(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApps();
    }

    /**
     * 已安装的应用存入数据库 已卸载的从数据库删除
     */
    private void loadApps() {
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, ResolveInfo> installed = new HashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            installed.put(info.activityInfo.packageName, info);
            DBManager.saveApps(new com.ixvotix.digitaltvl.DB.AppEntry(null, 0L, info.activityInfo.packageName));
        }
        entries.clear();
        for (com.ixvotix.digitaltvl.DB.AppEntry app : DBManager.getApps(0)) {
            ResolveInfo info = installed.get(app.getAppPackage());
            if (info == null) {
                DBManager.deleteAppEntry(app);
            } else {
                entries.add(new AppEntry(app.getId(), info.loadLabel(pm).toString(), app.getAppPackage(), info.loadIcon(pm)));
            }
        }
        appGrid.setDatas(entries, 0);
    }
}
