/*
 * Hosts every screen of the app as fragments swapped into one container, with a navigation drawer,
 * a toolbar whose title follows the visible fragment, and a banner ad strip. onCreate starts the
 * ad consent check, wires the toolbar and drawer, installs the home fragment and loads the banner.
 * It then shows either the policy dialog or, after enough launches, the rating prompt, and opens
 * the interstitial activity when online. The drawer icon turns into an up arrow whenever the
 * fragment back stack is non-empty, driven by a back stack listener that is active between
 * onResume and onPause. A local broadcast or a launch extra pushes the notification fragment on
 * top of the current screen.
 */
package com.live.flightradar.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.live.flightradar.R;
import com.live.flightradar.application.MyApplication;
import com.live.flightradar.fragments.FragmentAbout;
import com.live.flightradar.fragments.FragmentAlternativeRadars;
import com.live.flightradar.fragments.FragmentAlternativeRadarsList;
import com.live.flightradar.fragments.FragmentHome;
import com.live.flightradar.fragments.FragmentNotification;
import com.live.flightradar.fragments.airports.FragmentAirportDetail;
import com.live.flightradar.fragments.airports.FragmentAirports;
import com.live.flightradar.fragments.flightradar.FragmentFlightRadar;
import com.live.flightradar.fragments.flightradar.FragmentFlightRadarDetail;
import com.live.flightradar.fragments.searchflights.FragmentSearchFlights;
import com.live.flightradar.fragments.searchflights.FragmentSearchFlightsDetail;
import com.live.flightradar.utils.Logger;
import com.live.flightradar.utils.SharedPreferenceUtils;
import com.live.flightradar.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public class ActivityMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private MyApplication mApplication;
    private Context mContext;
    private SharedPreferenceUtils mPreferenceUtils;

    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavigationView;
    private FrameLayout mFrameHomeProgress;
    private LinearLayout mLinearAdView;
    private AdView mAdView;

    private LocalBroadcastManager mBroadcastManager;
    private ConsentForm mConsentForm;

    /**
     * Keeps the drawer indicator in step with the back stack. It is registered in onResume,
     * removed in onPause, and also added by checkForNotification.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            updateDrawerToggle();
        }
    };

    /**
     * Registered with the app's LocalBroadcastManager in initComponents for the
     * notification-clicked action and unregistered in onDestroy. Each broadcast pushes another
     * notification fragment.
     */
    private final BroadcastReceiver mReceiverPushNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkForNotification();
        }
    };

    /**
     * Receives the results of the consent form built in showConsentForm. The form loads
     * asynchronously, so it is shown only after it reports that it has loaded.
     */
    private ConsentFormListener mConsentFormListener = new ConsentFormListener() {
        @Override
        public void onConsentFormLoaded() {
            mConsentForm.show();
        }

        @Override
        public void onConsentFormOpened() {

        }

        @Override
        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            // Any closing of the form records that consent was handled, then marks which ad mode
            // was chosen. Other statuses leave both mode flags untouched.
            mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobConsent), true);
            if (consentStatus == ConsentStatus.PERSONALIZED) {
                mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobPersonalized), true);
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobNonPersonalized), true);
            }
        }

        @Override
        public void onConsentFormError(String s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts the asynchronous consent lookup first. Its callback uses mContext and
        // mPreferenceUtils, which are assigned in the following lines.
        checkForConsent();

        mContext = this;

        mPreferenceUtils = new SharedPreferenceUtils(mContext);
        // The application object must be a MyApplication, since it supplies the broadcast manager,
        // the ad request and the connectivity check used below.
        mApplication = (MyApplication) getApplicationContext();

        // Order matters here. setToolbar must run before setDrawer, which hands mToolbar to the
        // drawer toggle, and initComponents must run before loadAd, which adds the banner to
        // mLinearAdView.
        setToolbar();
        initComponents();
        addListeners();
        setDrawer();
        loadAd();

        // Until the policy is accepted, the acceptance dialog replaces the rating logic on every
        // launch, and the rating counter is not touched.
        if (!mPreferenceUtils.getPreferenceBoolean(getString(R.string.prefIsPolicyAccepted))) {
            showAcceptance();
        } else if (!mPreferenceUtils.getPreferenceBooleanDefault(getString(R.string.prefIsRated), false)) {
            int counter = mPreferenceUtils.getPreferenceInteger(getString(R.string.prefRatingCounter), 1);
            if (counter >= 5) {
                showReview();
            }
            // This runs right after showReview only displays the dialog, so a later tap on Not now
            // overwrites the value with 1 and the count restarts. Until then the counter stays at
            // 5 or more, and the prompt returns on every launch.
            mPreferenceUtils.setPreferenceInteger(getString(R.string.prefRatingCounter), counter+1);
        }

        // Every creation of this activity while online opens the interstitial activity on top, and
        // the zero transition hides the switch.
        if (mApplication.isInternetConnected()) {
            startActivity(new Intent(this, ActivityInterstitialAd.class));
            overridePendingTransition(0, 0);
        }

    }

    private void setToolbar() {
        mToolbar = findViewById(R.id.app_bar);
        setAppTitle(getString(R.string.app_name));
        mToolbar.setTitleTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        setSupportActionBar(mToolbar);
    }

    /**
     * Writes straight to the toolbar, so it works only after setToolbar has assigned mToolbar.
     */
    public void setAppTitle(String title) {
        mToolbar.setTitle(title);
    }

    private void initComponents() {
        mDrawerLayout = findViewById(R.id.drawerlayout_fragment);
        mNavigationView = findViewById(R.id.navigationview_fragment);
        mFrameHomeProgress = findViewById(R.id.frame_home_progress);
        mLinearAdView = findViewById(R.id.linear_home_adview);
        // The receiver registered here must be unregistered in onDestroy. Its action comes from a
        // string resource.
        mBroadcastManager = mApplication.getLocalBroadcastInstance();
        mBroadcastManager.registerReceiver(mReceiverPushNotification, new IntentFilter(getString(R.string.broadcastPushNotficationClicked)));
    }

    private void addListeners() {
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    private void setDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                mToolbar, R.string.navigationDrawerOpen, R.string.navigationDrawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(ActivityMain.this);
            }
        };
        // Called once here so the indicator matches the current back stack before any back stack
        // change arrives.
        updateDrawerToggle();
        // When the drawer indicator is disabled, the toggle's icon acts as an up arrow. This
        // listener makes it behave like the back key, after hiding the keyboard.
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard(ActivityMain.this);
                onBackPressed();
            }
        });
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        setAppTitle(getString(R.string.app_name));
        // The home fragment is installed with replace and no back stack entry. It is the root
        // screen, from which back finishes the activity.
        FragmentHome mFragment = new FragmentHome();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, mFragment)
                .commit();

        // A launch flagged as coming from a notification stacks the notification fragment over
        // home at once. ActivitySplash always passes false here.
        if (getIntent().hasExtra(getString(R.string.bundleIsForNotification)) && getIntent().getBooleanExtra(getString(R.string.bundleIsForNotification), false)) {
            checkForNotification();
        }

    }

    private void updateDrawerToggle() {
        // Guards calls that arrive before setDrawer has created the toggle.
        if (mDrawerToggle == null) {
            return;
        }
        // Root means an empty fragment back stack. At the root the hamburger is shown and the
        // home/up affordances are hidden. Any stacked fragment flips all of these, so the up arrow
        // appears instead.
        boolean isRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;
        mDrawerToggle.setDrawerIndicatorEnabled(isRoot);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(!isRoot);
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isRoot);
            getSupportActionBar().setHomeButtonEnabled(!isRoot);
        }
        if (isRoot) {
            // syncState redraws the hamburger to match the drawer's current open or closed state
            // after the indicator is enabled again.
            mDrawerToggle.syncState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackChangedListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator after the activity state has been restored, so it reflects whether
        // the drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the home item is offered to the toggle, which opens or closes the drawer when
            // the indicator is enabled. Otherwise the event goes to the default handling.
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Choosing the screen that is already selected just closes the drawer, so the same
        // fragment is not rebuilt.
        if (menuItem.isChecked()) {
            mDrawerLayout.closeDrawers();
            return true;
        }
        // Items are matched by their displayed title against the drawer string resources, ignoring
        // case. A menu title must equal one of these strings to reach its screen.
        String title = menuItem.getTitle().toString();
        Fragment newFragment = null;
        if (title.equalsIgnoreCase(getString(R.string.drawer_home))) {
            // Only the home choice hides the banner strip. The other screens leave its visibility
            // as it was.
            visibilityOfAdView(false);
            newFragment = new FragmentHome();
            // The home screen shows the app name rather than the menu item title.
            title = getString(R.string.app_name);
        } else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_flightradar))) {
            newFragment = new FragmentFlightRadar();
        } else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_searchflights))) {
            newFragment = new FragmentSearchFlights();
        } else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_airports))) {
            newFragment = new FragmentAirports();
        }  else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_about))) {
            newFragment = new FragmentAbout();
        } else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_feedback))) {
            // Feedback and review open the store and leave newFragment null, so the current
            // screen, its title and the back stack stay as they are.
            openAppStore();
        } else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_alternativeradars))) {
            newFragment = new FragmentAlternativeRadarsList();
        } else if (title.equalsIgnoreCase(mContext.getResources().getString(R.string.drawer_review))) {
            openAppStore();
        } else {
            // Any unmatched title falls back to the home fragment, but that title is still shown
            // in the toolbar.
            newFragment = new FragmentHome();
        }

        if (newFragment != null) {
            // A drawer choice starts a fresh stack. Pushed screens are cleared before the new
            // fragment replaces the container's content.
            removeBackStack();
            setAppTitle(title);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container, newFragment)
                    .commit();
        }
        mDrawerLayout.closeDrawers();
        return true;
    }

    public void removeBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack is asynchronous, so the entry count does not drop during the loop. One pop
        // is queued for each entry present when the loop starts; for example, three stacked
        // screens queue three pops.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then unwinds stacked fragments, and only at the root
        // finishes the activity.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                fragmentBackPressed();
            } else {
                finish();
            }
        }
    }

    private void fragmentBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        // The keyboard is hidden only when a fragment is shown and some view holds focus.
        if (currentFragment != null && currentFragment.getActivity().getCurrentFocus() != null) {
            Utils.hideKeyboard(this);
        }
        // The default back handling pops the top fragment entry. The header is then recomputed
        // from whatever fragment is left in the container.
        super.onBackPressed();
        setPostBackStackHeader();
    }

    private Fragment getCurrentFragment() {
        // Returns the fragment in frame_container only when it is attached to an activity.
        // Otherwise it returns null, and setPostBackStackHeader leaves the title unchanged.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) != null && getSupportFragmentManager().findFragmentById(R.id.frame_container).getActivity() != null) {
            return getSupportFragmentManager().findFragmentById(R.id.frame_container);
        }
        return null;
    }

    private void setPostBackStackHeader() {
        Fragment currentFragment = getCurrentFragment();
        // Each fragment type maps to its drawer section title, and detail screens share the title
        // of their list. Returning to home also hides the banner strip.
        if (currentFragment instanceof FragmentHome) {
            visibilityOfAdView(false);
            setAppTitle(getString(R.string.app_name));
        } else if (currentFragment instanceof FragmentAirports || currentFragment instanceof FragmentAirportDetail) {
            setAppTitle(getString(R.string.drawer_airports));
        } else if (currentFragment instanceof FragmentFlightRadar || currentFragment instanceof FragmentFlightRadarDetail) {
            setAppTitle(getString(R.string.drawer_flightradar));
        } else if (currentFragment instanceof FragmentSearchFlights || currentFragment instanceof FragmentSearchFlightsDetail) {
            setAppTitle(getString(R.string.drawer_searchflights));
        } else if (currentFragment instanceof FragmentAbout) {
            setAppTitle(getString(R.string.drawer_about));
        } else if (currentFragment instanceof FragmentAlternativeRadars || currentFragment instanceof FragmentAlternativeRadarsList) {
            setAppTitle(getString(R.string.drawer_alternativeradars));
        } else if (currentFragment instanceof FragmentNotification) {
            setAppTitle(getString(R.string.header_notification));
        }
    }

    public void visibilityRestrictiveProgressBar(boolean value) {
        // GONE rather than INVISIBLE, so the hidden progress frame also stops taking layout space.
        mFrameHomeProgress.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    private void openAppStore() {
        // Tries the store app first through a market URI. The flags keep the store out of this
        // task's history and, from API 21, open it as a separate document.
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initComponents. The banner is destroyed only if loadAd
        // created it.
        mBroadcastManager.unregisterReceiver(mReceiverPushNotification);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void checkForNotification() {
        // Adding the listener here covers calls made from onCreate, before onResume has registered
        // it.
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackChangedListener);
        // The notification fragment is added on top of the current one rather than replacing it,
        // and it goes on the back stack under the same tag, so back returns to the previous
        // screen. commitAllowingStateLoss lets a broadcast that arrives after the state was saved
        // still commit instead of throwing.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_container, new FragmentNotification(), getString(R.string.tagNotification))
                .addToBackStack(getString(R.string.tagNotification))
                .commitAllowingStateLoss();
    }


    private void showAcceptance() {
        // The dialog cannot be cancelled, so it closes only through Accept, which stores the flag
        // checked in onCreate. Until then it appears on every launch.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text_policyaccept));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.text_accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefIsPolicyAccepted), true);
                dialog.dismiss();
            }
        });
        // A null listener here only creates the button. Its real click handler is attached once
        // the dialog is shown.
        builder.setNegativeButton(getString(R.string.text_learnmore), null);
        final AlertDialog mAlertDialog = builder.create();
        // getButton returns the buttons only after the dialog is shown, so the Learn more handler
        // is put in place from onShow. Replacing the button's own click listener bypasses the
        // builder's automatic dismiss.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Keeps the dialog open while the policy page is shown
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.openWebPage("https://privacy-policy.example/app/pages/privacy.php", mContext);
                    }
                });
            }
        });
        mAlertDialog.show();
    }


    private void showReview() {
        // The rating prompt cannot be cancelled. Rate stores prefIsRated, which ends the counter
        // logic in onCreate, and opens the store. Not now resets the counter to 1, so four
        // launches pass without the prompt and it returns on the fifth.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.text_ratethisapp));
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.text_rate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefIsRated), true);
                openAppStore();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.text_notnow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mPreferenceUtils.setPreferenceInteger(getString(R.string.prefRatingCounter), 1);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void checkForConsent() {
        // Asks the consent SDK for the current status. Nothing is stored when the request fails or
        // the user is known to be outside the EEA, so the consent flags keep their previous
        // values.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Personalized and non-personalized answers are stored with the consent flag set.
                // Any other status marks consent as not given and opens the form, whose listener
                // records the choice.
                if (ConsentInformation.getInstance(mContext).isRequestLocationInEeaOrUnknown()) {
                    if (consentStatus == ConsentStatus.PERSONALIZED) {
                        mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobPersonalized), true);
                        mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobConsent), true);
                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                        mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobNonPersonalized), true);
                        mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobConsent), true);
                    } else {
                        mPreferenceUtils.setPreferenceBoolean(getString(R.string.prefAdMobConsent), false);
                        showConsentForm();
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {

            }
        });
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/app/pages/privacy.php");
        } catch (MalformedURLException e) {
            Logger.e("showConsentForm", e.toString());
        }
        // The form offers both personalized and non-personalized ads. load runs asynchronously,
        // and mConsentFormListener shows the form once it has loaded.
        mConsentForm = new ConsentForm.Builder(mContext, privacyUrl)
                .withListener(mConsentFormListener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        mConsentForm.load();
    }

    public void visibilityOfAdView(boolean value) {
        // Controls the strip that holds the banner. The banner inside also toggles itself from its
        // load result, so both must be visible for an ad to appear.
        mLinearAdView.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    private void loadAd() {
        // The banner starts hidden and is added to the strip at full size. Its listener reveals it
        // only after an ad loads and hides it again if a load fails, so a failed load leaves no
        // blank banner inside the strip.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        mAdView.loadAd(mApplication.getAdRequest());
        mAdView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearAdView.addView(mAdView, params);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }
}
