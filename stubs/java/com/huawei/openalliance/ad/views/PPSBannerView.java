// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.StandInAd;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;

import java.util.Collections;

public class PPSBannerView extends FrameLayout {

    private String adId;
    private long refreshSeconds;
    private BannerAdListener listener;
    private final Runnable refresh = new Runnable() {
        public void run() {
            if (isAttachedToWindow()) {
                loadAd();
            }
        }
    };

    public PPSBannerView(Context context) {
        super(context);
    }

    public void setBannerSize(BannerSize size) {
        setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Shows the slot's ad as a child view, then loads again every refresh interval while shown. */
    public void loadAd() {
        removeCallbacks(refresh);
        AdServer.post(new Runnable() {
            public void run() {
                StandInAd ad = AdServer.first(Collections.singletonList(adId));
                removeAllViews();
                if (ad == null) {
                    listener.onAdFailedToLoad(AdServer.NO_AD);
                    return;
                }
                addView(ad.view(getContext()));
                listener.onAdLoaded();
                if (refreshSeconds > 0) {
                    postDelayed(refresh, refreshSeconds * 1000);
                }
            }
        }, 0);
    }
}
