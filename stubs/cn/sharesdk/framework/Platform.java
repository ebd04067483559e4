// Stand-in for the MobTech share and sign-in SDK: a sign-in service is not rebuilt here.
package cn.sharesdk.framework;

import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A share platform. There is no sign-in service here, so nothing is ever authorised and showUser
 * ends in onError.
 */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final Map<String, String> CLIENT_PACKAGES = Map.of("Wechat", "com.tencent.mm");

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Whether the platform's app is installed on the device.
     */
    public boolean isClientValid() {
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(CLIENT_PACKAGES.get(name), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void removeAccount(boolean removeCookie) {
        db.values.clear();
    }

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no sign-in service for " + name)));
    }

    public static class PlatformDb {
        private final HashMap<String, String> values = new HashMap<>();

        public String exportData() {
            return values.toString();
        }

        public String get(String key) {
            return values.get(key);
        }
    }
}
