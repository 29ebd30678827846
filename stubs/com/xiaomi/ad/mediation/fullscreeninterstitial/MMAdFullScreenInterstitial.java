// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see StandInAd. The full-screen interstitial loader.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMAdFullScreenInterstitial extends StandInAd
{
    public interface FullScreenInterstitialAdListener
    {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String adUnitId)
    {
        super(context, adUnitId);
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener)
    {
        // Ignores config; the SDK reads it when making the request.
        answer(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()), listener::onFullScreenInterstitialAdLoadError);
    }
}
