/*
 * Routes the game's ad calls to four loaders that all work on one activity and its content frame:
 * a banner loader, two native loaders that differ only in the slot id they get, and a
 * rewarded-video loader. init must run first, because every other method reads a static field that
 * init sets and would throw NullPointerException on null. All state is static, so one set of
 * loaders serves the whole process, and a second init replaces them.
 */
package org.garlebex.hms.media;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * The game's entry to the plug-in (Unity calls it through AndroidJavaClass). init creates the
 * loaders on the game's activity; the other calls hand on to them.
 */
public class HMSMediaManager {

    public static final String TAG = "HMS_MEDIA";
    /**
     * Kept only for getResourceId, which needs the package name and resources of the game's
     * activity.
     */
    private static Activity mActivity;
    private static BannerLoader bannerLoader;
    private static NativeLoader nativeLoader;
    private static NativeLoader interNativeLoader;
    private static RewardLoader rewardLoader;

    public static void init(Activity activity) {
        Log.d(TAG, "HMSMediaManager -> init");
        mActivity = activity;
        // The content frame holds the game's screen, full size.
        FrameLayout frame = activity.findViewById(android.R.id.content);

        bannerLoader = new BannerLoader();
        bannerLoader.init(activity, frame);
        nativeLoader = new NativeLoader();
        // The native loaders receive the slot ids as they stand at this moment, so Constants must
        // hold the wanted ids before init runs.
        nativeLoader.init(activity, Constants.NATIVE_POS_ID, frame);
        interNativeLoader = new NativeLoader();
        interNativeLoader.init(activity, Constants.NATIVE_INTER_POS_ID, frame);
        rewardLoader = new RewardLoader();
        rewardLoader.init(activity);
    }

    public static void showBanner(boolean isTop) {
        Log.d(TAG, "HMSMediaManager -> showBanner isTop=" + isTop);
        bannerLoader.load(isTop);
    }

    public static void hideBanner() {
        bannerLoader.hide();
    }

    public static void showNative() {
        Log.d(TAG, "HMSMediaManager -> showNative");
        nativeLoader.load();
    }

    public static void hideNative() {
        nativeLoader.hide();
    }

    public static void showInterNative() {
        Log.d(TAG, "HMSMediaManager -> showInterNative");
        interNativeLoader.load();
    }

    public static void hideInterNative() {
        interNativeLoader.hide();
    }

    public static void showReward() {
        Log.d(TAG, "HMSMediaManager -> showReward");
        rewardLoader.tryPlay();
    }

    /**
     * Finds a resource by name at run time rather than through generated R fields, e.g. type
     * "layout" with name "zhexin_native_big_img_inter_ad"; Android returns 0 when no such resource
     * exists.
     */
    public static int getResourceId(String type, String name) {
        return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
    }
}
