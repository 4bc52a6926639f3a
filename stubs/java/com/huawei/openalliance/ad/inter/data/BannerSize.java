// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {

    /** The standard banner, 50 dp high. */
    public static final BannerSize BANNER = new BannerSize(50);

    private final int height;

    private BannerSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
