/*
 * Drives the app for tests the way Android and Flutter would. The constructor builds and fully
 * sets up MainActivity, takes the messenger of its Flutter engine and installs a Dart-side handler
 * that records each call the app sends. call sends a method from the Dart side and drains the main
 * looper. startNext turns the next launched intent into a running activity. Every activity built
 * is kept in started, which stop walks to destroy them.
 */
package com.zenrodor.IRecyclec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does (MyApplication, then MainActivity) and plays the Dart side of its
 * channel, for the tests and the start example.
 */
public class DartSide {
    /**
     * The name under which the Dart handler is installed and Dart-side calls are sent.
     */
    public static final String CHANNEL = "MethodChannelPlugin";

    /**
     * The calls that the app made to Dart, as "method arguments".
     */
    public final List<String> calls = new ArrayList<>();
    public final MainActivity main;
    public final BinaryMessenger messenger;
    private final List<ActivityController<?>> started = new ArrayList<>();

    public static class Reply implements MethodChannel.Result {
        /**
         * Holds the last answer as text. It stays null while no answer has come, and each later
         * callback overwrites it.
         */
        public String text;

        @Override
        public void success(Object result) {
            text = "success " + result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            text = "error " + errorCode + " " + errorMessage;
        }

        @Override
        public void notImplemented() {
            text = "notImplemented";
        }
    }

    public DartSide() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        main = controller.get();
        messenger = main.getFlutterEngine().getDartExecutor();
        // The method and arguments are joined with a space even when the argument is empty, so an
        // empty-string argument is recorded as "onGetWXOpenID " with a trailing space.
        messenger.setDartHandler(CHANNEL, (call, result) -> calls.add(call.method + " " + call.arguments));
        // Drains the work MainActivity posted while starting, so each test begins with the app
        // settled.
        idle();
    }

    /**
     * This is Android's LocationManager, not the app's mapUtils one. The fix becomes the last
     * known GPS location that the shadow service hands back.
     */
    public static void setDevicePosition(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        // The reply is read only after idle, so answers the app posts to the main looper are
        // caught. An answer that comes later still leaves text null.
        messenger.send(CHANNEL, new MethodCall(method, arguments), reply);
        idle();
        return reply;
    }

    /**
     * Starts the next activity that the app asked for, or gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T startNext() throws ClassNotFoundException {
        // Each call pops one recorded launch, so repeated calls walk through the launches in the
        // order they were made.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        // The activity is built from the class named in the intent and is given that intent, so
        // its getIntent sees the extras. The cast is unchecked, so a wrong T fails only at the
        // caller's assignment.
        ActivityController<T> controller = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Destroys every activity it started, the newest first.
     */
    public void stop() {
        for (int i = started.size() - 1; i >= 0; i--) {
            // Destroys the newest first, like a back stack. Activities already destroyed are
            // skipped, so calling stop twice, as ChannelTest does, destroys none of them twice.
            if (!started.get(i).get().isDestroyed()) started.get(i).destroy();
        }
        idle();
    }
}
