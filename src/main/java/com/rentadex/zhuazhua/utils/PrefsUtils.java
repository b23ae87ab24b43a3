/*
 * Static wrappers over two private SharedPreferences files, "pref.share" and "setting.pref", both
 * opened once during class initialisation. BaseApplication.getAppContext() must already give a
 * usable context by the time this class is first used. Setters write with apply(), which updates
 * the in-memory values at once, so a getter called right after sees the new value. The same key in
 * the share file and in the setting file holds two independent values.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentadex.zhuazhua.app.BaseApplication;

public class PrefsUtils {
  static Context context = BaseApplication.getAppContext();
  static SharedPreferences sharePrefs =
	      context.getSharedPreferences("pref.share",
	          Context.MODE_PRIVATE);
  static SharedPreferences settingPrefs =
	      context.getSharedPreferences("setting.pref",
	    		  Context.MODE_PRIVATE);

    public PrefsUtils() {
    }

    /**
     * Only "pref.share" is emptied; "setting.pref" keeps its keys.
     */
    public static void clearSharePrefs() {
    	  SharedPreferences.Editor prefsEditor = sharePrefs.edit();
    	  prefsEditor.clear();
    	  prefsEditor.apply();
    	  prefsEditor.commit();
    }

    public static void setSettingInt(String key, int value) {
        SharedPreferences.Editor prefsEditor = settingPrefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    /**
     * default_value is returned when the key is absent. A key stored as another type makes getInt
     * throw ClassCastException.
     */
    public static int getSettingInt(String key, int default_value) {
        return settingPrefs.getInt(key, default_value);
    }

  public static void setSettingString(String key, String value) {
    SharedPreferences.Editor prefsEditor = settingPrefs.edit();
    prefsEditor.putString(key, value);
    prefsEditor.apply();
  }


    public static String getSettingString(String key, String default_value) {
    	return settingPrefs.getString(key, default_value);
    }
    
    public static void setShareInt(String key, int value) {
    	SharedPreferences.Editor prefsEditor = sharePrefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public static int getShareInt(String key, int default_value) {
    	return sharePrefs.getInt(key, default_value );
    }
    
    public static boolean getShareBoolean(String key, boolean default_value){
    	return sharePrefs.getBoolean(key, default_value);
    }
    
    public static void setShareBoolean(String key, boolean boolvalue){
    	SharedPreferences.Editor prefsEditor = sharePrefs.edit();
        prefsEditor.putBoolean(key, boolvalue);
        prefsEditor.apply();
    }
    
	public static String getShareString(String key, String default_value) {
		return sharePrefs.getString(key, default_value);
	}
	
	public static void setShareString(String key, String value) {
		SharedPreferences.Editor prefsEditor = sharePrefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.apply();
	}

}
