/*
 * Creates the account database file under the platform root in IxraRo/DB and makes sure the acc
 * table exists. After that it hands out a new read-only or read-write connection on each call,
 * which AccountDao closes after use. A version number is read from the cymg_db preferences during
 * construction.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.io.File;

public class DatabaseHelper {

    private SQLiteDatabase database;
    /**
     * Static, so the last constructed helper sets the path for every instance.
     */
    private static String dbDir;
    private static String dbName = "";

    public DatabaseHelper(Context context, String dbName) {
        try {
            DatabaseHelper.dbName = dbName;
            // 先创建CY目录
            dbDir = PlatformUtils.getRootFile(context)
                    + File.separator + "IxraRo"
                    + File.separator + "DB"
                    + File.separator;
            File dir = new File(dbDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            SharedPreferences config = context.getSharedPreferences("cymg_db",
                    Context.MODE_PRIVATE);
            int oldVesion = config.getInt("version", 0);

            // This connection is used only for createTable and is closed after it; the open methods
            // below each open a separate one on the same path.
            database = SQLiteDatabase.openOrCreateDatabase(dbDir.concat(dbName), null);
            createTable();
            database.close();
            // The version is written only when it is below 1 and needsMigration returns true.
            if (1 > oldVesion && needsMigration()) {
                SharedPreferences.Editor editor = config.edit();
                editor.putInt("version", 1);
                editor.commit();
            }
        } catch (SQLiteException e) {
            AccountLog.error(e);
        }

    }

    private void createTable() {
        // IF NOT EXISTS lets this run on every construction without touching existing rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS acc ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "acc TEXT," +
                "token TEXT," +
                "state INTEGER," + //状态
                "time_stamp LONG," +
                "uid TEXT " +//user id
                ")");

    }

    public SQLiteDatabase openReadDatabase() {
        // Returns a new connection on every call, which the caller owns and must close.
        return SQLiteDatabase.openDatabase(dbDir.concat(dbName), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    public SQLiteDatabase openWriteDatabase() {
        return SQLiteDatabase.openDatabase(dbDir.concat(dbName), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    private boolean needsMigration() {
        return false;
    }
}
