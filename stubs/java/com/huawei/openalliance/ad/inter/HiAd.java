// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

    private static final HiAd INSTANCE = new HiAd();
    private boolean enableUserInfo;

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
        enableUserInfo = enable;
    }

    public boolean isEnableUserInfo() {
        return enableUserInfo;
    }
}
