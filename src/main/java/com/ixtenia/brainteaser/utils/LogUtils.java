/*
 * Thin wrappers over android.util.Log that give every debug and info line one shared tag.
 */
package com.ixtenia.brainteaser.utils;

import android.util.Log;

public class LogUtils
{
    private static final String TAG = "BrainTeaser";

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }

    public static void info(String message)
    {
        Log.i(TAG, message);
    }
}
