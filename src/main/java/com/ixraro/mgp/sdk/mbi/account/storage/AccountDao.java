/*
 * Reads and writes cached login accounts in the acc table and guards each call with one read/write
 * lock pair. Each method opens its own connection through DatabaseHelper and closes it again in a
 * finally block, so no connection stays open between calls. Database errors are logged and turned
 * into false, an empty list or no change. queryAccounts can hide accounts by their type prefix,
 * using the login switches in LoginConfig; that config is loaded lazily when the constructor got
 * null.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.config.ConfigStore;
import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AccountDao {
    private final Context context;
    private final Lock readLock;
    private final Lock writeLock;
    private final DatabaseHelper dbHelper;
    /**
     * May start as null; ensureConfig fills it from ConfigStore before it is first used to filter.
     */
    private LoginConfig config;

    public AccountDao(Context context, DatabaseHelper dbHelper,
                      LoginConfig config) {
        this.context = context;
        ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        this.readLock = readWriteLock.readLock();
        this.writeLock = readWriteLock.writeLock();
        this.dbHelper = dbHelper;
        this.config = config;
    }

    /**
     * 用于更新账号缓存时判断是否过滤显示特定类型的账号
     *
     * @param account
     * @return true:过滤掉;false:不过滤
     */
    private boolean shouldFilter(String account) {

        // queryAccounts only calls this method when config is non-null, so this branch matters
        // only for other callers.
        if (config == null) {
            return true;
        }
        FloatInfo floatInfo = config.getUserInfo();
        // Types A, Q, W, E and J are filtered unless their login is both enabled and not hidden; D
        // and T only check the enabled flag.
        if (!(floatInfo.isIxraRoLoginEnabled() && !floatInfo.isCypassHidden())
                && matchesType(account, "TYPE:A")) {
            return true;
        }
        if (!floatInfo.isDaoJianLoginEnabled() && matchesType(account, "TYPE:D")) {
            return true;
        }
        if (!(floatInfo.isQqLoginEnabled() && !floatInfo.isQqHidden())
                && matchesType(account, "TYPE:Q")) {
            return true;
        }
        if (!(floatInfo.isWechatLoginEnabled() && !floatInfo.isWeixinHidden())
                && matchesType(account, "TYPE:W")) {
            return true;
        }
        if (!floatInfo.isTouristLoginEnabled() && matchesType(account, "TYPE:T")) {
            return true;
        }
        if (!(floatInfo.isCyouLoginEnabled() && !floatInfo.isMobileHidden())
                && matchesType(account, "TYPE:E")
                && !DensityUtil.isPhoneNumber(account.substring(6))) {
            return true;
        }
        return (!floatInfo.isJinGangLoginEnabled() || floatInfo.isJinGangHidden())
                && matchesType(account, "TYPE:J");
    }

    /**
     * 检查数据库中是否存在指定的账号
     *
     * @param uid
     * @return
     */
    public boolean hasAccount(String uid) {
        boolean hasAccount = false;
        if (!TextUtils.isEmpty(uid)) {
            SQLiteDatabase db = null;
            SQLiteStatement sqLiteStatement = null;
            readLock.lock();
            try {
                db = dbHelper.openReadDatabase();
                sqLiteStatement = db
                        .compileStatement("SELECT COUNT (*) FROM acc WHERE uid = ?");
                sqLiteStatement.bindString(1, uid);
                long result = sqLiteStatement.simpleQueryForLong();
                // A COUNT of at least 1 means some row has this uid; an empty uid or an error
                // returns false.
                hasAccount = result != 0;
            } catch (Exception e) {
                AccountLog.error(e);
            } finally {
                // The lock is released before the connection is closed; deleteAccount uses the
                // same order.
                readLock.unlock();
                closeQuietly(db, sqLiteStatement);
            }
        }
        return hasAccount;
    }

    /**
     * 删除指定uid的账号
     *
     * @param uid
     */
    public void deleteAccount(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            SQLiteDatabase db = null;
            SQLiteStatement sqLiteStatement = null;
            writeLock.lock();
            try {
                db = dbHelper.openWriteDatabase();
                sqLiteStatement = db
                        .compileStatement("DELETE FROM acc WHERE uid = ?");
                sqLiteStatement.bindString(1, uid);
                sqLiteStatement.execute();
            } catch (Exception e) {
                AccountLog.error(e);
            } finally {
                writeLock.unlock();
                closeQuietly(db, sqLiteStatement);
            }
        }
    }

    private boolean matchesType(String account, String type) {
        return account.startsWith(type);
    }

    /**
     * 插入一个新的账号信息
     *
     * @param item 帐号信息
     * @return 是否插入成功
     */
    public boolean insertAccount(AccountRecord item) {
        boolean insertSuccess = false;
        if (item != null) {
            // hasAccount takes and releases the read lock before the write lock is taken below; a
            // ReentrantReadWriteLock cannot upgrade a held read lock to a write lock. An empty uid
            // skips the duplicate check.
            if (!TextUtils.isEmpty(item.getUid()) && hasAccount(item.getUid())) {
                return false;
            }
            SQLiteDatabase db = null;
            SQLiteStatement sqLiteStatement = null;
            writeLock.lock();
            try {
                db = dbHelper.openWriteDatabase();
                sqLiteStatement = db.compileStatement(
                        "INSERT INTO acc (acc,token,state,time_stamp,uid) VALUES (?,?,?,?,?)");
                // 3. 设置问号上的值
                sqLiteStatement.bindString(1, item.getAccount());
                sqLiteStatement.bindString(2, item.getToken());
                // New rows always start with state 1, whatever state the record holds.
                sqLiteStatement.bindLong(3, 1L);
                sqLiteStatement.bindLong(4, item.getTimeStamp());
                sqLiteStatement.bindString(5, item.getUid());
                // 4. 执行语句
                long result = sqLiteStatement.executeInsert();
                insertSuccess = result != 0;
            } catch (Exception e) {
                AccountLog.error(e);
            } finally {
                writeLock.unlock();
                closeQuietly(db, sqLiteStatement);
            }
        }
        return insertSuccess;
    }

    /**
     * 查询[时间戳最晚]的最多{@code limit}条帐号，按时间戳由晚到早排序
     *
     * @param limit 小于0时则查询全部
     * @return
     */
    public List<AccountRecord> queryAccounts(int limit) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        readLock.lock();
        List<AccountRecord> accounts = new ArrayList<AccountRecord>();
        try {
            db = dbHelper.openWriteDatabase();
            String sql = "SELECT acc,token,state,time_stamp,uid FROM acc ORDER BY time_stamp DESC";
            // Only exactly -1 leaves out the LIMIT clause; for example, 5 produces "... DESC LIMIT
            // 5".
            if (limit != -1) {
                sql = sql.concat(" LIMIT ").concat(String.valueOf(limit));
            }
            cursor = db.rawQuery(sql, null);
            // Loaded before the loop so that the config check below sees the stored config.
            ensureConfig();
            while (cursor.moveToNext()) {
                AccountRecord item = new AccountRecord();
                String acc = cursor.getString(0);
                // Filtering applies only when caching is enabled; otherwise every row is returned
                // in time-stamp order.
                if (config != null && config.isCacheEnabled()) {
                    if (shouldFilter(acc)) {
                        continue;
                    }
                }
                item.setAccount(acc);
                item.setToken(cursor.getString(1));
                item.setState(cursor.getInt(2));
                item.setTimeStamp(cursor.getLong(3));
                item.setUid(cursor.getString(4));

                accounts.add(item);
            }
        } catch (Exception e) {
            AccountLog.error(e);
        } finally {
            if (cursor != null)
                cursor.close();
            closeQuietly(db, null);
            readLock.unlock();
        }
        return accounts;
    }

    private void ensureConfig() {
        if (config == null) {
            config = ConfigStore.loadConfig(context);
        }
    }

    /**
     * 更新指定uid账号的状态
     *
     * @param state 账号状态
     * @param item  帐号信息
     */
    public void updateState(int state, AccountRecord item) {
        if (item != null) {
            SQLiteDatabase db = null;
            SQLiteStatement sqLiteStatement = null;
            writeLock.lock();
            try {
                db = dbHelper.openWriteDatabase();
                // With a token, the token, time stamp and acc are rewritten along with state;
                // without one, only state changes.
                if (item.getToken() != null) {
                    sqLiteStatement = db.compileStatement(
                            "UPDATE acc SET state = ? ,token = ? ,time_stamp = ?, acc = ? WHERE uid = ?");
                    sqLiteStatement.bindLong(1, state);
                    sqLiteStatement.bindString(2, item.getToken());
                    sqLiteStatement.bindLong(3, item.getTimeStamp());
                    sqLiteStatement.bindString(4, item.getAccount());
                    sqLiteStatement.bindString(5, item.getUid());
                } else {
                    sqLiteStatement = db.compileStatement(
                            "UPDATE acc SET state = ? WHERE uid = ?");
                    sqLiteStatement.bindLong(1, state);
                    sqLiteStatement.bindString(2, item.getUid());
                }
                sqLiteStatement.execute();
            } catch (Exception e) {
                AccountLog.error(e);
            } finally {
                closeQuietly(db, sqLiteStatement);
                writeLock.unlock();
            }
        }
    }

    /**
     * 更新指定uid账号的token
     *
     * @param uid
     * @param token
     */
    public void updateToken(String uid, String token) {
        SQLiteDatabase db = null;
        SQLiteStatement sqLiteStatement = null;
        writeLock.lock();
        try {
            db = dbHelper.openWriteDatabase();
            sqLiteStatement = db
                    .compileStatement("UPDATE acc SET token = ? WHERE uid = ?");
            // bindString rejects a null value, so a null token or uid ends in the logged exception
            // and no update.
            sqLiteStatement.bindString(1, token);
            sqLiteStatement.bindString(2, uid);
            sqLiteStatement.execute();
        } catch (Exception e) {
            AccountLog.error(e);
        } finally {
            closeQuietly(db, sqLiteStatement);
            writeLock.unlock();
        }
    }

    private void closeQuietly(SQLiteDatabase database,
                              SQLiteStatement sqLiteStatement) {
        // Closes the connection first and then the statement; both may be null when opening
        // failed.
        if (database != null)
            database.close();
        if (sqLiteStatement != null)
            sqLiteStatement.close();
    }
}
