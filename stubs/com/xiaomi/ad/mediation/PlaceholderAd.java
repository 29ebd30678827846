// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): what a loaded banner or
// template ad shares. Shown, it is a placeholder in the container that its config was given: a blue
// panel with the word 广告 and a yellow close button 关闭, which removes it and reports the
// dismissal. destroy() removes it too.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PlaceholderAd
{
    private final ViewGroup container;
    private View shown;

    protected PlaceholderAd(ViewGroup container)
    {
        this.container = container;
    }

    /** Puts the placeholder into the container and reports onShow later on the main looper. */
    protected void show(Runnable onShow, Runnable onDismissed)
    {
        Context context = container.getContext();
        FrameLayout ad = new FrameLayout(context);
        TextView panel = new TextView(context);
        panel.setText("广告");
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(Color.rgb(21, 101, 192));
        panel.setGravity(Gravity.CENTER);
        ad.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(255, 235, 59));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(v -> {
            destroy();
            onDismissed.run();
        });
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = ad;
        StandInAd.post(onShow);
    }

    public void destroy()
    {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
