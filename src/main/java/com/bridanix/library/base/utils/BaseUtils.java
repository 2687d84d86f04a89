/*
 * Reads facts about this app and device from Android's PackageManager and secure settings. The
 * methods without a Context use YyInter.application, so they need the app to have set it first. A
 * missing package gives a fallback (0, "" or null) instead of an exception.
 */
package com.bridanix.library.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.bridanix.library.base.YyInter;

public class BaseUtils {
    /**
     * @return the app's versionCode, 0 where it can't be read
     */
    public static int getVersionCode() {
        try {
            return YyInter.application.getPackageManager().getPackageInfo(YyInter.application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * @return WeChat's versionName, "" where it is not installed
     */
    public static String getWechatVersion(Context context) {
        try {
            // Only the versionName of the installed package is read, and that field can itself be
            // null where the package declares none.
            return context.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * @return the app manifest's meta-data under key, null where there is none
     */
    public static String getMetaData(String key) {
        try {
            // GET_META_DATA is needed: without it ApplicationInfo.metaData is left null.
            Bundle metaData = YyInter.application.getPackageManager().getApplicationInfo(YyInter.application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null where the manifest declares none; getString also gives null for a
            // value that is not a string, such as android:value="123", which Android stores as an
            // Integer.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
