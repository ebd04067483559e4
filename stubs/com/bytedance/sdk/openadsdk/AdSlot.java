// Stand-in for the TT (Toutiao) ad SDK: an ad service is not rebuilt here.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the ad placement (code id) and, for reward ads, the user it rewards.
 */
public class AdSlot {
    String codeId;
    String userID;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
