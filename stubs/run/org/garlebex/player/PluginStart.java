// The start, kept with the stand-ins and no part of the test suite: runs the plug-in as the game
// does, under Robolectric (the Android host here), with ads put into the stand-in ad server.
package org.garlebex.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.openalliance.ad.AdServer;
import com.huawei.openalliance.ad.StandInAd;
import com.unity3d.player.UnityPlayer;

import org.garlebex.hms.media.Constants;
import org.garlebex.hms.media.HMSMediaManager;
import org.garlebex.hms.media.RewardLoader;
import org.garlebex.hms.media.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PluginStart {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Constants.SPLASH_POS_ID = "splash-slot";
        Constants.BANNER_POS_ID = "banner-slot";
        Constants.NATIVE_POS_ID = "native-slot";
        Constants.NATIVE_INTER_POS_ID = "inter-slot";
        Constants.REWARDED_VIDEO_POS_ID = "reward-slot";
        AdServer.put(Constants.SPLASH_POS_ID, new StandInAd("Splash ad: Summer Sale"));
        AdServer.put(Constants.BANNER_POS_ID, new StandInAd("Banner ad: Try Garden Quest"));
        StandInAd nativeAd = new StandInAd("Native ad: New Racing Game");
        nativeAd.imageUrl = "android.resource://org.garlebex.hms.media/drawable/app_icon";
        AdServer.put(Constants.NATIVE_POS_ID, nativeAd);
        AdServer.put(Constants.REWARDED_VIDEO_POS_ID, new StandInAd("Rewarded video: 30 s trailer"));

        say("launching SplashActivity");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        idle(Duration.ZERO);
        say("splash screen shows: " + texts(splash.findViewById(android.R.id.content)));
        idle(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        say("splash finishing=" + splash.isFinishing() + ", started " + next.getComponent().getClassName());
        PlayerMainActivity game = Robolectric.buildActivity(PlayerMainActivity.class, next).setup().get();
        View screen = game.findViewById(android.R.id.content);

        say("game calls showBanner(false)");
        HMSMediaManager.showBanner(false);
        idle(Duration.ZERO);
        say("game screen shows: " + texts(screen));

        say("game calls showNative()");
        HMSMediaManager.showNative();
        idle(Duration.ZERO);
        say("game screen shows: " + texts(screen));

        say("game calls RewardLoader.setCallback and showReward()");
        RewardLoader.setCallback("GameManager", "OnRewardGranted", "coins_100");
        RewardLoader.rewardFailObject = "GameManager";
        RewardLoader.rewardFailFunction = "OnRewardFailed";
        RewardLoader.rewardFailId = "coins_100";
        HMSMediaManager.showReward();
        idle(Duration.ZERO);
        for (String[] message : UnityPlayer.messages) {
            say("the game received " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void say(String line) {
        System.out.println("== " + line);
    }
}
