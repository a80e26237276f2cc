/*
 * Drives the airports screens through ActivityMain: the airport list and its search filter, the
 * detail page a row opens with its loading panel, and the detail's location action that starts a
 * maps intent. Screens are reached through the drawer, or by committing FragmentAirportDetail with
 * hand-built arguments. Results are read through App's helpers for the current fragment, title,
 * loaded URL and started intents.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.fragments.airports.FragmentAirportDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirportsTest {

    /**
     * Each row is a TextView holding "CODE - Name"; its holder exists only once the list is laid
     * out, so callers idle first.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void listShowsEveryAirportAndFiltersByCodeOrName() {
        ActivityMain main = App.startMain();
        App.selectDrawerItem(main, R.id.drawer_airports);
        View screen = App.current(main).getView();
        RecyclerView list = screen.findViewById(R.id.recyclerview_airport);
        EditText search = screen.findViewById(R.id.ediitext_search_airport);
        View noRecords = screen.findViewById(R.id.textview_airport_no_records);
        // 36 rows is the full list with no filter, and Frankfurt comes first.
        assertEquals(36, list.getAdapter().getItemCount());
        assertEquals("FRA - Frankfurt Airport", row(list, 0));

        // Lower-case "lhr" matches the code LHR, so the match ignores case.
        search.setText("lhr");
        App.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("LHR - London Heathrow Airport", row(list, 0));
        // No idle is needed here because the count changes within setText; "LONDON" matches two
        // airport names.
        search.setText("LONDON");
        assertEquals(2, list.getAdapter().getItemCount());

        // No match shows the no-records text, and clearing the field brings back all 36 rows and
        // hides it again.
        search.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, noRecords.getVisibility());
        search.setText("");
        assertEquals(36, list.getAdapter().getItemCount());
        assertEquals(View.GONE, noRecords.getVisibility());
    }

    @Test
    public void rowOpensDetailWithLoadingPanelAndLocation() {
        ActivityMain main = App.startMain();
        App.selectDrawerItem(main, R.id.drawer_airports);
        View screen = App.current(main).getView();
        ((EditText) screen.findViewById(R.id.ediitext_search_airport)).setText("munich");
        App.idle();
        ((RecyclerView) screen.findViewById(R.id.recyclerview_airport)).findViewHolderForAdapterPosition(0).itemView.performClick();
        App.idle();
        assertTrue(App.current(main) instanceof FragmentAirportDetail);
        assertEquals("MUC", App.title(main));
        assertEquals("https://airtracker.example/app/airport-live.php?code=MUC", App.loadedUrl(main));

        View detail = App.current(main).getView();
        WebView webView = detail.findViewById(R.id.webview_airportdetail);
        // The progress callback is invoked directly through the shadow; below 100 the loading
        // panel covers the page.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 42);
        assertEquals("42 %", ((TextView) detail.findViewById(R.id.textview_airportdetail_loading_percent)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_airportdetail_loading).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.relative_airportdetail_webview).getVisibility());
        // At 100 the two panels swap.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, detail.findViewById(R.id.relative_airportdetail_loading).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_airportdetail_webview).getVisibility());

        // Drains the intents started so far, so the next lastStarted sees only the maps intent.
        App.lastStarted();
        shadowOf(main).clickMenuItem(R.id.action_location);
        // The maps URL puts the airport's latitude and then its longitude in daddr.
        assertEquals("http://maps.google.com/maps?f=d&daddr=48.3538,11.7861", App.lastStarted().getDataString());
    }

    /**
     * Commits a TXL detail with the given coordinates in place of the current screen, then presses
     * its location action; callers read the result with App.lastStarted.
     */
    private static void openDetail(ActivityMain main, String latitude, String longitude) {
        Bundle arguments = new Bundle();
        arguments.putString(App.string(R.string.bundleAirportDetailUrl), "https://airtracker.example/app/airport-live.php?code=TXL");
        arguments.putString(App.string(R.string.bundleAirportDetailCode), "TXL");
        arguments.putString(App.string(R.string.bundleAirportDetailLatitude), latitude);
        arguments.putString(App.string(R.string.bundleAirportDetailLongitude), longitude);
        FragmentAirportDetail detail = new FragmentAirportDetail();
        detail.setArguments(arguments);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, detail).commit();
        App.idle();
        // Drains the earlier intents so that only those from the click below remain.
        App.lastStarted();
        shadowOf(main).clickMenuItem(R.id.action_location);
    }

    @Test
    public void locationTurnsCommasIntoDotsAndNeedsBothCoordinates() {
        ActivityMain main = App.startMain();
        // Comma decimals "52,5597" and "13,2877" become "52.5597,13.2877" in daddr.
        openDetail(main, "52,5597", "13,2877");
        assertEquals("http://maps.google.com/maps?f=d&daddr=52.5597,13.2877", App.lastStarted().getDataString());
        // An empty latitude starts no intent at all.
        openDetail(main, "", "13,2877");
        assertNull(App.lastStarted());
    }
}
