/*
 * Tests the map screens the app starts from Dart calls: the location picker with its list of
 * nearby places, the keyword search launched from it, and the shop screen. It also tests the place
 * search requests they use, all answered from local place data. Each test gets its own DartSide
 * from a field initialiser, because JUnit makes a new instance per test, and stops it afterwards.
 * Lists are read by laying out their RecyclerView and reading each row's name and address
 * TextViews.
 */
package com.zenrodor.IRecyclec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private final DartSide dart = new DartSide();

    @After
    public void stop() {
        dart.stop();
    }

    /**
     * Reaches the map through the fragment found by id. If the id is not in the activity's layout,
     * the cast yields null and getMap throws.
     */
    private static TencentMap map(FragmentActivity activity, int fragmentId) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMap();
    }

    /**
     * The rows of a list as "name|address".
     */
    private static List<String> rows(Activity activity, int listId, int nameId, int addressId) {
        RecyclerView list = activity.findViewById(listId);
        // Laying out at 1000 by 5000 pixels makes the list create views for every row that fits,
        // so the rows are read in order. It also undoes a smaller layout a test set earlier.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(nameId)).getText() + "|"
                    + ((TextView) list.getChildAt(i).findViewById(addressId)).getText());
        }
        return rows;
    }

    /**
     * pickMyLocation makes the app launch the picker, and startNext builds it; the result is null
     * if no launch was recorded.
     */
    private LocationPickActivity openPicker() throws Exception {
        dart.call("pickMyLocation", null);
        return dart.startNext();
    }

    @Test
    public void pickerListsPlacesNearTheCentreAndSendsTheTappedOne() throws Exception {
        DartSide.setDevicePosition(37.434045, 118.559046);
        // The fix is set before the picker opens, so its camera and first places request start at
        // this point.
        LocationPickActivity picker = openPicker();

        TencentMap map = map(picker, R.id.pick_location_map_frag);
        for (Marker marker : map.getMarkers()) {
            assertEquals(37.434045, marker.getPosition().latitude, 0);
        }
        // Two markers, both still at the fix latitude because nothing has moved yet.
        assertEquals(2, map.getMarkers().size());
        // Five rows from four places: the first two rows show the same place. Row 0 is drawn in
        // #FEB91F and row 1 in #666666.
        assertEquals(List.of("东营回收站总店|东营区府前大街59号", "东营回收站总店|东营区府前大街59号",
                "府前大街社区|东营区府前大街72号", "西城广场|东营区西四路128号", "东营区第一中学|东营区济南路200号"),
                rows(picker, R.id.rv_alp, R.id.name_item_poi, R.id.address_item_poi));
        RecyclerView list = picker.findViewById(R.id.rv_alp);
        assertEquals(Color.parseColor("#FEB91F"), ((TextView) list.getChildAt(0).findViewById(R.id.name_item_poi)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) list.getChildAt(1).findViewById(R.id.name_item_poi)).getCurrentTextColor());

        // The list is scrolled while the places of the new centre load.
        list.layout(0, 0, 1000, 150);
        // Moving the camera starts a new places request for 37.445, 118.57. The list is shrunk to
        // 150 pixels and scrolled before idle delivers the answer, and the rows are then checked.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(37.445, 118.57), 14, 0, 0)));
        list.scrollBy(0, 300);
        DartSide.idle();
        // The second marker follows the camera centre to the new latitude; the first is not
        // checked here.
        assertEquals(37.445, map.getMarkers().get(1).getPosition().latitude, 0);
        List<String> moved = rows(picker, R.id.rv_alp, R.id.name_item_poi, R.id.address_item_poi);
        // Three rows at the new centre, again with the first place repeated at the top.
        assertEquals(List.of("黄河路超市|东营区黄河路66号", "黄河路超市|东营区黄河路66号", "东营区第一中学|东营区济南路200号"), moved);

        // Row index 2 is 东营区第一中学; the tap must send exactly one Dart call and finish the picker.
        list.getChildAt(2).performClick();
        assertEquals(1, dart.calls.size());
        // Only the start of the JSON is compared, so fields after address may vary without failing
        // the test.
        assertTrue(dart.calls.get(0).startsWith("onDeliverAddressPicked {\"cityCode\":\"370502\",\"address\":\"东营区第一中学\""));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void searchWaitsForTheFirstFix() throws Exception {
        // No device position is set here, so the picker has no fix when the search button is
        // tapped, and it only toasts.
        LocationPickActivity picker = openPicker();
        picker.findViewById(R.id.btn_alp).performClick();
        assertEquals("正在定位请稍候", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsPlacesOfTheCityAndClosesBothScreens() throws Exception {
        DartSide.setDevicePosition(37.434045, 118.559046);
        LocationPickActivity picker = openPicker();
        picker.findViewById(R.id.btn_alp).performClick();
        // With a fix in place, the search button launches LocationSearchActivity, which startNext
        // builds.
        LocationSearchActivity search = dart.startNext();
        EditText keyword = search.findViewById(R.id.et_search_als);

        search.findViewById(R.id.btn_search_als).performClick();
        // An empty keyword is turned away with a toast, before any results show.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());

        keyword.setText("火星");
        search.findViewById(R.id.btn_search_als).performClick();
        DartSide.idle();
        assertEquals("暂无结果", ShadowToast.getTextOfLatestToast());

        keyword.setText("东营区");
        search.findViewById(R.id.btn_search_als).performClick();
        DartSide.idle();
        // The list is scrolled while the next search runs.
        RecyclerView results = search.findViewById(R.id.rv_lsa);
        // Read once so the first results are laid out before the list is shrunk to 150 pixels.
        rows(search, R.id.rv_lsa, R.id.name_item_search, R.id.address_item_search);
        results.layout(0, 0, 1000, 150);
        keyword.setText("广场");
        search.findViewById(R.id.btn_search_als).performClick();
        // Scrolled while the 广场 request is pending; its answer then replaces the list with a
        // single row.
        results.scrollBy(0, 300);
        DartSide.idle();
        assertEquals(List.of("西城广场|东营区西四路128号"), rows(search, R.id.rv_lsa, R.id.name_item_search, R.id.address_item_search));

        results.getChildAt(0).performClick();
        // A pick in the search screen finishes both that screen and the picker below it.
        assertTrue(dart.calls.get(0).startsWith("onDeliverAddressPicked {\"cityCode\":\"370502\",\"address\":\"西城广场\""));
        assertTrue(search.isFinishing());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void shopLocationCentresTheMapOnTheShop() throws Exception {
        // Coordinates go as strings, as ShopLocationActivity.showShopLocation expects.
        dart.call("showShopLocation", Map.of("lat", "37.43", "lng", "118.55", "address", "府前大街59号"));
        ShopLocationActivity shop = dart.startNext();

        TencentMap map = map(shop, R.id.shop_location_map_frag);
        assertEquals(118.55, map.getMarkers().get(0).getPosition().longitude, 0);
        // The camera target is set only in the map's load callback, so this assertion passing
        // shows that the callback ran during setup.
        assertEquals(37.43, map.getCameraPosition().target.latitude, 0);
        assertEquals("府前大街59号", ((TextView) shop.findViewById(R.id.tv_address_shop)).getText().toString());
    }

    /**
     * What a place search request answers: its object, or "failure".
     */
    private static Object answer(java.util.function.BiConsumer<TencentSearch, HttpResponseListener> request) {
        // A one-element array lets the anonymous listener write the answer. It stays null if
        // neither callback ran before idle.
        Object[] answer = new Object[1];
        request.accept(new TencentSearch(null), new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                answer[0] = object;
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                answer[0] = "failure";
            }
        });
        DartSide.idle();
        return answer[0];
    }

    /**
     * Searches around the same point the picker uses, with the given POI radius, page index and
     * page size, and returns the titles in order.
     */
    private static List<String> nearby(int radius, int pageIndex, int pageSize) {
        Geo2AddressParam param = new Geo2AddressParam(new LatLng(37.434045, 118.559046)).getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(radius).setPageIndex(pageIndex).setPageSize(pageSize));
        List<String> titles = new ArrayList<>();
        for (Poi poi : ((Geo2AddressResultObject) answer((s, l) -> s.geo2address(param, l))).result.pois) titles.add(poi.title);
        return titles;
    }

    @Test
    public void placeSearchKeepsToRadiusPageAndCity() {
        assertEquals(List.of("东营回收站总店", "府前大街社区"), nearby(500, 1, 20));
        // Page index starts at 1: with radius 1000 and page size 2, page 2 holds the third and
        // fourth places of the picker's list, 西城广场 and 东营区第一中学.
        assertEquals(List.of("西城广场", "东营区第一中学"), nearby(1000, 2, 2));

        // The boundary confines results to the named city, so only 济南回收站 is found, even though
        // 东营回收站总店 also contains the keyword.
        SearchParam inJinan = new SearchParam().keyword("回收站").boundary(new SearchParam.Region("济南市")).pageSize(20);
        SearchResultObject jinan = (SearchResultObject) answer((s, l) -> s.search(inJinan, l));
        assertEquals(1, jinan.count);
        assertEquals("济南回收站", jinan.data.get(0).title);

        SearchParam byAddress = new SearchParam().keyword("东营区").boundary(new SearchParam.Region("东营市")).pageSize(3);
        SearchResultObject dongying = (SearchResultObject) answer((s, l) -> s.search(byAddress, l));
        // count is every match in the city, seven here, while data holds only one page of pageSize
        // 3.
        assertEquals(7, dongying.count);
        assertEquals(3, dongying.data.size());
    }

    @Test
    public void placeSearchFailsWithoutPlaceData() {
        // The setting is a JVM-wide system property, so it is cleared in finally even when the
        // assertion fails, and later tests read the normal data.
        System.setProperty(TencentSearch.PLACES_SETTING, "no-such-file.tsv");
        try {
            // With no place data, the request ends in onFailure rather than in an empty result.
            assertEquals("failure", answer((s, l) -> s.geo2address(new Geo2AddressParam(new LatLng(1, 1)), l)));
        } finally {
            System.clearProperty(TencentSearch.PLACES_SETTING);
        }
    }
}
