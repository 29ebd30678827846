// Stand-in for Umeng analytics' agent (com.umeng.analytics.MobclickAgent). The analytics service
// is not rebuilt: each call logs what analytics was told.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
    public static final String TAG = "MobclickAgent";

    public enum PageMode { LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode)
    {
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void onKillProcess(Context context)
    {
        // Only logs; Umeng's agent saves pending analytics data here.
        Log.i(TAG, "onKillProcess");
    }
}
