/*
 * Holds one picked place: a city code, two address strings, and latitude and longitude kept as
 * strings, plus a checked flag that starts false.
 */
package com.zenrodor.IRecyclec.Bean;

/**
 * 被选中的Poi
 */
public class BeanCheckedPoi {
    public String cityCode;
    public String address;
    public String addressDetail;
    public String lat;
    public String lng;
    public boolean checked = false;

    public BeanCheckedPoi(String cityCode, String address, String addressDetail, String lat, String lng) {
        this.cityCode = cityCode;
        this.address = address;
        this.addressDetail = addressDetail;
        this.lat = lat;
        this.lng = lng;
    }
}
