/*
 * Lists airports from a bundled JSON asset, filters them as the user types and opens a detail
 * screen for the tapped one. readFromAssets fills two lists with the same airport objects before
 * the adapter is built. The first list is handed to the adapter, and the second is passed on every
 * keystroke as the source to filter from. The fragment listens to the adapter for clicks and for
 * finished filtering, after which it toggles the empty-state text and scrolls to the top. A tap
 * packs the airport's page address, code and coordinates into a bundle and stacks a
 * FragmentAirportDetail on top.
 */
package com.live.flightradar.fragments.airports;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.adapters.AdapterAirports;
import com.live.flightradar.application.MyApplication;
import com.live.flightradar.pojo.PojoAirports;
import com.live.flightradar.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentAirports extends Fragment implements AdapterAirports.OnClickListener,
        AdapterAirports.OnFilterSetListener {

    private Context mContext;
    /**
     * The list the adapter is built on; click handling and the empty check read positions and size
     * from it.
     */
    private List<PojoAirports> mArrayAirport = new ArrayList<>();
    /**
     * Holds the same airports as mArrayAirport and serves as the source handed to the adapter's
     * filter.
     */
    private List<PojoAirports> mArrayAirportSearch = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private EditText mEditTextSearch;
    private TextView mTextViewNoRecords;
    private AdapterAirports mAdapterAirports;
    private View mParentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(R.layout.fragment_airports, container, false);
        mContext = getActivity();
        ((ActivityMain) getActivity()).setAppTitle(mContext.getResources().getString(R.string.drawer_airports));
        ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_airports));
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
        // Runs first so both lists are filled before the adapter is created over mArrayAirport.
        readFromAssets();
        mRecyclerView = mParentView.findViewById(R.id.recyclerview_airport);
        mTextViewNoRecords = mParentView.findViewById(R.id.textview_airport_no_records);
        mEditTextSearch = mParentView.findViewById(R.id.ediitext_search_airport);

        mAdapterAirports = new AdapterAirports(mContext, mArrayAirport);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapterAirports);
        // Both listeners route back to this fragment's onItemClickListener and onFilterListener.
        mAdapterAirports.setClickListener(this);
        mAdapterAirports.setFilterListener(this);
    }

    private void addListeners() {
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change using the full current text, with the search list as the
                // source.
                mAdapterAirports.filter(s.toString(), mArrayAirportSearch);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onItemClickListener(int position) {
        ((MyApplication) getActivity().getApplicationContext()).sendLogEvent(mContext.getResources().getString(R.string.logevent_airports) + " " + mArrayAirport.get(position).getAirportCode());
        // Closes the search keyboard before the detail screen opens.
        Utils.hideKeyboard(getActivity());
        FragmentAirportDetail fragment = new FragmentAirportDetail();
        Bundle mBundle = new Bundle();
        // The page address is a fixed base with the airport code appended as its code parameter.
        mBundle.putString(mContext.getResources().getString(R.string.bundleAirportDetailUrl), "https://airtracker.example/app/airport-live.php?code=" + mArrayAirport.get(position).getAirportCode());
        mBundle.putString(mContext.getResources().getString(R.string.bundleAirportDetailLatitude), mArrayAirport.get(position).getAirportLatitude());
        mBundle.putString(mContext.getResources().getString(R.string.bundleAirportDetailLongitude), mArrayAirport.get(position).getAirportLongitude());
        // The detail screen also uses the code as its title.
        mBundle.putString(mContext.getResources().getString(R.string.bundleAirportDetailCode), mArrayAirport.get(position).getAirportCode());
        fragment.setArguments(mBundle);
        // Using add instead of replace keeps this list underneath, and the back-stack entry lets
        // Back remove the detail screen and return here.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, fragment, mContext.getResources().getString(R.string.tagAirportsDetail))
                .addToBackStack(mContext.getResources().getString(R.string.tagAirportsDetail))
                .commit();
    }

    @Override
    public void onFilterListener() {
        // Called by the adapter after each filter pass.
        dataVisibility();
        // Jumps to the first item so the new results start from the top.
        mRecyclerView.scrollToPosition(0);
    }

    private void dataVisibility() {
        // The empty-state text shows only when mArrayAirport has no entries.
        if (mArrayAirport.size() > 0) {
            mTextViewNoRecords.setVisibility(View.GONE);
        } else {
            mTextViewNoRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the whole asset into one string, then parses it into airports, appending each one to
     * both lists.
     */
    public void readFromAssets() {
        StringBuffer builder = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("airports.json")));
            String line;
            // Lines are joined without separators; JSON treats line breaks between tokens as
            // whitespace.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // The buffer keeps whatever was read so far, and the parse below falls into its own
            // catch if that text is incomplete.
            e.printStackTrace();
        } finally {
            // The reader stays null if opening the asset failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // An empty or malformed string throws here, leaving both lists unchanged.
            JSONArray jArray = new JSONArray(builder.toString());

            for (int i = 0; i < jArray.length(); i++) {
                // FIELD5 maps to the code, FIELD2 to the name, and FIELD7 and FIELD8 to latitude
                // and longitude. A missing field throws, which ends the loop but keeps the entries
                // already added.
                JSONObject jsonObject = jArray.getJSONObject(i);
                PojoAirports airport = new PojoAirports();
                airport.setAirportCode(jsonObject.getString("FIELD5"));
                airport.setAirportName(jsonObject.getString("FIELD2"));
                airport.setAirportLatitude(jsonObject.getString("FIELD7"));
                airport.setAirportLongitude(jsonObject.getString("FIELD8"));
                // The same object goes into both lists.
                mArrayAirport.add(airport);
                mArrayAirportSearch.add(airport);
            }
        } catch (Exception e) {
            // Any parse or field error lands here.
            e.printStackTrace();
        }
    }

}
