// Stand-in for the Tencent location SDK, a device here: the fix is Android's own, the city comes from the place data of the lbssearch replacement.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
