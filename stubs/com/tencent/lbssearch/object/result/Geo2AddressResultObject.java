// Replacement for the Tencent place search service, which cannot be had here: it answers from a place data file.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public Poi.AdInfo ad_info;
        public FormattedAddresses formatted_addresses = new FormattedAddresses();
        public String address;
        public int poi_count;
        public List<Poi> pois = new ArrayList<>();
    }

    public static class FormattedAddresses {
        public String recommend;
    }
}
