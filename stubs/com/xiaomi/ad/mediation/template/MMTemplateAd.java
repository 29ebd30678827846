// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation); see PlaceholderAd. A loaded native template ad, shown as a placeholder in its container.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMTemplateAd extends PlaceholderAd
{
    public interface TemplateAdInteractionListener
    {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    MMTemplateAd(ViewGroup container)
    {
        super(container);
    }

    public void showAd(TemplateAdInteractionListener listener)
    {
        show(listener::onAdShow, listener::onAdDismissed);
    }
}
