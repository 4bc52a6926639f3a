// Stand-in only, no part of the ad SDK: the ad server behind the stand-in SDK. A run or a test puts
// ads in per slot id; the loaders and views serve them from memory and answer on the main looper.
package com.huawei.openalliance.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {

    /** The error code of a request whose slots have no ad. */
    public static final int NO_AD = 204;
    private static final Map<String, List<StandInAd>> ADS = new HashMap<>();

    public static synchronized void put(String slotId, StandInAd ad) {
        ADS.computeIfAbsent(slotId, k -> new ArrayList<>()).add(ad);
    }

    public static synchronized void clear() {
        ADS.clear();
    }

    /** The first ad of the first of these slots that has one, or null. */
    public static synchronized StandInAd first(List<String> slotIds) {
        for (String id : slotIds) {
            List<StandInAd> ads = ADS.get(id);
            if (ads != null && !ads.isEmpty()) {
                return ads.get(0);
            }
        }
        return null;
    }

    /** The ads of each of these slots that has any, by slot id. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> Map<String, List<T>> serve(String[] slotIds) {
        Map<String, List<T>> served = new HashMap<>();
        for (String id : slotIds) {
            List<StandInAd> ads = ADS.get(id);
            if (ads != null && !ads.isEmpty()) {
                served.put(id, new ArrayList<>((List<T>) (List<?>) ads));
            }
        }
        return served;
    }

    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
