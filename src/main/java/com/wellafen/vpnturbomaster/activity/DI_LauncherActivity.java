/*
 * Work runs in a fixed order: the worker thread downloads, parses and writes to the table, and
 * only then posts the UI step. DI_HomeActivity therefore starts with the new rows already stored.
 * Both outcomes end in finish(), so the launcher is gone from the back stack afterwards.
 */
package com.wellafen.vpnturbomaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.model.DI_Server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the server list from server_list_url off the main thread, stores it in place of the
 * old one and opens DI_HomeActivity. On failure it says so and finishes.
 */
public class DI_LauncherActivity extends DI_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare ProgressBar built in code is the whole screen while the worker runs; no layout
        // resource is inflated.
        setContentView(new ProgressBar(this));

        // Held in a final local so the anonymous Runnable below can capture it.
        final String url = getString(R.string.server_list_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loaded;
                try {
                    // parseServers finishes before setServers is called. A broken or incomplete
                    // JSON array therefore throws before the table is touched, and the previous
                    // list stays stored; a failed download likewise changes nothing.
                    dbHelper.setServers(parseServers(download(url)));
                    loaded = true;
                } catch (IOException | JSONException e) {
                    // Only these two checked exceptions count as a failed load here.
                    loaded = false;
                }
                // loaded is assigned in two branches, so it is copied into a final local that the
                // inner Runnable can capture.
                final boolean success = loaded;
                // Starting an activity and showing a toast must happen on the main thread, so the
                // result is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            startActivity(new Intent(DI_LauncherActivity.this, DI_HomeActivity.class));
                        } else {
                            Toast.makeText(DI_LauncherActivity.this, "The server list could not be loaded", Toast.LENGTH_LONG).show();
                        }
                        // Runs on both paths, so Back from the home screen does not return to the
                        // launcher.
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole body into memory in 8 KB chunks. getInputStream throws IOException for an
     * HTTP error status, which onCreate reports as a failed load.
     */
    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the response's Content-Type says.
            return out.toString("UTF-8");
        } finally {
            // Runs after try-with-resources has closed the stream, also when reading throws.
            connection.disconnect();
        }
    }

    /**
     * Expects a top-level JSON array whose objects carry all eight keys. getString and getInt
     * throw on a missing key, so one bad entry rejects the whole list. An empty array gives an
     * empty list, which setServers stores as an empty table. Arguments follow DI_Server's
     * constructor order.
     */
    private static List<DI_Server> parseServers(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<DI_Server> servers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            servers.add(new DI_Server(o.getString("hostName"), o.getString("ip"), o.getString("city"), o.getString("countryLong"),
                    o.getString("countryShort"), o.getInt("quality"), o.getInt("type"), o.getString("config")));
        }
        return servers;
    }
}
