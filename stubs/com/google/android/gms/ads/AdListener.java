package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: only the close callback the app overrides.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
