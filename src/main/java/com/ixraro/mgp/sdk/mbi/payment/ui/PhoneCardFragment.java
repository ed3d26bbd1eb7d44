/*
 * The phone prepaid card page. Only its cancel listener names it: no pay way opens it.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;

public class PhoneCardFragment extends BaseFragment {
}
