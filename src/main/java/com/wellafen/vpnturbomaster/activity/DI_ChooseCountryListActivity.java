/*
 * Shows a back button, a banner ad and a list of countries, and sends the chosen country's short
 * code on to DI_ServersListActivity. onCreate builds two parallel lists from
 * dbHelper.getUniqueCountries(): display names and flag keys, each resolved through
 * localeCountries with a fallback to the server's own fields. The adapter gets only these strings.
 * A tap maps its row position back into countryList, so all three lists must keep the same order
 * and length.
 */
package com.wellafen.vpnturbomaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.adapter.DI_CountryAdapter;
import com.wellafen.vpnturbomaster.model.DI_Server;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class DI_ChooseCountryListActivity extends DI_BaseActivity {
    public static final String EXTRA_COUNTRY = "country";
    ListView listcountry;
    ImageView btn_backcountry;
    DI_CountryAdapter cadapter;
    AdView adView;
    private List<DI_Server> countryList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di_activity_choose_country_list);

        loadBanner();

        btn_backcountry=findViewById(R.id.btn_backcountry);
        listcountry=findViewById(R.id.listcountry);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        scaleViews();

        countryList = dbHelper.getUniqueCountries();

        btn_backcountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> countries = new ArrayList<>();
        List<String> flags = new ArrayList<>();
        for (DI_Server server : countryList) {
            // The name comes from localeCountries, keyed by the short code as stored. If there is
            // no entry, the server's long country name is used.
            countries.add(localeCountries.get(server.getCountryShort())!=null?localeCountries.get(server.getCountryShort()):server.getCountryLong());


            // This lookup uses the lower-cased short code as the key, and its fallback is that
            // same lower-cased code. For example, "US" with no entry becomes "us".
            String flag =(localeCountries.get(server.getCountryShort().toLowerCase())!=null?localeCountries.get(server.getCountryShort().toLowerCase()):server.getCountryShort().toLowerCase());
            // The code "do" is replaced by "dom", so a flag key is never the Java keyword do.
            if(flag.equals("do"))
            {
                flag="dom";
            }
            flags.add(flag);
        }

        final ListView listView = findViewById(R.id.listcountry);
        cadapter=new DI_CountryAdapter(getApplicationContext(),countries,flags);
        listView.setAdapter(cadapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter row position indexes countryList directly. This works because the
                // loop above added exactly one name and one flag per entry, in list order.
                onSelectCountry(countryList.get(position));
            }
        });
    }
    void scaleViews()
    {
        // Sizes the button as 90x90 on a 1080x1920 reference screen, scaled per axis. For example,
        // on a 720x1280 screen, 720*90/1080 = 60 and 1280*90/1920 = 60, giving 60x60 px. The
        // multiplication happens before the integer division.
        RelativeLayout.LayoutParams paramsback = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels*90/1080,getResources().getDisplayMetrics().heightPixels*90/1920);
        paramsback.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_backcountry.setLayoutParams(paramsback);
    }

    private void onSelectCountry(DI_Server server) {
        Intent intent = new Intent(getApplicationContext(), DI_ServersListActivity.class);
        // Only the short code is passed on, under the "country" key.
        intent.putExtra(EXTRA_COUNTRY, server.getCountryShort());
        startActivity(intent);
    }
    private void loadBanner(){
        adView = findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
