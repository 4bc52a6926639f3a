package org.garlebex.hms.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.StandInAd;
import com.unity3d.player.UnityPlayer;

import org.garlebex.player.PlayerMainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Rewarded video as the game plays it through HMSMediaManager, read from what the game received.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    /**
     * Each triple is the game object, method and argument, compared element by element with one
     * message from UnityPlayer.
     */
    private static final String[] REWARD = {"Game", "OnReward", "coins"};
    private static final String[] FAIL = {"Game", "OnRewardFail", "coins"};
    private StandInAd ad;

    @Before
    public void setUp() {
        AdServer.clear();
        UnityPlayer.messages.clear();
        Constants.REWARDED_VIDEO_POS_ID = "reward-slot";
        // The reward callback goes through setCallback, while the failure callback is set field by
        // field.
        RewardLoader.setCallback(REWARD[0], REWARD[1], REWARD[2]);
        RewardLoader.rewardFailObject = FAIL[0];
        RewardLoader.rewardFailFunction = FAIL[1];
        RewardLoader.rewardFailId = FAIL[2];
        ad = new StandInAd("reward ad");
        AdServer.put("reward-slot", ad);
        // The ad is put in before launch so that the load started when the game starts can find
        // it.
        Robolectric.buildActivity(PlayerMainActivity.class).setup();
    }

    /** The game asks to play once the last accepted request is 500 ms old (the clock is real). */
    private static void play() throws InterruptedException {
        Thread.sleep(500);
        HMSMediaManager.showReward();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void adWatchedToTheEndRewardsTheGameOnce() throws InterruptedException {
        play();
        // A watched ad calls onRewarded, onAdCompleted and onAdClosed, and the game must still get
        // exactly one message.
        assertEquals(1, UnityPlayer.messages.size());
        assertArrayEquals(REWARD, UnityPlayer.messages.get(0));
    }

    @Test
    public void adClosedEarlyOrFailingTellsTheGameItFailed() throws InterruptedException {
        // CLOSED_EARLY ends with only onAdClosed, and ERROR with onAdError(1, 0); both must
        // produce the failure triple.
        ad.outcome = StandInAd.Outcome.CLOSED_EARLY;
        play();
        ad.outcome = StandInAd.Outcome.ERROR;
        play();
        assertEquals(2, UnityPlayer.messages.size());
        assertArrayEquals(FAIL, UnityPlayer.messages.get(0));
        assertArrayEquals(FAIL, UnityPlayer.messages.get(1));
    }

    @Test
    public void requestBeforeAnyAdLoadedOnlyStartsALoad() throws InterruptedException {
        AdServer.clear();
        // Relaunching with the store empty makes the load at start fail, so the ad put back
        // afterwards can only be fetched by the first play.
        Robolectric.buildActivity(PlayerMainActivity.class).setup();
        AdServer.put("reward-slot", ad);
        play();
        assertEquals(0, UnityPlayer.messages.size());

        play();
        assertArrayEquals(REWARD, UnityPlayer.messages.get(0));
    }

    @Test
    public void shownOrExpiredAdIsNotPlayed() throws InterruptedException {
        Thread.sleep(500);
        HMSMediaManager.showReward();
        // The store is emptied before the looper runs, so any reload after this play finds
        // nothing. The single message at 406 is this play's reward, which shows that the next play
        // did not replay the ad already shown.
        AdServer.clear();
        shadowOf(getMainLooper()).idle();
        play();
        assertEquals(1, UnityPlayer.messages.size());

        ad.expired = true;
        AdServer.put("reward-slot", ad);
        // The first of these plays can only load the expired ad, and the second must refuse to
        // play it.
        play();
        play();
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void secondRequestWithin500msIsDropped() throws InterruptedException {
        play();
        // Comes straight after play, well inside 500 ms, so it is dropped and the count stays at
        // one.
        HMSMediaManager.showReward();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, UnityPlayer.messages.size());
    }
}
