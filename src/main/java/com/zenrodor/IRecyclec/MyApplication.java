package com.zenrodor.IRecyclec;

import android.app.Application;

import com.zenrodor.IRecyclec.mapUtils.LocationManager;

/**
 * Holds the running application for toasts, and starts the share consent and the location manager.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ShareManager.init();
        LocationManager.init(this);
    }
}
