/*
 * Stand-in for the Facebook Audience Network SDK (listener methods every ad has), which loads its code from a DEX asset at
 * run time and cannot run here. No ad is ever served: every load ends in onError (no fill).
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
