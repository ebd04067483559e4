/*
 * Lets the user pick a delivery address on a map and sends it to the Dart side. onCreate builds
 * the loading popup, the list and the search button, then loads the map. Once the map is loaded,
 * getMyLocation asks MainActivity for a fix, and the result comes back as an EventMyLoc through
 * EventBus. onMessageEvent then places two markers and moves the camera. From then on, each
 * finished camera move runs getNearBy, which reverse-geocodes the centre and refills the list.
 * Tapping a row sends it to Dart as JSON and closes the screen.
 */
package com.zenrodor.IRecyclec;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrodor.IRecyclec.Bean.BeanCheckedPoi;
import com.zenrodor.IRecyclec.Bean.EventMyLoc;
import com.zenrodor.IRecyclec.methodChannel.MethodChannelPlugin;
import com.zenrodor.IRecyclec.methodChannel.MethodTypes;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationPickActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy; LocationSearchActivity uses it to close this
     * screen after a pick there.
     */
    public static LocationPickActivity context;

    private static double shopLat = 37.434045;//门店纬度
    private static double shopLng = 118.559046;//门店经度
    /**
     * Rebuilt in every onCreate. All show/dismiss calls in this instance share it.
     */
    private LoadingPopupView loading;//加载中弹窗
    /**
     * The same list object is handed to poiAdapter, so getNearBy only changes this list and then
     * notifies the adapter, and click positions index it directly.
     */
    private List<BeanCheckedPoi> poiList = new ArrayList<>();
    private PoiAdapter poiAdapter;
    private RecyclerView recyclerView;
    private TencentMap tencentMap;
    /**
     * markerPickPin follows the camera centre during drags, while markerMyLocation stays on the
     * located point.
     */
    private Marker markerMyLocation, markerPickPin;
    /**
     * The camera target when the last move finished; it is the point whose surroundings getNearBy
     * lists.
     */
    private LatLng locationPicked;
    /**
     * Lets only one reverse-geocode request run at a time; a camera move that finishes while a
     * request is pending is ignored.
     */
    private boolean isGettingPoi = false;
    /**
     * Stays empty until the first reverse-geocode success, and the search button refuses to open
     * the search screen while it is empty.
     */
    private String cityName = "";
    private Gson gson = new Gson();

    public static void pickLocation(Context context) {
        context.startActivity(new Intent(context, LocationPickActivity.class));
    }

    /**
     * Receives the result MainActivity posts for getMyLocation's request; MAIN mode runs it on the
     * UI thread so it can touch the map and popup. It dismisses the loading popup that
     * getMyLocation showed. On failure it only shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMyLoc event) {
        loading.dismiss();
        if (event.succeed) {
            LatLng myLatLng = new LatLng(event.lat, event.lng);
            markerMyLocation = tencentMap.addMarker(new MarkerOptions()
                    .position(myLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_loc_me)));
            markerPickPin = tencentMap.addMarker(new MarkerOptions()
                    .position(myLatLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_loc)));
            // The listener is installed before setCamTo, so every later drag is tracked from the
            // first camera position.
            tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Keeps the pick pin at the screen centre while the map is being dragged.
                    markerPickPin.setPosition(cameraPosition.target);
                }

                @Override
                public void onCameraChangeFinished(CameraPosition cameraPosition) {
                    Log.e("onCameraChangeFinished:", cameraPosition.target.toString());
                    // Only finished moves trigger a lookup, so one drag costs one request instead
                    // of one per frame.
                    locationPicked = cameraPosition.target;
                    getNearBy(locationPicked);
                }
            });
            setCamTo(myLatLng);
        } else {
            Toast.makeText(MyApplication.getInstance(), "定位失败，稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reverse-geocodes latLng and rebuilds poiList. Row zero is the address at latLng itself,
     * marked checked; it is followed by up to 20 nearby POIs (page 1, radius 1000). The list is
     * emptied and redrawn before the request, so old rows vanish while loading.
     */
    private void getNearBy(LatLng latLng) {
        Log.e("getNearBy: ", "getNearBy");
        // A call made while a request is pending returns at once, so the list keeps the pending
        // request's results.
        if (isGettingPoi) return;
        isGettingPoi = true;
        loading.show();
        poiList.clear();
        poiAdapter.notifyDataSetChanged();

        //1.实例化TencentSearch
        final TencentSearch tencentSearch = new TencentSearch(this);

        //2.实例化检索参数类
        Geo2AddressParam param = new Geo2AddressParam(latLng);
        // Asks for nearby POIs in the response; they fill every row after the first.
        param.getPoi(true);
        param.setPoiOptions(new Geo2AddressParam.PoiOptions()
                .setPolicy(2)
                .setAddressFormat("short")
                .setPageIndex(1)
                .setPageSize(20)
                .setRadius(1000));

        //3.拉取地址解析结果信息
        tencentSearch.geo2address(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                Geo2AddressResultObject result = (Geo2AddressResultObject) object;
                Geo2AddressResultObject.ReverseAddressResult reverseAddressResult = result.result;
                // Row zero takes the recommended formatted address as its title and keeps the
                // queried coordinates. The coordinates become strings by concatenation, so
                // 37.434045 becomes "37.434045".
                BeanCheckedPoi thisPoi = new BeanCheckedPoi(reverseAddressResult.ad_info.adcode, reverseAddressResult.formatted_addresses.recommend, reverseAddressResult.address, latLng.latitude + "", latLng.longitude + "");
                // This is what the search button later passes to LocationSearchActivity as the
                // search boundary.
                cityName = reverseAddressResult.ad_info.city;
                thisPoi.checked = true;
                poiList.add(thisPoi);
                // If poi_count is zero, the list holds only the centre-point row.
                if (reverseAddressResult.poi_count > 0) {
                    for (Poi poi : reverseAddressResult.pois) {
                        Log.e("geo2address Success: ", poi.title);
                        Log.e("geo2address Success: ", poi.address);
                        // Each POI row reuses the centre point's adcode but has its own title,
                        // address and coordinates.
                        poiList.add(new BeanCheckedPoi(reverseAddressResult.ad_info.adcode, poi.title, poi.address, poi.latLng.latitude + "", poi.latLng.longitude + ""));
                    }
                }
                poiAdapter.notifyDataSetChanged();
                // Cleared before the popup closes, so the next finished camera move can start a
                // new request.
                isGettingPoi = false;
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("geo2address Failure: ", responseString);
                // poiList was cleared before the request, so after a failure the list shows empty;
                // resetting the flag lets the next camera move retry.
                poiAdapter.notifyDataSetChanged();
                isGettingPoi = false;
                loading.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_location_pick);
        // Published before the map and location steps start, so LocationSearchActivity can close
        // this screen from then on.
        context = this;

        // Registered before initMap leads to getMyLocation, so the EventMyLoc answer reaches this
        // instance.
        EventBus.getDefault().register(this);
        // Must be built before initMap, which calls loading.show() right away.
        loading = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading("加载中...");

        //周边地点列表
        recyclerView = findViewById(R.id.rv_alp);
        poiAdapter = new PoiAdapter(poiList);
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("onItemClick: ", "index：" + position);
                // Serialises the tapped BeanCheckedPoi with Gson and hands it to
                // MethodChannelPlugin, then closes this screen.
                MethodChannelPlugin.invokeDartMethod(MethodTypes.ON_DELIVER_ADDRESS_PICKED, gson.toJson(poiList.get(position)), null);
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(poiAdapter);

        findViewById(R.id.btn_alp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is bounded to cityName, so it has to wait until a reverse geocode has
                // filled it.
                if (cityName.isEmpty()) {
                    Toast.makeText(LocationPickActivity.this, "正在定位请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                LocationSearchActivity.searchLocation(LocationPickActivity.this, cityName);
            }
        });

        // Chains the steps: the map load callback is what starts the location request.
        initMap(new MapLoadedListener() {
            @Override
            public void onMapLoaded() {
                getMyLocation();
            }
        });
    }

    private interface MapLoadedListener {
        void onMapLoaded();
    }

    /**
     * Shows the loading popup until the map fragment reports it has loaded. It then turns off the
     * location button, rotate and tilt gestures and the built-in location layer, and hands control
     * to listener.
     */
    private void initMap(MapLoadedListener listener) {
        loading.show();
        // The map comes from the fragment declared in activity_location_pick, found by its id.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pick_location_map_frag);
        tencentMap = supportMapFragment.getMap();
        tencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                tencentMap.getUiSettings().setMyLocationButtonEnabled(false);
                tencentMap.getUiSettings().setRotateGesturesEnabled(false);
                tencentMap.getUiSettings().setTiltGesturesEnabled(false);
                tencentMap.setMyLocationEnabled(false);
                loading.dismiss();
                // A null listener is allowed and only skips the next step.
                if (listener != null) {
                    listener.onMapLoaded();
                }
            }
        });
    }

    /**
     * Jumps the camera with no animation to latLng, at zoom 14 with tilt 0 and bearing 0.
     */
    public void setCamTo(LatLng latLng) {
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 14, 0, 0)));
    }

    /**
     * Shows loading until onMessageEvent dismisses it. Passes null as the Dart callback:
     * MainActivity skips null entries, and the answer arrives only as an EventMyLoc. The cast
     * relies on MainActivity.context having been set by MainActivity.onCreate.
     */
    private void getMyLocation() {
        loading.show();
        ((MainActivity) MainActivity.context).getLocation(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregistered and cleared so that later events and LocationSearchActivity no longer reach
        // a destroyed instance.
        EventBus.getDefault().unregister(this);
        context = null;
        super.onDestroy();
    }

    /**
     * Lays out each row with item_poi. Checked rows, which getNearBy makes only of row zero, get
     * the highlight colour on both text views. The else branch resets the colours because recycled
     * row views keep whatever colour they had before.
     */
    public static class PoiAdapter extends BaseQuickAdapter<BeanCheckedPoi, BaseViewHolder> {
        public PoiAdapter(List<BeanCheckedPoi> data) {
            super(R.layout.item_poi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanCheckedPoi item) {
            //设置颜色
            if (item.checked) {
                ((TextView) helper.getView(R.id.point_item_poi)).setTextColor(Color.parseColor("#FEB91F"));
                ((TextView) helper.getView(R.id.name_item_poi)).setTextColor(Color.parseColor("#FEB91F"));
            } else {
                ((TextView) helper.getView(R.id.point_item_poi)).setTextColor(Color.parseColor("#000000"));
                ((TextView) helper.getView(R.id.name_item_poi)).setTextColor(Color.parseColor("#666666"));
            }
            helper
                    .setText(R.id.address_item_poi, item.addressDetail)
                    .setText(R.id.name_item_poi, item.address);
        }
    }
}
