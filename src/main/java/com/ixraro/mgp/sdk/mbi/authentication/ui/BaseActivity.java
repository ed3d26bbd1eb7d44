/*
 * Base of the auth activity: looks the resources up before any screen is built.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceUtils;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.init(this);
    }
}
