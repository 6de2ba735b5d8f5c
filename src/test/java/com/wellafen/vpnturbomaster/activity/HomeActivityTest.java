/*
 * Each connection is observed three ways: the static DI_BaseActivity.connectedServer, VpnEngine's
 * last config and the latest toast. The connection tests fill the table first through
 * AppStartTest.loadServerList. withNoGoodServerBothConnectionsToast does not, so it depends on
 * Robolectric giving each test a fresh database.
 */
package com.wellafen.vpnturbomaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.model.DI_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import vpnengine.VpnEngine;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Clears the static field first, so a null result means this click connected nothing, not that
     * an earlier value was left over.
     */
    private static DI_Server click(DI_HomeActivity home, int id) {
        DI_BaseActivity.connectedServer = null;
        home.findViewById(id).performClick();
        return DI_BaseActivity.connectedServer;
    }

    /**
     * A null country accepts any country. The toast check relies on newConnecting's text
     * "Connecting to " plus the host name.
     */
    private static void assertConnectedGood(DI_Server server, String country) {
        assertTrue(server.getQuality() > 1);
        assertTrue(country == null || country.equals(server.getCountryLong()));
        assertEquals(server.getConfig(), VpnEngine.getConfig());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(server.getHostName()));
    }

    @Test
    public void defaultAndRandomConnectAGoodServerAfterOneAdAndBackCloses() throws Exception {
        AppStartTest.loadServerList(null);
        DI_HomeActivity home = Robolectric.buildActivity(DI_HomeActivity.class).setup().get();
        // Whatever selectcountryname holds must equal a countryLong in the loaded list, since the
        // default button's server is checked against it.
        String japan = home.getString(R.string.selectcountryname);
        assertConnectedGood(click(home, R.id.defaultconnection), japan);
        // The interstitial is expected to be used up by the first default connection; the second
        // click must still connect.
        assertFalse(home.interstitialAd.isLoaded());
        assertConnectedGood(click(home, R.id.defaultconnection), japan);
        assertConnectedGood(click(home, R.id.homeBtnRandomConnection), null);

        home.findViewById(R.id.btn_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withNoGoodServerBothConnectionsToast() {
        DI_HomeActivity home = Robolectric.buildActivity(DI_HomeActivity.class).setup().get();
        // String.format with %s and a null argument writes "null". The expected text is the error
        // string with "null" in place of the country.
        String error = String.format(home.getString(R.string.error_random_country), (Object) null);
        // Default is clicked twice so the path after the first ad attempt is covered too.
        for (int id : new int[] {R.id.defaultconnection, R.id.defaultconnection, R.id.homeBtnRandomConnection}) {
            // Cleared each time so a toast from the previous click cannot satisfy the check.
            ShadowToast.reset();
            assertNull(click(home, id));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chooseCountryListsCountriesAndOpensTheirServers() throws Exception {
        AppStartTest.loadServerList(null);
        DI_HomeActivity home = Robolectric.buildActivity(DI_HomeActivity.class).setup().get();
        home.findViewById(R.id.homeBtnChooseCountry).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();
        DI_ChooseCountryListActivity countries = Robolectric.buildActivity(DI_ChooseCountryListActivity.class, choose).setup().get();

        ListView list = countries.findViewById(R.id.listcountry);
        // Expected in the adapter's order, which comes from getUniqueCountries sorted by
        // countryLong.
        String[] codes = {"DO", "JP", "KR", "US"};
        int[] flags = {R.drawable.dom, R.drawable.jp, R.drawable.kr, R.drawable.us};
        assertEquals(codes.length, list.getAdapter().getCount());
        for (int i = 0; i < codes.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The row shows the name for the code in the device's language, not the stored
            // countryLong.
            assertEquals(new Locale("", codes[i]).getDisplayCountry(), ((TextView) row.findViewById(R.id.textCountry1)).getText().toString());
            // getCreatedFromResId tells which drawable resource the image was loaded from.
            assertEquals(flags[i], shadowOf(((ImageView) row.findViewById(R.id.imageFlag1)).getDrawable()).getCreatedFromResId());
        }

        // Position 1 is JP in the order above, so the extra must be "JP".
        shadowOf(list).performItemClick(1);
        Intent servers = shadowOf(countries).getNextStartedActivity();
        assertEquals(DI_ServersListActivity.class.getName(), servers.getComponent().getClassName());
        assertEquals("JP", servers.getStringExtra(DI_ChooseCountryListActivity.EXTRA_COUNTRY));

        countries.findViewById(R.id.btn_backcountry).performClick();
        assertTrue(countries.isFinishing());
    }

    @Test
    public void serversListShowsACountrysServersAndHighlightsTheConnectedOne() throws Exception {
        AppStartTest.loadServerList(null);
        // Built by hand with only the extra that the country list would send.
        Intent intent = new Intent().putExtra(DI_ChooseCountryListActivity.EXTRA_COUNTRY, "DO");
        DI_ServersListActivity activity = Robolectric.buildActivity(DI_ServersListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listservers);
        // The loaded list has exactly one DO server.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.dom, shadowOf(((ImageView) row.findViewById(R.id.imageFlag)).getDrawable()).getCreatedFromResId());
        // quality_good is the icon DI_ConnectionQuality picks for quality 2.
        assertEquals(R.drawable.quality_good, shadowOf(((ImageView) row.findViewById(R.id.imageConnect)).getDrawable()).getCreatedFromResId());
        assertEquals("do-santo-domingo-1", ((TextView) row.findViewById(R.id.textHostName)).getText().toString());
        assertEquals("203.0.113.41", ((TextView) row.findViewById(R.id.textIP)).getText().toString());
        assertEquals("Santo Domingo", ((TextView) row.findViewById(R.id.textCity)).getText().toString());
        assertEquals(new Locale("", "DO").getDisplayCountry(), ((TextView) row.findViewById(R.id.textCountry)).getText().toString());

        // Cleared so the assertSame below can only pass if this tap set it.
        DI_BaseActivity.connectedServer = null;
        shadowOf(list).performItemClick(0);
        // assertSame: the field must hold the very object the adapter lists, not an equal copy.
        assertSame(list.getAdapter().getItem(0), DI_BaseActivity.connectedServer);
        assertEquals(VpnEngine.getConfig(), DI_BaseActivity.connectedServer.getConfig());
        // Lets the ListView rebind after notifyDataSetChanged before child 0's background is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getColor(R.color.boxline), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
    }
}
