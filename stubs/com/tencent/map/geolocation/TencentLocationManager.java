// Stand-in for the Tencent location SDK, a device here: the fix is Android's own, the city comes from the place data of the lbssearch replacement.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells each listener the device's last known fix (GPS, then network) on the main thread, once
 * every interval, until it is removed.
 */
public class TencentLocationManager {
    public static final int ERROR_NO_FIX = 404;

    private static TencentLocationManager instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * One manager for the running application.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) return;
                deliver(request, listener);
                main.postDelayed(this, request.interval);
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private void deliver(TencentLocationRequest request, TencentLocationListener listener) {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The SDK works out a fix itself; this stub only reads Android's last known fix and never
        // asks for a new one, so a device with no stored fix gets ERROR_NO_FIX on every interval.
        Location fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) fix = locations.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (fix == null) {
            listener.onLocationChanged(null, ERROR_NO_FIX, "no location fix");
            return;
        }
        String city = null, cityCode = null;
        if (request.requestLevel >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA) {
            try {
                List<Poi> near = TencentSearch.placesNear(new LatLng(fix.getLatitude(), fix.getLongitude()));
                if (!near.isEmpty()) {
                    city = near.get(0).ad_info.city;
                    cityCode = near.get(0).ad_info.adcode;
                }
            } catch (IOException e) {
                listener.onLocationChanged(null, ERROR_NO_FIX, "no place data: " + e);
                return;
            }
        }
        listener.onLocationChanged(new TencentLocation(fix.getLatitude(), fix.getLongitude(), city, cityCode), TencentLocation.ERROR_OK, "OK");
    }
}
