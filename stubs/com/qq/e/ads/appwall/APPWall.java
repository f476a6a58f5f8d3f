/*
 * Stand-in for the ad SDK's app wall: there is no ad network here, so showing the wall only
 * says so in a toast.
 */
package com.qq.e.ads.appwall;

import android.app.Activity;
import android.widget.Toast;

public class APPWall
{
    private final Activity activity;

    public APPWall(Activity activity, String appId, String posId)
    {
        this.activity = activity;
    }

    /**
     * The orientation is ignored in this stub, while the SDK applies it to the wall it shows.
     */
    public void setScreenOrientation(int orientation)
    {
    }

    public void doShowAppWall()
    {
        Toast.makeText(activity, "APPWall: no ad network", Toast.LENGTH_SHORT).show();
    }
}
