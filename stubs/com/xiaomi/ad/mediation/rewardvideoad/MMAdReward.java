// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see StandInAd. The reward that a watched reward video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward
{
}
