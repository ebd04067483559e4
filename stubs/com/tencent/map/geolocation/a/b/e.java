// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.b;

import android.os.Handler;
import android.os.Message;

public class e {

    public static boolean a(Handler handler, Message message, long delay) {
        return handler.sendMessageDelayed(message, delay);
    }

    public static boolean a(Handler handler, int what, long delay) {
        return handler.sendEmptyMessageDelayed(what, delay);
    }
}
