// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;

/**
 * Device fields.
 */
public class g {

    public static class a {
        /**
         * The network type for Wi-Fi.
         */
        public static final int c = 1;
    }

    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String b(Context context) {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    /**
     * The Wi-Fi MAC address as "xx:xx:…", or Android's placeholder where it can't be read.
     */
    public static String a() {
        try {
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder text = new StringBuilder();
            for (byte part : mac) {
                text.append(text.length() > 0 ? ":" : "").append(String.format("%02x", part));
            }
            return text.toString();
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }
    }

    public static int b() {
        return Build.VERSION.SDK_INT;
    }

    public static String c() {
        return Build.VERSION.RELEASE;
    }

    public static String d() {
        return Build.SUPPORTED_ABIS[0];
    }

    /**
     * a.c on Wi-Fi, 0 on any other network or none.
     */
    @SuppressWarnings("deprecation")
    public static int c(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? a.c : 0;
    }
}
