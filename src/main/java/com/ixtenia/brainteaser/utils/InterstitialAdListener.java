/*
 * Shows the interstitial it is given as soon as an ad is received; the no-ad callback does
 * nothing.
 */
package com.ixtenia.brainteaser.utils;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;

class InterstitialAdListener extends AbstractInterstitialADListener
{
    private final InterstitialAD interstitialAd;

    InterstitialAdListener(InterstitialAD interstitialAd)
    {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onNoAD(int errorCode)
    {
    }

    @Override
    public void onADReceive()
    {
        this.interstitialAd.show();
    }
}
