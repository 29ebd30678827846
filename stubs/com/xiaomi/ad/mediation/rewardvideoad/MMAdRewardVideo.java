// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see StandInAd. The reward video loader.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdRewardVideo extends StandInAd
{
    public interface RewardVideoAdListener
    {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String adUnitId)
    {
        super(context, adUnitId);
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener)
    {
        // Ignores config, which the SDK reads when making the request.
        answer(() -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd()), listener::onRewardVideoAdLoadError);
    }
}
