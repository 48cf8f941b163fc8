package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest, which no registry here serves. It carries nothing:
 * the stand-in ad views never fill.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
