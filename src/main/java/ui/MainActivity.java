/*
 * Hosts a navigation drawer whose items open the glossary, an about dialog or the store listing.
 * The drawer and its toggle are wired in onCreateOptionsMenu rather than onCreate, so both click
 * handlers rely on the menu having been created first. Rating the app stores a flag in
 * AppPreferences that CalculationPagerAdapter reads to drop its last tab, and each path that opens
 * the store link also reports a user action to the application.
 */
package ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.GlossaryActivity;

import app.format.AppPreferences;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    protected DrawerLayout drawerLayout;

    protected ActionBarDrawerToggle drawerToggle;

    NavigationView navigationView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // setup navigation drawer items
        drawerLayout = (DrawerLayout) findViewById(R.id.main_menu_drawer_layout);
        // The toggle listens to the drawer so the action bar icon follows its open and closed
        // state; syncState aligns the icon with the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Shows the home button, whose clicks onOptionsItemSelected hands to the toggle to open or
        // close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return true;
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_glossary) {
            startActivity(new Intent(this, GlossaryActivity.class));
        } else if (id == R.id.action_about) {
            showAboutDialog();

        } else if (id == R.id.action_rate) {
            rateApp();
        }

        // The drawer closes for every item, including ids not matched above, and the item is
        // always reported as handled.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle is asked first and consumes home-button clicks; other items fall through to
        // the superclass. The toggle is assigned in onCreateOptionsMenu, which must have run
        // before this.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void showAboutDialog() {
        // The message joins about_message_1, " v", the version name and about_message_2, so a
        // version of 2.1 reads "...v2.1...". Both buttons open the same store URI and differ only
        // in the action label they report.
        new AlertDialog.Builder(this)
                 .setMessage(getString(R.string.about_message_1) + " v"+ getAppVersion() + getString(R.string.about_message_2))
                .setTitle(getString(R.string.action_about))
                .setPositiveButton(getString(R.string.about_visit_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(getString(R.string.uri_emi_calculator_market)));
                        // A device without an app for the link simply skips the launch; the user
                        // action below is still sent.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app on this device opens the store link.
                        }
                        ((EMICalculatorApplication) MainActivity.this.getApplication()).sendUserAction("Button", "Click", getString(R.string.net_lannoto_VisitWebsite));
                    }
                }).setNegativeButton(getString(R.string.about_rate_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse(getString(R.string.uri_emi_calculator_market)));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app on this device opens the store link.
                        }
                        ((EMICalculatorApplication) MainActivity.this.getApplication()).sendUserAction("Button", "Click", getString(R.string.net_lannoto_RateTheApp));
                    }
                })
                .setIcon(R.drawable.ic_action_about_appblue)
                .show();
    }

    /**
     * Get the version name of the App
     *
     */
    public String getAppVersion() {
        try {
            return getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the data_empty string when the package manager cannot find this
            // package.
            return getString(R.string.data_empty);
        }
    }

    public void rateApp() {
        // The flag is written before the launch, so it stays set even when no app can open the
        // link.
        AppPreferences.getInstance(getApplicationContext()).setRated(true);

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(getString(R.string.uri_emi_calculator_market)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device opens the store link.
        }

        ((EMICalculatorApplication) this.getApplication()).sendUserAction("Button", "Click", getString(R.string.net_lannoto_RateTheApp));
    }
}
