package com.wellafen.vpnturbomaster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.wellafen.vpnturbomaster.database.DI_DBHelper;
import com.wellafen.vpnturbomaster.model.DI_Server;
import com.wellafen.vpnturbomaster.util.DI_CountriesNames;
import com.wellafen.vpnturbomaster.util.DI_PropertiesService;

import java.util.Map;

import vpnengine.VpnEngine;

/**
 * Base of the screens that read the server list and connect to a server.
 */
public class DI_BaseActivity extends Activity {
    public static DI_Server connectedServer;
    protected DI_DBHelper dbHelper;
    protected Map<String, String> localeCountries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DI_PropertiesService.init(this);
        dbHelper = new DI_DBHelper(this);
        localeCountries = DI_CountriesNames.getCountries();
    }

    /**
     * A good server at random in the selected country, or in any country when none is selected.
     */
    protected DI_Server getRandomServer() {
        return dbHelper.getGoodRandomServer(DI_PropertiesService.getSelectedCountry());
    }

    protected void newConnecting(DI_Server server, boolean fastConnection, boolean autoConnection) {
        VpnEngine.start(server.getConfig(), server.getHostName());
        connectedServer = server;
        Toast.makeText(this, "Connecting to " + server.getHostName(), Toast.LENGTH_LONG).show();
    }
}
