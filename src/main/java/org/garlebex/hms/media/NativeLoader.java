/*
 * Loads one native ad for a given slot and shows it in a fixed-size box centered over a host
 * FrameLayout. init builds a vertical LinearLayout box, adds it to the frame and creates the
 * NativeAdLoader; load then requests ads. onAdsLoaded checks the activity and result, takes the
 * first ad for the slot, builds its view through NativeViewFactory, puts it in the box and asks
 * HMSMediaManager to hide the banner. Each result that passes checkAdMap stamps the static
 * mLastClickTime, which BannerLoader reads to hold back banners for CLICK_INTERVAL. hide empties
 * the box on the UI thread.
 */
package org.garlebex.hms.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.openalliance.ad.views.PPSNativeView;

import java.util.List;
import java.util.Map;

public class NativeLoader implements NativeAdListener {
    /**
     * The slot id is used both to create the loader and as the key for finding this slot's ads in
     * the result map.
     */
    private String curAdId;
    public static final String MEDIA_LOADER_TAG = "HMS_MEDIA";
    private NativeAdLoader nativeAdLoader;
    private Activity mHost;
    /**
     * First ad of the last list received; it is stored before that list is checked, so hide sees
     * it even when it was not shown.
     */
    private INativeAd nativeAd;
    private View nativeAdView;
    /**
     * Box size in dp, read once in init; 300 by 233 dp at density 2.625 becomes 788 by 612 px.
     */
    public static int interWidth = 300;
    public static int interHeight = 233;
    private LinearLayout nativeAdContainer;
    private FrameLayout frameContent;
    /**
     * Milliseconds since the epoch; 0 until the first result, and shared by all instances because
     * it is static.
     */
    public static long mLastClickTime;
    public static final long CLICK_INTERVAL = 10000;

    /**
     * Must run before load and hide do anything: hide returns at once while mHost is null. Each
     * call adds a new box to the frame and does not remove an earlier one.
     */
    public void init(Activity activity, String adId, FrameLayout frame) {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> calling init(Activity), NATIVE_POSITION_ID=" + adId);
        mHost = activity;
        curAdId = adId;
        frameContent = frame;
        nativeAdContainer = new LinearLayout(mHost);
        nativeAdContainer.setOrientation(LinearLayout.VERTICAL); // 纵向排列
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        params.gravity = Gravity.CENTER;
        // The explicit width and height replace the WRAP_CONTENT values given to the constructor.
        params.width = dp2px(mHost, interWidth);
        params.height = dp2px(mHost, interHeight);

        nativeAdContainer.setLayoutParams(params);
        frameContent.addView(nativeAdContainer);

        HiAd.getInstance(mHost).enableUserInfo(true);
        nativeInit();
    }

    /**
     * Replaces any existing loader; setting this as the listener sends results to onAdsLoaded and
     * onAdFailed.
     */
    private void nativeInit()
    {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> calling nativeInit()");

        nativeAdLoader = new NativeAdLoader(mHost, new String[]{curAdId});
        nativeAdLoader.setListener(this);

        // 开启直接返回视频模式
        nativeAdLoader.enableDirectReturnVideoAd(true);
    }

    public void load() {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> calling load()");
        // Recreates the loader if it is missing, so load works whenever init has already set mHost
        // and curAdId.
        if (nativeAdLoader == null)
            nativeInit();
        nativeAdLoader.loadAds(DeviceType.PHONE, Constants.IS_TEST);
    }

