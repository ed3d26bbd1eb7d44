/*
 * Keeps saved login accounts in a database-backed AccountDao and caches up to ten records in
 * memory. The DAO is built on a DatabaseHelper for "cy_sdk.db". Every mutating call first writes
 * through the DAO and then re-reads the cache, so getAccounts reflects the last change. init must
 * run before anything else. Until then the DAO is null, writes are skipped and getAccounts returns
 * null.
 */
package com.ixraro.mgp.sdk.mbi.account.storage;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;

import java.util.List;

public class AccountStorage {
    /**
     * Stays null until init runs. Every method checks it before touching storage.
     */
    private AccountDao database;
    /**
     * The cache from the last reloadAccounts call. It is null until the first load succeeds.
     */
    private List<AccountRecord> accounts;

    /**
     * A lazy holder gives one shared instance, created on first use.
     */
    public static AccountStorage getInstance() {
        return Holder.instance;
    }

    public void init(Context context, LoginConfig loginConfig) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context, "cy_sdk.db");
        this.database = new AccountDao(context, databaseHelper, loginConfig);
    }

    public void removeAccount(AccountRecord accountRecord) {
        if (this.database != null && accountRecord != null) {
            this.database.updateState(-1, accountRecord);
        }
        reloadAccounts();
    }

    /**
     * While Holder is being initialized, getInstance() still returns null, so the holder's own
     * construction passes. Any later construction, for example by reflection, throws.
     */
    private AccountStorage() {
        if (AccountStorage.getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * State 0 here pairs with removeAccount's -1 and saveAccount's 1. AccountActivity later reads
     * these states to choose a startup dialog.
     */
    public void addAccount(AccountRecord accountRecord) {
        if (this.database != null && accountRecord != null) {
            this.database.updateState(0, accountRecord);
        }
        reloadAccounts();
    }

    public List<AccountRecord> getAccounts() {
        if (accounts == null) {
            reloadAccounts();
        }
        // Returns null whenever the DAO is missing, even if a cache exists.
        if (accounts == null || this.database == null) return null;
        // Only the five most recent accounts are exposed.
        return accounts.size() > 5 ? accounts.subList(0, 5) : accounts;
    }

    private void reloadAccounts() {
        if (this.database != null) {
            // At most ten records are loaded, of which getAccounts exposes five.
            accounts = this.database.queryAccounts(10);
        }
    }

    public void removeAccountByUid(String uid) {
        if (database != null&&!TextUtils.isEmpty(uid)) {
            database.deleteAccount(uid);
        }
        reloadAccounts();
    }

    public void saveAccount(AccountRecord accountRecord) {

        if (this.database != null && accountRecord != null && !TextUtils.isEmpty(accountRecord.getUid())) {
            // An existing uid is marked state 1 instead of being inserted again, so a uid is never
            // stored twice through this path.
            if (this.database.hasAccount(accountRecord.getUid())) {
                this.database.updateState(1, accountRecord);
            } else {
                this.database.insertAccount(accountRecord);
            }

        }

        reloadAccounts();
    }

    /**
     * Both values must be non-empty, otherwise the method returns without even reloading.
     */
    public void updateAccount(String account, String token) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) return;

        if (this.database != null) {
            this.database.updateToken(account, token);
        }
        reloadAccounts();
    }

    private static class Holder {
        private static final AccountStorage instance = new AccountStorage();
    }

}
