/*
 * Lists five alternative radar names in a RecyclerView and opens the chosen one as a
 * FragmentAlternativeRadars with its name and URL. onCreateView inflates the reused airports list
 * layout, sets the title and reports the screen name, then onViewCreated builds the list and shows
 * the ad view. The adapter calls onItemClickListener with a row position, which indexes both
 * mArrayRadars and the if-chain of URLs. Because of that, the order of adds in initComponents must
 * match the order of the branches. The chosen fragment is added over this one and pushed on the
 * back stack under the radar's name.
 */
package com.live.flightradar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.adapters.AdapterAlternativeRadars;
import com.live.flightradar.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class FragmentAlternativeRadarsList extends Fragment implements AdapterAlternativeRadars.OnClickListener
{

    //region VARIABLES
    private View mParentView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private AdapterAlternativeRadars mAdapterRadars;
    /**
     * Filled once per view creation in initComponents; each index is the position that
     * onItemClickListener later receives.
     */
    private List<String> mArrayRadars = new ArrayList<>();
    //endregion


    //region FRAGMENT LIFECYCLE METHODS
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Reuses the airports list layout; its search area is hidden in initComponents, since this
        // list is fixed.
        mParentView = inflater.inflate(R.layout.fragment_airports, container, false);
        // The host activity serves as the context for resources, and the casts below require it to
        // be ActivityMain and the application to be MyApplication.
        mContext = getActivity();
        ((ActivityMain) getActivity()).setAppTitle(mContext.getResources().getString(R.string.drawer_alternativeradars));
        ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.drawer_alternativeradars));
        return mParentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Needs mParentView, which onCreateView has already set.
        initComponents();
        ((ActivityMain) getActivity()).visibilityOfAdView(true);
    }
    //endregion


    //region HELPER METHODS
    private void initComponents()
    {
        mRecyclerView = mParentView.findViewById(R.id.recyclerview_airport);

        mParentView.findViewById(R.id.relative_search_airport).setVisibility(View.GONE);

        // These five adds set rows 0 to 4 in this order, and onItemClickListener maps each
        // position to a URL, so the third add here is position 2 there.
        mArrayRadars.add(mContext.getResources().getString(R.string.drawer_adsexchange));
        mArrayRadars.add(mContext.getResources().getString(R.string.drawer_planemapper));
        mArrayRadars.add(mContext.getResources().getString(R.string.drawer_planefinder));
        mArrayRadars.add(mContext.getResources().getString(R.string.drawer_airtrafficch));
        mArrayRadars.add(mContext.getResources().getString(R.string.drawer_flightlive));

        mAdapterRadars = new AdapterAlternativeRadars(mArrayRadars);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapterRadars);

        // Without this registration, row taps would never reach onItemClickListener.
        mAdapterRadars.setClickListener(this);
    }
    //endregion


    //region INTERFACE METHODS
    @Override
    public void onItemClickListener(int position)
    {
        // Each branch below builds a new FragmentAlternativeRadars and stores a name and a URL
        // under keys taken from string resources.
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        if (position == 0)
        {
            fragment = new FragmentAlternativeRadars();
            // The name comes from the same position in mArrayRadars, so the title and the tag
            // match the text of the tapped row.
            bundle.putString(getString(R.string.bundleAlternativeName), mArrayRadars.get(position));
            bundle.putString(getString(R.string.bundleAlternativeUrl), "https://global.adsbexchange.com/VirtualRadar/mobile.html");
        }
        else if (position == 1)
        {
            fragment = new FragmentAlternativeRadars();
            bundle.putString(getString(R.string.bundleAlternativeName), mArrayRadars.get(position));
            bundle.putString(getString(R.string.bundleAlternativeUrl), "http://www.planemapper.com/");
        }
        else if (position == 2)
        {
            fragment = new FragmentAlternativeRadars();
            bundle.putString(getString(R.string.bundleAlternativeName), mArrayRadars.get(position));
            bundle.putString(getString(R.string.bundleAlternativeUrl), "https://planefinder.net/");
        }
        else if (position == 3)
        {
            fragment = new FragmentAlternativeRadars();
            bundle.putString(getString(R.string.bundleAlternativeName), mArrayRadars.get(position));
            bundle.putString(getString(R.string.bundleAlternativeUrl), "http://radar.zhaw.ch/AirTraffic.html");
        }
        else if (position == 4)
        {
            fragment = new FragmentAlternativeRadars();
            bundle.putString(getString(R.string.bundleAlternativeName), mArrayRadars.get(position));
            bundle.putString(getString(R.string.bundleAlternativeUrl), "http://radar-mirror.example:8084/VirtualRadar/mobile.html");
        }
        // Arguments are attached before the transaction so the new fragment can read them once it
        // is created.
        fragment.setArguments(bundle);

        // Using add instead of replace keeps this list beneath the radar page, and the back stack
        // entry named after the radar makes Back return here.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment, mArrayRadars.get(position)).addToBackStack(mArrayRadars.get(position)).commit();
        ((ActivityMain) getActivity()).setAppTitle(mArrayRadars.get(position));
    }
    //endregion
}
