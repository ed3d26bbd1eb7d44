/*
 * Applies account-list actions for HomePageSwitchAccountDialogFragment on the looper it is given,
 * and changes the fragment's list, adapter and views directly. Message 1 carries "selIndex" and
 * shows the chosen account. Message 2 carries "delIndex", removes that account from AccountStorage
 * and reloads the list. When no account is left, it moves to the home login page.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;

class HomePageSwitchAccountHandler extends Handler {

    final HomePageSwitchAccountDialogFragment fragment;

    HomePageSwitchAccountHandler(HomePageSwitchAccountDialogFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1:// 点击下拉列表
                int selIndex = bundle.getInt("selIndex");
                AccountRecord accountRecord = fragment.accountList.get(selIndex);
                String account = accountRecord.getAccount(); // 原始账户名（未处理名字）
                String displayName = account;// 用于显示的名字
                // Names longer than six characters lose their first six for display, so
                // "abcdefuser1" shows as "user1"; updateAccountIcon still gets the full name.
                if (displayName.length() > 6) {
                    displayName = displayName.substring(6);// 展示第6位以后的
                }
                fragment.accountSelectView.setText(displayName);// 显示下拉选中的名字
                fragment.updateAccountIcon(account);
                fragment.dismissDropDown();// 取消下拉显示
                break;
            case 2:// 点击删除
                int delIndex = bundle.getInt("delIndex");
                // 删除缓存文件中的记录
                if (fragment.accountList.size() > 0) {
                    // Removes the entry by uid in storage and then reloads the whole list, so the
                    // in-memory list always mirrors storage after a delete.
                    AccountStorage.getInstance().removeAccountByUid(fragment.accountList.get(delIndex).getUid());
                }
                fragment.accountList = AccountStorage.getInstance().getAccounts();
                // When no account is left, the selector is cleared, the "LOGIN_HOMEPAGE" dialog is
                // requested and this one is dismissed.
                if (fragment.accountList == null || fragment.accountList.isEmpty()) {
                    fragment.accountSelectView.setText("");
                    fragment.host.switchDialog("LOGIN_HOMEPAGE", null);
                    fragment.dismissAllowingStateLoss();
                } else {
                    // Otherwise the first remaining account becomes the selection, shortened the
                    // same way as in message 1.
                    String firstAccount = fragment.accountList.get(0).getAccount();
                    String name = firstAccount;
                    if (name.length() > 6) {// 去掉前6位
                        name = name.substring(6);
                    }
                    fragment.accountSelectView.setText(name);
                    fragment.updateAccountIcon(firstAccount);
                }

                // The adapter is refreshed in both branches, even when the dialog is being
                // dismissed.
                fragment.accountAdapter.setAccounts(fragment.accountList);
                fragment.accountAdapter.notifyDataSetChanged();
                // The list height is adjusted only when accountListView exists.
                if (fragment.accountListView != null) {// 调整列表高度
                    fragment.adjustListHeight(fragment.accountListView, fragment.accountList);
                }
                break;
        }
    }

}
