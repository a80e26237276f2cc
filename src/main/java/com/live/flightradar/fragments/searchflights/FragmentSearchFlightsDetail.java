/*
 * Shows a web page named by its arguments inside a WebView, with a percentage loading screen until
 * the page has finished loading. onCreateView sets the activity title from the name argument and
 * reports a screen name. onViewCreated then runs initComponents, which finds the views and calls
 * loadWebView. loadWebView resets and configures the WebView and installs two clients before
 * loading the URL from the arguments. The chrome client swaps the loading panel for the web panel
 * at 100 percent, and the view client asks the application to inject script after each page
 * finishes.
 */
package com.live.flightradar.fragments.searchflights;

import android.content.Context;
import android.os.Bundle;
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

public class FragmentSearchFlightsDetail extends Fragment {

    private Context mContext;

    //components
    private View mParentView;
    private WebView mWebView;
    private TextView mTextViewLoading;
    private RelativeLayout mRelativeLoading;
    private RelativeLayout mRelativeWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the fragment to take part in the options menu.
        setHasOptionsMenu(true);
        mParentView = inflater.inflate(R.layout.fragment_airportdetail, container, false);
        mContext = getActivity();

        ((ActivityMain) getActivity()).setAppTitle(getArguments().getString(mContext.getResources().getString(R.string.bundleSearchFlightName)));

        ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_searchflights_detail));

        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponents();
        ((ActivityMain) getActivity()).visibilityOfAdView(true);
    }

    private void initComponents() {
        mRelativeWebView = mParentView.findViewById(R.id.relative_airportdetail_webview);
        mRelativeLoading = mParentView.findViewById(R.id.relative_airportdetail_loading);
        mTextViewLoading = mParentView.findViewById(R.id.textview_airportdetail_loading_percent);
        mWebView = mParentView.findViewById(R.id.webview_airportdetail);
        // Must follow the four lookups above, because the callbacks installed by loadWebView use
        // the loading text and both panels.
        loadWebView();

        //text
        TextView textViewLoading = mParentView.findViewById(R.id.textview_airportdetail_loading);
        textViewLoading.setText(mContext.getResources().getString(R.string.progress_notification));
    }

    private void loadWebView() {
        // Starts the WebView from an empty page with no cached content or history before any
        // settings or the real URL are applied.
        mWebView.loadUrl("about:blank");
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // With LOAD_CACHE_ELSE_NETWORK, cached resources are used even when stale, and the network
        // is used only for what is not cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setEnableSmoothTransition(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100; for example 42 shows "42 %" while the web panel
                // stays hidden.
                mTextViewLoading.setText(progress + " %");

                // Until progress reaches 100 the web panel stays GONE, so a partly rendered page
                // is not shown.
                if (progress < 100) {
                    // loading in progress
                    mRelativeWebView.setVisibility(View.GONE);
                    mRelativeLoading.setVisibility(View.VISIBLE);
                } else {
                    // loading is finished, now show webview
                    mRelativeWebView.setVisibility(View.VISIBLE);
                    mRelativeLoading.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A page can finish after the fragment is detached, when getActivity() returns
                // null; this check skips the injection then.
                if (getActivity() != null && isAdded()) {
                    ((MyApplication) getActivity().getApplicationContext()).injectJS(mWebView, !getArguments().getBoolean(mContext.getResources().getString(R.string.bundleFlightRadarIsSimple)));
                }
            }
        });

        // The target URL is loaded last, after both clients are set, so its progress and finish
        // callbacks reach them.
        mWebView.loadUrl(getArguments().getString(mContext.getResources().getString(R.string.bundleSearchFlightUrl)));
    }
}
