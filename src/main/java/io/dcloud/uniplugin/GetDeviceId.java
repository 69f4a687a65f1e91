/*
 * Returns an identifier for the device: the telephony device ID when READ_PHONE_STATE is granted,
 * falling back to ANDROID_ID when that ID is empty or the lookup throws. The last result is also
 * kept in sDeviceID, but each call queries again.
 */
package io.dcloud.uniplugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

public class GetDeviceId {


    static String sDeviceID = "";

    @SuppressLint("MissingPermission")
    public static String getDeviceID(Context act){
        //获取deviceID
        try {
            TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(Applications.context(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Without the permission the result is "" with no ANDROID_ID fallback, and this is
                // the only path that returns an empty string.
                return "";
            }
            sDeviceID = tm.getDeviceId();
            if (sDeviceID == null || sDeviceID.length() == 0) {
                sDeviceID = getAndroidId(act);
            }
            return sDeviceID;
        } catch (Exception e) {
            //大多数设备使用getDeviceID即可
            sDeviceID = getAndroidId(act);
        }

        return sDeviceID ;
    }


    /**
     * 获取Android_ID
     */
    public static String getAndroidId(Context context) {
        String androidid="unknown";
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces a null or empty result with "unknown", so this method never returns an empty
        // value.
        if (androidid == null || androidid.length()==0){
            androidid = "unknown";
        }
        return androidid;
    }


}
