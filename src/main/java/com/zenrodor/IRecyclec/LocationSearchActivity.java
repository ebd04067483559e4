/*
 * Keyword search for places inside one city, opened from the pick screen with that city's name. A
 * search clears the list, asks the search SDK for up to 20 matches bounded to the city and lists
 * them. Tapping a row sends it to Dart as JSON, then closes this screen and, if it is still open,
 * the pick screen too.
 */
package com.zenrodor.IRecyclec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrodor.IRecyclec.Bean.BeanCheckedPoi;
import com.zenrodor.IRecyclec.methodChannel.MethodChannelPlugin;
import com.zenrodor.IRecyclec.methodChannel.MethodTypes;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends AppCompatActivity {

    /**
     * Static and assigned by searchLocation. It is only read when a search runs, after the user
     * taps, so setting it after startActivity still takes effect.
     */
    private static String cityName = "";
    private LoadingPopupView loading;
    private EditText etSearch;
    private Button btnSearch;
    private RecyclerView recyclerView;
    private List<BeanCheckedPoi> poiList = new ArrayList<>();
    private SearchAdapter poiAdapter;
    private boolean isSearching = false;
    private Gson gson = new Gson();

    public static void searchLocation(Context context, String cityName) {
        context.startActivity(new Intent(context, LocationSearchActivity.class));
        LocationSearchActivity.cityName = cityName;
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_location_search);

        loading = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading("加载中...");

        //搜索结果列表
        recyclerView = findViewById(R.id.rv_lsa);
        poiAdapter = new SearchAdapter(poiList);
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("onItemClick: ", "index：" + position);
                // Sends the same JSON payload the pick screen sends, so the Dart side gets one
                // format from both screens.
                MethodChannelPlugin.invokeDartMethod(MethodTypes.ON_DELIVER_ADDRESS_PICKED, gson.toJson(poiList.get(position)), null);
                finish();
                // Closes the pick screen as well, so the user goes straight back past both
                // screens.
                if (LocationPickActivity.context != null)
                    LocationPickActivity.context.finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(poiAdapter);

        btnSearch = findViewById(R.id.btn_search_als);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etSearch is assigned after this listener is attached, but a click can only come
                // later, by which time it is set.
                search(etSearch.getText().toString());
            }
        });

        etSearch = findViewById(R.id.et_search_als);
    }

    /**
     * An empty keyword shows a toast and sends no request. A call made while a search is pending
     * is ignored. Otherwise the list is emptied and redrawn before the request is sent.
     */
    private void search(String keyWord) {
        if (keyWord.isEmpty()) {
            Toast.makeText(LocationSearchActivity.this, "请输入关键词", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSearching) return;
        isSearching = true;
        loading.show();
        poiList.clear();
        poiAdapter.notifyDataSetChanged();

        //1.实例化TencentSearch
        final TencentSearch tencentSearch = new TencentSearch(this);

        //2.实例化检索参数类
        SearchParam param = new SearchParam();
        param.keyword(keyWord);
        // Limits the results to the city passed in by searchLocation.
        param.boundary(new SearchParam.Region(cityName));
        //添加 orderby参数
        param.orderby(true);
        param.pageSize(20);
        // Logs checkParams() only; the request is sent whatever that returns.
        Log.e("tencentSearch test: ", "" + param.checkParams());

        //3.拉取检索结果信息
        tencentSearch.search(param, new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Object object) {
                SearchResultObject result = (SearchResultObject) object;
                // A count of zero shows the no-results toast, and the list stays empty.
                if (result.count > 0) {
                    for (SearchResultObject.SearchResultData data : result.data) {
                        Log.e("tencentSearch Success: ", data.title);
                        Log.e("tencentSearch Success: ", data.address);
                        // Coordinates are turned into strings by concatenation, the same way as on
                        // the pick screen.
                        poiList.add(new BeanCheckedPoi(data.ad_info.adcode, data.title, data.address, data.latLng.latitude + "", data.latLng.longitude + ""));
                    }
                } else {
                    Toast.makeText(LocationSearchActivity.this, "暂无结果", Toast.LENGTH_SHORT).show();
                }
                poiAdapter.notifyDataSetChanged();
                isSearching = false;
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                Log.e("tencentSearch Failure: ", responseString);
                // The list was cleared before the request, so a failure leaves it empty; resetting
                // the flag allows another search.
                poiAdapter.notifyDataSetChanged();
                isSearching = false;
                loading.dismiss();
            }
        });
    }

    /**
     * Rows use item_search with no highlight colours, because search results are never marked
     * checked.
     */
    public static class SearchAdapter extends BaseQuickAdapter<BeanCheckedPoi, BaseViewHolder> {
        public SearchAdapter(List<BeanCheckedPoi> data) {
            super(R.layout.item_search, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BeanCheckedPoi item) {
            helper
                    .setText(R.id.address_item_search, item.addressDetail)
                    .setText(R.id.name_item_search, item.address);
        }
    }
}
