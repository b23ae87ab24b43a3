/*
 * Bundles two groups of static helpers. AppInfo reads the app's version name and manifest
 * meta-data through PackageManager. ActivityStack keeps one static list of activities that callers
 * register with addActivity and later finish one at a time, everything below a given entry, or all
 * at once.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static final class AppInfo {

        /**
         * 获取当前应用版本名称
         */
        public static String getVersionName(Context context) {
            // Returned unchanged if the package lookup throws.
            String appVersion = "0";

            try {
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                // getPackageName()是当前应用的包名
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // String.valueOf turns a null versionName into the text "null" rather than
                // returning null.
                appVersion = String.valueOf(packInfo.versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return appVersion;
        }

        public static String getMetaDataString(Context context, String key) {
            String value = null;
            // A null context or key skips the lookup and returns null.
            if (context != null && key != null) {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = applicationInfo != null ? applicationInfo.metaData : null;
                    if (bundle != null) {
                        // Bundle.getString yields null when the key is absent or maps to a
                        // non-string value.
                        value = bundle.getString(key);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            return value;
        }

    }


    public static final class ActivityStack {

        /**
         * Holds strong references in registration order until they are removed; add does not check
         * for duplicates.
         */
        private static List<Activity> activities = new ArrayList<Activity>();

        public static void addActivity(Activity activity) {
            try {
                activities.add(activity);
            } catch (Exception e) {
            }
        }

        public static boolean finishActivity(Activity activity) {
            // The activity is finished even if it was never registered, and the return value tells
            // which case happened.
            boolean b = activities.remove(activity);
            activity.finish();
            return b;
        }

        public static void clearTop(Activity activity) {
            System.out.println("Tools.activityhelper.cleartop() : " + activities.size());
            int index = activities.indexOf(activity);
            // indexOf returns -1 when the activity is absent, so this tests membership. Removal
            // starts just below the match and walks downward so lower indices stay valid. With [A,
            // B, C, D] and C, index 2 becomes 1, then B and A are finished, leaving [C, D].
            if (index + 1 != 0) {
                index--;
                for (; index >= 0; index--) {
                    try {
                        activities.remove(index).finish();
                    } catch (Exception e) {
                    }
                }
            }
        }

        public static void finishAll() {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }
}
