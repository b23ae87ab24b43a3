/*
 * Collects device facts: screen size and density, worked out once in a static block when the class
 * is first used, plus SIM, telephony, Wi-Fi and Android ids. The static block reads
 * BaseApplication.getAppContext, so the application context must exist before any member here is
 * touched. Each SIM and telephony getter checks READ_PHONE_STATE first and turns most failures
 * into null or an empty string instead of throwing.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.platform.SimInfoProvider;
import com.rentadex.zhuazhua.platform.SystemConfig;

public class DeviceInfo {
	public static boolean supported = true;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    private static boolean tablet = true;
    static {
    	Context c = BaseApplication.getAppContext();
        // screenWidth and screenHeight are kept in portrait terms. In landscape, a 1920x1080
        // reading gives screenWidth 1080 and screenHeight 1920. With an undefined orientation, the
        // shorter side becomes the width.
        int orientation = c.getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            screenWidth = c.getResources().getDisplayMetrics().widthPixels;
            screenHeight = c.getResources().getDisplayMetrics().heightPixels;
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = c.getResources().getDisplayMetrics().heightPixels;
            screenHeight = c.getResources().getDisplayMetrics().widthPixels;
        } else {
            int widthPixels = c.getResources().getDisplayMetrics().widthPixels;
            int heightPixels = c.getResources().getDisplayMetrics().heightPixels;
            screenWidth = Math.min(widthPixels, heightPixels);
            screenHeight = Math.max(widthPixels, heightPixels);
        }

        density = c.getResources().getDisplayMetrics().density;

        // tablet starts true and is cleared when the longer side is under 800 px or density is at
        // most 1.0. For example, 1280x800 at density 1.0 gives false.
        int maxSize = screenWidth > screenHeight ? screenWidth : screenHeight;
        if (maxSize < 800 || density <= 1.0f) {
        	tablet = false;
        }
        // supported is cleared below SDK level 7 or when DeviceVersion.isCompatible returns false.
        if (DeviceVersion.getSdkVersion() < 7 || !DeviceVersion.isCompatible()) {
        	supported = false;
        }
    }
   
    static int reserved;

    /**
     * Returns null when the permission is missing, the query throws, or it yields an empty array.
     * SystemConfig.dualSimMode chooses which SimInfoProvider query runs.
     */
    public static String[] getSimSlots() {
    	Context context = BaseApplication.getAppContext();
    	int phoneState = PackageManager.PERMISSION_DENIED;
    	try {
    		phoneState = BaseApplication.getAppContext().checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE");
        } catch (Exception e) {
        }
        
        if (phoneState == PackageManager.PERMISSION_GRANTED) {
	        try {
	        	String[] result = null;
	        	if (!SystemConfig.dualSimMode) {
	        		result = SimInfoProvider.getInstance().querySimSlots(context);
	        	} else {
	            	result = SimInfoProvider.getInstance().querySimSlotsDualMode(context);
	        	}
	        	if (result != null && result.length != 0) {
	        		return result;
	        	}
	        } catch (Exception ex) {
	        }
        }
        return null;
    }
    
    public static String[] getSimNumbers() {
    	Context context = BaseApplication.getAppContext();
    	
    	// Unlike in getSimSlots, this permission check is outside any try.
    	if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
    	try {
        	String[] result = null;
        	if (!SystemConfig.dualSimMode) {
        		result = SimInfoProvider.getInstance().querySimNumbers(context);
        	} else {
            	result = SimInfoProvider.getInstance().querySimNumbersDualMode(context);
        	}
        	if (result != null && result.length != 0) {
        		return result;
        	}
        } catch (Exception ex) {
        }
    	return null;
    }
    
    /**
     * Get the device ID
     */
    public static String getDeviceId() {
        // Never returns null: a missing permission, a null or empty id, or any Throwable from
        // TelephonyManager all give an empty string.
        int phoneState = PackageManager.PERMISSION_DENIED;
        try {
        	phoneState = BaseApplication.getInstance().checkCallingOrSelfPermission(
                    "android.permission.READ_PHONE_STATE");
        } catch (Exception e) {
        }
        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        try {
            String deviceId = ((TelephonyManager)BaseApplication.getInstance().getSystemService(
                    Context.TELEPHONY_SERVICE)).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            } else {
                return deviceId;
            }
        } catch (Throwable t) {
            return "";
        }
    }
    
    /**
     * Get the subscriber ID
     */
    public static String getSubscriberId() {
        // Unlike getDeviceId, an exception from this permission check is not caught.
        if (BaseApplication.getInstance().checkCallingOrSelfPermission(
                "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }

        try {
            String result = ((TelephonyManager)BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
                    .getSubscriberId();
            // A null or empty subscriber id becomes an empty string, as does an exception from the
            // lookup.
            if (TextUtils.isEmpty(result)) {
                return "";
            } else {
                return result;
            }
        } catch (Exception ex) {
        }
        return "";
    }
    
    /**
     * A null array or an index past the end throws inside the try and gives false, so
     * isNonEmptyAt(new String[]{"a"}, 1) is false.
     */
    public static boolean isNonEmptyAt(String[] r, int i) {
        try {
            return r[i] != null && !TextUtils.isEmpty(r[i]);
        } catch (Exception ex) {
        }
        return false;
    }
    
    /**
     * Gives an empty string when there is no connection info or any Throwable occurs; otherwise it
     * returns whatever WifiInfo reports.
     */
    public static String getMacAddress() {
    	String macAddress = "";
    	try {
    		WifiManager wifi = (WifiManager)BaseApplication.getInstance().getSystemService(BaseApplication.getInstance().WIFI_SERVICE);
	    	WifiInfo info = wifi.getConnectionInfo();
	    	if (info != null ) {
	    		macAddress = info.getMacAddress();
	    	}
    	} catch (Throwable t) {
    		t.printStackTrace();
    	}
    	return macAddress;
    }
    
    /**
     * No permission check or exception handling here, unlike the telephony getters.
     */
    public static String getAndroidId() {
    	return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
