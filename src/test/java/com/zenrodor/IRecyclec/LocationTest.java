/*
 * Tests locationOnce over the channel, and the app's mapUtils.LocationManager directly, against a
 * device fix set through the shadow location service. A subscriber on the default EventBus records
 * each EventMyLoc as "succeed lat lng". The tests therefore check both the answer sent to Dart and
 * the event posted beside it.
 */
package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertEquals;

import com.zenrodor.IRecyclec.Bean.EventMyLoc;
import com.zenrodor.IRecyclec.mapUtils.LocationManager;

import io.flutter.plugin.common.MethodCall;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * The JSON a successful lookup answers with for the fix 37.4351, 118.5601 used in these tests.
     */
    private static final String CITY = "{\"cityName\":\"东营市\",\"cityCode\":\"370502\"}";
    private DartSide dart;
    private final Events events = new Events();

    public static class Events {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EventMyLoc event) {
            got.add(event.succeed + " " + event.lat + " " + event.lng);
        }
    }

    @Before
    public void start() {
        dart = new DartSide();
        // Registered after DartSide starts, so events posted while MainActivity starts are not in
        // got. It is unregistered before stop so the shared default bus keeps no subscriber from
        // this test.
        EventBus.getDefault().register(events);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(events);
        dart.stop();
    }

    @Test
    public void locationOnceAnswersTheCityOfTheFix() {
        DartSide.setDevicePosition(37.4351, 118.5601);
        assertEquals("success " + CITY, dart.call("locationOnce", null).text);
        assertEquals(List.of("true 37.4351 118.5601"), events.got);

        // Two calls before the fix: each is answered.
        DartSide.Reply first = new DartSide.Reply();
        // Sent without idling, so this request is still pending when the next call arrives; both
        // must be answered once the looper runs.
        dart.messenger.send(DartSide.CHANNEL, new MethodCall("locationOnce", null), first);
        assertEquals("success " + CITY, dart.call("locationOnce", null).text);
        assertEquals("success " + CITY, first.text);
    }

    @Test
    public void locationOnceFailsWithoutAFix() {
        assertEquals("error 404 定位失败", dart.call("locationOnce", null).text);
        // With no fix, the event still fires, with succeed false and zero coordinates.
        assertEquals(List.of("false 0.0 0.0"), events.got);
    }

    @Test
    public void locationManagerAnswersOnceAfterInit() throws Exception {
        // A new process: the manager keeps the application that first ran init.
        Field delegate = LocationManager.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        // set(null, null) works because the field is static, and setAccessible lets the test write
        // it whatever its declared access.
        delegate.set(null, null);
        LocationManager.init(RuntimeEnvironment.getApplication());

        DartSide.Reply failed = new DartSide.Reply();
        // No fix is set yet in this test, so the request fails; idle lets the answer arrive.
        LocationManager.getLocationOnce(failed);
        DartSide.idle();
        assertEquals("error 获取位置失败 获取位置失败", failed.text);

        DartSide.setDevicePosition(37.4351, 118.5601);
        DartSide.Reply reply = new DartSide.Reply();
        DartSide.Reply second = new DartSide.Reply();
        // Two requests are made before idle, so a second waiting request must be answered too and
        // not dropped.
        LocationManager.getLocationOnce(reply);
        LocationManager.getLocationOnce(second);
        DartSide.idle();
        assertEquals("success " + CITY, reply.text);
        assertEquals("success " + CITY, second.text);
    }
}
