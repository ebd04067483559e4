/*
 * Flutter host activity. It registers the generated plugins and MethodChannelPlugin, publishes
 * itself through the static context, listens on EventBus and starts Bugly. getLocation makes a
 * one-shot location request whose result goes both to the waiting Dart callbacks and, as an
 * EventMyLoc, to LocationPickActivity. Wechat open-ID events are forwarded to Dart.
 */
package com.zenrodor.IRecyclec;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zenrodor.IRecyclec.Bean.BeanCity;
import com.zenrodor.IRecyclec.Bean.EventMyLoc;
import com.zenrodor.IRecyclec.Bean.EventWxOpenID;
import com.zenrodor.IRecyclec.methodChannel.MethodChannelPlugin;
import com.zenrodor.IRecyclec.methodChannel.MethodTypes;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends FlutterActivity implements TencentLocationListener {

    /**
     * Assigned in onCreate and never cleared; LocationPickActivity casts it to call getLocation.
     */
    public static Activity context;
    private Gson gson = new Gson();
    private TencentLocationManager locationManager;
    private int getLocationTimes = 0;
    /**
     * Callbacks waiting for the current fix; several calls made before a fix all get the same
     * answer, and null entries are skipped.
     */
    private List<MethodChannel.Result> dartCBs = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventWxOpenID event) {
        sendOpenID(event.openID);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        //注册MethodChannel插件
        flutterEngine.getPlugins().add(new MethodChannelPlugin());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        EventBus.getDefault().register(this);
        BuglyManager.init(this);
    }

    /**
     * 定位
     */
    public void getLocation(MethodChannel.Result cb) {
        // Native callers pass null and get the result only through EventBus.
        dartCBs.add(cb);
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(1000);
        // Requests admin-area level, which includes the city and city code that BeanCity needs.
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
        locationManager = TencentLocationManager.getInstance(context);
        // Updates go to the listener field, not to this activity's own TencentLocationListener
        // methods.
        locationManager.requestLocationUpdates(request, listener);
    }

    private TencentLocationListener listener = new TencentLocationListener() {

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {

            if (error == TencentLocation.ERROR_OK) {
                // 定位成功
                Log.e("main act", "onLocationChanged: " + getLocationTimes + location.toString());
                // Dart receives the city name and city code as JSON, while the pick screen
                // receives the coordinates.
                BeanCity myCity = new BeanCity(location.getCity(), location.getCityCode());
                String result = gson.toJson(myCity);
                EventBus.getDefault().post(new EventMyLoc(true, location.getLatitude(), location.getLongitude()));
                for (MethodChannel.Result dartCB : dartCBs)
                    if (dartCB != null)
                        dartCB.success(result);
            } else {
                Log.e("main act", "===onLocationChanged=== " + "定位失败 code:" + error + "   reason:" + reason);
                EventBus.getDefault().post(new EventMyLoc(false, 0, 0));
                for (MethodChannel.Result dartCB : dartCBs)
                    if (dartCB != null)
                        dartCB.error(error + "", "定位失败", null);
            }

            // Stopping after the first callback, success or failure, makes each request one-shot,
            // and clearing the list answers each callback once.
            locationManager.removeUpdates(listener);
            dartCBs.clear();
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
            Log.e("main act", "===onStatusUpdate=== " + "status:" + status + " desc" + desc);
        }
    };

    /*
    传递微信OpenID给MethodChannel
     */
    public void sendOpenID(String openID) {
        MethodChannelPlugin.invokeDartMethod(MethodTypes.ON_GET_WX_OPEN_ID, openID, null);
    }

    /**
     * The request is registered with the listener field, so these interface methods receive
     * nothing.
     */
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
