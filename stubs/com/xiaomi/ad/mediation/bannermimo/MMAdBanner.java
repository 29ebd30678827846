// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see StandInAd. The banner loader.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends StandInAd
{
    public interface BannerAdListener
    {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String adUnitId)
    {
        super(context, adUnitId);
    }

    public void load(MMAdConfig config, BannerAdListener listener)
    {
        // Always exactly one ad here; the SDK may deliver an empty list.
        answer(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config.getBannerContainer()))), listener::onBannerAdLoadError);
    }
}
