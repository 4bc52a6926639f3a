/*
 * Drives rewarded video ads for a Unity game. It loads ads for REWARDED_VIDEO_POS_ID, shows the
 * first valid one when the game calls tryPlay, and reports the outcome through
 * UnityPlayer.UnitySendMessage, which it finds by reflection. init creates the loader and starts a
 * preload; onAdsLoaded stores the result map and marks it ready, and tryPlay uses that map once or
 * otherwise starts another load. The success target comes from setCallback and the failure target
 * from the public rewardFail fields. A show start and a play error each start the next load, so an
 * ad can be ready for the next tryPlay.
 */
package org.garlebex.hms.media;

import android.app.Activity;
import android.util.Log;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.garlebex.util.IOUtils;

public class RewardLoader implements RewardAdListener {

    public static final String TAG = "HMS_MEDIA";
    private Activity hActivity;
    private RewardAdLoader rewardAdLoader;
    private IRewardAd hIRewardAd;
    /**
     * True from a successful onAdsLoaded until tryPlay takes the map; onAdFailed leaves it
     * unchanged.
     */
    private boolean isVideoReady = false;
    private boolean isPlayOnLoad = false;
    private boolean isCompleted = false;
    /**
     * The newest map that passed checkAdMap; it is static, so all instances share it.
     */
    private static Map<String, List<IRewardAd>> loadedAdMap;
    /**
     * The success target for sendMessage; it is sent only when all three fields are non-null.
     */
    public static String rewardObject;
    public static String rewardFunction;
    public static String rewardId;
    /**
     * The failure target, sent on a play error or on a close before completion; it too needs all
     * three fields non-null.
     */
    public static String rewardFailObject;
    public static String rewardFailFunction;
    public static String rewardFailId;

    /**
     * Time of the last tryPlay that was let through; it is static, so the rate limit is shared by
     * all instances.
     */
    private static long mLastClickTime = 0;
    private static final long CLICK_INTERVAL = 500;

    public void init(Activity activity) {
        init(activity, Constants.REWARDED_VIDEO_POS_ID);
    }

    /**
     * A null activity or an empty slot id is only logged, and init carries on. The later steps,
     * including the preload that posts through hActivity, still run.
     */
    public void init(Activity activity, String adId) {

        Log.d(TAG, "REWARD_VIDEO -> init: REWARDED_VIDEO_POS_ID=" + adId);

        hActivity = activity;
        if (hActivity == null) {
            Log.e(TAG, "REWARD_VIDEO init error: activity is NULL");
        }

        // check REWARDED_VIDEO_POS_ID
        if (IOUtils.isEmpty(Constants.REWARDED_VIDEO_POS_ID)) {
            Log.e(TAG, "REWARD_VIDEO init error: rewardAdId is NULL");
        }

        HiAd.getInstance(hActivity).enableUserInfo(true);

        // Create a RewardAdLoader instance.
        rewardAdLoader = new RewardAdLoader(hActivity, new String[]{Constants.REWARDED_VIDEO_POS_ID});
        rewardAdLoader.setListener(this);

        // Drops any ad reference from an earlier init.
        hIRewardAd = null;

        if (rewardAdLoader == null) {
            return;
        }

        Log.d(TAG, "REWARD_VIDEO -> init success.");

        preLoad();
    }


    @Override
    public void onAdFailed(int errorCode) {
        // Callback for the ad loading failure.
        Log.e(TAG, "RewardAdListener.onAdFailed, errorCode:" + errorCode);
    }

    @Override
    public void onAdsLoaded(final Map<String, List<IRewardAd>> ads) {
        // Called when the ad is loaded successfully.

        Log.d(TAG, "REWARD_VIDEO -> onAdsLoaded");

        // check ad data
        if (!checkAdMap(ads)) {
            Log.e(TAG, "RewardAdListener.onAdsLoaded, ad.size:" + (ads == null ? null : ads.size()));
            return;
        }

        // tryPlay clears isVideoReady when it takes these ads, so each load is offered once.
        isVideoReady = true;
        loadedAdMap = ads;
    }

    /**
     *  Play ad trigger by game.
     */
    public void tryPlay() {

        Log.d(TAG, "REWARD_VIDEO -> tryPlay");

        // A call made within 500 ms of the last accepted one is dropped without starting a load.
        if (isFastClick()) {
            Log.e(TAG, "REWARD_VIDEO -> isFastClick");
            return;
        }

        // 广告加载完成并且RewardAd实例化以后，展示广告
        if (isVideoReady && loadedAdMap != null) {

            Log.d(TAG, "REWARD_VIDEO -> tryPlay: hIRewardAd ready, start play");
            // Clearing the ready flag before showing stops a quick second call from reusing the
            // same map. Resetting isCompleted stops a flag left by an earlier play from silencing
            // this play's close.
            isVideoReady = false;
            isCompleted = false;

            // 显示广告。
            addRewardAdView(loadedAdMap.get(Constants.REWARDED_VIDEO_POS_ID));
        }
        else {

            Log.e(TAG, "REWARD_VIDEO -> tryPlay fail. Reload ...");

            preLoad();
        }
    }

