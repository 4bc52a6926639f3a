// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {

    void onAdShown();

    void onRewarded();

    void onAdCompleted();

    void onAdError(int errorCode, int extra);

    void onAdClosed();
}
