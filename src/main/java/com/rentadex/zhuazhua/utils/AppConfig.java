/*
 * Reads the build kind and server addresses from resources, and the chosen environment from the
 * settings preferences. The environment is cached in a static field, where -1 means not yet
 * loaded. getServerUrl maps the environment to a base address that the common, upload and protocol
 * URLs extend, so setEnvironment redirects every later request. The device identifiers pass
 * through to DeviceInfo and Build.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.os.Build;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;

/**
 * Build and server settings. The build kind and each environment's server come from the settings
 * in res/values/config.xml; the environment chosen (0 dev, 3 test, 2 release) is kept in the
 * settings preferences, else the configured one is used. The request head's identifiers are read
 * from the device.
 */
public class AppConfig {

    private static final String KEY_ENVIRONMENT = "key_environment";
    private static final String KEY_GUID = "key_guid";

    /**
     * Any negative value makes getEnvironment load from preferences on first use.
     */
    private static int environment = -1;

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    public static boolean isReleaseBuild() {
        return "release".equals(context().getString(R.string.config_build));
    }

    public static boolean isTestBuild() {
        return "test".equals(context().getString(R.string.config_build));
    }

    public static boolean isDebug() {
        // Any build kind other than release counts as debug, a test build included.
        return !isReleaseBuild();
    }

    public static synchronized void loadEnvironment() {
        // The stored setting wins; config_environment is only the default when nothing is stored.
        environment = PrefsUtils.getSettingInt(KEY_ENVIRONMENT,
                context().getResources().getInteger(R.integer.config_environment));
    }

    public static synchronized int getEnvironment() {
        if (environment < 0) {
            loadEnvironment();
        }
        return environment;
    }

    public static synchronized void setEnvironment(int env) {
        environment = env;
        // The field is set as well, so calls in this process use the new value without rereading
        // preferences.
        PrefsUtils.setSettingInt(KEY_ENVIRONMENT, env);
    }

    /** The name of the environment ("dev", "test"), empty for release. */
    public static String getEnvSuffix() {
        switch (getEnvironment()) {
            case 0:
                return "dev";
            case 3:
                return "test";
            // Any value but 0 and 3, release's 2 included, gives the empty suffix.
            default:
                return "";
        }
    }

    /** The server of the current environment, ending with "/". */
    private static String getServerUrl() {
        switch (getEnvironment()) {
            case 0:
                return context().getString(R.string.config_server_dev);
            case 2:
                return context().getString(R.string.config_server_release);
            // The test server is also the fallback, so an unknown environment such as 5 talks to
            // test, not release.
            default:
                return context().getString(R.string.config_server_test);
        }
    }

    /** The one endpoint every protocol request is posted to. */
    public static String getCommonUrl() {
        // The path is formed only because the configured address ends in "/".
        return getServerUrl() + "app";
    }

    /** The endpoint images of the given type are uploaded to. */
    public static String getUploadUrl(int type) {
        // For example, type 3 ends the address with upload?type=3.
        return getServerUrl() + "upload?type=" + type;
    }

    /** The user agreement page. */
    public static String getProtocolUrl() {
        return getServerUrl() + "protocol.html";
    }

    /** The client and its channel, sent as CU in every request head; read once, as neither changes. */
    private static String cu;

    public static synchronized String getCu() {
        if (cu == null) {
            // For example, version 2.1 from channel store gives android_2.1_store.
            cu = "android_" + AppUtils.AppInfo.getVersionName(context()) + "_" + UiUtils.getInstallChannel(context());
        }
        return cu;
    }

    /** The device, its system and the app version, sent with the pages the app opens. */
    public static String getDeviceInfo() {
        // The fields are joined by ";", as in android;10;ModelX;2.1, and the string is rebuilt on
        // every call.
        return "android;" + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + AppUtils.AppInfo.getVersionName(context());
    }

    public static String getGuid() {
        // Null until setGuid has stored one.
        return PrefsUtils.getSettingString(KEY_GUID, null);
    }

    public static void setGuid(String guid) {
        PrefsUtils.setSettingString(KEY_GUID, guid);
    }

    /** The push token; this app registers for no push service, so there is none. */
    public static String getDeviceToken() {
        return null;
    }

    public static String getAndroidId() {
        return DeviceInfo.getAndroidId();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public static String getMac() {
        return DeviceInfo.getMacAddress();
    }

    public static String getImsi() {
        return DeviceInfo.getSubscriberId();
    }

    public static String getHardwareSn() {
        return Build.SERIAL;
    }
}
