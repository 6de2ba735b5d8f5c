/*
 * Runs the home screen: it loads two banner ads, picks the background from the current Wi-Fi and
 * mobile connection state, and resizes the start button and menu icon to the screen. Tapping the
 * menu icon opens a popup whose entries share the app's store link, open the store listing for
 * rating, open a more-apps address or show DI_Priv_policyActivity. Tapping the start button opens
 * DI_LauncherActivity. With no connected network the screen still works; it only shows a toast and
 * keeps the layout's default background.
 */
package com.wellafen.vpnturbomaster.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.wellafen.vpnturbomaster.R;
import com.google.android.gms.ads.AdView;

public class DI_StartActivity extends Activity {


   ImageView btnstart,ivmenu;
    AdView adView,adView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di_activity_start);
        // Both banners request ads before the connectivity check, so the requests go out even when
        // the device is offline.
        loadBanner();
        loadBanner1();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ivmenu = findViewById(R.id.ivmenu);
        btnstart = findViewById(R.id.startbtn);
        final LinearLayout rootLayout=findViewById(R.id.rrr);

        final ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);


        final NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A device that lacks one network type (a Wi-Fi-only tablet has no mobile radio) gets null
        // for it; only a device with neither takes the toast branch.
        if(wifi != null | mobile != null)

        {

            // A missing network type counts as not connected.
            if((wifi != null && wifi.isConnected()) |  (mobile != null && mobile.isConnected()))
            {

                // Only a connected device gets the bg2 background; when offline, the root layout
                // keeps the background from XML.
                rootLayout.setBackground(getResources().getDrawable(R.drawable.bg2));

            }
            else
            {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // Must run after the findViewById calls above, because scaleViews sets new layout params
        // on btnstart and ivmenu.
        scaleViews();

        ivmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final PopupWindow popupWindow = new PopupWindow(DI_StartActivity.this);
                // A non-null background together with setOutsideTouchable lets a tap outside the
                // popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                // The popup and its views are built anew on each menu tap, so the listeners below
                // are bound to that tap's views.
                View popupView = getLayoutInflater().inflate(R.layout.di_pi_pop_window, null);
                popupWindow.setContentView(popupView);
                LinearLayout llShare = popupView.findViewById(R.id.rlShare);
                LinearLayout llRate = popupView.findViewById(R.id.llRate);
                LinearLayout llMore = popupView.findViewById(R.id.llMore);
                LinearLayout llPrivacy = popupView.findViewById(R.id.llPrivacy);

                llShare.setOnClickListener(this);
                llRate.setOnClickListener(this);
                llMore.setOnClickListener(this);

                popupWindow.setFocusable(true);
                popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                popupWindow.setOutsideTouchable(true);

                // Anchors the popup below the menu icon, offset 20 px further down.
                popupWindow.showAsDropDown(view, 0, 20);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                    }
                });
                llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, DI_StartActivity.this.getString(R.string.appname2));
                        // The link is built from the app's own package name, so it points to
                        // whatever package is installed.
                        String shareMessage = "See " + DI_StartActivity.this.getString(R.string.appname2) + " from - https://play.google.com/store/apps/details?id=" + DI_StartActivity.this.getPackageName();
                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        DI_StartActivity.this.startActivity(Intent.createChooser(intent, "Share Application"));

                    }
                });
                llRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    try {

                         //here is the code for link to marketplace

                        Uri uri = Uri.parse("market://details?id=" + DI_StartActivity.this.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        DI_StartActivity.this.startActivity(goToMarket);

                    } catch (ActivityNotFoundException e) {
                        DI_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + DI_StartActivity.this.getPackageName())));

                     }
                    }
                });
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address comes from the more_app string resource and opens in
                        // whatever app handles ACTION_VIEW for it.
                        DI_StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app))));

                    }
                });

                llPrivacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent privacy=new Intent(DI_StartActivity.this,DI_Priv_policyActivity.class);
                        startActivity(privacy);

                    }
                });

            }
        });

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This activity is not finished, so pressing back in the launcher returns here.
                Intent launcher = new Intent(DI_StartActivity.this,DI_LauncherActivity.class);
                startActivity(launcher);


            }
        });

    }

    /**
     * Sizes are fractions of a 1080x1920 reference screen. On a 720x1280 screen the start button
     * is 720*340/1080 = 226 by 1280*340/1920 = 226 px, and the menu icon is 720*70/1080 = 46 by 46
     * px. Multiplying before dividing matters, because 340/1080 in integer math is 0.
     */
    void scaleViews() {

        RelativeLayout.LayoutParams paramsstart = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 340 / 1080, getResources().getDisplayMetrics().heightPixels * 340 / 1920);
        paramsstart.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The new params replace those from XML, so any margins or rules the layout set on these
        // views are dropped.
        btnstart.setLayoutParams(paramsstart);

        RelativeLayout.LayoutParams paramsmenu = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 70 / 1080, getResources().getDisplayMetrics().heightPixels * 70 / 1920);
        // The 25 right margin is in raw pixels, not dp, so its visual size varies with screen
        // density.
        paramsmenu.setMargins(0, 0, 25, 0);
        paramsmenu.addRule(RelativeLayout.CENTER_VERTICAL);
        ivmenu.setLayoutParams(paramsmenu);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each banner's request comes from ConsentSDK.getAdRequest, the same call the splash screen
     * uses for its interstitial.
     */
    private void loadBanner() {

        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
    private void loadBanner1() {
        adView1 = findViewById(R.id.adView1);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

}
