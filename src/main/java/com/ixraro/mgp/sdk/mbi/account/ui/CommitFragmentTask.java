/*
 * Runnable that adds the given fragment under its tag to the activity's support fragment manager.
 * It commits with state loss allowed, so a commit after the activity has saved its state does not
 * throw.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class CommitFragmentTask implements Runnable {
    final AccountActivity activity;
    final Fragment fragment;
    final String tag;

    CommitFragmentTask(AccountActivity activity, Fragment fragment, String tag) {
        this.activity = activity;
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        AccountLog.verbose("commit一键登录界面");
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        trans.add(fragment, tag);
        trans.commitAllowingStateLoss();
    }
}
