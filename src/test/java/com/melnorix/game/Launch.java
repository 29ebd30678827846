/*
 * Drives UnityPlayerActivity by hand and prints what a player would see. Time moves only through
 * run(), which advances the main looper in 100 ms steps beside real sleeps and prints each new
 * toast. After each reflected call, any screen the call started or any newly shown dialog is
 * printed through printTexts. toastsPrinted and shownDialog persist across calls, so nothing
 * prints twice.
 */
package com.melnorix.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start, left out of the default test run: does the host's part for UnityPlayerActivity in
 * Robolectric. It creates, starts and resumes the activity with android.util.Log on the console,
 * runs the main looper in step with the real clock through the start-up schedule, then makes the
 * game's calls named in -Dcalls ("ADShowChaPing;ADShowAward CoinsCallBack"), in order, letting
 * the looper run about 6 s after each. It prints the toasts shown and the
 * texts of any screen or dialog that a call opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    /**
     * Toasts already printed. A poll that finds more prints only the latest, so two toasts in one
     * step give one line.
     */
    private int toastsPrinted;
    /**
     * getLatestDialog keeps returning an old dialog, so a dialog prints only when it differs from
     * this one.
     */
    private Dialog shownDialog;

    @Test public void start() throws Exception
    {
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume().visible().get();
        run(13000);
        for (String call : System.getProperty("calls", "").split(";")) {
            // Limit 2 keeps everything after the first space as one argument: "ADShowAward
            // CoinsCallBack" calls ADShowAward("CoinsCallBack"). An empty property gives one empty
            // part, which is skipped below.
            String[] parts = call.trim().split(" ", 2);
            if (parts[0].isEmpty())
                continue;
            System.out.println("==> " + call.trim());
            // Only public methods are found; a bad name throws NoSuchMethodException and ends the
            // run.
            if (parts.length > 1)
                UnityPlayerActivity.class.getMethod(parts[0], String.class).invoke(activity, parts[1]);
            else
                UnityPlayerActivity.class.getMethod(parts[0]).invoke(activity);
            run(6000);
            // getNextStartedActivity removes what it returns, and Robolectric never launches it,
            // so the screen is built and set up here to reach its views.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                printTexts(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get().getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing())
                printTexts((shownDialog = dialog).getWindow().getDecorView());
        }
    }

    /** Prints the texts on a screen that an activity started, as the host would show it. */
    private static void printTexts(View view)
    {
        if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println("Screen: " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            printTexts(((ViewGroup) view).getChildAt(i));
    }

    /** Runs the main looper for ms milliseconds, its clock kept in step with the real one. */
    private void run(long ms) throws InterruptedException
    {
        for (long t = 0; t < ms; t += 100) {
            // Sleeping keeps System.currentTimeMillis in step with the looper clock.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            if (toasts.size() > toastsPrinted) {
                toastsPrinted = toasts.size();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
