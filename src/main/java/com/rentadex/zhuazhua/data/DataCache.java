/*
 * Passes every load, save and clear straight to the DatabaseHelper singleton and holds no data
 * itself, so a value saved through either class is read back through the other.
 */
package com.rentadex.zhuazhua.data;

/**
 * Key/value cache of the app; it is the cache table of DatabaseHelper, so what is saved here is
 * read there too.
 */
public class DataCache {

    private static DataCache instance;

    public static synchronized DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    public byte[] load(String key) {
        return DatabaseHelper.getInstance().get(key);
    }

    public void save(String key, byte[] value) {
        DatabaseHelper.getInstance().save(key, value);
    }

    public void clear() {
        DatabaseHelper.getInstance().clear();
    }
}
