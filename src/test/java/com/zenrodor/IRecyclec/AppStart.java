/*
 * Replays a script of Dart-side channel calls against the app under Robolectric and prints what
 * each one produced. For every non-blank line it sends the call through DartSide and starts and
 * prints each activity the app asked for. It then prints the reply, the calls the app made back to
 * Dart, and any new toast. An optional device fix is installed before DartSide starts
 * MainActivity, so it is in place for every call.
 */
package com.zenrodor.IRecyclec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, left out of the plain test run: Robolectric plays Android's part (MyApplication,
 * then MainActivity), this plays Dart's. Settings: calls (a file, one call a line: the method
 * name, then its arguments as JSON, if any), lat and lng (the device's position),
 * lbssearch.places (the place data).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // Only lat is checked. When it is set, lng must be set too, or parseDouble receives null
        // and throws.
        if (System.getProperty("lat") != null) {
            DartSide.setDevicePosition(Double.parseDouble(System.getProperty("lat")), Double.parseDouble(System.getProperty("lng")));
        }
        DartSide dart = new DartSide();
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank()) continue;
            // The limit of 2 splits only at the first run of whitespace, so JSON containing spaces
            // stays whole: 'showShopLocation {"lat": "37.43"}' gives the method name and the full
            // object. Gson then turns that object into maps, lists, strings and doubles.
            String[] call = line.trim().split("\\s+", 2);
            System.out.println("Dart -> app: " + line.trim());
            DartSide.Reply reply = dart.call(call[0], call.length > 1 ? new Gson().fromJson(call[1], Object.class) : null);
            // Loops until no launch is left, so a screen that starts another screen while it is
            // set up is printed too.
            for (Activity screen; (screen = dart.startNext()) != null; ) {
                System.out.println("  screen " + screen.getClass().getSimpleName() + ":");
                print(screen.getWindow().getDecorView());
            }
            System.out.println("  reply: " + (reply.text == null ? "none yet" : reply.text));
            for (String toDart : dart.calls) System.out.println("  app -> Dart: " + toDart);
            dart.calls.clear();
            // Compares against the count after the previous line, so a toast is printed once,
            // under the line that caused it. If one line shows two toasts, only the last is
            // printed.
            if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            toasts = ShadowToast.shownToastCount();
        }
        dart.stop();
    }

    private static void print(View view) {
        // The shadow records the URL the WebView last loaded, so the page address is printed even
        // though nothing renders.
        if (view instanceof WebView) System.out.println("    page " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println("    " + ((TextView) view).getText());
        if (view instanceof RecyclerView) {
            // A RecyclerView adds its row views only during layout, so it is laid out at 1080 by
            // 5000 pixels before its children are walked. Otherwise its rows would not be printed.
            view.measure(0, 0);
            view.layout(0, 0, 1080, 5000);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
