/*
 * Walks the home screen and the three screens that open web pages: flight radar cards, flight
 * search and alternative radars. Each test goes from the drawer or a home entry to a detail
 * fragment and checks its toolbar title and the URL its WebView was given. It then presses back,
 * so the next case starts from the same list screen.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.fragments.FragmentAlternativeRadars;
import com.live.flightradar.fragments.airports.FragmentAirports;
import com.live.flightradar.fragments.flightradar.FragmentFlightRadar;
import com.live.flightradar.fragments.flightradar.FragmentFlightRadarDetail;
import com.live.flightradar.fragments.searchflights.FragmentSearchFlights;
import com.live.flightradar.fragments.searchflights.FragmentSearchFlightsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAndRadarsTest {

    /**
     * Looks the id up in the current fragment's view, so the target must be on the top screen; the
     * idle lets the transaction the click commits run.
     */
    private static void click(ActivityMain main, int id) {
        App.current(main).getView().findViewById(id).performClick();
        App.idle();
    }

    @Test
    public void homeEntriesPushTheirScreensAndSearchOpensTheFlight() {
        ActivityMain main = App.startMain();
        click(main, R.id.textview_home_flightradar);
        assertTrue(App.current(main) instanceof FragmentFlightRadar);
        // Back pops the pushed screen, which returns to home for the next entry.
        main.onBackPressed();
        click(main, R.id.textview_home_airports);
        assertTrue(App.current(main) instanceof FragmentAirports);
        main.onBackPressed();

        EditText search = App.current(main).getView().findViewById(R.id.edittext_search_flights);
        // The spaces around the number are trimmed, so the title reads "LH 400".
        search.setText(" LH 400 ");
        // The keyboard's search action alone opens the detail; no button is pressed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
        assertTrue(App.current(main) instanceof FragmentSearchFlightsDetail);
        assertEquals("LH 400", App.title(main));
    }

    @Test
    public void flightRadarCardsOpenTheirPageInTheirMode() {
        ActivityMain main = App.startMain();
        App.selectDrawerItem(main, R.id.drawer_flightradar);
        // Each row holds the card id, the expected title string, the expected URL, and whether the
        // full-site scripts are injected.
        Object[][] cards = {
                {R.id.cardview_flightradar_simple, R.string.text_simplemode, "https://www.radarbox.com/?widget=1", false},
                {R.id.cardview_flightradar_advanced, R.string.text_advancedmode, "https://www.radarbox.com/", true},
        };
        for (Object[] card : cards) {
            click(main, (Integer) card[0]);
            assertTrue(App.current(main) instanceof FragmentFlightRadarDetail);
            assertEquals(App.string((Integer) card[1]), App.title(main));
            assertEquals(card[2], App.loadedUrl(main));
            // The full-site scripts are injected in the advanced mode only.
            WebView webView = App.current(main).getView().findViewById(R.id.webview_airportdetail);
            // onPageFinished is invoked directly through the shadow to run the script injection.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, (String) card[2]);
            // The last loaded URL is now what injectJS loaded; it holds csgrad only for the
            // advanced card.
            assertEquals(card[3], App.loadedUrl(main).contains("csgrad"));
            // Back and idle return to the card list before the next card.
            main.onBackPressed();
            App.idle();
        }
    }

    @Test
    public void searchFlightsOpensTheEncodedSearchOrAsksForANumber() {
        ActivityMain main = App.startMain();
        App.selectDrawerItem(main, R.id.drawer_searchflights);
        EditText field = App.current(main).getView().findViewById(R.id.edittext_search_flights);
        // Spaces alone count as empty, so the snackbar asks for a number and the search screen
        // stays on top.
        field.setText("   ");
        click(main, R.id.relative_search_flights_search);
        TextView snackbar = main.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(App.string(R.string.message_enterflightnumber), snackbar.getText().toString());
        assertTrue(App.current(main) instanceof FragmentSearchFlights);

        field.setText("BA 123");
        click(main, R.id.relative_search_flights_search);
        assertTrue(App.current(main) instanceof FragmentSearchFlightsDetail);
        assertEquals("BA 123", App.title(main));
        // The number is URL-encoded, so the space becomes %20.
        assertEquals("https://flights-lookup.example/app/search.php?flight=BA%20123", App.loadedUrl(main));
    }

    @Test
    public void alternativeRadarRowsOpenTheirOwnSite() {
        ActivityMain main = App.startMain();
        App.selectDrawerItem(main, R.id.drawer_alternativeradars);
        // Listed in the rows' order, so the loop pairs row i with sites[i].
        String[] sites = {
                "https://global.adsbexchange.com/VirtualRadar/mobile.html",
                "http://www.planemapper.com/",
                "https://planefinder.net/",
                "http://radar.zhaw.ch/AirTraffic.html",
                "http://radar-mirror.example:8084/VirtualRadar/mobile.html",
        };
        RecyclerView list = App.current(main).getView().findViewById(R.id.recyclerview_airport);
        assertEquals(sites.length, list.getAdapter().getItemCount());
        for (int row = 0; row < sites.length; row++) {
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            // The expected title is the row's own text, read before the click replaces the screen.
            String name = ((TextView) item.findViewById(R.id.textview_airports_row_data)).getText().toString();
            item.performClick();
            App.idle();
            assertTrue(App.current(main) instanceof FragmentAlternativeRadars);
            // These rows open the base class, not the flight radar subclass, so the URL comes from
            // bundleAlternativeUrl.
            assertFalse(App.current(main) instanceof FragmentFlightRadarDetail);
            assertEquals(name, App.title(main));
            assertEquals(sites[row], App.loadedUrl(main));
            main.onBackPressed();
            App.idle();
        }
    }
}
