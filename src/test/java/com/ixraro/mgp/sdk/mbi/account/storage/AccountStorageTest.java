/*
 * Checks how AccountStorage keeps, orders, marks and filters saved logins, and that AccountDao
 * closes its cursor, using Robolectric's SQLite. The storage helper builds a LoginConfig whose
 * last flag turns config filtering on, attaches a FloatInfo, then re-initialises the shared
 * AccountStorage singleton with them. Because each call re-inits the same instance, the latest
 * config decides the filtering. The cursor test bypasses the singleton and builds an AccountDao
 * over a DatabaseHelper that records every cursor it hands out.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import org.robolectric.RuntimeEnvironment;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountStorageTest {

    private AccountStorage storage(boolean filtered, FloatInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        // Only the last boolean, the filter flag, differs between tests. The other values are
        // fixed and are not read by these assertions.
        LoginConfig config = new LoginConfig(context, "key", "secret", "cmbi", "channel", false, 0, false, false, false, filtered);
        config.setUserInfo(info);
        // The singleton is re-initialised on each call, so the records and config left by one test
        // can carry into another.
        AccountStorage storage = AccountStorage.getInstance();
        storage.init(context, config);
        return storage;
    }

    /** Saved at login, newest first; logout marks 0, a token failure -1; removed by uid. */
    @Test
    public void recordStates() {
        AccountStorage storage = storage(false, null);
        // Arguments are account string, token, state, save time and uid. State 1 is a live login.
        storage.saveAccount(new AccountRecord("TYPE:Qold", "t1", 1, 1000L, "u1"));
        storage.saveAccount(new AccountRecord("TYPE:Wnew", "t2", 1, 2000L, "u2"));
        // A second save for uid u2 replaces its record instead of adding one. That leaves two
        // records, with u2 first because 3000 is newer than 1000, holding token t3.
        storage.saveAccount(new AccountRecord("TYPE:Wnew", "t3", 1, 3000L, "u2"));
        List<AccountRecord> accounts = storage.getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("u2", accounts.get(0).getUid());
        assertEquals("t3", accounts.get(0).getToken());

        // Saving an existing record through addAccount marks it 0, meaning logged out.
        storage.addAccount(accounts.get(0));
        assertEquals(0, storage.getAccounts().get(0).getState());
        // removeAccount keeps the row and marks it -1, meaning the token failed. Only
        // removeAccountByUid deletes the row.
        storage.removeAccount(storage.getAccounts().get(0));
        assertEquals(-1, storage.getAccounts().get(0).getState());

        storage.removeAccountByUid("u2");
        assertEquals(1, storage.getAccounts().size());
        assertEquals("u1", storage.getAccounts().get(0).getUid());
    }

    /** With the filter on, records of a login type the config turns off or hides are left out. */
    @Test
    public void configFilter() {
        // WeChat and QQ are on, but QQ is hidden, and guest accounts are not turned on. Of the
        // four records, the QQ and guest ones are dropped. The phone (E) and WeChat records
        // remain, newest first: e1 at 4000, then w1 at 1000.
        FloatInfo info = new FloatInfo(true);
        info.setWeChatLoginEnabled(true);
        info.setQqLoginEnabled(true);
        info.setQqHidden(true);
        AccountStorage storage = storage(true, info);
        storage.saveAccount(new AccountRecord("TYPE:Wwx", "t1", 1, 1000L, "w1"));
        storage.saveAccount(new AccountRecord("TYPE:Qqq", "t2", 1, 2000L, "q1"));
        storage.saveAccount(new AccountRecord("TYPE:Tguest", "t3", 1, 3000L, "g1"));
        storage.saveAccount(new AccountRecord("TYPE:E13800138000", "t4", 1, 4000L, "e1"));
        List<AccountRecord> accounts = storage.getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("e1", accounts.get(0).getUid());
        assertEquals("w1", accounts.get(1).getUid());
    }

    /** Reading the accounts closes the cursor it read them with. */
    @Test
    public void queryClosesItsCursor() {
        final List<Cursor> cursors = new ArrayList<>();
        // Records each cursor that SQLite creates, so the test can later check that it was closed.
        final SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
                Cursor cursor = new SQLiteCursor(driver, table, query);
                cursors.add(cursor);
                return cursor;
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        // Closes the helper's own handle and reopens the same file with the recording factory, so
        // the DAO's query runs through it.
        DatabaseHelper helper = new DatabaseHelper(context, "cy_sdk.db") {
            @Override
            public SQLiteDatabase openWriteDatabase() {
                SQLiteDatabase db = super.openWriteDatabase();
                db.close();
                return SQLiteDatabase.openDatabase(db.getPath(), factory, SQLiteDatabase.OPEN_READWRITE);
            }
        };
        new AccountDao(context, helper, new LoginConfig(context, "key", "secret", "cmbi", "channel", false, 0, false, false, false, false)).queryAccounts(10);
        // Exactly one cursor is opened, and it must already be closed when queryAccounts returns.
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }
}
