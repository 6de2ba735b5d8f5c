package com.wellafen.vpnturbomaster.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DI_CountriesNames {
    /**
     * Upper-case ISO country code to the country's name in the device's language.
     */
    public static Map<String, String> getCountries() {
        Map<String, String> countries = new HashMap<>();
        for (String code : Locale.getISOCountries()) {
            countries.put(code, new Locale("", code).getDisplayCountry());
        }
        return countries;
    }
}
