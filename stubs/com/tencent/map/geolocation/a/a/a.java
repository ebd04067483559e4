// Replacement for an inner part of the Tencent location SDK, which cannot be had here.
package com.tencent.map.geolocation.a.a;

/**
 * A downloaded component's info: c its file name, d its version, e its md5.
 */
public class a {
    public String c;
    public int d;
    public String e;

    public a(String c, int d, String e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
