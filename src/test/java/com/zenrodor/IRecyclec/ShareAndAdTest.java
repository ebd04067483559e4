/*
 * Tests the share, WeChat sign-in and ad calls over the channel, each with a fresh DartSide that
 * is stopped afterwards.
 */
package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAdTest {
    private final DartSide dart = new DartSide();

    @After
    public void stop() {
        dart.stop();
    }

    @Test
    public void quickShareSaysItIsNotOpenYet() {
        // quickShare gives Dart no answer and only shows a toast.
        assertEquals(null, dart.call("quickShare", "title").text);
        assertEquals("分享暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wxOpenIdIsEmptyWithoutWeChat() {
        dart.call("getWXOpenID", null);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The empty open id comes back as a call to Dart, recorded with a trailing space after the
        // method name.
        assertEquals(List.of("onGetWXOpenID "), dart.calls);
    }

    @Test
    public void wxOpenIdIsEmptyWhenSignInFails() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With a package named com.tencent.mm in the shadow package manager, the install toast is
        // not shown, yet the open id sent to Dart is still empty.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        dart.call("getWXOpenID", null);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(List.of("onGetWXOpenID "), dart.calls);
    }

    @Test
    public void adsAnswerWhenTheyClose() {
        // showFullSrcAD is the method name as Dart sends it. The full-screen ad answers null, and
        // the reward ad answers true because its reward was verified.
        assertEquals("success null", dart.call("showFullSrcAD", null).text);
        assertEquals("success true", dart.call("showRewardAD", "user-1").text);
    }
}
