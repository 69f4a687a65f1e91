// Stand-in for the uni-app (Weex) host's page instance; the host is not served. Called members only.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {

    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    /** The host Activity that shows the page. */
    public Context getContext() {
        return context;
    }
}
