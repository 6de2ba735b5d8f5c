package com.wellafen.vpnturbomaster.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences. init must run before the getters.
 */
public class DI_PropertiesService {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("properties", Context.MODE_PRIVATE);
    }

    /**
     * The long name of the country the user selected; null means any country.
     */
    public static String getSelectedCountry() {
        return prefs.getString("selectedCountry", null);
    }
}
