// Stand-in for the Tencent map SDK, a renderer that is not rebuilt here: a blank view, with camera, markers and listeners kept in memory.
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
