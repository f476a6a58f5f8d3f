/*
 * Formats countdown seconds as mm:ss and picks the colour for the time left.
 */
package com.ixtenia.brainteaser.utils;

import android.graphics.Color;

import java.util.Locale;

public class TimeUtils
{
    /**
     * Minutes and seconds, for example 185 gives "03:05".
     */
    public static String formatTime(int seconds)
    {
        // Minutes are not capped, so 3600 gives "60:00"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Green while above the warning time, amber at or below it, red once it runs out.
     */
    public static int getTimeColor(int secondsLeft, int warningSeconds)
    {
        // The run-out check comes first. With a warning of 30, 31 is green, 30 amber and 0 red.
        if (secondsLeft <= 0)
        {
            return Color.rgb(0xEF, 0x53, 0x50);
        }
        if (secondsLeft <= warningSeconds)
        {
            return Color.rgb(0xFF, 0xCA, 0x28);
        }
        return Color.rgb(0x66, 0xBB, 0x6A);
    }
}
