/*
 * Wraps the sharing SDK. init reports policy consent, and the SDK's callback sets hasInit, which
 * the other methods check before doing anything. getWXOpenID clears any stored Wechat
 * authorisation, requests the user's info and reports the openid through the listener. Every
 * failure, cancel or other outcome reports "".
 */
package com.zenrodor.IRecyclec;

import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.mob.OperationCallback;

import java.util.HashMap;

public class ShareManager {

    public static final String TAG = "ShareManager";
    /**
     * Set from an asynchronous callback, so a call made right after init() may still see false.
     */
    private static boolean hasInit = false;

    public static void init() {
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                hasInit = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                hasInit = false;
            }
        });
    }

    public interface shareResListener {
        void onShareRes(int res);
    }

    public static void quickShareMail(String title, shareResListener listener) {
        // Before init has completed this only logs; the listener is never called on this path.
        if (!hasInit) {
            Log.e(TAG, "请先初始化");
            return;
        }
        Toast.makeText(MyApplication.getInstance(), "分享暂未开放", Toast.LENGTH_LONG).show();
    }

    public interface getWXOpenIDListener {
        void onGetOpenID(String openID);
    }

    public static void getWXOpenID(getWXOpenIDListener listener) {
        if (!hasInit) {
            Log.e(TAG, "请先初始化");
            if (listener != null) {
                // An empty string is the failure signal for every path, so callers have to treat
                // "" as no ID.
                listener.onGetOpenID("");
            }
            return;
        }

        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        ShareSDK.setEnableAuthTag(true);
        if (!wx.isClientValid()) {
            Toast.makeText(MyApplication.getInstance(), "请先安装微信", Toast.LENGTH_LONG).show();
            if (listener != null) {
                listener.onGetOpenID("");
            }
            return;
        }
        // Dropping the stored account means showUser goes through authorisation again instead of
        // reusing old credentials.
        wx.removeAccount(true);
        wx.isAuthValid();
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.e(TAG, "getWXOpenID onComplete " + platform.getDb().exportData());
                String openID = "";
                // The openid is read only for the user-info action; any other action reports "".
                if (action == Platform.ACTION_USER_INFOR) {
                    openID = platform.getDb().get("openid");
                }
                if (listener != null) {
                    listener.onGetOpenID(openID);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e(TAG, "getWXOpenID onError", throwable);
                if (listener != null) {
                    listener.onGetOpenID("");
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.e(TAG, "getWXOpenID onCancel");
                if (listener != null) {
                    listener.onGetOpenID("");
                }
            }
        });
        // The result arrives through the action listener set above, which therefore has to be
        // attached before this call.
        wx.showUser(null);
    }
}
