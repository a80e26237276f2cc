/*
 * Inflates the about layout and reports the screen to the application under the drawer's about
 * label. Once the view exists, it asks ActivityMain to show its ad banner.
 */
package com.live.flightradar.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.application.MyApplication;

/**
 * Shows the app's about text; the drawer sets its title.
 */
public class FragmentAbout extends Fragment
{
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), getString(R.string.drawer_about));
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		((ActivityMain) getActivity()).visibilityOfAdView(true);
	}
}
