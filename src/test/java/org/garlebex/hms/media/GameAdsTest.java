package org.garlebex.hms.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.StandInAd;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.openalliance.ad.views.PPSNativeView;

import org.garlebex.player.PlayerMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner, native and interstitial native ads, as the game starts them through HMSMediaManager.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {

    private FrameLayout screen;
    private StandInAd nativeAd;

    @Before
    public void setUp() {
        // The ad store is static and outlives a test, so it is emptied before this test puts its
        // own ads.
        AdServer.clear();
        // The slot ids are set before the activity is built, because the loaders receive them when
        // the game starts.
        Constants.BANNER_POS_ID = "banner-slot";
        Constants.NATIVE_POS_ID = "native-slot";
        Constants.NATIVE_INTER_POS_ID = "inter-slot";
        BannerLoader.CAN_BANNER_SHOW = true;
        // These loader fields are static too; without the reset, one test's banner flag or native
        // timing would leak into the next.
        NativeLoader.mLastClickTime = 0;
        AdServer.put("banner-slot", new StandInAd("banner ad"));
        nativeAd = new StandInAd("native ad");
        // Both native ads need an image URL, since the last check of
        // invalidExpiredOrImagelessAdIsNotShown expects an ad without one to be dropped.
        nativeAd.imageUrl = "https://ads.example/native.png";
        AdServer.put("native-slot", nativeAd);
        StandInAd interAd = new StandInAd("inter ad");
        interAd.imageUrl = "https://ads.example/inter.png";
        AdServer.put("inter-slot", interAd);
        PlayerMainActivity game = Robolectric.buildActivity(PlayerMainActivity.class).setup().get();
        screen = game.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The view on the game's screen that shows this text, or null. */
    private static View shown(View view, String text) {
        // Searches depth first and returns the first match. contentEquals is used because getText
        // returns a CharSequence, not a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PPSBannerView banner() {
        View ad = shown(screen, "banner ad");
        return ad == null ? null : (PPSBannerView) ad.getParent();
    }

    /** Native ads arrived more than 10 s ago. */
    private static void nativeAdsArrivedLongAgo() {
        // Moves the stored time back one full CLICK_INTERVAL, so the elapsed time the loader
        // measures grows by that interval without the test having to wait.
        NativeLoader.mLastClickTime -= NativeLoader.CLICK_INTERVAL;
    }

    @Test
    public void bannerShowsAtTheBottomMovesToTheTopAndHides() {
        // false asks for the bottom of the screen.
        HMSMediaManager.showBanner(false);
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner().getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // The expected width is the banner width in dp converted to pixels with the screen's
        // density.
        assertEquals(BannerLoader.dip2px(screen.getContext(), BannerLoader.bannerWidth), params.width);
        assertEquals(screen, banner().getParent());

        // A second showBanner with true must move the banner to the top.
        HMSMediaManager.showBanner(true);
        idle();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);

        // Hiding must take the ad out of the view tree, so the text search then finds nothing.
        HMSMediaManager.hideBanner();
        idle();
        assertNull(banner());
    }

    @Test
    public void loadedBannerHidesTheNativeAds() {
        HMSMediaManager.showNative();
        HMSMediaManager.showInterNative();
        idle();
        // Without this shift, the native ads that just arrived would hold the banner back, as
        // bannerIsHeldBackAfterNativeAdsAndWhileItCannotShow shows.
        nativeAdsArrivedLongAgo();
        HMSMediaManager.showBanner(false);
        idle();
        assertNotNull(banner());
        assertNull(shown(screen, "native ad"));
        assertNull(shown(screen, "inter ad"));
    }

    @Test
    public void bannerIsHeldBackAfterNativeAdsAndWhileItCannotShow() {
        HMSMediaManager.showNative();
        idle();
        // A banner asked for right after a native ad arrives is not shown.
        HMSMediaManager.showBanner(false);
        idle();
        assertNull(banner());

        nativeAdsArrivedLongAgo();
        // Even once the interval has passed, the banner stays hidden while this flag is false.
        BannerLoader.CAN_BANNER_SHOW = false;
        HMSMediaManager.showBanner(false);
        idle();
        assertNull(banner());
    }

    @Test
    public void nativeAdShowsCenteredAndHidesTheBanner() {
        HMSMediaManager.showBanner(false);
        idle();
        HMSMediaManager.showNative();
        idle();
        View title = shown(screen, "native ad");
        // The native layout puts the title inside PPSNativeView, which sits in a container the
        // loader adds to the screen.
        PPSNativeView adView = (PPSNativeView) title.getParent();
        ViewGroup container = (ViewGroup) adView.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.CENTER, params.gravity);
        // The container is sized interWidth by interHeight dp, each converted to pixels.
        assertEquals(BannerLoader.dip2px(screen.getContext(), NativeLoader.interWidth), params.width);
        assertEquals(BannerLoader.dip2px(screen.getContext(), NativeLoader.interHeight), params.height);
        assertEquals(screen, container.getParent());
        assertNull(banner());

        HMSMediaManager.hideNative();
        idle();
        // Hiding empties the container rather than removing it, so the test counts its children
        // instead of searching the screen.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void invalidExpiredOrImagelessAdIsNotShown() {
        // One ad object is changed between loads, so each load serves the same ad with exactly one
        // failing condition.
        nativeAd.valid = false;
        HMSMediaManager.showNative();
        idle();
        assertNull(shown(screen, "native ad"));

        nativeAd.valid = true;
        nativeAd.expired = true;
        HMSMediaManager.showNative();
        idle();
        assertNull(shown(screen, "native ad"));

        nativeAd.expired = false;
        nativeAd.imageUrl = null;
        HMSMediaManager.showNative();
        idle();
        assertNull(shown(screen, "native ad"));
    }

    @Test
    public void interstitialNativeAdComesFromItsOwnSlot() {
        HMSMediaManager.showInterNative();
        idle();
        // Only the interstitial slot's ad appears, so this loader never falls back to the plain
        // native slot.
        assertNotNull(shown(screen, "inter ad"));
        assertNull(shown(screen, "native ad"));

        HMSMediaManager.hideInterNative();
        idle();
        assertNull(shown(screen, "inter ad"));
    }
}
