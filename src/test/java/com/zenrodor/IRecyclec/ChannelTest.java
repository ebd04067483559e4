/*
 * Checks the channel between MethodChannelPlugin and the Dart side. It verifies that starting
 * MainActivity registers it on the default EventBus, how calls from Dart are answered, and that
 * calls the app makes to Dart arrive only while the activity is alive. A fresh DartSide is started
 * before each test and stopped after it.
 */
package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrodor.IRecyclec.methodChannel.MethodChannelPlugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private DartSide dart;

    @Before
    public void start() {
        dart = new DartSide();
    }

    @After
    public void stop() {
        dart.stop();
    }

    @Test
    public void startRegistersTheActivityAndAnswersTheDemo() {
        assertTrue(EventBus.getDefault().isRegistered(dart.main));
        // The plugin answers invokeDemo by echoing the argument after its fixed prefix.
        assertEquals("success MethodChannelPlugin收到：hello", dart.call("invokeDemo", "hello").text);
    }

    @Test
    public void unknownCallsAreNotImplemented() {
        // A method name the plugin does not handle, including getSharePoint, is answered with
        // notImplemented rather than an error.
        assertEquals("notImplemented", dart.call("getSharePoint", null).text);
        assertEquals("notImplemented", dart.call("noSuchMethod", null).text);
    }

    @Test
    public void checkUpdateRunsBuglyAfterInit() {
        // A null text means the plugin sent no answer by the time the main looper went idle; the
        // call itself must not throw.
        assertEquals(null, dart.call("checkUpdate", null).text);
    }

    @Test
    public void callsToDartReachItOnlyWhileThePluginIsAttached() {
        MethodChannelPlugin.invokeDartMethod("onLocationPicked", "a", null);
        assertEquals(List.of("onLocationPicked a"), dart.calls);

        // Destroying MainActivity cuts the link: the second call never reaches the Dart handler,
        // and the activity leaves the EventBus. The @After stop then skips it, because it is
        // already destroyed.
        dart.stop();
        MethodChannelPlugin.invokeDartMethod("onLocationPicked", "b", null);
        assertEquals(List.of("onLocationPicked a"), dart.calls);
        assertEquals(false, EventBus.getDefault().isRegistered(dart.main));
    }

    @Test
    public void theOldRegistrationPathJoinsBothSides() {
        BinaryMessenger messenger = new BinaryMessenger();
        List<String> calls = new ArrayList<>();
        messenger.setDartHandler(DartSide.CHANNEL, (call, result) -> calls.add(call.method));
        // registerWith takes a registrar lambda that returns this separate messenger. Both
        // directions are then checked on it, apart from the messenger DartSide set up.
        MethodChannelPlugin.registerWith(() -> messenger);

        MethodChannelPlugin.invokeDartMethod("onGetWXOpenID", "", null);
        DartSide.Reply reply = new DartSide.Reply();
        messenger.send(DartSide.CHANNEL, new MethodCall("invokeDemo", 1), reply);

        assertEquals(List.of("onGetWXOpenID"), calls);
        assertEquals("success MethodChannelPlugin收到：1", reply.text);
    }
}
