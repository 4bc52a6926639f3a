// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

public class NativeAdLoader {

    private final String[] adIds;
    private NativeAdListener listener;

    public NativeAdLoader(Context context, String[] adIds) {
        this.adIds = adIds;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in serves no video ads, so this changes nothing. */
    public void enableDirectReturnVideoAd(boolean enable) {
    }

    /** Answers the listener on the main looper with the slots' ads, or an error when none has any. */
    public void loadAds(int deviceType, boolean test) {
        AdServer.post(new Runnable() {
            public void run() {
                Map<String, List<INativeAd>> ads = AdServer.serve(adIds);
                if (ads.isEmpty()) {
                    listener.onAdFailed(AdServer.NO_AD);
                } else {
                    listener.onAdsLoaded(ads);
                }
            }
        }, 0);
    }
}
