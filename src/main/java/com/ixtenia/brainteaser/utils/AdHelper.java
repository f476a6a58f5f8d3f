/*
 * Static helpers that show ads through an ad SDK: a banner added to a layout, an interstitial
 * shown once loaded, and an app wall. Banner and interstitial depend on isAdAllowed, and the app
 * wall on network availability. A separate check compares the current time with a first-launch
 * timestamp kept in shared preferences.
 */
package com.ixtenia.brainteaser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import com.qq.e.ads.appwall.APPWall;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;

public class AdHelper
{
    public static void showAppWall(Activity activity)
    {
        // The app wall depends only on network availability, not on isAdAllowed.
        if (NetworkHelper.isNetworkAvailable(activity))
        {
            APPWall appWall = new APPWall(activity, "YOUR_APP_ID", "YOUR_APPWALL_POS_ID");
            appWall.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
            appWall.doShowAppWall();
        }
    }

    public static void checkBannerAllowedFor(Activity activity, View view)
    {
        if (!isAdAllowed(activity))
        {
        }
    }

    public static void addBannerToLayout(Activity activity, LinearLayout layout)
    {
        // The banner is added only when ads are allowed; invalidate asks the layout to redraw with
        // it.
        if (isAdAllowed(activity))
        {
            layout.addView(createBannerView(activity));
            layout.invalidate();
        }
    }

    public static void checkAdAllowed(Context context)
    {
        if (!isAdAllowed(context))
        {
        }
    }

    public static void prepareAds(Activity activity)
    {
    }

    public static boolean isAdAllowed(Context context)
    {
        // The decision rests entirely on NetworkHelper.isAdEnabled.
        return NetworkHelper.isAdEnabled(context);
    }

    private static View createBannerView(Activity activity)
    {
        BannerView banner = new BannerView(activity, ADSize.BANNER,
                "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        //设置轮播时间
        banner.setRefresh(30);
        // Loading starts here, and the banner is returned before any ad arrives.
        banner.loadAD();

        return banner;
    }

    /**
     * The first call stores the current time under "installedTime" and returns false. Later calls
     * return true once more than 3456 * 1000 ms have passed. Example: stored at t and called at t
     * + 3,456,001 ms gives true. The preferences file is named after the package.
     */
    public static boolean isInstalledOverDays(Context context)
    {
        boolean flag = false;

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_APPEND);
        long installTime = prefs.getLong("installedTime", 0);
        if (installTime == 0)
        {
            SharedPreferences.Editor editor = prefs.edit();
            installTime = System.currentTimeMillis();
            editor.putLong("installedTime", installTime);
            editor.commit();
        }
        else
        {
            if (System.currentTimeMillis() - installTime > 3456 * 1000)
            {
                flag = true;
            }
        }
        return flag;
    }

    public static void showInterstitialAd(Activity activity)
    {
        if (isAdAllowed(activity))
        {
            InterstitialAD iad = new InterstitialAD(activity, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
            // The listener shows the interstitial as soon as it loads.
            iad.setADListener(new InterstitialAdListener(iad));
            iad.loadAD();
        }

    }
}
