/*
 * Binds a list of SDK Country entries to rows that show each code's localised country name.
 * setRegions swaps the data in and redraws, and a tap wraps that row's Country in a new
 * CountryData and passes it to the listener given at construction.
 */
package com.evlavia.nightvpn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.data.Country;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.utils.CountryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per country; a tapped row is handed on as CountryData.
 */
public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {
    private final RegionListAdapterInterface listAdapterInterface;
    private final Context context;
    /**
     * Starts empty, so the list shows no rows until setRegions is called.
     */
    private List<Country> regions = new ArrayList<>();

    public interface RegionListAdapterInterface {
        void onCountrySelected(CountryData countryData);
    }

    public LocationListAdapter(RegionListAdapterInterface listAdapterInterface, Context context) {
        this.listAdapterInterface = listAdapterInterface;
        this.context = context;
    }

    public void setRegions(List<Country> regions) {
        // Keeps the caller's list itself, so later changes to it show only after another notify.
        this.regions = regions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.region_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Country country = regions.get(position);
        // A locale with only a country gives that country's name in the device language, e.g. code
        // "de" shows "Germany" under English.
        holder.regionTitle.setText(new Locale("", country.getCountry()).getDisplayCountry());
        holder.itemView.setOnClickListener(view -> {
            CountryData countryData = new CountryData();
            countryData.setCountryvalue(country);
            listAdapterInterface.onCountrySelected(countryData);
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView regionTitle;

        ViewHolder(View itemView) {
            super(itemView);
            regionTitle = itemView.findViewById(R.id.region_title);
        }
    }
}