    /**
     * Looks up UnityPlayer by name at runtime and calls its static UnitySendMessage with the
     * object, method and message strings. If the class or method is not there, or the call throws,
     * the exception is printed and nothing is sent.
     */
    public static void sendMessage(String obj, String function, String id)
    {
        try {

            Log.d(TAG, "onVideoPlay: rewardObject=" + obj + ", rewardFunction=" + function + ", rewardId=" + id);

            Class<?> unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Method unitySendMessage = unityPlayer.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            unitySendMessage.invoke(null, obj, function, id);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The values are read when onAdCompleted fires, so a later call replaces the target even for a
     * play already running.
     */
    public static void setCallback(String obj, String function, String id) {
        Log.d(TAG, "REWARD_VIDEO -> setCallback");
        rewardObject = obj;
        rewardFunction = function;
        rewardId = id;
    }

    /**
     * Only the first ad is tried. The null, invalid and expired checks each return before show, so
     * no callback fires and no message is sent.
     */
    private void addRewardAdView(final List<IRewardAd> rewardAdList) {

        if (rewardAdList == null || rewardAdList.isEmpty()) {
            Log.d(TAG, "REWARD_VIDEO -> addRewardAdView, rewardAdList is empty");
            return;
        }

        Log.d(TAG, "REWARD_VIDEO -> addRewardAdView, ad.id:" + Constants.REWARDED_VIDEO_POS_ID + ", ad.size:" + (rewardAdList == null ? 0 : rewardAdList.size()));


        IRewardAd ad = rewardAdList.get(0);

        // check ad data.
        if (ad == null) {
            Log.e(TAG, "REWARD_VIDEO -> addRewardAdView, current ad doesn't exist.");
            return;
        }

        if (!ad.isValid()) {
            Log.e(TAG, "REWARD_VIDEO -> addRewardAdView, current ad invalid");
            return;
        }

        if (ad.isExpired()) {
            Log.e(TAG, "REWARD_VIDEO -> addRewardAdView, current ad expired");
            return;
        }

        ad.show(hActivity, new IRewardAdStatusListener() {
            /**
             * When a reward ad starts playing, it triggers the onAdShown method.
             */
            public void onAdShown() {
                Log.d(TAG, "REWARD_VIDEO -> onAdShown");
                // Starts loading the next ad while this one plays; a result that arrives then
                // marks the loader ready again.
                preLoad();
            }

            /**
             * When users are rewarded after watching a reward video ad, this method is triggered.
             */
            public void onRewarded() {

                // Only logs; the success message is sent from onAdCompleted instead.
                Log.d(TAG, "REWARD_VIDEO -> onRewarded");
            }

            /**
             * When a reward ad is completed, it triggers this method.
             */
            public void onAdCompleted() {

                Log.d(TAG, "REWARD_VIDEO -> onAdCompleted");

                // This marks that onAdClosed should skip the fail message, as onAdError does.
                // Success is sent here, and only once all three callback fields are set.
                isCompleted = true;

                if (rewardObject != null && rewardFunction != null && rewardId != null) {
                    sendMessage(rewardObject, rewardFunction, rewardId);
                }
            }

            /**
             * Ads can be clicked.
             */
            public void onAdClicked() {
                Log.d(TAG, "REWARD_VIDEO -> onAdClicked");
            }

            /**
             * An error occurs during the ad play.
             */
            public void onAdError(int errorCode, int extra) {

                Log.e(TAG, "onAdError, errorCode: " + errorCode + " msg: " + extra);
                // Starts a new load before reporting the failure, so a fresh ad can become ready
                // even though this one failed.
                preLoad();

                if (rewardFailObject!=null && rewardFailFunction!=null && rewardFailId!=null) {
                    sendMessage(rewardFailObject, rewardFailFunction, rewardFailId);
                }
                isCompleted = true;
            }

            /**
             * The ad is closed.
             */
            public void onAdClosed() {
                Log.d(TAG, "REWARD_VIDEO -> onAdClosed");

                // A close after completion or an error resets the flag and sends nothing. Any
                // other close counts as skipped and reports failure.
                if (isCompleted) {
                    isCompleted = false;
                    return;
                }

                if (rewardFailObject!=null && rewardFailFunction!=null && rewardFailId!=null) {
                    sendMessage(rewardFailObject, rewardFailFunction, rewardFailId);
                }
            }
        });
    }


    /**
     * hActivity must be set by init. A finishing or destroyed activity causes any result to be
     * dropped, even one that holds ads.
     */
    private boolean checkAdMap(final Map ads) {

        if (hActivity.isDestroyed() || hActivity.isFinishing()) {
            Log.e(TAG, "checkAdMap failed, activity.isDestoryed:" + hActivity.isDestroyed() + ", activity.isFinishing:" + hActivity.isFinishing());
            return false;
        }

        if (ads == null || ads.isEmpty()) {
            Log.e(TAG, "checkAdMap failed, ad.size:" + (ads == null ? null : ads.size()));
            return false;
        }

        return true;
    }

    /**
     * 防止频繁点击，导致广告未回调被再次调用。
     */
    protected static boolean isFastClick() {
        // The stamp moves only when a call is accepted. For example, a call at 1000 ms is
        // accepted, one at 1300 is rejected (300 < 500) and one at 1500 is accepted.
        boolean flag = true;
        if (System.currentTimeMillis() - mLastClickTime >= CLICK_INTERVAL) {
            mLastClickTime = System.currentTimeMillis();
            flag = false;
        }
        return flag;
    }

    private void preLoad() {

        Log.d(TAG, "REWARD_VIDEO -> preLoad");

        // The request is posted to the UI thread through hActivity. An exception from loadAds is
        // caught and logged there, so it does not reach the UI thread's loop.
        hActivity.runOnUiThread(new Runnable() {
            public void run() {

                Log.d(TAG, "REWARD_VIDEO -> play in UIThread");

                try {
                    Log.d(TAG, "REWARD_VIDEO -> loadVideo");

                    rewardAdLoader.loadAds(DeviceType.PHONE, Constants.IS_TEST);
                } catch (Exception e) {
                    Log.e(TAG, "REWARD_VIDEO -> playVideo error: ", e);
                }
            }
        });
    }
}
