package com.live.flightradar.fragments.flightradar;

import com.live.flightradar.R;
import com.live.flightradar.fragments.FragmentAlternativeRadars;

/**
 * Shows the flight radar page of its bundleFlightRadarUrl argument, in the mode that
 * bundleFlightRadarIsSimple names; FragmentFlightRadar's cards open it and set its title.
 */
public class FragmentFlightRadarDetail extends FragmentAlternativeRadars {

    @Override
    protected String getUrlKey() {
        return getResources().getString(R.string.bundleFlightRadarUrl);
    }
}
