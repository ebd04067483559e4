package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void demo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final Object[] got = new Object[1];
        main.getFlutterEngine().getDartExecutor().send("MethodChannelPlugin", new MethodCall("invokeDemo", "hi"), new MethodChannel.Result() {
            public void success(Object r) { got[0] = r; }
            public void error(String c, String m, Object d) { got[0] = "error"; }
            public void notImplemented() { got[0] = "ni"; }
        });
        assertEquals("MethodChannelPlugin收到：hi", got[0]);
    }
}
