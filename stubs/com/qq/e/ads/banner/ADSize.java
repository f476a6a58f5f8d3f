/*
 * Stand-in for the ad SDK's banner size.
 */
package com.qq.e.ads.banner;

public enum ADSize
{
    BANNER
}
