/*
 * Holds app-wide settings the loaders read: the ad slot id for each ad format, the main activity
 * class name and two flags. Every field is public static and not final, so values can be assigned
 * at runtime; BannerLoader reads BANNER_POS_ID only when it first builds its view, and IS_TEST is
 * passed to loadAds by the native and reward loaders.
 */
package org.garlebex.hms.media;

public class Constants {

    // Main game activity name
    public static String MAIN_ACTIVITY = "org.garlebex.player.PlayerMainActivity";

    // App ID
    public static String APP_ID = "YOUR_APP_ID";

    public static String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    public static String LAND_SPLASH_POS_ID = "0";

    public static String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

    /**
     * RewardLoader uses this both to build its loader and as the key for picking ads out of the
     * loaded map.
     */
    public static String REWARDED_VIDEO_POS_ID = "YOUR_REWARDED_VIDEO_POS_ID";

    public static String NATIVE_BANNER_POS_ID = "0";

    public static String NATIVE_POS_ID =  "YOUR_NATIVE_POS_ID";

    public static String NATIVE_INTER_POS_ID =  "YOUR_NATIVE_POS_ID";

    public static String NATIVE_VIDEO_POS_ID = "0";

    public static boolean IS_BANNER_LOOP = false;

    // Test ads.
    public static boolean IS_TEST = false;

}
