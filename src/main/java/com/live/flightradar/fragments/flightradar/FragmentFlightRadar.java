/*
 * Shows a menu screen with two cards that each open the same flight radar detail screen, either in
 * a simple widget mode or in an advanced full-site mode. When the view is built it sets the app
 * title and reports a screen name. Once the view exists it finds the two cards, attaches their
 * click listeners and asks the activity to show its ad view. Each click retitles the activity,
 * records analytics, then hands a URL and a simple/advanced flag to navigateToDetail, which stacks
 * the detail fragment over this one.
 */
package com.live.flightradar.fragments.flightradar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.application.MyApplication;

public class FragmentFlightRadar extends Fragment {

    /**
     * Set from getActivity() in onCreateView and used for resource lookups, so the click listeners
     * depend on it being set before they run.
     */
    private Context mContext;

    //components
    private View mParentView;
    private CardView mCardViewSimple;
    private CardView mCardViewAdvanced;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        mParentView = inflater.inflate(R.layout.fragment_flightradar, container, false);
        mContext = getActivity();

        ((ActivityMain) getActivity()).setAppTitle(mContext.getResources().getString(R.string.drawer_flightradar));
        ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_flightradartracker));
        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initComponents must run first, since addListeners dereferences the card fields it fills.
        initComponents();
        addListeners();
        ((ActivityMain) getActivity()).visibilityOfAdView(true);
    }

    private void initComponents() {
        mCardViewSimple = mParentView.findViewById(R.id.cardview_flightradar_simple);
        mCardViewAdvanced = mParentView.findViewById(R.id.cardview_flightradar_advanced);
    }

    private void addListeners() {
        mCardViewSimple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityMain) getActivity()).setAppTitle(mContext.getResources().getString(R.string.text_simplemode));

                ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_simplemode));

                ((MyApplication) getActivity().getApplicationContext()).sendLogEvent(mContext.getResources().getString(R.string.logevent_simplemode));

                // The simple card passes true, which is stored under the IsSimple bundle key for
                // the detail screen.
                navigateToDetail("https://www.radarbox.com/?widget=1", true);
            }
        });

        mCardViewAdvanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityMain) getActivity()).setAppTitle(mContext.getResources().getString(R.string.text_advancedmode));

                ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_advancedmode));

                ((MyApplication) getActivity().getApplicationContext()).sendLogEvent(mContext.getResources().getString(R.string.logevent_advancedmode));

                navigateToDetail("https://www.radarbox.com/", false);
            }
        });
    }

    private void navigateToDetail(String url, boolean isSimple) {
        Fragment fragment = new FragmentFlightRadarDetail();
        Bundle bundle = new Bundle();
        // Bundle keys come from string resources so the receiving fragment can read them back with
        // the same resource ids.
        bundle.putString(mContext.getResources().getString(R.string.bundleFlightRadarUrl), url);
        bundle.putBoolean(mContext.getResources().getString(R.string.bundleFlightRadarIsSimple), isSimple);
        fragment.setArguments(bundle);
        // add rather than replace keeps this fragment alive under the detail one, and
        // addToBackStack with the same tag lets back pop the detail and show these cards again.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_container, fragment, mContext.getResources().getString(R.string.tagFlightRadarDetail))
                .addToBackStack(mContext.getResources().getString(R.string.tagFlightRadarDetail))
                .commit();
    }
}
