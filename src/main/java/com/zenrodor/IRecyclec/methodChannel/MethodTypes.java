package com.zenrodor.IRecyclec.methodChannel;

/**
 * MethodChannel相关的,和Flutter通信的 名称，用于发送和接收。必须是同样的名字，进行区分
 */
public class MethodTypes {

    /**
     * ---------flutter to java---------
     */

    /**
     * flutter invoke native ,let native respond flutter invoke
     */
    public static final String INVOKE_DEMO = "invokeDemo";

    /**
     * open webView
     */
    public static final String OPEN_WEB_VIEW = "openWebView";

    /**
     * open MALL
     */
    public static final String OPEN_WEB_MALL = "openWebMall";

    /**
     * 分享
     */
    public static final String QUICK_SHARE = "quickShare";

    /**
     * 获取微信openID
     */
    public static final String GET_WX_OPEN_ID = "getWXOpenID";

    /**
     * 获取城市
     */
    public static final String GET_CITY = "getCity";

    /**
     * 获取单次定位
     */
    public static final String GET_LOCATION_ONCE = "locationOnce";

    /**
     * 展示网点位置
     */
    public static final String SHOW_SHOP_LOCATION = "showShopLocation";

    /**
     * 选择位置
     */
    public static final String PICK_MY_LOCATION = "pickMyLocation";

    /**
     * 显示全屏广告
     */
    public static final String SHOW_FULL_SRC_AD = "showFullSrcAD";

    /**
     * ad验证，发放奖励
     */
    public static final String SHOW_REWARD_AD = "showRewardAD";

    /**
     * 检查更新
     */
    public static final String CHECK_UPDATE = "checkUpdate";

    /**
     * 获取我的积分
     */
    public static final String GET_SHARE_POINT = "getSharePoint";



    /**
     * ---------java to flutter---------
     */

    /**
     * 返回微信openID
     */
    public static final String ON_GET_WX_OPEN_ID = "onGetWXOpenID";

    /**
     * 返回上门点地址详情
     */
    public static final String ON_DELIVER_ADDRESS_PICKED = "onDeliverAddressPicked";

    /**
     * 返回广告状态
     */
    public static final String ON_FULL_SRC_AD_FINISHED = "onFullSrcADFinished";

    /**
     * 位置选择完毕，返回选择的位置
     */
    public static final String ON_LOCATION_PICKED = "onLocationPicked";
}
