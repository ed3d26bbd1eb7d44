/* Stand-in for the one-click login SDK's custom-layout delegate (com.drarano.allnetlogin.sdk.AbstractViewDelegate). */
package com.drarano.allnetlogin.sdk;

import android.view.View;

public abstract class AbstractViewDelegate {

    public abstract void onViewCreated(View view);
}
