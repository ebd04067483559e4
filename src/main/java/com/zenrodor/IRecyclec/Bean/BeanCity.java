/*
 * Pairs a city name with its city code for Gson serialization.
 */
package com.zenrodor.IRecyclec.Bean;

public class BeanCity {
    public String cityName;
    public String cityCode;

    public BeanCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }
}
