/*
 * Shows a web page whose URL is read from MyApplication's mPushNotificationUrl, reusing the
 * airport detail layout with its loading panel. onCreateView turns on options menu handling, sets
 * the title and reports the screen name, then onViewCreated looks up the views, configures and
 * loads the WebView, and shows the ad view. While the page loads, progress callbacks show a
 * percentage and switch between the loading panel and the web view. When a page finishes, the
 * application's injectJS runs on the WebView, but only if the fragment is still attached.
 */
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

public class FragmentNotification extends Fragment
{
	// region VARIABLES

	private WebView mWebView;

	private View mParentView;

	private Context mContext;

	/**
	 * onProgressChanged toggles these two so that only one of them is visible at a time.
	 */
	private RelativeLayout mRelativeWebView, mRelativeLoading;

	private TextView mTextViewLoading;

	// endregion


	//region FRAGMENT LIFECYCLE METHODS

	@SuppressWarnings("deprecation")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Lets this fragment take part in the activity's options menu.
		setHasOptionsMenu(true);
		mParentView = inflater.inflate(R.layout.fragment_airportdetail, container, false);
		mContext = getActivity();
		((ActivityMain) getActivity()).setAppTitle(mContext.getResources().getString(R.string.header_notification));
		((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.header_notification));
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

	private void initComponents()
	{
		mRelativeWebView = mParentView.findViewById(R.id.relative_airportdetail_webview);
		mRelativeLoading = mParentView.findViewById(R.id.relative_airportdetail_loading);
		// Shows the load percentage text written by onProgressChanged.
		mTextViewLoading = mParentView.findViewById(R.id.textview_airportdetail_loading_percent);
		mWebView = mParentView.findViewById(R.id.webview_airportdetail);
		loadWebView();

		((TextView) mParentView.findViewById(R.id.textview_airportdetail_loading)).setText(mContext.getResources().getString(R.string.progress_notification));
	}

	@SuppressWarnings("deprecation")
	private void loadWebView()
	{
		// Loading a blank page and then clearing the cache and history drops earlier content
		// before the notification URL loads at the end.
		mWebView.loadUrl("about:blank");
		mWebView.clearCache(true);
		mWebView.clearHistory();
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// The loaded page and the script added by injectJS after each load both depend on
		// JavaScript being enabled.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// With this mode, a cached copy is used whenever one exists, even a stale one, and the
		// network is used only otherwise.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.getSettings().setAllowFileAccess(true);
		mWebView.getSettings().setEnableSmoothTransition(true);

		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// For example, 45 shows "45 %" and keeps the loading panel visible, and only 100
				// brings the web view forward.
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
				// This callback can fire after the fragment has been detached, and getActivity
				// would then be null, so injection is skipped.
				if (getActivity() == null || !isAdded())
					return;
				((MyApplication) getActivity().getApplicationContext()).injectJS(mWebView, false);
			}
		});
		// The URL is read from the application object when this method runs, so it must already be
		// set by then.
		mWebView.loadUrl(((MyApplication) getActivity().getApplicationContext()).mPushNotificationUrl);
	}

	//endregion
}
