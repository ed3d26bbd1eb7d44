/*
 * Base of the account screens' activities (AccountActivity, MyVoucherActivity): a support
 * FragmentActivity, so the screens can show support dialog fragments.
 */
package com.ixraro.mgp.sdk.mbi.account.base.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
