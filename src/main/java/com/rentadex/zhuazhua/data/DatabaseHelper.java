/*
 * Keeps the app's key/value cache as rows of one SQLite table, with the key as primary key and the
 * value as a blob. One lazily made instance serves the whole app. Its get, save, remove and clear
 * are synchronized on that instance, so calls from several threads run one at a time. The other
 * reading and writing names just forward to get and save.
 */
package com.rentadex.zhuazhua.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentadex.zhuazhua.app.BaseApplication;

/**
 * The app's database. Its cache table keeps byte values under string keys (cached replies, saved
 * login, pending uploads); DataCache is a view of the same table. Other tables (contacts) are made
 * by their owners.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    private DatabaseHelper() {
        // The database file name and schema version 1; onCreate makes the cache table when the
        // file is first created.
        super(BaseApplication.getAppContext(), "zhuazhua.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists cache(key text primary key, value blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public synchronized byte[] get(String key) {
        if (key == null) {
            return null;
        }
        // A writable handle serves reads too. Because key is the primary key, at most one row
        // matches, so only the first row is checked.
        Cursor cursor = getWritableDatabase().rawQuery("select value from cache where key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    public byte[] read(String key) {
        return get(key);
    }

    public byte[] getData(String key) {
        return get(key);
    }

    public synchronized void save(String key, byte[] value) {
        // A null key or value is dropped silently, so saving null never deletes an entry; remove
        // does that.
        if (key == null || value == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE turns a save under an existing key into an overwrite: saving "a"=[1]
        // and then "a"=[2] leaves one row holding [2].
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void put(String key, byte[] value) {
        save(key, value);
    }

    public void saveData(String key, byte[] value) {
        save(key, value);
    }

    public synchronized void remove(String key) {
        if (key != null) {
            getWritableDatabase().delete("cache", "key = ?", new String[]{key});
        }
    }

    public synchronized void clear() {
        // Deletes every cache row; other tables in the same file are left alone.
        getWritableDatabase().delete("cache", null, null);
    }
}
