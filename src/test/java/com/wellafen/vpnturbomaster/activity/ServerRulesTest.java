/*
 * Checks DI_DBHelper's selection rules on the list that AppStartTest.loadServerList stores. Every
 * draw, with or without a country, must be good. The unfiltered draws together must reach exactly
 * JP, US and DO. getUniqueCountries must return each of the four codes once.
 */
package com.wellafen.vpnturbomaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellafen.vpnturbomaster.database.DI_DBHelper;
import com.wellafen.vpnturbomaster.model.DI_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

    @Test
    public void goodRandomServersAndUniqueCountries() throws Exception {
        AppStartTest.loadServerList(null);
        DI_DBHelper db = new DI_DBHelper(RuntimeEnvironment.getApplication());

        Set<String> anyCountry = new HashSet<>();
        // 60 draws make it very unlikely that any of the three eligible countries is never picked.
        for (int i = 0; i < 60; i++) {
            DI_Server japan = db.getGoodRandomServer("Japan");
            assertTrue(japan.getQuality() > 1 && japan.getCountryLong().equals("Japan"));
            DI_Server any = db.getGoodRandomServer(null);
            assertTrue(any.getQuality() > 1);
            anyCountry.add(any.getCountryShort());
        }
        assertEquals(Set.of("JP", "US", "DO"), anyCountry);
        // Korea is listed (see the unique set below) yet gives null, so the test expects all its
        // servers to have quality 1. An unknown name gives null the same way.
        assertNull(db.getGoodRandomServer("Korea Republic of"));
        assertNull(db.getGoodRandomServer("Atlantis"));

        Set<String> unique = new HashSet<>();
        for (DI_Server server : db.getUniqueCountries()) {
            // Set.add returns false on a repeat, so any duplicate code fails here.
            assertTrue(unique.add(server.getCountryShort()));
        }
        assertEquals(Set.of("JP", "US", "KR", "DO"), unique);
    }
}
