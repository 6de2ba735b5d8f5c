package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: the ad service can't be had here, so a request
 * carries nothing.
 */
public class AdRequest {
}
