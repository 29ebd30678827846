// Stand-in for the Xiaomi ad mediation SDK (com.xiaomi.ad.mediation): what its loaders share. The
// ad service is not rebuilt. A load answers on the main looper, never inside the call: with an ad
// when the device has an active network connection, else with an MMAdError. Shown banner and
// template ads are a PlaceholderAd.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

public abstract class StandInAd
{
    public static final String TAG = "MMAdStandIn";
    public static final int ERROR_NO_NETWORK = -300;

    protected final Context context;
    protected final String adUnitId;

    protected StandInAd(Context context, String adUnitId)
    {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void onCreate()
    {
        Log.i(TAG, getClass().getSimpleName() + ".onCreate " + adUnitId);
    }

    /** Answers a load later on the main looper: onLoaded when online, else onError. */
    protected void answer(Runnable onLoaded, Consumer<MMAdError> onError)
    {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            Log.i(TAG, getClass().getSimpleName() + ".load " + adUnitId + ": 广告已加载");
            post(onLoaded);
        } else {
            MMAdError error = new MMAdError(ERROR_NO_NETWORK);
            error.errorMessage = "无网络连接";
            Log.i(TAG, getClass().getSimpleName() + ".load " + adUnitId + ": " + error);
            post(() -> onError.accept(error));
        }
    }

    public static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
