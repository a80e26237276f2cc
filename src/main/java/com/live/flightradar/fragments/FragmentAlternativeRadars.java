package com.live.flightradar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.application.MyApplication;

/**
 * Shows the radar site of its bundleAlternativeUrl argument in a WebView, reusing the airport
 * detail layout: the loading panel with the percentage covers the page until it reports 100.
 * FragmentFlightRadarDetail shows its own URL argument the same way.
 */
public class FragmentAlternativeRadars extends Fragment
{
	// region VARIABLES

	private WebView mWebView;

	private View mParentView;

	private Context mContext;

	private RelativeLayout mRelativeWebView, mRelativeLoading;

	private TextView mTextViewLoading;

	// endregion


	//region FRAGMENT LIFECYCLE METHODS

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mParentView = inflater.inflate(R.layout.fragment_airportdetail, container, false);
		mContext = getActivity();
		return mParentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initComponents();
		((ActivityMain) getActivity()).visibilityOfAdView(true);
	}
	//endregion


	//region HELPER METHODS

	/**
	 * The argument that holds the page to show.
	 */
	protected String getUrlKey()
	{
		return mContext.getResources().getString(R.string.bundleAlternativeUrl);
	}

	private void initComponents()
	{
		mRelativeWebView = mParentView.findViewById(R.id.relative_airportdetail_webview);
		mRelativeLoading = mParentView.findViewById(R.id.relative_airportdetail_loading);
		mTextViewLoading = mParentView.findViewById(R.id.textview_airportdetail_loading_percent);
		mWebView = mParentView.findViewById(R.id.webview_airportdetail);
		loadWebView();

		((TextView) mParentView.findViewById(R.id.textview_airportdetail_loading)).setText(mContext.getResources().getString(R.string.progress_notification));
	}

	@SuppressWarnings("deprecation")
	private void loadWebView()
	{
		mWebView.loadUrl("about:blank");
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				mTextViewLoading.setText(newProgress + " %");
				if (newProgress < 100)
				{
					mRelativeWebView.setVisibility(View.GONE);
					mRelativeLoading.setVisibility(View.VISIBLE);
				}
				else
				{
					mRelativeWebView.setVisibility(View.VISIBLE);
					mRelativeLoading.setVisibility(View.GONE);
				}
			}
		});

		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// The page can finish after the fragment has been detached.
				if (getActivity() == null || !isAdded())
					return;
				// The flag is passed the way FragmentSearchFlightsDetail passes it: only the
				// simple flight radar mode leaves out the full-site scripts.
				((MyApplication) getActivity().getApplicationContext()).injectJS(mWebView, !getArguments().getBoolean(mContext.getResources().getString(R.string.bundleFlightRadarIsSimple)));
			}
		});
		mWebView.loadUrl(getArguments().getString(getUrlKey()));
	}

	//endregion
}
