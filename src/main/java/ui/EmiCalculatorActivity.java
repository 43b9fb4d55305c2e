package ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.emi.CalculatorData;
import app.emi.CalculatorRepository;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import adcallback.InterstitialAdLoadCallback;

import app.format.AppPreferences;

/**
 * Base class for calculation activities.
 * Class responsibilities are -
 * - viewpager management including swipe, tab selection, programmatic view navigation
 * - Loading banner ads and full page interstitial ads
 * - Persist calculator data to the data store on data change
 * - GUI elements visualization
 * - Share/Delete
 */
public class EmiCalculatorActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    private AppPreferences preferences;

    private CalculatorRepository repository;

    private InterstitialAd interstitialAd;

    private CalculatorData calculation;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupAds, because loadBannerAd looks up adContainerView in
        // it.
        setContentView(R.layout.activity_emi_calculator);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupAds();
        repository = CalculatorRepository.getInstance(getApplication());
        preferences = AppPreferences.getInstance(getApplicationContext());
        // titles must be loaded before reloadPages, because tab selection and onResume index into
        // it.
        titles = getResources().getStringArray(R.array.emi_calculator_titles);

        // The calculation is set and recalculated before the pages are built, since refreshContent
        // and the pages read it.
        setCalculation(fetchCalculation());
        getCalculation().recalculate();
        reloadPages();
    }

    public void reloadPages() {
        setupViewPager(createPagerAdapter());
        refreshContent();
    }

    protected ShareActionProvider shareActionProvider;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_emi_calculator, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem shareMenu = menu.findItem(R.id.action_share);

        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenu);
        // refreshContent replaces this intent later only when shareActionProvider is non-null,
        // because the menu may not exist yet.
        shareActionProvider.setShareIntent(createShareIntent());

        return true;
    }

    protected Intent createShareIntent() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mortgage Calculator Report");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getReportText());
        return sendIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_delete) {
            showDeleteDialog();
            return true;
        } else if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // interstitialAd is null after a failed load or after any full-screen callback, so this
        // runs at most once per loaded ad.
        if(interstitialAd != null) {
            interstitialAd.show(this);
        }
        // On the first tab, back leaves the activity. On any other tab it jumps to tab 0 instead.
        if (getViewPager().getCurrentItem() == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else {
            // Otherwise, return to the first tab.
            getViewPager().setCurrentItem(0, true);
        }

    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Delete Calculation")
                .setMessage("Are you sure?")
                .setIcon(R.drawable.ic_baseline_delete_appblue)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The calculation is removed from the repository before the activity
                        // closes.
                        repository.delete(getCalculation());
                        finish(); // close this calculation
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Fetches calculation from the application class.
     */
    protected CalculatorData fetchCalculation() {
        //noinspection ConstantConditions
        return ((EMICalculatorApplication) getApplication()).getSharedCalculation();
    }

    /**
     * Report text placed in the share intent; subclasses may override this method.
     *
     */
    protected String getReportText() {
        // Empty by default, so the shared text stays empty unless a subclass overrides this.
        return "";
    }

    private String[] titles;

    /**
     * The viewPager field is first assigned here, so getViewPager returns null until reloadPages
     * has run.
     */
    protected void setupViewPager(CalculationPagerAdapter adapter) {
        setViewPager((ViewPager) findViewById(R.id.payment_details));
        getViewPager().setAdapter(adapter);


        // Give the TabLayout the ViewPager to show tab headers of ViewPager items
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(getViewPager());
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Returns null in this class. refreshContent calls methods on the adapter, so subclasses
     * supply a real one.
     */
    protected CalculationPagerAdapter createPagerAdapter() {
        return null;
    }

    /**
     * The pages are refreshed, saved and re-shared only when auto-recalculate is set. The flag is
     * cleared on every call, so a repeat call does nothing until the flag is set again.
     * notifyDataSetChanged causes the adapter to call refresh on each Refreshable page.
     */
    public void refreshContent() {
        if (getViewPager() != null) {
            if (getCalculation().isAutoRecalculate()) {
                getViewPager().getAdapter().notifyDataSetChanged();
                saveCalculation();
                if (shareActionProvider != null) shareActionProvider.setShareIntent(createShareIntent());
            }
        }
        getCalculation().setAutoRecalculate(false);
    }

    /**
     * ViewPager clamps an index past the last page, so this does nothing on the last tab.
     */
    public void nextTab(View view) {
        getViewPager().setCurrentItem(getViewPager().getCurrentItem() + 1, true);
    }

    /**
     * ViewPager clamps a negative index, so this does nothing on the first tab.
     */
    public void previousTab(View view) {
        getViewPager().setCurrentItem(getViewPager().getCurrentItem() - 1, true);
    }

    /**
     * Tab positions index the full titles array. This stays in range even when the adapter drops
     * the last tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Update view page titles
        ((EMICalculatorApplication) getApplication()).setScreenName(getTitles()[tab.getPosition()]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // nothing to do here
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // nothing to do here
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made while away are saved and shown if auto-recalculate
        // was set.
        refreshContent();
        ((EMICalculatorApplication) getApplication()).setScreenName(getTitles()[getViewPager().getCurrentItem()]);
    }

    public void rateTheApp(View view) {
        // The rated flag is stored before reloadPages, so the new adapter reads it and drops the
        // last tab.
        preferences.setRated(true);

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(getString(R.string.uri_emi_calculator_market)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device opens the store link.
        }

        ((EMICalculatorApplication) this.getApplication()).sendUserAction("Button", "Click", getString(R.string.net_lannoto_RateTheApp));

        // also reloading view pages so the tab count changes after the app is rated to hide application rating tab
        reloadPages();
    }

    public void shareResults(View view) {
        startActivity(Intent.createChooser(createShareIntent(), "Share via"));
        ((EMICalculatorApplication) this.getApplication()).sendUserAction("Button", "Click", getString(R.string.net_lannoto_ShareViaEmailOrSMS));
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Start Admob setup
    ///////////////////////////////////////////////////////////////////////////////
    protected void setupAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // nothing to do
            }
        });

        // interstitialAd is assigned only in the load callback. Until then, back presses skip it.
        loadInterstitialAd();
        loadBannerAd();
    }

    protected void loadBannerAd() {
        // Container that holds the banner ad.
        FrameLayout adContainerView = findViewById(R.id.adContainerView);

        // Create an ad view.
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adContainerView.addView(adView);

        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    protected void loadInterstitialAd() {
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load there is no interstitial, so onBackPressed skips it.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(Object ad) {
                        onInterstitialLoaded((InterstitialAd) ad);
                    }

                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // The field keeps the ad until one of these callbacks runs. All three
                        // clear it, and nothing here starts a new load.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                interstitialAd = null;
                            }
                        });
                    }
                });
    }

    protected AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts width to dp by dividing pixels by density and truncating. Example: 1080 px at
        // density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Since we're loading the banner based on the adContainerView size, we need to know the
        // initial width before the ad is loaded. This is because a Adaptive Banners depend on its
        // width based on the device width - The banner will be some smaller height than this based
        // on its aspect ratio.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    // End Admob setup
    ///////////////////////////////////////////////////////////////////////////////

    protected void saveCalculation() {
        // Called from refreshContent only when auto-recalculate was set.
        repository.save(getCalculation());
    }

    protected CalculatorData getCalculation() {
        return calculation;
    }

    protected void setCalculation(CalculatorData calculation) {
        this.calculation = calculation;
    }

    protected String[] getTitles() {
        return titles;
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    protected void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
