/*
 * Carries a location outcome: a success flag plus latitude and longitude as doubles.
 */
package com.zenrodor.IRecyclec.Bean;

public class EventMyLoc {
    public boolean succeed = false;
    public double lat;
    public double lng;

    public EventMyLoc(boolean succeed, double lat, double lng) {
        this.succeed = succeed;
        this.lat = lat;
        this.lng = lng;
    }
}
