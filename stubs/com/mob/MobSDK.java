// Stand-in for the MobTech share and sign-in SDK: a sign-in service is not rebuilt here.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {

    private static Boolean policyGranted;

    /**
     * Records the user's answer to the privacy policy and reports it done on the main thread.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }
}
