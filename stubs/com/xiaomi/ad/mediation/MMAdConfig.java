// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): the settings of one ad
// request. The ad service is not rebuilt; see StandInAd for what the stand-in loaders do.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig
{
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;

    private ViewGroup bannerContainer;
    private ViewGroup templateContainer;
    private Activity activity;

    public void setBannerContainer(ViewGroup container) { bannerContainer = container; }

    public void setTemplateContainer(ViewGroup container) { templateContainer = container; }

    public void setBannerActivity(Activity activity) { this.activity = activity; }

    public void setRewardVideoActivity(Activity activity) { this.activity = activity; }

    public void setInsertActivity(Activity activity) { this.activity = activity; }

    public ViewGroup getBannerContainer() { return bannerContainer; }

    public ViewGroup getTemplateContainer() { return templateContainer; }
}
