/*
 * Wires up the home layout. onCreateView inflates it and reports the screen name, and
 * onViewCreated looks up the views before attaching their listeners. One shared click listener
 * tells the two entries apart by reference and logs an analytics event before pushing the matching
 * fragment. The search action passes the trimmed field text, both as a URL query value and as a
 * name, to FragmentSearchFlightsDetail. Every navigation adds the new fragment to frame_container
 * and puts it on the back stack, so Back returns to this screen.
 */
package com.live.flightradar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.live.flightradar.R;
import com.live.flightradar.application.MyApplication;
import com.live.flightradar.fragments.airports.FragmentAirports;
import com.live.flightradar.fragments.flightradar.FragmentFlightRadar;
import com.live.flightradar.fragments.searchflights.FragmentSearchFlightsDetail;
import com.live.flightradar.utils.Utils;

/**
 * Home screen; the flight radar and airports entries push FragmentFlightRadar and FragmentAirports
 * over this screen, and the search action of the search field opens the flight's detail.
 */
public class FragmentHome extends Fragment
{
	// region VARIABLES

	private Context mContext;

	/**
	 * This is the inflated root, set in onCreateView and used by initComponents to find child
	 * views.
	 */
	private View mParentView;

	private TextView mTextViewFlightRadar, mTextViewAirports;

	private ConstraintLayout mConstraintMain;

	private EditText mEditTextSearch;

	/**
	 * Cached application object, used for both the screen-name report and the click log events.
	 */
	private MyApplication mApplication;

	// endregion


	//region FRAGMENT LIFECYCLE METHODS

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mParentView = inflater.inflate(R.layout.fragment_home, container, false);
		mContext = getActivity();
		// The cast requires the app's Application class to be MyApplication.
		mApplication = (MyApplication) getActivity().getApplicationContext();
		mApplication.sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_flightradar));
		return mParentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initComponents();
		// Must follow initComponents, since the listeners are set on views looked up there.
		addListeners();
	}
	//endregion


	//region HELPER METHODS

	private void initComponents()
	{
		mConstraintMain = mParentView.findViewById(R.id.constraint_home);
		mTextViewFlightRadar = mParentView.findViewById(R.id.textview_home_flightradar);
		mEditTextSearch = mParentView.findViewById(R.id.edittext_search_flights);
		mTextViewAirports = mParentView.findViewById(R.id.textview_home_airports);
	}

	private void addListeners()
	{
		mTextViewFlightRadar.setOnClickListener(mOnClickListener);
		mTextViewAirports.setOnClickListener(mOnClickListener);
		mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
			{
				// Only the search key is handled here. Returning false for other actions, such as
				// Done or Next, leaves them to the default handling.
				if (actionId != EditorInfo.IME_ACTION_SEARCH)
					return false;
				navigateToDetail();
				// Returning true consumes the search action, so no further handling runs.
				return true;
			}
		});
	}

	/**
	 * Built when the fragment is constructed, but mApplication and mContext are read only on a
	 * click, after onCreateView has set them.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Hides the keyboard before navigating, since the search field may still have focus.
			Utils.hideKeyboard(getActivity());
			// Compares the clicked view by reference with the views from initComponents; any other
			// view does nothing.
			if (view == mTextViewAirports)
			{
				mApplication.sendLogEvent(mContext.getResources().getString(R.string.logevent_airports_home));
				getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new FragmentAirports(), mContext.getResources().getString(R.string.tagAirports)).addToBackStack(mContext.getResources().getString(R.string.tagAirports)).commit();
			}
			else if (view == mTextViewFlightRadar)
			{
				mApplication.sendLogEvent(mContext.getResources().getString(R.string.logevent_startflightradar));
				getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new FragmentFlightRadar(), mContext.getResources().getString(R.string.tagFlightRadar)).addToBackStack(mContext.getResources().getString(R.string.tagFlightRadar)).commit();
			}
		}
	};

	private void navigateToDetail()
	{
		// The trimmed text becomes the flight query value, so input "  ab12 " sends "ab12".
		String mSearchUrl = "https://app-service.example/app/search.php?flight=" + mEditTextSearch.getText().toString().trim();

		Fragment fragment = new FragmentSearchFlightsDetail();

		Bundle bundle = new Bundle();
		bundle.putString(mContext.getResources().getString(R.string.bundleSearchFlightUrl), mSearchUrl);
		// The same trimmed text is stored as the name, so the name matches the query value.
		bundle.putString(mContext.getResources().getString(R.string.bundleSearchFlightName), mEditTextSearch.getText().toString().trim());
		fragment.setArguments(bundle);

		// The same string resource serves as both the fragment tag and the back stack entry name.
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment, mContext.getResources().getString(R.string.tagSearchFlightsDetail)).addToBackStack(mContext.getResources().getString(R.string.tagSearchFlightsDetail)).commit();
	}

	//endregion
}
