// Stand-in for the Xiaomi game center SDK's login and exit (com.xiaomi.gamecenter.sdk). The
// sign-in service is not rebuilt: a login is answered later on the main looper, by default with
// success (code 0) and an account whose uid is made here; exit asks the player in a plain dialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Random;

public class MiCommplatform
{
    public static final String TAG = "MiCommplatform";
    public static final int LOGIN_SUCCESS = 0;
    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = 10002;

    private static final MiCommplatform instance = new MiCommplatform();
    private int nextLoginCode = LOGIN_SUCCESS;

    public static MiCommplatform getInstance()
    {
        return instance;
    }

    /** For tests: the code that the next login answers with, in place of success. */
    public void setNextLoginCode(int code)
    {
        nextLoginCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener)
    {
        final int code = nextLoginCode;
        nextLoginCode = LOGIN_SUCCESS;
        final MiAccountInfo account = code == LOGIN_SUCCESS
                ? new MiAccountInfo(Long.toString(Math.abs(new Random().nextLong() % 10000000000L)))
                : null;
        Log.i(TAG, "miLogin answers " + code);
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(code, account));
    }

    public void miAppExit(Activity activity, OnExitListener listener)
    {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRM))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCEL))
                .setCancelable(false)
                .show();
    }
}
