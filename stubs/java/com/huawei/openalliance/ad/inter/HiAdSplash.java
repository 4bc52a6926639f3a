// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {

    private static final HiAdSplash INSTANCE = new HiAdSplash();

    public static HiAdSplash getInstance(Context context) {
        return INSTANCE;
    }

    /** The stand-in shows the slogan for no set time, so this changes nothing. */
    public void setSloganDefTime(int millis) {
    }

    /** Whether a splash ad can be served for the slot. */
    public boolean isAvailable(AdSlotParam param) {
        return AdServer.first(param.getAdIds()) != null;
    }
}
