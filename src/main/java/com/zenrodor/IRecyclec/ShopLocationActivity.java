/*
 * Opens a map screen for one shop. The static launcher packs latitude, longitude and address as
 * string extras. onCreate parses the two coordinates and shows the address, then waits for the map
 * fragment to report its map loaded before it adds a marker at the shop and moves the camera onto
 * it.
 */
package com.zenrodor.IRecyclec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

/**
 * Shows a shop on the map with a marker, and its address below.
 */
public class ShopLocationActivity extends AppCompatActivity {

    /**
     * The coordinates travel as strings and are parsed only in onCreate, so any text
     * Double.parseDouble accepts will do, such as "37.43" or "118.55".
     */
    public static void showShopLocation(Context context, String lat, String lng, String address) {
        context.startActivity(new Intent(context, ShopLocationActivity.class)
                .putExtra("lat", lat)
                .putExtra("lng", lng)
                .putExtra("address", address));
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_shop_location);
        Intent intent = getIntent();
        // Both extras must be present and numeric. A missing one reaches parseDouble as null and
        // throws NullPointerException, and text such as "abc" throws NumberFormatException before
        // the screen shows anything.
        LatLng shop = new LatLng(Double.parseDouble(intent.getStringExtra("lat")), Double.parseDouble(intent.getStringExtra("lng")));
        ((TextView) findViewById(R.id.tv_address_shop)).setText(intent.getStringExtra("address"));

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.shop_location_map_frag);
        TencentMap tencentMap = supportMapFragment.getMap();
        // Marker and camera wait for the load callback. shop and tencentMap are effectively final
        // locals, which lets the anonymous callback use them after onCreate has returned.
        tencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                tencentMap.addMarker(new MarkerOptions()
                        .position(shop)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_loc)));
                // The same camera as the picker's setCamTo: zoom 14, no tilt, no rotation.
                tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shop, 14, 0, 0)));
            }
        });
    }
}
