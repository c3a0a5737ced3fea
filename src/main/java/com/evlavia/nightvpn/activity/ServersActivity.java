/*
 * Lists the backend's available countries so the user can pick a VPN location, and hands that pick
 * back to the calling activity as its result. Both ways of choosing, a row in the RecyclerView
 * through LocationListAdapter or the random llBest option, end in regionChooserInterface. It
 * serializes the CountryData to JSON under "Country_data" inside a Bundle extra named "Bundle",
 * sets RESULT_OK and finishes. loadServers fetches the list on start, on swipe-to-refresh and from
 * refresh(View), and keeps countryList and the adapter in step.
 */
package com.evlavia.nightvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.response.AvailableCountries;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.gson.Gson;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.adapter.LocationListAdapter;
import com.evlavia.nightvpn.ads.AdsManager;
import com.evlavia.nightvpn.utils.CountryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServersActivity extends AppCompatActivity {
    LinearLayout llBest;
    private LocationListAdapter regionAdapter;
    /**
     * This is the single exit point, so the adapter and llBest both produce the same result
     * format.
     */
    private RegionChooserInterface regionChooserInterface;
    RecyclerView regionsRecyclerView;
    ProgressBar regionsProgressBar;
    SwipeRefreshLayout swipeRefresh;
    List<Country> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servers);

        AdsManager.showNativeAd(ServersActivity.this);

        llBest = findViewById(R.id.llBest);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        regionsProgressBar = findViewById(R.id.regions_progress);
        regionsRecyclerView = findViewById(R.id.regions_recycler_view);


        regionChooserInterface = new RegionChooserInterface() {
            @Override
            public void onRegionSelected(CountryData countryData) {
                // The extra and key names here must stay in sync with
                // MainActivity.onActivityResult, which reads them back.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("Country_data", new Gson().toJson(countryData));
                intent.putExtra("Bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        };

        // "Best" location: return a randomly chosen country
        llBest.setOnClickListener(view -> {
            CountryData countryData = new CountryData();
            // llBest is visible only after a successful load of a non-empty list, since nextInt(0)
            // throws IllegalArgumentException.
            countryData.setCountryvalue(countryList.get(new Random().nextInt(countryList.size())));
            regionChooserInterface.onRegionSelected(countryData);
        });

        regionsRecyclerView.setHasFixedSize(true);
        regionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        regionAdapter = new LocationListAdapter(new LocationListAdapter.RegionListAdapterInterface() {
            @Override
            public void onCountrySelected(CountryData countryData) {
                regionChooserInterface.onRegionSelected(countryData);
            }
        }, this);
        regionsRecyclerView.setAdapter(regionAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadServers();
                // The refresh spinner is cleared 2000 ms later whether or not the load has
                // finished; the progress bar from showProgress covers the rest of the wait.
                new Handler().postDelayed(() -> swipeRefresh.setRefreshing(false), 2000);
            }
        });

        loadServers();
    }


    /**
     * llBest stays hidden while loading, after a failure and for an empty list, so a random pick
     * is only possible from a non-empty list that was loaded successfully.
     */
    private void loadServers() {
        showProgress();
        llBest.setVisibility(View.GONE);
        UnifiedSDK.getInstance()
                .getBackend()
                .countries(new Callback<AvailableCountries>() {
                    @Override
                    public void success(@NonNull AvailableCountries data) {
                        hideProgress();
                        llBest.setVisibility(data.getCountries().isEmpty() ? View.GONE : View.VISIBLE);
                        // The list is replaced wholesale on every successful load and is the
                        // source for the llBest random pick.
                        countryList = data.getCountries();
                        regionAdapter.setRegions(data.getCountries());
                    }

                    @Override
                    public void failure(@NonNull VpnException e) {
                        hideProgress();
                        // On failure, countryList and the adapter keep the previous list while
                        // llBest stays hidden.
                        Toast.makeText(ServersActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void back(View view) {
        onBackPressed();
    }

    public interface RegionChooserInterface {
        void onRegionSelected(CountryData countryData);
    }

    private void showProgress() {
        regionsProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE hides the list but keeps its layout space, while hideProgress removes the
        // progress bar with GONE.
        regionsRecyclerView.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        regionsProgressBar.setVisibility(View.GONE);
        regionsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * This does the same as a swipe-refresh. Calling setRefreshing(false) after 2000 ms does no
     * harm even if no swipe started the indicator.
     */
    public void refresh(View view) {
        loadServers();
        new Handler().postDelayed(() -> swipeRefresh.setRefreshing(false), 2000);
    }
}
