// Replacement for the Tencent place search service, which cannot be had here: it answers from a place data file.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * One place of the place data.
 */
public class Poi {
    public String title;
    public String address;
    public LatLng latLng;
    public AdInfo ad_info = new AdInfo();

    public static class AdInfo {
        public String city;
        public String adcode;
    }

    public Poi(String title, String address, LatLng latLng, String city, String adcode) {
        this.title = title;
        this.address = address;
        this.latLng = latLng;
        ad_info.city = city;
        ad_info.adcode = adcode;
    }
}
