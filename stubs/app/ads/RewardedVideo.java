package app.ads;

import android.content.Context;

/**
 * Stand-in for the rewarded-video ads SDK (ad services are not rebuilt here): no ad is ever
 * shown, so a request always ends without a reward.
 */
public final class RewardedVideo {

    private RewardedVideo() {
    }

    /** Asks for a rewarded video; {@code noReward} runs because none is granted. */
    public static void request(Context context, Runnable noReward) {
        noReward.run();
    }
}
