package org.garlebex.hms.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.StandInAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AdServer.clear();
        Constants.SPLASH_POS_ID = "splash-slot";
        // The landscape slot gets a value no test puts an ad under, except the landscape test,
        // which sets its own.
        Constants.LAND_SPLASH_POS_ID = "0";
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private static String adShown(SplashActivity splash) {
        ViewGroup view = splash.findViewById(splash.getResources().getIdentifier("splash_ad_view", "id", splash.getPackageName()));
        return view.getChildCount() == 0 ? null : ((TextView) view.getChildAt(0)).getText().toString();
    }

    private static String started(SplashActivity splash) {
        // Robolectric removes the intent it returns, so a second call gives null unless another
        // activity has been started since.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheSlotsAdThenGoesIntoTheGameWhenDismissed() {
        AdServer.put("splash-slot", new StandInAd("splash ad"));
        SplashActivity splash = launch();
        assertEquals("splash ad", adShown(splash));
        // Nothing starts while the ad is still showing.
        assertNull(started(splash));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Constants.MAIN_ACTIVITY, started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goesStraightIntoTheGameWithoutASlotOrItsAd() {
        // An empty slot id skips the ad and starts the game directly.
        Constants.SPLASH_POS_ID = "";
        assertEquals(Constants.MAIN_ACTIVITY, started(launch()));

        Constants.SPLASH_POS_ID = "splash-slot";
        // The slot is set but has no ad in the store, so nothing is shown and the game still
        // starts.
        SplashActivity splash = launch();
        assertNull(adShown(splash));
        assertEquals(Constants.MAIN_ACTIVITY, started(splash));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAsksForTheLandscapeSlot() {
        // With the landscape qualifier the configuration is landscape, so only the landscape
        // slot's ad may appear.
        Constants.LAND_SPLASH_POS_ID = "land-slot";
        AdServer.put("splash-slot", new StandInAd("portrait ad"));
        AdServer.put("land-slot", new StandInAd("landscape ad"));
        assertEquals("landscape ad", adShown(launch()));
    }

    @Test
    public void timeoutGoesIntoTheGameWhenTheAdOutlastsIt() {
        StandInAd ad = new StandInAd("long ad");
        // The ad would show for 60 s. The splash is still open at 9000 ms, but by 10000 ms the
        // game has started, so the timeout ends the ad long before it finishes.
        ad.displayMillis = 60000;
        AdServer.put("splash-slot", ad);
        SplashActivity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Constants.MAIN_ACTIVITY, started(splash));
    }
}
