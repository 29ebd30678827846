// Stand-in for Umeng analytics' configuration (com.umeng.commonsdk.UMConfigure). The analytics
// service is not rebuilt: each call logs what analytics was told.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure
{
    public static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret)
    {
        // Only logs, and drops pushSecret; Umeng's init starts the SDK.
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean processEvent)
    {
        Log.i(TAG, "setProcessEvent " + processEvent);
    }
}
