/*
 * Shows one banner ad view inside a host FrameLayout, centered horizontally and pinned to the top
 * or bottom edge. init must run first: it builds the banner view once and records the activity and
 * container that load and hide then use on the UI thread. load does nothing while CAN_BANNER_SHOW
 * is false or a native ad arrived within the last ten seconds; otherwise it re-attaches the view
 * at the requested edge and requests an ad. The listener callbacks keep the static IS_BANNER_SHOW
 * flag in step with the ad, and a loaded banner asks HMSMediaManager to hide the native views.
 */
package org.garlebex.hms.media;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;

public class BannerLoader implements BannerAdListener {

    public static final String TAG = "HMS_MEDIA";

    // Refresh interval is rounded in seconds.
    private static final long REFRESH_INTERVAL = 60;
    /**
     * Null until the first init call, then reused for the life of this loader; load and hide only
     * attach and detach it.
     */
    private PPSBannerView bannerView = null;
    /**
     * Width in dp, converted with dip2px on each load; for example 360 dp at density 2.625 gives
     * 945 px.
     */
    public static int bannerWidth = 360;
    public static int notchHeight = 30;
    /**
     * Both flags are written only inside UI-thread runnables; isShowed means the view is currently
     * attached to mContainer.
     */
    private volatile boolean isShowed = false;
    private volatile boolean isLoaded = false;
    private FrameLayout mContainer;
    private Activity hActivity;
    public static String rewardObject;
    public static String rewardFunction;
    public static String rewardId;
    /**
     * True from onAdLoaded until hide, a load failure or a close; other code reads it to know
     * whether a banner is up.
     */
    public static boolean IS_BANNER_SHOW = false;
    /**
     * Gate checked at the start of load; while false, load returns before touching the view.
     */
    public static boolean CAN_BANNER_SHOW = true;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating, e.g. 233
     * dp at density 2.625 is 611.625, plus 0.5 is 612.125, giving 612.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * The view is removed on the UI thread, but IS_BANNER_SHOW is cleared at once on the calling
     * thread. Clearing isLoaded makes the next load issue a fresh ad request. Before init, only
     * the flag changes.
     */
    public void hide() {

        Log.d(TAG, "BannerLoader -> hide");

        if (bannerView != null) {
            hActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mContainer.removeView(bannerView);
                    isShowed = false;
                    isLoaded = false;
                }
            });
        }
        IS_BANNER_SHOW = false;
    }

    /**
     * 距离上一次原生广告加载不足10秒时返回true，此时不展示Banner。
     */
    protected static boolean isDoubleAdShow() {
        // Returns true when less than NativeLoader.CLICK_INTERVAL (10000 ms) has passed since
        // NativeLoader.mLastClickTime, which NativeLoader sets when native ads arrive. It is static
        // and 0 until then, so before any native load this is false.
        return ((System.currentTimeMillis() - NativeLoader.mLastClickTime) < NativeLoader.CLICK_INTERVAL);
    }

    /**
     * Only the first call creates and configures the view, so a later call with another activity
     * keeps the same view and just swaps the activity and container used by load and hide.
     */
    public void init(Activity activity, FrameLayout container) {

        Log.d(TAG, "BannerLoader -> init bannerId=" + Constants.BANNER_POS_ID);

        if (bannerView == null) {
            bannerView = new PPSBannerView(activity);
            bannerView.setBannerSize(BannerSize.BANNER);

            bannerView.setAdId(Constants.BANNER_POS_ID);
            // This refresh value is replaced with the full interval right before each loadAd in
            // load.
            bannerView.setBannerRefresh(REFRESH_INTERVAL - 1);
            bannerView.setAdListener(this);
        }

        hActivity = activity;
        mContainer = container;
    }

    public void load() {

        load(true);
    }

    /**
     * Requires init to have run, since the checks past the gates use hActivity, mContainer and
     * bannerView.
     */
    public void load(final boolean isTop) {

        Log.d(TAG, "BannerLoader -> edge load start isTop=" + isTop);

        if (!CAN_BANNER_SHOW) {
            Log.d(TAG, "BannerLoader -> game offline, wait for user back...");
            return;
        }

        if (isDoubleAdShow()) {
            Log.d(TAG, "BannerLoader -> Show ad so frequent, wait for next time...");
            return;
        }

        hActivity.runOnUiThread(new Runnable() {
            public void run() {

                Log.d(TAG, "BannerLoader -> ad isShowed=" + isShowed);

                // Detaching first keeps addView from getting a view that already has a parent,
                // which Android rejects; clearing isLoaded forces a new request for the
                // re-attached view.
                if (isShowed) {
                    isLoaded = false;
                    mContainer.removeView(bannerView);
                }

                // create adParam
                FrameLayout.LayoutParams adParam;

                if (!isTop) {
                    // load ad at bottom
                    Log.d(TAG, "BannerLoader -> edge load at BOTTOM");
                    adParam = new FrameLayout.LayoutParams(dip2px(hActivity, bannerWidth), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                } else
                {
                    // load ad at top
                    adParam = new FrameLayout.LayoutParams(dip2px(hActivity, bannerWidth), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    Log.d(TAG, "BannerLoader -> edge load at TOP");
                }

                mContainer.addView(bannerView, adParam);
                isShowed = true;

                Log.d(TAG, "BannerLoader -> ad isLoaded=" + isLoaded);

                // isLoaded is set right after loadAd so the request is made once per attachment.
                if (!isLoaded) {
                    bannerView.setBannerRefresh(REFRESH_INTERVAL);
                    bannerView.loadAd();
                    isLoaded = true;
                }
            }
        });
    }

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "BannerLoader -> onAdLoaded");
        // Marks the banner as visible and then hides both native ad views so they are not shown
        // together with it.
        IS_BANNER_SHOW = true;
        HMSMediaManager.hideInterNative();
        HMSMediaManager.hideNative();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(TAG, "BannerLoader -> onAdFailedToLoad:" + errorCode);
        IS_BANNER_SHOW = false;
    }


    @Override
    public void onAdClosed() {
        Log.d(TAG, "BannerLoader -> onAdClosed");
        IS_BANNER_SHOW = false;
    }
}
