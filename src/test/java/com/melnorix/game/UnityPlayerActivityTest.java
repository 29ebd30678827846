package com.melnorix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnorix.game.privacyview.PrivacyPolicyActivity;
import com.unity3d.game.R;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
    private static final String TAG = UnityPlayerActivity.TAG;

    private ActivityController<UnityPlayerActivity> controller;

    /**
     * setup() runs create through resume and makes the window visible; anything the activity posts
     * with a delay waits for idle().
     */
    private UnityPlayerActivity start()
    {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return controller.get();
    }

    /** Starts the activity and runs the start-up schedule until the banner is shown (12 s). */
    private UnityPlayerActivity startedGame()
    {
        // 12 s is the first point where startRunsTheStartUpSchedule finds the banner; at 7 s it is
        // still absent.
        UnityPlayerActivity activity = start();
        idle(12000);
        return activity;
    }

    private static void idle(long ms)
    {
        // Runs every task due within ms of looper time; the interstitial checks below get
        // wall-clock time from Thread.sleep or LastTime_Chaping instead.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int count(String tag, String text)
    {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    private static boolean sent(String gameObject, String method)
    {
        return count(UnityPlayer.TAG, "UnitySendMessage " + gameObject + "." + method + "(") > 0;
    }

    /**
     * Saved by setNetwork(false) and put back by setNetwork(true), which must therefore come after
     * it; otherwise it restores null, which means offline.
     */
    private NetworkInfo network;

    private void setNetwork(boolean up)
    {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!up)
            network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(up ? network : null);
    }

    /** The ad container in the content view whose layout width is given (banner 1080, native 1120). */
    private static FrameLayout adContainer(UnityPlayerActivity activity, int width)
    {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // A container with no children counts as absent, since closing or destroying an ad
            // removes only the placeholder inside it.
            if (child.getLayoutParams().width == width && ((ViewGroup) child).getChildCount() > 0)
                return (FrameLayout) child;
        }
        return null;
    }

    private static void clickClose(View ad)
    {
        ArrayList<View> found = new ArrayList<>();
        // Finds the placeholder's close button by its text. With no ad shown, get(0) throws, so
        // call this only on a shown ad.
        ad.findViewsWithText(found, "关闭", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    // Start
    @Test public void startRunsTheStartUpSchedule()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class).putExtra("unity", "-batchmode");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals("-batchmode", activity.getIntent().getStringExtra("unity"));
        // These happen at once: the channel message and one uid line are logged, while the ad tag
        // waits for the 2 s step.
        assertTrue(sent("HandlerAndroidInfoObject", "CallChannel"));
        assertEquals(1, count(TAG, "uid = "));
        assertFalse(sent("ADEMPTY", "SetAdTagToTrue"));

        // Timeline: the ad tag is sent by 2 s, analytics init with channel XIAOMI comes between 2
        // and 3 s, one template load happens by 7 s, and the banner appears between 7 and 12 s.
        idle(2000);
        assertTrue(sent("ADEMPTY", "SetAdTagToTrue"));
        assertEquals(0, count("UMConfigure", "channel=XIAOMI"));
        idle(1000);
        assertEquals(1, count("UMConfigure", "channel=XIAOMI"));
        idle(4000);
        assertEquals(1, count("MMAdStandIn", "MMAdTemplate.load"));
        assertNull(adContainer(activity, 1080));
        idle(5000);
        assertNotNull(adContainer(activity, 1080));
    }

    @Test public void loginGoesOnIntoTheGameUnlessCancelledOrInProgress()
    {
        int[] codes = { -102, 7, -12, -18006 };
        boolean[] goesOn = { true, true, false, false };
        for (int i = 0; i < codes.length; i++) {
            ShadowLog.clear();
            MiCommplatform.getInstance().setNextLoginCode(codes[i]);
            start();
            idle(2000);
            assertEquals("code " + codes[i], goesOn[i], count(TAG, "SetPermissions()") == 1);
            assertEquals("code " + codes[i], goesOn[i], sent("ADEMPTY", "SetAdTagToTrue"));
        }
    }

    // Permission check
    @Test public void setPermissionsLogsEachPermissionNotGranted()
    {
        UnityPlayerActivity activity = start();
        // With these two granted, eight permissions still log one line each, and INTERNET, now
        // granted, logs none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK);
        ShadowLog.clear();
        activity.SetPermissions();
        assertEquals(8, count(TAG, "动态申请权限 : "));
        assertEquals(0, count(TAG, Manifest.permission.INTERNET));
        assertEquals(1, count(TAG, Manifest.permission.READ_PHONE_STATE));
    }

    // Banner
    @Test public void bannerShowsAtTheBottomCentreAndComesBackAfterTheCloseButton()
    {
        UnityPlayerActivity activity = startedGame();
        FrameLayout banner = adContainer(activity, 1080);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(260, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // Closing removes the placeholder at once; the banner returns 30 s later, still absent at
        // 29 s and back by 30 s.
        clickClose(banner);
        assertNull(adContainer(activity, 1080));
        idle(29000);
        assertNull(adContainer(activity, 1080));
        idle(1000);
        assertNotNull(adContainer(activity, 1080));
    }

    @Test public void failedBannerLoadIsTriedAgain30SecondsLater()
    {
        // Offline from the start, so the banner load in the schedule fails; back online, the 30 s
        // retry succeeds.
        setNetwork(false);
        UnityPlayerActivity activity = startedGame();
        assertEquals(1, count(TAG, "onBannerAdLoadError()"));
        setNetwork(true);
        idle(30000);
        assertNotNull(adContainer(activity, 1080));
    }

    @Test public void disabledBannerIsDestroyedAndADestroyLocksRequestsFor30Seconds()
    {
        UnityPlayerActivity activity = startedGame();
        // Disable outlasts the 30 s lock: even after 30 s, ADShowBanner shows nothing until
        // EnableShowBanner, which shows the banner at once.
        activity.DisableShowBanner();
        assertNull(adContainer(activity, 1080));
        idle(30000);
        activity.ADShowBanner();
        idle(100);
        assertNull(adContainer(activity, 1080));

        activity.EnableShowBanner();
        idle(100);
        assertNotNull(adContainer(activity, 1080));
        // The lock runs from DestroyBannerAd: requests at 0 s and at 29 s are refused, and one at
        // 30.1 s is shown.
        activity.DestroyBannerAd();
        activity.ADShowBanner();
        idle(29000);
        activity.ADShowBanner();
        idle(100);
        assertNull(adContainer(activity, 1080));
        idle(1000);
        activity.ADShowBanner();
        idle(100);
        assertNotNull(adContainer(activity, 1080));
    }

    // Reward video
    @Test public void rewardVideoSendsCoinsCallBackAndTellsThePlayer()
    {
        UnityPlayerActivity activity = start();
        // The callback reaches GuiManager within 100 ms, while the reward toast comes only after
        // about a further second.
        activity.ADShowAward("CoinsCallBack");
        idle(100);
        assertTrue(sent("GuiManager", "CoinsCallBack"));
        assertFalse(ShadowToast.showedToast("恭喜获得奖励！"));
        idle(1000);
        assertEquals("恭喜获得奖励！", ShadowToast.getTextOfLatestToast());
    }

    @Test public void rewardNameChoosesTheGameCallback()
    {
        UnityPlayerActivity activity = start();
        // The reward name is also the GuiManager method called; a name the activity does not know
        // logs the reward but sends nothing to GuiManager.
        activity.ADShowAward("watchVideotoRevive");
        idle(100);
        assertTrue(sent("GuiManager", "watchVideotoRevive"));
        ShadowLog.clear();
        activity.ADShowAward("other");
        idle(100);
        assertEquals(1, count(TAG, "激励广告成功获取奖励"));
        assertEquals(0, count(UnityPlayer.TAG, "GuiManager"));
    }

    @Test public void withNoNetworkTheRewardFailsAndTheNativePreloadIsRetriedEvery5Seconds()
    {
        setNetwork(false);
        UnityPlayerActivity activity = start();
        activity.ADShowAward("CoinsCallBack");
        idle(100);
        // Offline, the player first gets the no-ad toast, then the no-reward toast a second later,
        // and no callback is sent.
        assertEquals("暂无广告！请稍后重试！", ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertEquals("未获得奖励！请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(sent("GuiManager", "CoinsCallBack"));

        // At 7.1 s the native preload has failed once; 5 s later it has been retried and has
        // failed again.
        idle(6000);
        assertEquals(1, count(TAG, "onTemplateAdLoadError()"));
        idle(5000);
        assertEquals(2, count(TAG, "onTemplateAdLoadError()"));
    }

    // Interstitial
    @Test public void interstitialShowsAtOnceOnTheFirstRequestAndOnCountDown()
    {
        UnityPlayerActivity activity = start();
        // The first interstitial shows at once, and ADCountDown shows another only 100 ms later,
        // so it skips the 5 s wait.
        activity.ADShowChaPing();
        idle(100);
        assertEquals(1, count(TAG, "插屏广告展示中"));
        activity.ADCountDown();
        idle(100);
        assertEquals(2, count(TAG, "插屏广告展示中"));
    }

    @Test public void interstitialWaitsMoreThan5SecondsAfterTheLastOne() throws Exception
    {
        UnityPlayerActivity activity = start();
        // ADShowInterstitial 100 ms after a shown interstitial is refused. ADShowSceneNative after
        // 6 real seconds shows, since the spacing counts wall-clock time.
        activity.ADShowChaPing();
        idle(100);
        activity.ADShowInterstitial();
        idle(100);
        assertEquals(1, count(TAG, "插屏广告展示中"));
        Thread.sleep(6000);
        activity.ADShowSceneNative();
        idle(100);
        assertEquals(2, count(TAG, "插屏广告展示中"));

        Field lastTime = UnityPlayerActivity.class.getDeclaredField("LastTime_Chaping");
        lastTime.setAccessible(true);
        lastTime.setLong(activity, System.currentTimeMillis() - 60000);
        activity.ADShowNative();
        idle(100);
        assertEquals(3, count(TAG, "插屏广告展示中"));
    }

    // Native ad, and the interstitial's fallback
    @Test public void failedInterstitialFallsBackToThePreloadedNativeAdShownOnceEach30Seconds() throws InterruptedException
    {
        UnityPlayerActivity activity = start();
        // Idles past 7 s so the native preload succeeds online. Then, offline, the interstitial
        // fails and the activity falls back to that preloaded ad.
        idle(7000);
        setNetwork(false);
        activity.ADShowChaPing();
        idle(100);
        FrameLayout nativeAd = adContainer(activity, 1120);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeAd.getLayoutParams();
        assertEquals(945, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(100, nativeAd.getPaddingLeft());
        assertEquals(1, count(TAG, "原生广告展示..."));

        setNetwork(true);
        // Within 30 s of the last native display a further request is refused, even online. After
        // closing and 31 real seconds the next one shows, so that spacing is wall-clock time too.
        activity.ADShowNative_IntervalTime();
        idle(100);
        assertEquals(1, count(TAG, "原生广告展示..."));
        clickClose(nativeAd);
        idle(5000);
        assertEquals(2, count("MMAdStandIn", "MMAdTemplate.load"));
        Thread.sleep(31000);
        activity.ADShowNative_IntervalTime();
        idle(100);
        assertEquals(2, count(TAG, "原生广告展示..."));

        setNetwork(false);
        // Offline again, with no native ad object held, ADCountDown's fallback logs that and
        // leaves no native ad showing.
        activity.ADCountDown();
        idle(100);
        assertEquals(1, count(TAG, "因为不存在原生广告对象"));
        assertNull(adContainer(activity, 1120));
    }

    // Privacy policy
    @Test public void showPrivacyOpensThePolicyScreen()
    {
        UnityPlayerActivity activity = start();
        activity.ShowPrivacy();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        ScrollView scroll = (ScrollView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertEquals(privacy.getString(R.string.privacy_policy), text);
        assertTrue(text.contains("友盟"));
    }

    // Quit
    @Test public void quitAsksAndCancelLeavesTheGameRunning()
    {
        UnityPlayerActivity activity = start();
        activity.ADShowQuit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(0, count("MobclickAgent", "onKillProcess"));
    }

    // Host plumbing
    @Test public void hostEventsReachTheGameView()
    {
        UnityPlayerActivity activity = start();
        controller.pause().stop().restart().start().resume().windowFocusChanged(true);
        activity.onLowMemory();
        // Of onLowMemory and these two trims, exactly two reach lowMemory, as counted below.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        activity.onConfigurationChanged(new Configuration());
        long now = SystemClock.uptimeMillis();
        // Down, up, a multiple-character key event, a touch and a hover give the five injectEvent
        // lines counted below.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        Intent newIntent = new Intent("again");
        controller.newIntent(newIntent);
        assertEquals("again", activity.getIntent().getAction());
        controller.pause().stop().destroy();

        for (String call : new String[] { "pause", "stop", "start", "resume", "windowFocusChanged true", "configurationChanged", "destroy" })
            assertTrue(call, count(UnityPlayer.TAG, call) > 0);
        assertEquals(2, count(UnityPlayer.TAG, "lowMemory"));
        assertEquals(5, count(UnityPlayer.TAG, "injectEvent"));
    }
}
