/*
 * Lets the user type a flight number and opens a detail screen for it. Tapping the search area
 * hides the keyboard and trims the input. If nothing remains it shows a snackbar prompt; otherwise
 * it logs the search and calls navigateToDetail. That method builds a lookup URL from the encoded
 * input and passes it to the detail fragment stacked above this one, along with the trimmed text
 * used as a title.
 */
package com.live.flightradar.fragments.searchflights;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.application.MyApplication;
import com.live.flightradar.utils.Utils;

public class FragmentSearchFlights extends Fragment {

    private Context mContext;

    //components
    private View mParentView;
    private EditText mEditTextSearch;
    private RelativeLayout mRelativeSearch;
    /**
     * Parent view for the snackbar shown on empty input.
     */
    private ConstraintLayout mConstraintLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_search_flights, container, false);
        mContext = getActivity();

        ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_searchflights));

        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponents();
        addListeners();
        ((ActivityMain) getActivity()).visibilityOfAdView(true);
    }

    private void initComponents() {
        mEditTextSearch = mParentView.findViewById(R.id.edittext_search_flights);
        mRelativeSearch = mParentView.findViewById(R.id.relative_search_flights_search);
        mConstraintLayout = mParentView.findViewById(R.id.constraint_search_flights);
    }

    private void addListeners() {
        mRelativeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity());
                // Whitespace-only input counts as empty after trim, so "   " reaches the snackbar
                // branch instead of searching.
                if (!TextUtils.isEmpty(mEditTextSearch.getText().toString().trim())) {
                    ((MyApplication) getActivity().getApplicationContext()).sendLogEvent(mContext.getResources().getString(R.string.logevent_searchedflight) + " " + mEditTextSearch.getText().toString().trim());
                    navigateToDetail();
                } else {
                    Utils.showSnackBar(mConstraintLayout, mContext.getResources().getString(R.string.message_enterflightnumber));
                }
            }
        });
    }

    private void navigateToDetail() {
        // Uri.encode escapes spaces and reserved characters, so an input of "BA 123" becomes
        // flight=BA%20123 in the query.
        String url = "https://flights-lookup.example/app/search.php?flight=" + Uri.encode(mEditTextSearch.getText().toString().trim());
        Fragment fragment = new FragmentSearchFlightsDetail();
        Bundle bundle = new Bundle();
        bundle.putString(mContext.getResources().getString(R.string.bundleSearchFlightUrl), url);
        // The trimmed text goes in unencoded as the name, and the detail fragment shows it as the
        // activity title.
        bundle.putString(mContext.getResources().getString(R.string.bundleSearchFlightName), mEditTextSearch.getText().toString().trim());
        fragment.setArguments(bundle);
        // Added with a back-stack entry so back returns here; this fragment is not removed, so the
        // typed text stays in the field.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_container, fragment, mContext.getResources().getString(R.string.tagSearchFlightsDetail))
                .addToBackStack(mContext.getResources().getString(R.string.tagSearchFlightsDetail))
                .commit();
    }
}
