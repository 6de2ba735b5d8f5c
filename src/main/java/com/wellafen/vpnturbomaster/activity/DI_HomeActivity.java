/*
 * Home screen with three image buttons: connect to a good random server, connect to a random
 * server, or open the country list. An interstitial ad is created and loaded once in onCreate.
 * Each button then checks whether the ad is loaded: if so, it sets a fresh AdListener and shows
 * the ad, and the button's action runs in onAdClosed. If not, the action runs at once. Both
 * connect paths call newConnecting(server, true, true) when a server is found. Otherwise they show
 * a toast built from error_random_country and DI_PropertiesService.getSelectedCountry().
 */
package com.wellafen.vpnturbomaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.model.DI_Server;
import com.wellafen.vpnturbomaster.util.DI_PropertiesService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class DI_HomeActivity extends DI_BaseActivity {
    public static final String EXTRA_COUNTRY = "country";
    final String COUNTRY_FILE_NAME = "countries.json";
    ImageView defaultconnection,homeBtnChooseCountry,homeBtnRandomConnection;
    RelativeLayout homeContextRL;
    List<DI_Server> countryList;
    InterstitialAd interstitialAd;
    ImageView btn_back;
    TextView toolbar;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di_activity_home);

        // This must run before the click listeners are set. Every click handler dereferences
        // interstitialAd, which is only assigned here.
        loadInterstitial();

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        btn_back=findViewById(R.id.btn_back);
        toolbar=findViewById(R.id.toolbar);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        homeContextRL = findViewById(R.id.homeContextRL);

        countryList = dbHelper.getUniqueCountries();
        dbHelper.getCount();


        defaultconnection=findViewById(R.id.defaultconnection);
        homeBtnRandomConnection=findViewById(R.id.homeBtnRandomConnection);
        homeBtnChooseCountry=findViewById(R.id.homeBtnChooseCountry);

        scaleViews();

        defaultconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    // The listener is replaced on every click, so onAdClosed always runs the
                    // action of the button that was last pressed.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The selectcountryname string resource is passed as the filter
                            // argument. A null result means no suitable server was found, and that
                            // leads to the toast instead of a connection.
                            DI_Server randomServer = dbHelper.getGoodRandomServer(getResources().getString(R.string.selectcountryname));
                            if (randomServer != null) {
                                newConnecting(randomServer, true, true);
                            } else {
                                String error = String.format(getResources().getString(R.string.error_random_country), DI_PropertiesService.getSelectedCountry());
                                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    interstitialAd.show();


                }else { DI_Server randomServer = dbHelper.getGoodRandomServer(getResources().getString(R.string.selectcountryname));
                    if (randomServer != null) {
                        newConnecting(randomServer, true, true);
                    } else {
                        String error = String.format(getResources().getString(R.string.error_random_country), DI_PropertiesService.getSelectedCountry());
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        homeBtnChooseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the country list is gated by the ad in the same way, but nothing is
                // checked after it. chooseCountry() just starts the next activity.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            chooseCountry();
                        }
                    });
                    interstitialAd.show();
                }else
                {
                    chooseCountry();
                }

            }
        });

        homeBtnRandomConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Uses getRandomServer() rather than dbHelper.getGoodRandomServer, so
                            // this button draws from a different selection than defaultconnection.
                            DI_Server random = getRandomServer();
                            if (random != null) {
                                newConnecting(random, true, true);
                            } else {
                                String error = String.format(getResources().getString(R.string.error_random_country), DI_PropertiesService.getSelectedCountry());
                                // The toast uses the activity as its context here, unlike the
                                // default-connection path, which uses the application context.
                                Toast.makeText(DI_HomeActivity.this, error, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    interstitialAd.show();
                }else{
                    DI_Server random = getRandomServer();

                    if (random != null) {
                        newConnecting(random, true, true);
                    } else {
                        String error = String.format(getResources().getString(R.string.error_random_country), DI_PropertiesService.getSelectedCountry());
                        Toast.makeText(DI_HomeActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        });




    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    void scaleViews()
    {

        // All three buttons are sized 610x120 on a 1080x1920 reference screen. For example, on
        // 720x1280, 720*610/1080 = 406 (integer division from 406.67) and 1280*120/1920 = 80. A
        // single LayoutParams instance is shared by all three buttons, so a change to
        // paramsbuttons affects every one of them.
        RelativeLayout.LayoutParams paramsbuttons = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*610/1080,getResources().getDisplayMetrics().heightPixels*120/1920);
        paramsbuttons.addRule(RelativeLayout.CENTER_IN_PARENT);
        defaultconnection.setLayoutParams(paramsbuttons);
        homeBtnRandomConnection.setLayoutParams(paramsbuttons);
        homeBtnChooseCountry.setLayoutParams(paramsbuttons);

        // The back button is 90x90 on the same reference, matching the country list screen.
        RelativeLayout.LayoutParams paramsback = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080,getResources().getDisplayMetrics().heightPixels*90/1920);
        paramsback.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_back.setLayoutParams(paramsback);

    }
    void chooseCountry()
    {
        // No extras are added. The country choice and the move to the server list happen in
        // DI_ChooseCountryListActivity.
        Intent intent = new Intent(getApplicationContext(), DI_ChooseCountryListActivity.class);
        startActivity(intent);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the fullscreen_id string resource. The request object is built
        // by ConsentSDK.getAdRequest for this activity.
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
