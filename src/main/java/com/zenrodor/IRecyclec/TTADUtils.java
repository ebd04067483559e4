/*
 * Shows full-screen and rewarded video ads through the TT ad SDK for the Flutter channel. Each
 * method builds an AdSlot from a fixed code id and loads the ad with MainActivity.context. When
 * loading succeeds, it attaches an interaction listener and shows the ad over that same context.
 * The MethodChannel.Result passed in is answered only from the SDK callbacks: with an error from
 * onError, or with success from onAdClose, so Dart keeps waiting until the ad is dismissed.
 */
package com.zenrodor.IRecyclec;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.flutter.plugin.common.MethodChannel;

/**
 * Loads ads through the TT ad SDK and shows them over MainActivity.context. Each call answers
 * Dart once: when the ad closes, or with an error when it can't load.
 */
public class TTADUtils {

    public static final String TAG = "TTADUtils";
    public static final String FULL_SCREEN_CODE_ID = "YOUR_FULL_SCREEN_CODE_ID";
    public static final String REWARD_CODE_ID = "YOUR_REWARD_CODE_ID";

    public static void showFullScrAD(MethodChannel.Result result) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(FULL_SCREEN_CODE_ID).build();
        new TTAdNative(MainActivity.context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "showFullScrAD onError " + code + " " + message);
                // The SDK's int error code becomes the String code that Result.error takes; for
                // example, code 5 is sent as "5", with the SDK message as the error message and no
                // details.
                result.error(code + "", message, null);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The listener is attached before the ad is shown, so onAdClose is in place to
                // answer Dart when the user dismisses it. onAdShow and onVideoComplete only log.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "showFullScrAD onAdShow");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "showFullScrAD onVideoComplete");
                    }

                    @Override
                    public void onAdClose() {
                        // Dart gets null here, because the full-screen ad has no reward outcome to
                        // report.
                        result.success(null);
                    }
                });
                ad.showFullScreenVideoAd(MainActivity.context);
            }
        });
    }

    /**
     * userID goes with the ad request; Dart gets whether the reward was verified.
     */
    public static void showRewardAD(MethodChannel.Result result, String userID) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(REWARD_CODE_ID).setUserID(userID).build();
        new TTAdNative(MainActivity.context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "showRewardAD onError " + code + " " + message);
                result.error(code + "", message, null);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Each load creates a new listener, so each ad call starts from false. If
                    // onRewardVerify never fires before the ad closes, Dart receives false.
                    private boolean rewardVerified = false;

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "showRewardAD onAdShow");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "showRewardAD onVideoComplete");
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name) {
                        // A later callback overwrites an earlier one, so only the value held when
                        // the ad closes is sent.
                        rewardVerified = verify;
                    }

                    @Override
                    public void onAdClose() {
                        // Answered once, at close, with the stored verification; for example,
                        // verify true followed by close gives success(true), as ShareAndAdTest
                        // expects.
                        result.success(rewardVerified);
                    }
                });
                ad.showRewardVideoAd(MainActivity.context);
            }
        });
    }
}
