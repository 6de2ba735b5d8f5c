/*
 * Shows the splash layout and, on a run where consent has not yet been stored, a network is up and
 * the user is located in the EEA, asks for ad consent through ConsentSDK before loading an
 * interstitial; in every other case it loads the interstitial at once. Separately, onCreate queues
 * a SPLASH message for 3000 ms later. When MyHandler receives it, it either shows the loaded
 * interstitial and opens DI_StartActivity once the ad closes, or opens DI_StartActivity directly.
 * Consent completion is kept in shared preferences, so the consent dialog appears only until its
 * callback has run once.
 */
package com.wellafen.vpnturbomaster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.wellafen.vpnturbomaster.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

public class DI_SplashActivity extends Activity {

    /**
     * Carries the delayed SPLASH message that ends the splash screen.
     */
    final MyHandler mHandler = new MyHandler(this);
    ImageView ivlogo;
    /**
     * Message code that MyHandler checks and that onBackPressed removes from the queue.
     */
    static final int SPLASH = 1;
    private ConsentSDK consentSDK;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di_activity_splash);

        initConsentSDK(this);

        // Any failed condition, such as consent already stored, no network or a user outside the
        // EEA, skips the dialog and goes straight to loading the ad.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(DI_SplashActivity.this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        // The callback's flag is not read, so consent is stored as done whatever
                        // it says, and later launches take the else branch.
                        setPref();
                        ConsentSDK.Builder.dialog.dismiss();
                        goToMain();
                }
            });
        }else {
            goToMain();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Message msg = Message.obtain();
        msg.what = SPLASH;
        // The 3000 ms delay runs alongside the consent dialog and the ad load, and whatever state
        // they are in when it fires decides what MyHandler does.
        mHandler.sendMessageDelayed(msg, 3000);

    }

    @Override
    public void onBackPressed() {
        // Dropping the pending message stops MyHandler from opening the start screen after the
        // user has already left with back.
        mHandler.removeMessages(SPLASH);
        super.onBackPressed();
    }

    /**
     * Only starts the load; the ad is shown later by MyHandler, and only if isLoaded reports true
     * when the SPLASH message arrives.
     */
    private void loadInterstitial()

    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));

    }

    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(getString(R.string.publisher_id)) // Add your admob publisher id
                .build();
    }

    private void goToMain() {

        loadInterstitial();


    }

    /**
     * Writes the flag that isConsentDone reads, so both must use the same file name and key.
     */
    void setPref() {
        SharedPreferences getPrefs = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = getPrefs.edit();
        e.putBoolean("isDone", true);
        e.apply();
    }

    boolean isConsentDone() {
        SharedPreferences getPrefs = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return getPrefs.getBoolean("isDone", false);
    }

    /**
     * No active network gives null and counts as offline, which skips the consent check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Holds the activity weakly so a queued message doesn't keep a destroyed splash screen alive;
     * a cleared reference turns the message into a no-op.
     */
    class MyHandler extends Handler{
        final WeakReference<DI_SplashActivity> mActivity;
        public MyHandler(DI_SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SPLASH) {
                final DI_SplashActivity activity = mActivity.get();
                if (activity != null) {
                    // The interstitial is only created once consent handling has finished
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        // The listener is attached only at show time, so navigation waits until
                        // the user closes the ad.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(activity, DI_StartActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });
                        interstitialAd.show();
                    } else {
                        // With no ad loaded yet, for instance while the consent dialog is still
                        // open or after a failed load, the start screen opens at once.
                        Intent intent = new Intent(activity, DI_StartActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

            }
        }
    }
}
