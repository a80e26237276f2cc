/*
 * Shows a live airport page inside a WebView, taking the page address, airport code and
 * coordinates from the fragment's arguments under keys read from string resources. onCreateView
 * inflates the layout and sets the title, and onViewCreated then binds the views and starts
 * loading, so the views exist before loadWebView runs. While the page loads, a progress callback
 * swaps a percentage overlay for the web content. Once the page finishes, three scripts restyle
 * it, add a metres readout beside the altitude and swap one image. The options menu opens a
 * directions link built from the stored coordinates.
 */
package com.live.flightradar.fragments.airports;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.live.flightradar.utils.Utils;

public class FragmentAirportDetail extends Fragment {

    /**
     * Set to the activity in onCreateView; later callbacks use it to resolve argument keys and
     * strings.
     */
    private Context mContext;
    private WebView mWebView;
    /**
     * Holders for the WebView and for the loading overlay; the progress callback shows one and
     * hides the other.
     */
    private RelativeLayout mRelativeWebView, mRelativeLoading;
    /**
     * Shows the numeric load percentage, for example "42 %".
     */
    private TextView mTextViewLoading;
    /**
     * Root view inflated in onCreateView; initComponents finds every child view through it.
     */
    private View mParentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the system would not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        mParentView = inflater.inflate(R.layout.fragment_airportdetail, container, false);
        // Must be set before the title call below, which reads its argument key through mContext.
        mContext = getActivity();
        ((ActivityMain) getActivity()).setAppTitle(getArguments().getString(mContext.getResources().getString(R.string.bundleAirportDetailCode)));
        ((MyApplication) getActivity().getApplicationContext()).sendScreenName(getActivity(), mContext.getResources().getString(R.string.screenname_airportsdetail));
        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mParentView and mContext are already set when the views are
        // bound.
        initComponents();
        ((ActivityMain) getActivity()).visibilityOfAdView(true);
    }

    private void initComponents() {
        mRelativeWebView = mParentView.findViewById(R.id.relative_airportdetail_webview);
        mRelativeLoading = mParentView.findViewById(R.id.relative_airportdetail_loading);
        mTextViewLoading = mParentView.findViewById(R.id.textview_airportdetail_loading_percent);
        TextView textViewLoading = mParentView.findViewById(R.id.textview_airportdetail_loading);
        mWebView = mParentView.findViewById(R.id.webview_airportdetail);
        loadWebView();
        // The fixed caption beside the percentage is a local because nothing changes it after
        // this.
        textViewLoading.setText(mContext.getResources().getString(R.string.progress_airportdetail));
    }

    private void loadWebView() {
        // Loading a blank page and clearing the cache and history resets the view, so the airport
        // page starts with no older page to navigate back to.
        mWebView.loadUrl("about:blank");
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.setVerticalScrollBarEnabled(true);
        // The transparent background lets the layout behind show until the page paints.
        mWebView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Script execution must be on, because the javascript: URLs run in onPageFinished depend
        // on it.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Progress runs from 0 to 100. Below 100 the overlay covers the content, and at 100 both
        // flip: 42 shows "42 %" with the overlay, while 100 reveals the page.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView views, int progress) {
                mTextViewLoading.setText(progress + " %");
                if (progress < 100) {
                    mRelativeWebView.setVisibility(View.GONE);
                    mRelativeLoading.setVisibility(View.VISIBLE);
                } else {
                    mRelativeWebView.setVisibility(View.VISIBLE);
                    mRelativeLoading.setVisibility(View.GONE);
                }
            }
        });

        // Each loadUrl with a javascript: scheme runs its script in the loaded document instead of
        // navigating away. The three scripts run in order: CSS injection, then the metres readout,
        // then the image swap.
        mWebView.setWebViewClient(new WebViewClient() {
            // The metres script first checks whether any span already contains " mt", so a
            // repeated finish event inserts the target span only once. Then, every second, it
            // parses each span whose text contains " ft", multiplies by 0.3048 and rounds; for
            // example "35000 ft" gives "10668 mt".
            public void onPageFinished(WebView view, String url) {
                // Inject CSS that hides page elements and restyles the map controls
                view.loadUrl(
                        "javascript:var css = '#flight-card a{pointer-events: none; cursor: default;} #mobile-tap, #close-fc {pointer-events: all!important; cursor: auto !important;}" +
                                "#pub1 {display: none;} header{display: none;} #fc-spd-alt-graph{display: none;} #pub3 {display: none;} #fc-status {display: none !important;}" +
                                ".map-controls{width: 50px !important;} .map-controls>div{border: none !important; background: #FFFFFF !important; color: #fff !important;}" +
                                ".map-controls>div:hover { border: none !important; background: #ca3064 !important; color: #fff !important; }" +
                                " #flight-card #fc-status-2>div:first-child { border-right: none !important; border-left-color: #FFFFFF !important;}" +
                                " #flight-card #fc-status-2>div:last-child { display: none !important; } #map-canvas {background: #fff;}" +
                                "'; head = document.head || document.getElementsByTagName('head')[0]; style = document.createElement('style'); style.type = 'text/css'; if (style.styleSheet){ style.styleSheet.cssText = css; } else { style.appendChild(document.createTextNode(css)); } head.appendChild(style);");

                // Show the altitude in metres next to the value in feet, refreshed every second
                view.loadUrl(
                        "javascript: var mt_vorhanden = 0;\n" +
                                "\t\n" +
                                "\t for (const span of document.querySelectorAll(\"span\")) {\n" +
                                "  if (span.textContent.includes(\" mt\")) {\n" +
                                "     mt_vorhanden=1;\n" +
                                "  }\n" +
                                "}\n" +
                                "\n" +
                                " if(mt_vorhanden==0){\n" +
                                " var targetDiv = document.getElementById(\"fc-details\").getElementsByTagName(\"div\")[0].getElementsByTagName(\"div\")[0];\t\n" +
                                " var newItem = document.createElement(\"span\");     \n" +
                                " newItem.setAttribute(\"id\", \"hoehe-meter\");  \n" +
                                " newItem.setAttribute(\"style\", \"font-size: 18px;\");  \n" +
                                " targetDiv.insertBefore(newItem, targetDiv.children[1]);\n" +
                                " }\n" +
                                "\t\n" +
                                "\t\n" +
                                "\t\n" +
                                "\t setInterval(function (){\n" +
                                " for (const span of document.querySelectorAll(\"span\")) {\n" +
                                "  if (span.textContent.includes(\" ft\")) {\n" +
                                " var meter = Math.round(parseInt(span.textContent)*0.3048);\n" +
                                " document.getElementById(\"hoehe-meter\").innerHTML=meter+ \" mt\";\n" +
                                "\n" +
                                "  }\n" +
                                "}\n" +
                                "\t\t\n" +
                                "\t}, 1000)");

                // Replace FlightRadars Status Image
                view.loadUrl("javascript: " +
                        "(function() {" +
                        "var allImages = document.getElementsByTagName('img'); var target; for(var i = 0, max = allImages.length; i < max; i++)" +
                        " if (allImages[i].alt === 'flight track progress'){ target = allImages[i]; break; }" +
                        "target.src='https://img1.picload.org/image/dgiggpgw/very.png';" +
                        "}) ()");
            }

        });

        // The real load starts only after both clients are attached, so progress and finish
        // callbacks fire for this page.
        mWebView.loadUrl(getArguments().getString(mContext.getResources().getString(R.string.bundleAirportDetailUrl)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the airport menu, which holds the location action handled below.
        inflater.inflate(R.menu.menu_airport, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_location:
                // Coordinates arrive as strings stored by the list screen.
                String lat = getArguments().getString(mContext.getResources().getString(R.string.bundleAirportDetailLatitude));
                String lon = getArguments().getString(mContext.getResources().getString(R.string.bundleAirportDetailLongitude));
                // Commas become dots so a decimal comma still forms a valid link, for example
                // "51,47" becomes "51.47".
                lat = lat.replace(",", ".");
                lon = lon.replace(",", ".");
                // The event is logged and the link opened only when both values are non-empty.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    ((MyApplication) getActivity().getApplicationContext()).sendLogEvent(mContext.getResources().getString(R.string.logevent_airportslocation) + " " + getArguments().getString(mContext.getResources().getString(R.string.bundleAirportDetailCode)));
                    // Latitude and longitude, joined by a comma, form the destination parameter of
                    // the directions link.
                    Utils.openWebPage("http://maps.google.com/maps?f=d&daddr=" + lat + "," + lon, mContext);
                }
                // Returning true consumes the click even when nothing was opened.
                return true;

            default:
                // Any other item falls back to the default handling.
                return super.onOptionsItemSelected(item);

        }

    }
}
