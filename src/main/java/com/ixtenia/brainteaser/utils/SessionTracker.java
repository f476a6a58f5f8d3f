/*
 * Keeps a launch counter and a running foreground total. Screens must pair onResume with onPause,
 * and they all share one static start time.
 */
package com.ixtenia.brainteaser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Counts launches and adds up the time screens spend in front, kept in the "session" preferences.
 */
public class SessionTracker
{
    /**
     * 0 means no screen is being timed. elapsedRealtime counts from boot and is not moved by clock
     * changes.
     */
    private static long resumedAt = 0;

    private static SharedPreferences getPreferences(Context context)
    {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void record(Context context)
    {
        SharedPreferences prefs = getPreferences(context);
        int launches = prefs.getInt("launchCount", 0) + 1;
        // commit writes synchronously, so the new count is stored before it is logged.
        prefs.edit().putInt("launchCount", launches).commit();
        LogUtils.info("Launch " + launches);
    }

    public static void onResume(Context context)
    {
        resumedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the time since the last onResume; a pause with no resume before it adds nothing.
     */
    public static void onPause(Context context)
    {
        if (resumedAt == 0)
        {
            return;
        }
        SharedPreferences prefs = getPreferences(context);
        // Example: a resume at 10000 and a pause at 15000 add 5000 ms to the stored total.
        long total = prefs.getLong("foregroundMillis", 0) + SystemClock.elapsedRealtime() - resumedAt;
        // Cleared so that a second pause without a resume adds nothing.
        resumedAt = 0;
        prefs.edit().putLong("foregroundMillis", total).commit();
        LogUtils.debug("In front for " + total + " ms in all");
    }
}
