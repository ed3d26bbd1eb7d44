/*
 * Keeps each download's state (status, bytes written, total size) in SQLite, one row per download
 * URL, so a paused or interrupted download continues from the stored size.
 */
package com.ixraro.mgp.sdk.downloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;

public class DBDao {

    private static final String DB_NAME = "ixraro_downloader.db";
    private static final String TABLE = "download_info";

    /**
     * Lazily made by getInstance and kept for the process, built on the application context so no
     * Activity is held.
     */
    private static DBDao sInstance;

    /**
     * SQLiteOpenHelper creates the file and table on the first getReadableDatabase or
     * getWritableDatabase call, not in the constructor.
     */
    private final SQLiteOpenHelper dbHelper;

    private DBDao(Context context) {
        dbHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // download_url is the primary key, which keeps one row per URL and lets
                // updateDownloadAppInfo replace a row by inserting.
                db.execSQL("CREATE TABLE " + TABLE + " (download_url TEXT PRIMARY KEY, update_level INTEGER,"
                        + " app_new_version TEXT, update_title TEXT, update_description TEXT,"
                        + " download_status INTEGER, compelete_size INTEGER, file_size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized so two threads cannot build two instances; only the first caller's context is
     * used.
     */
    public static synchronized DBDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBDao(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Also false when the query fails, since that path returns null too.
     */
    public synchronized boolean isDownloadAppInfoExist(String url) {
        return getDownloadAppInfo(url) != null;
    }

    /** The stored row for the URL, or null. */
    public synchronized DownloadAppInfo getDownloadAppInfo(String url) {
        // Declared before the try so the finally block can close it on every exit, including the
        // early null return.
        Cursor cursor = null;
        try {
            // The URL is bound as an argument, not spliced into the SQL.
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT update_level, app_new_version, update_title,"
                    + " update_description, download_status, compelete_size, file_size FROM " + TABLE
                    + " WHERE download_url = ?", new String[]{url});
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadAppInfo info = new DownloadAppInfo();
            info.setDownload_url(url);
            // The indexes follow the SELECT list above, not the table's column order; changing
            // that list means renumbering these reads.
            info.setUpdate_level(cursor.getInt(0));
            info.setApp_new_version(cursor.getString(1));
            info.setUpdate_title(cursor.getString(2));
            info.setUpdate_description(cursor.getString(3));
            info.setDownloadStatus(cursor.getInt(4));
            info.setCompeleteSize(cursor.getLong(5));
            info.setFileSize(cursor.getLong(6));
            return info;
        } catch (Exception e) {
            DownloadLog.e("DBDao->query failed: " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Writes the row for the info's URL, adding it when there is none. */
    public synchronized void updateDownloadAppInfo(DownloadAppInfo info) {
        ContentValues values = new ContentValues();
        values.put("download_url", info.getDownload_url());
        values.put("update_level", info.getUpdate_level());
        values.put("app_new_version", info.getApp_new_version());
        values.put("update_title", info.getUpdate_title());
        values.put("update_description", info.getUpdate_description());
        values.put("download_status", info.getDownloadStatus());
        values.put("compelete_size", info.getCompeleteSize());
        values.put("file_size", info.getFileSize());
        try {
            // On a primary-key clash, CONFLICT_REPLACE deletes the old row and inserts this one,
            // so one call adds or updates; every column is written, so fields left unset in the
            // info overwrite stored values.
            dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // The caller is not told, so the stored state can fall behind the info it holds.
            DownloadLog.e("DBDao->update failed: " + e);
        }
    }
}
