// Stand-in for the MobTech share and sign-in SDK: a sign-in service is not rebuilt here.
package cn.sharesdk.framework;

public class ShareSDK {

    private static boolean enableAuthTag;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void setEnableAuthTag(boolean enable) {
        enableAuthTag = enable;
    }
}
