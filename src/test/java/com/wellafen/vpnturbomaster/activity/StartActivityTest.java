/*
 * Network state is set on ShadowConnectivityManager before the activity is built, because the
 * tests expect setup to read it. Each menu click's started intent is taken from the shadow
 * activity in order. The privacy entry's intent is then fed into DI_Priv_policyActivity to check
 * the loaded URL.
 */
package com.wellafen.vpnturbomaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellafen.vpnturbomaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Reopens the popup from ivmenu for each entry and searches the latest popup window's content
     * view.
     */
    private static View menuEntry(DI_StartActivity activity, int id) {
        activity.findViewById(R.id.ivmenu).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void bannersLoadAndTheBackgroundShowsTheNetwork() {
        DI_StartActivity activity = Robolectric.buildActivity(DI_StartActivity.class).setup().get();
        // adView and adView1 are read as TextViews, and non-empty text is what counts as loaded
        // here.
        assertTrue(((TextView) activity.findViewById(R.id.adView)).getText().length() > 0);
        assertTrue(((TextView) activity.findViewById(R.id.adView1)).getText().length() > 0);
        // With Robolectric's default connectivity the network counts as up, giving bg2.
        assertEquals(R.drawable.bg2, shadowOf(activity.findViewById(R.id.rrr).getBackground()).getCreatedFromResId());
    }

    @Test
    public void noConnectionToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, so no network counts as up during setup.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Robolectric.buildActivity(DI_StartActivity.class).setup();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiOnlyDeviceShowsTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Mobile info is null, as on a device with no mobile network. Setup must not fail on it
        // and must show bg2 from the Wi-Fi connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        DI_StartActivity activity = Robolectric.buildActivity(DI_StartActivity.class).setup().get();
        assertEquals(R.drawable.bg2, shadowOf(activity.findViewById(R.id.rrr).getBackground()).getCreatedFromResId());
    }

    @Test
    public void menuSharesRatesOpensMoreAppsAndThePrivacyPolicy() {
        DI_StartActivity activity = Robolectric.buildActivity(DI_StartActivity.class).setup().get();
        String pkg = activity.getPackageName();

        menuEntry(activity, R.id.rlShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share goes through a chooser wrapping an ACTION_SEND intent; its text must hold the app
        // name and the package name.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.appname2)) && text.contains(pkg));

        menuEntry(activity, R.id.llRate).performClick();
        assertEquals(Uri.parse("market://details?id=" + pkg), shadowOf(activity).getNextStartedActivity().getData());

        menuEntry(activity, R.id.llMore).performClick();
        assertEquals(Uri.parse(activity.getString(R.string.more_app)), shadowOf(activity).getNextStartedActivity().getData());

        menuEntry(activity, R.id.llPrivacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        DI_Priv_policyActivity policy = Robolectric.buildActivity(DI_Priv_policyActivity.class, privacy).setup().get();
        // The WebView is child 0 of the content frame, since DI_Priv_policyActivity sets it as its
        // only view.
        WebView webView = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void rateFallsBackToTheWebWhenNothingHandlesMarket() {
        DI_StartActivity activity = Robolectric.buildActivity(DI_StartActivity.class).setup().get();
        // The web URI that rate must fall back to.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URI gets a handler registered. With checkActivities on, starting the market
        // URI throws ActivityNotFoundException, which the activity must handle by starting the web
        // URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        menuEntry(activity, R.id.llRate).performClick();
        // Only the fallback intent is recorded, because the market start threw.
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }
}
