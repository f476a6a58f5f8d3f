/*
 * Network checks plus a short toast, used around the app's ad features.
 */
package com.ixtenia.brainteaser.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ixtenia.brainteaser.R;

public class NetworkHelper
{
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Ads run only with a network and once the app has been installed long enough, so a first run
     * goes without them.
     */
    public static boolean isAdEnabled(Context context)
    {
        // The network is checked first, so AdHelper is consulted only when a connection exists.
        return isNetworkAvailable(context) && AdHelper.isInstalledOverDays(context);
    }

    public static void showPrompt(Activity activity)
    {
        Toast.makeText(activity, activity.getString(R.string.showMoreApps), Toast.LENGTH_SHORT).show();
    }
}
