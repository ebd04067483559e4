// Replacement for the Tencent place search service, which cannot be had here: it answers from a place data file.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class SearchResultObject {
    public int count;
    public List<SearchResultData> data;

    public static class SearchResultData extends Poi {
        public SearchResultData(Poi poi) {
            super(poi.title, poi.address, poi.latLng, poi.ad_info.city, poi.ad_info.adcode);
        }
    }
}
