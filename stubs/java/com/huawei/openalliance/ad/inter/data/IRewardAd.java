// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter.data;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public interface IRewardAd {

    boolean isValid();

    boolean isExpired();

    /** Plays the ad, reporting to the listener on the main looper. */
    void show(Context context, IRewardAdStatusListener listener);
}
