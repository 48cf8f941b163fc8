package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener. The stand-in ads never load, so neither callback
 * is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
