/*
 * Collects UI-side helpers: cached screen size, dp/px conversion, manifest lookups for install
 * channel and version name, styling of a nickname/rank TextView pair, and merging of pet resource
 * arrays. Screen size lives in static fields that initScreenMetrics fills and getScreenHeight
 * fills on first use. The dp/px conversions instead read density from the given context's
 * resources on every call. loadPetData builds its merged arrays and hands them to a callback on
 * the calling thread before returning.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

public class UiUtils {

    private static int screenWidth;
    /**
     * Zero means not yet measured; getScreenHeight relies on that to trigger initScreenMetrics.
     */
    private static int screenHeight;
    /**
     * Filled together with the size fields by initScreenMetrics.
     */
    private static float density;

    /**
     * 初始化屏幕参数
     */
    public static void initScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics in pixels from the activity's default display and overwrites all three
        // cached fields.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        // Once the height is nonzero it is never measured again here, so a later change in display
        // size keeps the old value unless initScreenMetrics is called directly.
        if (screenHeight == 0) {
            initScreenMetrics(activity);
        }
        return screenHeight;
    }

    /**
     * 获取当前情况下屏幕分辨率的密度
     *
     * @param c 任何context
     */
    public static float getDensity(Context c) {
        return c.getResources().getDisplayMetrics().density;
    }

    /**
     * 根据屏幕密度进行像素转换
     */
    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds positive results to nearest. At density 2.75, 10
        // dp gives 27.5 + 0.5 = 28.0, so 28. For negatives the cast truncates toward zero: -10 dp
        // at density 2.0 gives -19.5, so -19.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    /**
     * 像素转换dp
     */
    public static int pxToDp(Context context, float px) {
        // Same rounding in reverse. At density 3.0, 100 px gives 33.33 + 0.5 = 33.83, which the
        // cast makes 33.
        return (int) ((px / getDensity(context) + 0.5f));
    }


    // 获取渠道值
    public static String getInstallChannel(Context context) {
        String channel;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 0 when InstallChannel is missing or not stored as an int, and "" +
            // turns the result into decimal text. If the manifest has no meta-data at all,
            // metaData is null and the resulting exception is not caught here.
            channel = "" + info.metaData.getInt("InstallChannel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Matches the missing-key result, so callers cannot tell a failed lookup from channel
            // 0.
            channel = "0";
        }
        return channel;
    }

    /**
     * 获取当前应用版本名称
     */
    public static String getVersionName(Context context) {
        String packName = context.getPackageName();
        // The fallback is the empty string, unlike AppUtils.AppInfo.getVersionName, which falls
        // back to "0". A null versionName is returned as null here.
        String appVersion = "";// 当前软件版本

        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo(packName, 0);
            appVersion = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static void applyZhuazhuaStyle(Context context, TextView nickNameView,
                                          TextView zhuazhuaRankView) {
        // With no context or nickname view, nothing is styled, not even the rank view.
        if (context == null || nickNameView == null) {
            return;
        }
        nickNameView.setTextColor(context.getResources().getColor(R.color.colorC4));
        // The rank view is optional; when present it gets a fixed label and color.
        if (zhuazhuaRankView != null) {
            zhuazhuaRankView.setText(R.string.msg_list_item_zhuazhua);
            zhuazhuaRankView.setTextColor(context.getResources().getColor(R.color.colorzhuazhua));
        }
    }

    public interface PetDataCallback {
        void onPetDataLoaded(String[] petData, int[] iconResIds);
    }

    /**
     * 数据加载
     */
    public static void loadPetData(final Context context, PetDataCallback callback) {
        // Each name array pairs by position with its _id int array, and the copies below assume
        // both arrays in a pair have equal length. An id array shorter than its names leaves zeros
        // in iconResIds.
        String[] pet_dog = context.getResources().getStringArray(R.array.pet_dog);
        int[] pet_dog_id = context.getResources().getIntArray(R.array.pet_dog_id);
        String[] pet_cat = context.getResources().getStringArray(R.array.pet_cat);
        int[] pet_cat_id = context.getResources().getIntArray(R.array.pet_cat_id);
        String[] pet_rabbit = context.getResources().getStringArray(R.array.pet_rabbit);
        int[] pet_rabbit_id = context.getResources().getIntArray(R.array.pet_rabbit_id);
        String[] pet_mouse = context.getResources().getStringArray(R.array.pet_mouse);
        int[] pet_mouse_id = context.getResources().getIntArray(R.array.pet_mouse_id);
        String[] pet_other = context.getResources().getStringArray(R.array.pet_other);
        int[] pet_other_id = context.getResources().getIntArray(R.array.pet_other_id);
        String[] pet_color = context.getResources().getStringArray(R.array.pet_color);
        int[] pet_color_id = context.getResources().getIntArray(R.array.pet_color_id);
        // Groups are laid out in the order dog, cat, rabbit, mouse, other, color, and offsets
        // advance by each name array's length. With 3 dogs and 2 cats, cats fill slots 3–4 and
        // rabbits start at 5.
        String[] petData = new String[pet_dog.length + pet_cat.length + pet_rabbit.length +
                pet_mouse.length + pet_other.length + pet_color.length];
        int[] iconResIds = new int[petData.length];

        System.arraycopy(pet_dog, 0, petData, 0, pet_dog.length);
        System.arraycopy(pet_dog_id, 0, iconResIds, 0, pet_dog_id.length);

        int offset = pet_dog.length;
        System.arraycopy(pet_cat, 0, petData, offset, pet_cat.length);
        System.arraycopy(pet_cat_id, 0, iconResIds, offset, pet_cat_id.length);

        offset += pet_cat.length;
        System.arraycopy(pet_rabbit, 0, petData, offset, pet_rabbit.length);
        System.arraycopy(pet_rabbit_id, 0, iconResIds, offset, pet_rabbit_id.length);

        offset += pet_rabbit.length;
        System.arraycopy(pet_mouse, 0, petData, offset, pet_mouse.length);
        System.arraycopy(pet_mouse_id, 0, iconResIds, offset, pet_mouse_id.length);

        offset += pet_mouse.length;
        System.arraycopy(pet_other, 0, petData, offset, pet_other.length);
        System.arraycopy(pet_other_id, 0, iconResIds, offset, pet_other_id.length);

        offset += pet_other.length;
        System.arraycopy(pet_color, 0, petData, offset, pet_color.length);
        System.arraycopy(pet_color_id, 0, iconResIds, offset, pet_color_id.length);
        // Runs synchronously on the calling thread; a null callback throws only after all the
        // arrays are built.
        callback.onPetDataLoaded(petData, iconResIds);
    }
}
