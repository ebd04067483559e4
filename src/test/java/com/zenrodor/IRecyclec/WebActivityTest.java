/*
 * Sends method calls through DartSide and checks, with Robolectric, which URL the WebActivity
 * returned by startNext after each call loads into its web view.
 */
package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private final DartSide dart = new DartSide();

    @After
    public void stop() {
        dart.stop();
    }

    private String shownUrl(String method, Map<String, String> arguments) throws Exception {
        dart.call(method, arguments);
        WebActivity web = dart.startNext();
        // Robolectric's WebView shadow records the last URL given to the view, and that is the
        // value each assertion compares.
        return shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl();
    }

    @Test
    public void webCallsShowTheirUrls() throws Exception {
        assertEquals("https://shop.example/a", shownUrl("openWebView", Map.of("url", "https://shop.example/a")));
        assertEquals("https://mall.example/goods?token=t1",
                shownUrl("openWebMall", Map.of("route", "/goods", "baseURL", "https://mall.example", "token", "t1")));
        // When the route already has a query, the token joins with & rather than ?, giving
        // goods?id=5&token=t1.
        assertEquals("https://mall.example/goods?id=5&token=t1",
                shownUrl("openWebMall", Map.of("route", "/goods?id=5", "baseURL", "https://mall.example", "token", "t1")));
        // getCity takes its path from locationArgs instead of route, still placed after baseURL
        // with the token last.
        assertEquals("https://city.example/city?lat=1&token=t2",
                shownUrl("getCity", Map.of("baseURL", "https://city.example", "locationArgs", "/city?lat=1", "token", "t2")));
    }
}
