// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.a;

public class h {
    /**
     * The SDK version.
     */
    public static final String a = "1.0.0";
}
