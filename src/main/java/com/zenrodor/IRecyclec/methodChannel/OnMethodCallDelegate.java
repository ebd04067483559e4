/*
 * Routes each Dart call by its method name, taken from MethodTypes, to native screens and helpers,
 * reading named arguments and opening screens with MainActivity.context. Replies differ by case:
 * INVOKE_DEMO answers at once and QUICK_SHARE answers from its listener. The location and ad cases
 * hand result to the callee, unknown names get notImplemented, and the remaining cases make no
 * reply here.
 */
package com.zenrodor.IRecyclec.methodChannel;

import android.util.Log;

import com.zenrodor.IRecyclec.Bean.EventWxOpenID;
import com.zenrodor.IRecyclec.BuglyManager;
import com.zenrodor.IRecyclec.LocationPickActivity;
import com.zenrodor.IRecyclec.MainActivity;
import com.zenrodor.IRecyclec.ShareManager;
import com.zenrodor.IRecyclec.ShopLocationActivity;
import com.zenrodor.IRecyclec.TTADUtils;
import com.zenrodor.IRecyclec.WebActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.greenrobot.eventbus.EventBus;

/**
 * 方法代理分发类 --用来分发接收到的Dart侧调用过来的方法--
 */
public class OnMethodCallDelegate {
    void dispatch(MethodCall methodCall, MethodChannel.Result result) {
        switch (methodCall.method) {
            case MethodTypes.INVOKE_DEMO:
                result.success("MethodChannelPlugin收到：" + methodCall.arguments);
                break;
            case MethodTypes.OPEN_WEB_MALL:
                // Every named argument read here must be present, since toString is called on
                // each. The token joins with "&" when the route already has "?": base "B", route
                // "/m?x=1" and token "t" give "B/m?x=1&token=t", while route "/m" gives
                // "B/m?token=t".
                String webRoute = methodCall.argument("route").toString();
                String connect = "?";
                if (webRoute.contains("?")) connect = "&";
                String url = methodCall.argument("baseURL").toString()
                        + webRoute
                        + connect
                        + "token=" + methodCall.argument("token").toString();
                WebActivity.open(MainActivity.context, url);
                break;
            case MethodTypes.OPEN_WEB_VIEW:
                String viewUrl = methodCall.argument("url").toString();
                WebActivity.open(MainActivity.context, viewUrl);
                break;
            case MethodTypes.QUICK_SHARE:
                // Sends the whole arguments object as text and answers Dart with the share code
                // from the listener.
                ShareManager.quickShareMail(methodCall.arguments.toString(), new ShareManager.shareResListener() {
                    @Override
                    public void onShareRes(int code) {
                        result.success(code);
                    }
                });
                break;
            case MethodTypes.GET_WX_OPEN_ID:
                // The open ID is posted on EventBus as EventWxOpenID, not returned through result.
                ShareManager.getWXOpenID(new ShareManager.getWXOpenIDListener() {
                    @Override
                    public void onGetOpenID(String openID) {
                        Log.e("onGetOpenID: ", openID);
                        EventBus.getDefault().post(new EventWxOpenID(openID));
                    }
                });
                break;
            // Unlike OPEN_WEB_MALL, this case always joins the token with "&", whatever
            // locationArgs holds.
            case MethodTypes.GET_CITY:
                // 获取城市
                String locUrl = methodCall.argument("baseURL").toString() + methodCall.argument("locationArgs").toString() + "&token=" + methodCall.argument("token").toString();
                WebActivity.open(MainActivity.context, locUrl);
                break;
            // MainActivity.context must be a MainActivity for this cast; result is passed on, so
            // any reply comes from getLocation.
            case MethodTypes.GET_LOCATION_ONCE:
                // 获取单次位置
                ((MainActivity) MainActivity.context).getLocation(result);
                break;
            case MethodTypes.SHOW_SHOP_LOCATION:
                // 显示网点位置
                ShopLocationActivity.showShopLocation(MainActivity.context,
                        methodCall.argument("lat").toString(),
                        methodCall.argument("lng").toString(),
                        methodCall.argument("address").toString());
                break;
            case MethodTypes.PICK_MY_LOCATION:
                // 选择上门地址
                LocationPickActivity.pickLocation(MainActivity.context);
                break;
            case MethodTypes.SHOW_FULL_SRC_AD:
                // 显示全屏广告
                TTADUtils.showFullScrAD(result);
                break;
            case MethodTypes.SHOW_REWARD_AD:
                // 显示积分广告
                TTADUtils.showRewardAD(result, methodCall.arguments.toString());
                break;
            case MethodTypes.CHECK_UPDATE:
                //检查更新
                BuglyManager.checkUpdate();
                break;
            default:
                // Unrecognized names report not-implemented, so the Dart call fails with a
                // MissingPluginException.
                result.notImplemented();
        }
    }
}
