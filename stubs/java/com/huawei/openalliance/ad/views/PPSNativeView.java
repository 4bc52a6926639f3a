// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.StandInAd;
import com.huawei.openalliance.ad.inter.data.INativeAd;

public class PPSNativeView extends LinearLayout {

    public PPSNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A click on the view marks the ad clicked. */
    public void register(final INativeAd ad) {
        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((StandInAd) ad).click();
            }
        });
    }
}
