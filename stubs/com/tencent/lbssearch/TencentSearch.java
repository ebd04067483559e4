// Replacement for the Tencent place search service, which cannot be had here: it answers from a place data file.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reverse geocoding and keyword search over the places of a tab-separated file (title, address,
 * lat, lng, city, adcode a line), named by the setting lbssearch.places. Answers come on the main
 * thread.
 */
public class TencentSearch {

    public static final String PLACES_SETTING = "lbssearch.places";
    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public static List<Poi> places() throws IOException {
        List<Poi> places = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty(PLACES_SETTING, "stubs/places.tsv")), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f.length == 6) {
                places.add(new Poi(f[0], f[1], new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[4], f[5]));
            }
        }
        return places;
    }

    /**
     * The places nearest first.
     */
    public static List<Poi> placesNear(LatLng point) throws IOException {
        List<Poi> places = places();
        places.sort(Comparator.comparingDouble(p -> metres(point, p.latLng)));
        return places;
    }

    public static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * The nearest place gives the area and address; with getPoi, the places within the radius
     * follow, nearest first, one page of them.
     */
    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        answer(listener, () -> {
            List<Poi> near = placesNear(param.location);
            if (near.isEmpty()) throw new IOException("no place data");
            Poi nearest = near.get(0);
            Geo2AddressResultObject.ReverseAddressResult result = new Geo2AddressResultObject.ReverseAddressResult();
            result.ad_info = nearest.ad_info;
            result.address = nearest.address;
            result.formatted_addresses.recommend = nearest.title;
            if (param.withPoi) {
                Geo2AddressParam.PoiOptions options = param.poiOptions;
                near.removeIf(p -> metres(param.location, p.latLng) > options.radius);
                result.pois = page(near, (options.pageIndex - 1) * options.pageSize, options.pageSize);
                result.poi_count = result.pois.size();
            }
            Geo2AddressResultObject object = new Geo2AddressResultObject();
            object.result = result;
            return object;
        });
    }

    /**
     * The places of the region's city whose title or address holds the keyword; count is all of
     * them, data at most one page.
     */
    public void search(SearchParam param, HttpResponseListener listener) {
        answer(listener, () -> {
            if (!param.checkParams()) throw new IllegalArgumentException("keyword and boundary are required");
            List<SearchResultObject.SearchResultData> hits = new ArrayList<>();
            for (Poi p : places()) {
                if (p.ad_info.city.equals(param.region.city) && (p.title.contains(param.keyword) || p.address.contains(param.keyword))) {
                    hits.add(new SearchResultObject.SearchResultData(p));
                }
            }
            SearchResultObject object = new SearchResultObject();
            object.count = hits.size();
            object.data = page(hits, 0, param.pageSize);
            return object;
        });
    }

    private static <T> List<T> page(List<T> list, int from, int size) {
        from = Math.min(Math.max(from, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    private void answer(HttpResponseListener listener, Callable<Object> request) {
        main.post(() -> {
            Object object;
            try {
                object = request.call();
            } catch (Exception e) {
                listener.onFailure(-1, e.toString(), e);
                return;
            }
            listener.onSuccess(200, object);
        });
    }
}
