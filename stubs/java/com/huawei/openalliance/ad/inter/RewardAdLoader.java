// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class RewardAdLoader {

    private final String[] adIds;
    private RewardAdListener listener;

    public RewardAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /** Answers the listener on the main looper with the slots' ads, or an error when none has any. */
    public void loadAds(int deviceType, boolean test) {
        AdServer.post(new Runnable() {
            public void run() {
                Map<String, List<IRewardAd>> ads = AdServer.serve(adIds);
                if (ads.isEmpty()) {
                    listener.onAdFailed(AdServer.NO_AD);
                } else {
                    listener.onAdsLoaded(ads);
                }
            }
        }, 0);
    }
}
