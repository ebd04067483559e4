/*
 * Configures the upgrade SDK's static Beta settings and then starts it with Bugly.init.
 * checkUpdate runs an upgrade check on demand.
 */
package com.zenrodor.IRecyclec;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class BuglyManager {

    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    public static void init(Context context) {
        /**
         * true代表App启动自动初始化
         */
        Beta.autoInit = true;

        /**
         * true代表App自动检查更新
         */
        Beta.autoCheckUpgrade = false;

        /**
         * 设置检查升级周期为1分钟
         */
        Beta.upgradeCheckPeriod = 1 * 60 * 1000;

        /**
         * 设置初始化延时为1秒
         */
        Beta.initDelay = 1000;

        /**
         * 设置大图标
         */
        Beta.largeIconId = R.mipmap.ic_launcher;

        /**
         * 设置小图标
         */
        Beta.smallIconId = R.mipmap.ic_launcher;

        /**
         * 设置是否显示消息通知
         */
        Beta.enableNotification = true;

        // Called after every Beta field is set, so the SDK starts with the values assigned above.
        Bugly.init(context, APP_ID, true);
    }

    public static void checkUpdate() {
        // Automatic checking is switched off in init, so this call is how a check gets triggered.
        Beta.checkUpgrade();
    }
}
