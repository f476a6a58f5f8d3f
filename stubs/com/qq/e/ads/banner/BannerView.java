/*
 * Stand-in for the ad SDK's banner: an empty view, since there is no ad network to load from.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;

public class BannerView extends View
{
    public BannerView(Activity activity, ADSize size, String appId, String posId)
    {
        super(activity);
    }

    /**
     * This stub ignores the interval, while the SDK reloads the banner every given number of
     * seconds.
     */
    public void setRefresh(int seconds)
    {
    }

    public void loadAD()
    {
    }
}
