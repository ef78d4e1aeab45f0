// Stand-in (see README) for an ad network's SDK; it never has an ad.
package com.elvitro.adlibrary;

import android.content.Context;

/**
 * Stand-in for the KS ad network (see NoAdNetwork): every load has no ad.
 */
public class KSManager extends NoAdNetwork {
    public KSManager() {
        super("KS");
    }

    public void loadReward(Context context, RewardAdInteractionListener listener) {
        noAd("reward " + AdConstants.KS_REWARD_VIDEO_ID);
    }
}
