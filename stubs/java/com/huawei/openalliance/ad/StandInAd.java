// Stand-in only, no part of the ad SDK: an ad that a run or a test puts into AdServer. It serves as
// a splash, banner, native or rewarded ad; its fields choose how it behaves.
package com.huawei.openalliance.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

import java.util.Collections;
import java.util.List;

public class StandInAd implements INativeAd, IRewardAd {

    /** How a rewarded ad ends once shown. */
    public enum Outcome { WATCHED, CLOSED_EARLY, ERROR }

    /** The error code that a rewarded ad ending in ERROR reports. */
    public static final int PLAY_ERROR = 1;

    public final String title;
    /** The native ad's image; without one the ad has no image infos. */
    public String imageUrl;
    public boolean valid = true;
    public boolean expired = false;
    /** How long a splash ad shows before it is dismissed. */
    public long displayMillis = 3000;
    public Outcome outcome = Outcome.WATCHED;
    private boolean clicked;

    public StandInAd(String title) {
        this.title = title;
    }

    /** The ad as a plain view, for the banner and splash views. */
    public View view(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFC107);
        view.setTextColor(0xFF000000);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    public void click() {
        clicked = true;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<ImageInfo> getImageInfos() {
        return imageUrl == null ? Collections.<ImageInfo>emptyList() : Collections.singletonList(new ImageInfo(imageUrl));
    }

    /** 1 for an image ad, 0 for text only. */
    @Override
    public int getCreativeType() {
        return imageUrl == null ? 0 : 1;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void show(Context context, final IRewardAdStatusListener listener) {
        AdServer.post(new Runnable() {
            public void run() {
                listener.onAdShown();
                if (outcome == Outcome.WATCHED) {
                    listener.onRewarded();
                    listener.onAdCompleted();
                    listener.onAdClosed();
                } else if (outcome == Outcome.CLOSED_EARLY) {
                    listener.onAdClosed();
                } else {
                    listener.onAdError(PLAY_ERROR, 0);
                }
            }
        }, 0);
    }
}
