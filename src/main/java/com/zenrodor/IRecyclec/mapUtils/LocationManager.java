/*
 * Wraps the location library's manager in a static singleton that Flutter code uses to get one
 * location fix. init must run first: it builds one instance whose constructor fills the static
 * request and manager, and getLocationOnce returns early without it. getLocationOnce starts
 * updates with a listener that answers the Dart result with the city as JSON, or with an error,
 * and then unregisters itself.
 */
package com.zenrodor.IRecyclec.mapUtils;

import android.content.Context;
import android.util.Log;

import com.zenrodor.IRecyclec.Bean.BeanCity;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.flutter.plugin.common.MethodChannel;

public class LocationManager {
    private static String TAG = "LocationManager";
    private static LocationManager delegate;
    /**
     * Static and set by the constructor, so every caller shares it; init must run before
     * getLocationOnce reads it.
     */
    private static TencentLocationManager locationManager;
    private static TencentLocationListener listener;
    private static TencentLocationRequest request;
    private static Gson gson = new Gson();

    private LocationManager(Context context) {
        request = TencentLocationRequest.create();
        // Asks for an update every 1000 ms, though the listener below removes itself after the
        // first callback.
        request.setInterval(1000);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        locationManager = TencentLocationManager.getInstance(context);
    }

    public static LocationManager getInstance() {
        // Returns null before init, so callers must check.
        if (delegate == null) Log.e(TAG, "LocationManager is null , init first!!!!!!!!");
        return delegate;
    }

    public static void init(Context context) {
        // Only the first init builds the instance; contexts passed to later calls are ignored.
        if (null == delegate) {
            delegate = new LocationManager(context);
        }
        Log.e(TAG, "=== init ===");
    }

    /**
     * 获取单次位置
     */
    public static void getLocationOnce(MethodChannel.Result dartCb) {
        // Without init, no request is made and dartCb gets no reply at all.
        if (delegate == null) {
            Log.e(TAG, "LocationManager is null , init first!!!!!!!!");
            return;
        }
        // Each call replaces the static listener; an earlier request's listener keeps running
        // until its own callback removes it.
        listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                // 0 表示定位成功
                if (error == TencentLocation.ERROR_OK) {
                    Log.e(TAG, "onLocationChanged: " + location.toString());
                    // Gson uses the field names, so city "X" with code "Y" becomes
                    // {"cityName":"X","cityCode":"Y"}.
                    BeanCity city = new BeanCity(location.getCity(), location.getCityCode());
                    String cityJson = gson.toJson(city);
                    Log.e(TAG, "onLocationChanged:cityJson:" + cityJson);
                    if (dartCb != null) {
                        dartCb.success(cityJson);
                    }
                } else {
                    Log.e(TAG, "===onLocationChanged=== 定位失败 code:" + error + "   reason:" + reason);
                    if (dartCb != null) {
                        dartCb.error("获取位置失败","获取位置失败", null);
                    }
                }
                // Removing the listener after the first callback, on success or failure, keeps
                // dartCb from being answered twice.
                locationManager.removeUpdates(this);
                // 定位结束，返回码: error    描述信息: reason
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                Log.e(TAG, "===onStatusUpdate=== status:" + status + " desc" + desc);
            }
        };
        locationManager.requestLocationUpdates(request, listener);
    }

}
