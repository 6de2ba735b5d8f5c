/*
 * The builder drops the log tag and the publisher ID, which the real library uses to query its
 * consent service. Here checkConsent only shows the dialog and reports true when Agree is pressed.
 */
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ConsentSDK library, whose consent service can't be had here. Every user is
 * treated as in the EEA; checkConsent shows a plain dialog naming the privacy policy, whose
 * button hands the result to the callback.
 */
public class ConsentSDK {
    private final Context context;
    private final String privacyPolicy;

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        public static AlertDialog dialog;
        private final Context context;
        private String privacyPolicy;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context, privacyPolicy);
        }
    }

    private ConsentSDK(Context context, String privacyPolicy) {
        this.context = context;
        this.privacyPolicy = privacyPolicy;
    }

    public void checkConsent(final ConsentCallback callback) {
        Builder.dialog = new AlertDialog.Builder(context)
                .setMessage("Ads in this app may use your data. Privacy policy: " + privacyPolicy)
                .setCancelable(false)
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                })
                .show();
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return true;
    }
}
