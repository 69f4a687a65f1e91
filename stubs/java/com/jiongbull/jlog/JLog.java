// Replacement for JLog (com.jiongbull.jlog), which is not served: writes through android.util.Log. Called members only.
package com.jiongbull.jlog;

import android.util.Log;

public class JLog {

    private static final String TAG = "JLog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
