// Stand-in for the uni-app (Weex) host's module base class; the host is not served. Called members only.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class WXModule {

    /** Set by the host when it creates the module. */
    public WXSDKInstance mWXSDKInstance;

    /** The host forwards its Activity's results to each module. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host calls this on each module when its Activity is destroyed. */
    public void onActivityDestroy() {
    }
}