    /**
     * The box is always emptied first; after that, a clicked ad keeps its nativeAdView reference,
     * while any other case drops it.
     */
    public void hide() {
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> calling hide()");
        if (mHost != null) {
            mHost.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            if (nativeAdContainer != null) {
                                nativeAdContainer.removeAllViews();
                                if (nativeAdView != null) {

                                    if (nativeAd != null) {
                                        if (nativeAd.isClicked()) {
                                            // 广告被点击，本地不做销毁。
                                            return;
                                        }

                                        PPSNativeView ppsNativeView = nativeAdView.findViewById(HMSMediaManager.getResourceId("id", "zhexin_ad_root_layout"));
                                        if (ppsNativeView != null) {
                                        }
                                    }
                                    nativeAdView = null;
                                }
                            }
                        }
                    }
            );
        }
    }


    public void onAdFailed(int errorCode) {
        Log.e(MEDIA_LOADER_TAG, "NativeLoader -> NativeAdListener.onAdFailed, errorCode:" + errorCode);
    }

    /**
     * If the map has no entry for curAdId the list is null and nothing is shown, but the timestamp
     * below is still updated.
     */
    public void onAdsLoaded(final Map<String, List<INativeAd>> ads) {

        if (!checkAdMap(ads)) {
            Log.e(MEDIA_LOADER_TAG, "NativeLoader -> NativeAdListener.onAdsLoaded, ad.size:" + (ads == null ? null : ads.size()));
            return;
        }

        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> onAdsLoaded");

        final List<INativeAd> nativeAdList = ads.get(curAdId);
        addNativeAdView(nativeAdList);
        mLastClickTime = System.currentTimeMillis();
    }

    /**
     * The checks run in order: empty list, null ad or no images, invalid, expired. Each one
     * returns and leaves the box's current content as it is.
     */
    private void addNativeAdView(final List<INativeAd> nativeAdList)
    {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            Log.d(MEDIA_LOADER_TAG, "NativeLoader -> addNativeAdView, nativeAdList is empty");
            return;
        }

        nativeAd = nativeAdList.get(0);
        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> addNativeAdView, ad.id:" + curAdId + ", ad.size:" + (nativeAdList == null ? 0 : nativeAdList.size()));

        if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos().isEmpty()) {
            return; // 这里可以选择显示默认图片
        }

        if (!nativeAd.isValid()) {
            Log.e(MEDIA_LOADER_TAG, "NativeLoader -> NativeAdListener.onAdsLoaded, current ad invalid");
            return;
        }

        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> addNativeAdView isExpired=" + nativeAd.isExpired());
        if (nativeAd.isExpired()) {
            Log.e(MEDIA_LOADER_TAG, "NativeLoader -> NativeAdListener.onAdsLoaded, current ad expired");
            return;
        }

        View nativeAdView = createNativeView(nativeAd); // 这里创建需要展示的布局。
        if (nativeAdView != null) {
            // Emptying the box first means it holds only the newest ad view.
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(nativeAdView);
            HMSMediaManager.hideBanner();
        }
    }



    /**
     * Also stores the view in the field that hide reads.
     */
    private View createNativeView(final INativeAd ad) {

        Log.d(MEDIA_LOADER_TAG, "NativeLoader -> NativeAdListener.onAdsLoaded.createNativeView, CreativeType " + ad.getCreativeType());

        nativeAdView = NativeViewFactory.createBigImg4InterstitialAdView(ad, nativeAdContainer);

        return nativeAdView;
    }

    /**
     * Activity state is checked before the map, so a result that arrives while the activity is
     * finishing is dropped even if it holds ads. mHost must already be set by init.
     */
    private boolean checkAdMap(final Map ads) {

        if (mHost.isDestroyed() || mHost.isFinishing()) {
            Log.e(MEDIA_LOADER_TAG, "NativeLoader -> checkAdMap failed, activity.isDestoryed:" + mHost.isDestroyed() + ", activity.isFinishing:" + mHost.isFinishing());
            return false;
        }

        if (ads == null || ads.isEmpty()) {
            Log.e(MEDIA_LOADER_TAG, "NativeLoader -> checkAdMap failed, ad.size:" + (ads == null ? null : ads.size()));
            return false;
        }

        return true;
    }

    /**
     * dp转换px
     */

    private static int dp2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
