// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.StandInAd;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {

    private AdSlotParam param;
    private AdListener listener;
    private View logo;
    private int logoResId;
    private int mediaNameResId;

    public PPSSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSlotParam(AdSlotParam param) {
        this.param = param;
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setLogo(View logo) {
        this.logo = logo;
    }

    public void setLogoResId(int resId) {
        logoResId = resId;
    }

    public void setMediaNameResId(int resId) {
        mediaNameResId = resId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows the slot's ad with the app's icon and name in the logo, and dismisses it after its display time. */
    public void loadAd() {
        AdServer.post(new Runnable() {
            public void run() {
                StandInAd ad = AdServer.first(param.getAdIds());
                if (ad == null) {
                    listener.onAdFailedToLoad(AdServer.NO_AD);
                    return;
                }
                addView(ad.view(getContext()));
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(logoResId);
                TextView name = new TextView(getContext());
                name.setText(mediaNameResId);
                ((ViewGroup) logo).addView(icon);
                ((ViewGroup) logo).addView(name);
                listener.onAdLoaded();
                AdServer.post(new Runnable() {
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, ad.displayMillis);
            }
        }, 0);
    }
}
