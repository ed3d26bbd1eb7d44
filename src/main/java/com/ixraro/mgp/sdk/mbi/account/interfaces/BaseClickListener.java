/*
 * Base of the account screens' click listeners.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
}
