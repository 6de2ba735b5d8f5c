/*
 * Builds one list row per DI_Server, showing a flag, a quality icon, the host name, the IP, the
 * city and the country name, and highlights the server whose host name matches
 * DI_BaseActivity.connectedServer. The flag and quality icons are looked up by drawable name at
 * runtime, not by R constants.
 */
package com.wellafen.vpnturbomaster.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.activity.DI_BaseActivity;
import com.wellafen.vpnturbomaster.model.DI_Server;
import com.wellafen.vpnturbomaster.util.DI_ConnectionQuality;
import com.wellafen.vpnturbomaster.util.DI_CountriesNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DI_ServerListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<DI_Server> serverList = new ArrayList<>();
    private Map<String, String> localeCountries;

    public DI_ServerListAdapter(Context context, List<DI_Server> serverList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.serverList = serverList;
        this.localeCountries = DI_CountriesNames.getCountries();

    }

    @Override
    public int getCount() {
        return serverList.size();
    }

    @Override
    public DI_Server getItem(int position) {
        return serverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated each time, which is why rows that don't match the connected
        // server need no background reset below.
        View vi = inflater.inflate(R.layout.di_layout_server_record_row, parent, false);

        DI_Server item = getItem(position);

        // Android resource names must be lowercase, so a short code like "DE" becomes "de" before
        // the drawable lookup.
        String countryCode = item.getCountryShort().toLowerCase();
        // "do" is a Java keyword and so cannot name a resource field, which is why the flag for
        // that code is looked up as "dom".
        if (countryCode.equals("do")) {
            countryCode = "dom";
        }
        ImageView flag = vi.findViewById(R.id.imageFlag);
        flag.setImageResource(context.getResources().getIdentifier(countryCode, "drawable", context.getPackageName()));

        ImageView quality = vi.findViewById(R.id.imageConnect);
        // getConnectIcon turns the server's quality value into a drawable name, which is then
        // resolved the same way as the flag.
        quality.setImageResource(context.getResources().getIdentifier(DI_ConnectionQuality.getConnectIcon(item.getQuality()), "drawable", context.getPackageName()));

        TextView host = vi.findViewById(R.id.textHostName);
        host.setText(item.getHostName());

        TextView ip = vi.findViewById(R.id.textIP);
        ip.setText(item.getIp());

        TextView city = vi.findViewById(R.id.textCity);
        city.setText(item.getCity());

        // The map is keyed by the original short code, not the lowercased one; when it has no
        // entry, the server's long country name is shown.
        String countryName = localeCountries.get(item.getCountryShort()) != null ? localeCountries.get(item.getCountryShort()) : item.getCountryLong();
        TextView country = vi.findViewById(R.id.textCountry);
        country.setText(countryName);

        // Matching is by host name only, and a null connectedServer means no row is highlighted.
        if (DI_BaseActivity.connectedServer != null && DI_BaseActivity.connectedServer.getHostName().equals(item.getHostName())) {
            vi.setBackgroundColor(ContextCompat.getColor(context, R.color.boxline));
        }
        item.getType();

        return vi;
    }

}
