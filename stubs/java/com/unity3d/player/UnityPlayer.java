// Stand-in for Unity's player (the engine is not rebuilt): UnitySendMessage, which RewardLoader finds
// by reflection, logs each message and keeps it, so that a run or a test reads what the game received.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** Each message the game received: object, function and argument. */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Unity would call the function on the named game object; this stub calls nothing.
     */
    public static void UnitySendMessage(String object, String function, String argument) {
        Log.d("Unity", "UnitySendMessage " + object + "." + function + "(" + argument + ")");
        messages.add(new String[]{object, function, argument});
    }
}
