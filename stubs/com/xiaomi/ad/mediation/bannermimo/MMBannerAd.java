// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see PlaceholderAd. A loaded banner, shown as a placeholder in its container.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMBannerAd extends PlaceholderAd
{
    public interface AdBannerActionListener
    {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    MMBannerAd(ViewGroup container)
    {
        super(container);
    }

    public void show(AdBannerActionListener listener)
    {
        // Never calls onAdClicked or onAdRenderFail, which the SDK can report.
        show(listener::onAdShow, listener::onAdDismissed);
    }
}
