/*
 * Feeds a list view with country rows built from two parallel lists: the name at a position and
 * the flag drawable name at the same position. Both lists are kept by reference, and getCount
 * follows countryList alone, so countryFlagList must be at least as long as countryList.
 */
package com.wellafen.vpnturbomaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.vpnturbomaster.R;
import com.wellafen.vpnturbomaster.util.DI_CountriesNames;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DI_CountryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * These empty lists are replaced by the constructor's arguments.
     */
    List<String> countryList = new ArrayList<>();
    List<String> countryFlagList = new ArrayList<>();
    private Map<String, String> localeCountries;

    public DI_CountryAdapter(Context context, List<String> countryList, List<String> countryFlagList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.countryList = countryList;
        this.countryFlagList = countryFlagList;
        this.localeCountries = DI_CountriesNames.getCountries();

    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public String getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a new row and ignores the recycled view passed in.
        final View vi = inflater.inflate(R.layout.di_layout_country_record_row, parent, false);
        ImageView flag = vi.findViewById(R.id.imageFlag1);
        // The flag string is resolved as a drawable name at runtime; getIdentifier returns 0 when
        // no drawable has that name.
        flag.setImageResource(context.getResources().getIdentifier(countryFlagList.get(position), "drawable", context.getPackageName()));

        TextView country = vi.findViewById(R.id.textCountry1);
        country.setText(countryList.get(position));

        return vi;
    }

}
