package com.ixvotix.digitaltvl.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.ixvotix.digitaltvl.R;

import java.io.File;

public class AppUtil {


    /**
     * Gives 0 when the package lookup fails.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionCode;
    }
    /**
     * Gives "" when the package lookup fails.
     */
    public static String getVersionName(Context ctx) {
        String versionName="";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionName;
    }
    /**
     * Builds <external cache>/<app_name>-<timestamp>.mp4.
     */
    public static String getADPath(Context ctx,String timestamp){
        return ctx.getExternalCacheDir().getAbsolutePath() + File.separator + ctx.getApplicationContext().getString(R.string.app_name) +"-"+timestamp+".mp4";
    }

    public static Intent getFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String type = getMIMEType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static Intent getFileIntent(File apkFile, Context ctx) {
        // 区分 7.0
        Uri apkUri;
        String type;

        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            // The authority is the package name plus ".fileprovider", so it must match a
            // FileProvider declared with that authority whose paths cover apkFile, or
            // getUriForFile throws IllegalArgumentException.
            apkUri = FileProvider.getUriForFile(ctx, ctx.getApplicationContext().getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            type = getMIMEType(apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
            type = getMIMEType(apkFile);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(apkUri, type);
        return intent;
    }

    public static void installApk(File apkFile, Context ctx) {
        ctx.startActivity(getFileIntent(apkFile, ctx));
    }

    /**
     * Without the permission, this only opens settings and returns, so the caller must call again
     * once the user grants it.
     */
    public static void installApks(Context ctx, String path) {
        File apkFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断手机是否有安装未知来源应用的权限
            boolean haveInstallPermission = ctx.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //弹框提示用户手动打开
                startInstallPermissionSettingActivity(ctx, path);
                return;
            }
            apkFile = new File(path);
        } else {
            apkFile = new File(path);
        }
        installApk(apkFile, ctx);
    }

    /**
     * Does the permission check and settings prompt alone and never starts an install.
     */
    public static void startInstallPermiss(Context ctx, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断手机是否有安装未知来源应用的权限
            boolean haveInstallPermission = ctx.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //弹框提示用户手动打开
                startInstallPermissionSettingActivity(ctx, path);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context ctx, String path) {
        // The package: URI opens this app's own entry in the unknown-sources settings.
        Uri packageURI = Uri.parse("package:" + ctx.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }



    /**
     * For a versionName of "1.2.0", this gives <external cache>/<app_name>-1.2.0.apk, a name that
     * getFileIntent can then turn into an install intent.
     */
    public static String getApkPath(Context ctx,String versionName) {
        return ctx.getExternalCacheDir().getAbsolutePath() + File.separator + ctx.getApplicationContext().getString(R.string.app_name)+"-"+versionName +".apk";
    }



    public static String getMIMEType(File file) {
        String type = "*/*";
        String fName = file.getName();
        //获取后缀名前的分隔符"."在fName中的位置。
        int dotIndex = fName.lastIndexOf(".");
        /* 获取文件的后缀名 */
        String end = fName.substring(dotIndex + 1, fName.length());
        if (end.equals("apk"))
            type = "application/vnd.android.package-archive";
        return type;
    }
}
