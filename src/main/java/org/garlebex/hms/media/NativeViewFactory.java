package org.garlebex.hms.media;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.views.PPSNativeView;

/**
 * Builds the views of native ads from the plug-in's layouts.
 */
public class NativeViewFactory {

    /**
     * The ad's first image with its title, in a PPSNativeView that the ad is registered on.
     */
    public static PPSNativeView createBigImg4InterstitialAdView(INativeAd ad, ViewGroup parent) {
        // The view is inflated against parent for its layout params but not attached; the caller
        // adds it. The cast requires the layout's root to be a PPSNativeView.
        PPSNativeView view = (PPSNativeView) LayoutInflater.from(parent.getContext()).inflate(
                HMSMediaManager.getResourceId("layout", "zhexin_native_big_img_inter_ad"), parent, false);
        ImageView image = view.findViewById(HMSMediaManager.getResourceId("id", "zhexin_ad_image"));
        // The ad must have at least one image info, because an empty list throws here. Callers
        // have to refuse imageless ads before this point.
        image.setImageURI(Uri.parse(ad.getImageInfos().get(0).getUrl()));
        TextView title = view.findViewById(HMSMediaManager.getResourceId("id", "zhexin_ad_title"));
        title.setText(ad.getTitle());
        view.register(ad);
        return view;
    }
}
