/*
 * Everything happens in onCreate. The country code from the intent selects rows through the
 * inherited dbHelper. A tap goes through newConnecting, which sets the static connectedServer, and
 * the list is then redrawn so the rows reflect it.
 */
package com.wellafen.vpnturbomaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.adapter.DI_ServerListAdapter;

/**
 * Lists the servers of the country code in EXTRA_COUNTRY; a tap connects to that server.
 */
public class DI_ServersListActivity extends DI_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.di_activity_servers_list);

        String country = getIntent().getStringExtra(DI_ChooseCountryListActivity.EXTRA_COUNTRY);
        // The adapter gets a fixed snapshot of the rows; the list is not requeried while the
        // screen is open.
        final DI_ServerListAdapter adapter = new DI_ServerListAdapter(this, dbHelper.getServersByCountry(country));
        ListView listView = findViewById(R.id.listservers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the inherited newConnecting, which starts VpnEngine with this server's
                // config and sets DI_BaseActivity.connectedServer.
                newConnecting(adapter.getItem(position), true, true);
                // Makes the list rebind its rows after connectedServer changed; HomeActivityTest
                // expects the tapped row to show the boxline colour afterwards.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
