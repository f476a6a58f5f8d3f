/*
 * Stand-in for the ad SDK's interstitial: with no ad network, every load answers onNoAD.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD
{
    public static final int NO_AD_NETWORK = 1;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId)
    {
    }

    public void setADListener(AbstractInterstitialADListener listener)
    {
        this.listener = listener;
    }

    public void loadAD()
    {
        // Here the listener is called before loadAD returns, unlike the SDK, which answers only
        // after its network request completes.
        listener.onNoAD(NO_AD_NETWORK);
    }

    public void show()
    {
    }
}
