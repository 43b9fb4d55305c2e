/*
 * Exercises the home screen, its drawer, the new-calculation screen and the recent list with
 * Robolectric, checking each screen against what the repository holds by reading it directly
 * through saved(). Before each test the repository is cleared; the app field gives strings,
 * preferences, the repository and the shared calculation that a screen sets just before starting a
 * calculator. started() removes the next started Intent from the queue, so each tap that starts a
 * screen needs its own check, in the same order.
 */
package net.lannoto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.AdvancedLoanViewModel;
import app.emi.CalculatorData;
import app.emi.CalculatorRepository;
import app.emi.NewProcess;
import app.emi.SimpleLoanData;
import app.emi.CalculatorType;
import app.format.AppPreferences;

/**
 * The home screen, its drawer, the new-calculation screen and the recent list, each reached from
 * the start as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * The Robolectric application, cast so the shared calculation can be read back after a tap.
     */
    private EMICalculatorApplication app;

    @Before
    public void newProcess() throws Exception {
        NewProcess.dropRepository();
        app = (EMICalculatorApplication) RuntimeEnvironment.getApplication();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String started(Activity activity) {
        // Takes the oldest unread started Intent from the shadow, so consecutive calls see
        // consecutive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private ArrayList saved() {
        // Returns a raw list of CalculatorData; these tests treat element 0 as the newest entry.
        return CalculatorRepository.getInstance(app).loadAll(null);
    }

    private String emiText(boolean extras) {
        // The EMI label gets the extras word in brackets only for a calculation whose overpayments
        // are enabled, e.g. the car loan once they are turned on.
        return app.getString(R.string.summary_emi) + (extras ? " (" + app.getString(R.string.extras) + ")" : "");
    }

    @Test
    public void firstStartSavesTheExamplesOnceAndShowsTheNewest() {
        // A first start taken through destroy, then a second start: the repository still holds
        // three entries, so the examples are saved only once.
        Robolectric.buildActivity(HomePageActivity.class).setup().pause().stop().destroy();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        ArrayList saved = saved();
        assertEquals(3, saved.size());
        CalculatorData personal = (CalculatorData) saved.get(0);
        assertEquals("Personal Loan", personal.getNotes());
        assertEquals(app.getString(R.string.most_recent_calculation), text(home, R.id.mostRecentCalculationTextView));
        assertEquals(app.getString(R.string.calc_simple), text(home, R.id.loanTypeTextView));
        assertEquals(personal.getAmountWithCurrency(), text(home, R.id.loanAmountTextView));
        assertEquals(personal.getRateWithPercent(), text(home, R.id.interestRateTextView));
        // The tenure cell joins the tenure text and its unit with one space.
        assertEquals(personal.getTenureText() + " " + personal.getTenureType(), text(home, R.id.loanTenureTextView));
        assertEquals(emiText(false), text(home, R.id.monthlyPaymentDescriptionTextView));
        assertEquals(personal.getEmiWithCurrency(), text(home, R.id.monthlyPaymentTextView));
        assertEquals("Personal Loan", text(home, R.id.notesTextView));

        // The tap sets the app's shared calculation to the entry shown before starting the simple
        // calculator, which the uuid check confirms.
        home.findViewById(R.id.summaryRowThird).performClick();
        assertEquals(net.lannoto.view.simple.EMICalculatorActivity.class.getName(), started(home));
        assertEquals(personal.getUuid(), app.getSharedCalculation().getUuid());
        home.findViewById(R.id.recentCalculationsCL).performClick();
        assertEquals(RecentCalculationsActivity.class.getName(), started(home));
    }

    @Test
    public void withNothingSavedHomeAndListShowTheEmptyText() {
        // With the new-user flag off before the first start, the test expects no examples to be
        // saved and every summary row hidden.
        AppPreferences.getInstance(app).setNewUser(false);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_recent_calculations), text(home, R.id.mostRecentCalculationTextView));
        for (int id : new int[] {R.id.summaryRowFirst, R.id.summaryRowSecond, R.id.summaryRowThird, R.id.recentCalculationsCL}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }

        RecentCalculationsActivity recent = Robolectric.buildActivity(RecentCalculationsActivity.class).setup().get();
        assertEquals(app.getString(R.string.no_recent_calculations), text(recent, R.id.headerTextView));
        assertEquals(View.GONE, recent.findViewById(R.id.emiCalculatorDataListView).getVisibility());

        // one saved calculation shows on home, still without the recent row
        SimpleLoanData one = new SimpleLoanData(app);
        one.initialize();
        one.recalculate();
        CalculatorRepository.getInstance(app).save(one);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.summaryRowThird).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recentCalculationsCL).getVisibility());
    }

    @Test
    public void drawerOpensTheGlossaryShowsAboutAndRatesTheApp() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The same store address is expected from the about dialog's positive button and from the
        // rate action.
        Uri store = Uri.parse(app.getString(R.string.uri_emi_calculator_market));

        // performIdentifierAction returns true only when the item was handled.
        assertTrue(drawer.performIdentifierAction(R.id.action_glossary, 0));
        Intent glossaryIntent = shadowOf(home).getNextStartedActivity();
        GlossaryActivity glossary = Robolectric.buildActivity(GlossaryActivity.class, glossaryIntent).setup().get();
        // The glossary terms are read from the first TextView inside the content view's first
        // child, so this depends on that layout.
        View page = ((ViewGroup) glossary.findViewById(android.R.id.content)).getChildAt(0);
        String terms = ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString();
        for (String term : new String[] {"EMI", "APR", "Arrears", "Advance", "Fees and charges", "Extra payments"}) {
            assertTrue(term, terms.contains(term));
        }
        // The up button finishes the glossary.
        shadowOf(glossary).clickMenuItem(android.R.id.home);
        assertTrue(glossary.isFinishing());

        drawer.performIdentifierAction(R.id.action_about, 0);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().contains(" v1.0"));
        // The positive button opens the store page but leaves the rated flag unset; only the rate
        // action below sets it.
        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(home).getNextStartedActivity().getData());
        assertFalse(prefs.isRated());

        drawer.performIdentifierAction(R.id.action_rate, 0);
        assertTrue(prefs.isRated());
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getData());
    }

    @Test
    public void eachNewCalculationRowSavesAndOpensItsCalculator() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.newCalculationButton).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewCalculationActivity.class.getName(), open.getComponent().getClassName());
        NewCalculationActivity screen = Robolectric.buildActivity(NewCalculationActivity.class, open).setup().get();

        int[] rows = {R.id.simpleEMICalculatorHeaderTableRow, R.id.advancedEMICalculatorHeaderTableRow};
        Class<?>[] calculators = {net.lannoto.view.simple.EMICalculatorActivity.class, net.lannoto.view.advanced.EMICalculatorActivity.class};
        CalculatorType[] types = {CalculatorType.SIMPLE, CalculatorType.ADVANCED};
        // Each row must create a calculation of its type, make it the shared one, save it and
        // start the matching calculator; the stored copy is found by uuid and compared on type,
        // amount, rate and tenure.
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(calculators[i].getName(), started(screen));
            CalculatorData calc = app.getSharedCalculation();
            assertEquals(types[i], calc.getType());
            CalculatorData stored = null;
            for (Object each : saved()) {
                if (((CalculatorData) each).getUuid().equals(calc.getUuid())) {
                    stored = (CalculatorData) each;
                }
            }
            assertEquals(types[i], stored.getType());
            assertEquals(calc.getAmountWithCurrency() + calc.getRateWithPercent() + calc.getTenureText(),
                    stored.getAmountWithCurrency() + stored.getRateWithPercent() + stored.getTenureText());
        }
        // Three saved examples plus the two created here.
        assertEquals(5, saved().size());
    }

    @Test
    public void recentListShowsTheSavedNewestFirstAndATapOpensItsCalculator() throws Exception {
        ActivityController<HomePageActivity> start = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = start.get();
        AdvancedLoanViewModel car = null;
        for (Object each : saved()) {
            if ("Car Loan".equals(((CalculatorData) each).getNotes())) {
                car = (AdvancedLoanViewModel) each;
            }
        }
        // The car loan gets extra payments and is saved again a second later (times are in seconds).
        car.setOverpaymentEnabled(true);
        Thread.sleep(1100);
        CalculatorRepository.getInstance(app).save(car);
        // Pausing and resuming makes the home screen reload, so it now shows the car loan with the
        // extras label.
        start.pause().resume();
        assertEquals("Car Loan", text(home, R.id.notesTextView));
        assertEquals(emiText(true), text(home, R.id.monthlyPaymentDescriptionTextView));

        home.findViewById(R.id.recentCalculationsCL).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        RecentCalculationsActivity recent = Robolectric.buildActivity(RecentCalculationsActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.recent_calculations), text(recent, R.id.headerTextView));
        ListView list = recent.findViewById(R.id.emiCalculatorDataListView);
        // Three entries, newest first: the resaved car loan, then the personal and home loans.
        assertEquals(3, list.getCount());
        String[] notes = {"Car Loan", "Personal Loan", "Home Loan"};
        String[] types = {app.getString(R.string.calc_advanced), app.getString(R.string.calc_simple), app.getString(R.string.calc_advanced)};
        for (int i = 0; i < notes.length; i++) {
            View row = list.getChildAt(i);
            CalculatorData calc = (CalculatorData) list.getItemAtPosition(i);
            assertEquals(notes[i], text(row, R.id.notesTextView));
            assertEquals(types[i], text(row, R.id.loanTypeTextView));
            // Only row 0, the car loan, has overpayments on, so only it carries the extras label.
            assertEquals(emiText(i == 0), text(row, R.id.monthlyPaymentDescriptionTextView));
            assertEquals(calc.getAmountWithCurrency(), text(row, R.id.loanAmountTextView));
            assertEquals(calc.getRateWithPercent(), text(row, R.id.interestRateTextView));
            assertEquals(calc.getTenureText() + " " + calc.getTenureType(), text(row, R.id.loanTenureTextView));
            assertEquals(calc.getEmiWithCurrency(), text(row, R.id.monthlyPaymentTextView));
        }

        // A tapped row opens the calculator of its own type and shares that entry: row 1 is
        // simple, row 2 advanced.
        shadowOf(list).performItemClick(1);
        assertEquals(net.lannoto.view.simple.EMICalculatorActivity.class.getName(), started(recent));
        assertEquals("Personal Loan", app.getSharedCalculation().getNotes());
        shadowOf(list).performItemClick(2);
        assertEquals(net.lannoto.view.advanced.EMICalculatorActivity.class.getName(), started(recent));
        assertEquals("Home Loan", app.getSharedCalculation().getNotes());
    }
}
