/*
 * Logs that it opened and inflates the policy layout, nothing more: it keeps no state and returns
 * no result, so closing it simply goes back to whatever started it.
 */
package com.melnorix.game.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.game.R;

/**
 * The privacy policy screen that UnityPlayerActivity.ShowPrivacy opens. It shows the policy text
 * from R.string.privacy_policy in a scrollable view; back closes it like any activity.
 */
public class PrivacyPolicyActivity extends Activity
{
    public static final String TAG = "logcatTag";

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"PrivacyPolicyActivity.onCreate() 展示隐私政策内容...");
        setContentView(R.layout.activity_privacy_policy);
    }
}
