/*
 * Base of the full-screen payment pages (card pay, the older WeChat H5 page).
 */
package com.ixraro.mgp.sdk.mbi.payment.ui.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
