// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see StandInAd. A loaded interstitial: showing it reports that it was shown and then closed by the player.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.StandInAd;

public class MMFullScreenInterstitialAd
{
    public interface FullScreenInterstitialAdInteractionListener
    {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd() { }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener)
    {
        this.listener = listener;
    }

    public void showAd(Activity activity)
    {
        // Ignores activity and draws nothing; the SDK shows the ad there and reports onAdClosed
        // only when the player closes it.
        StandInAd.post(() -> {
            listener.onAdShown(this);
            listener.onAdClosed(this);
        });
    }

    public void onDestroy()
    {
        Log.i(StandInAd.TAG, "MMFullScreenInterstitialAd.onDestroy");
    }
}
