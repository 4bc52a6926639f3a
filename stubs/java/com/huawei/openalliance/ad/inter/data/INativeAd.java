// Stand-in for the ad SDK (no registry serves it): only what the plug-in calls, serving the ads of AdServer.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {

    String getTitle();

    List<ImageInfo> getImageInfos();

    int getCreativeType();

    boolean isValid();

    boolean isExpired();

    boolean isClicked();
}
