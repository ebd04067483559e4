// Stand-in for the MobTech share and sign-in SDK: a sign-in service is not rebuilt here.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
