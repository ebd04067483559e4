// Stand-in for the Tencent map SDK, a renderer that is not rebuilt here: a blank view, with camera, markers and listeners kept in memory.
package com.tencent.tencentmap.mapsdk.maps;

/**
 * Nothing is drawn, so there are no buttons or gestures to switch.
 */
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
