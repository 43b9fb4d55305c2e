/*
 * Drives the advanced EMI calculator through the real screens. Each test first opens the seeded
 * Home Loan by clicking through the home screen and the recent list. The shared calculation object
 * that the screen renders is kept in loan, so expected values are read from the same model the
 * views show. Helpers move the ViewPager to a tab, find that page's fragment view, lay out list
 * rows and pull text or amounts from views and the share report. Changes to the model made
 * directly in a test reach the screen only after controller.pause().resume().
 */
package net.lannoto.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.HomePageActivity;
import net.lannoto.view.RecentCalculationsActivity;
import net.lannoto.view.advanced.EMICalculatorActivity;

import app.emi.AdvancedLoanViewModel;
import app.emi.CalculatorData;
import app.emi.CalculatorRepository;
import app.emi.NewProcess;
import app.format.AppPreferences;
import app.format.FormatUtils;
import app.money.MonthlyRow;
import app.money.YearlySummary;
import app.ui.summary.LoanDetailsFragment;
import app.ui.summary.PaymentChartFragment;
import app.ui.summary.PaymentScheduleFragment;
import app.ui.summary.PaymentSummaryFragment;
import ui.RateTheAppFragment;

/**
 * The advanced calculator with its share, delete, ad and rate-the-app parts, on the seeded Home
 * Loan, opened from the home screen through the recent list as a user opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedCalculatorTest {

    /**
     * Kept so that tests can pause and resume the calculator after changing the model, which makes
     * it show the new values.
     */
    private ActivityController<EMICalculatorActivity> controller;
    private EMICalculatorActivity activity;
    private AdvancedLoanViewModel loan;

    @Before
    public void openHomeLoan() throws Exception {
        // Runs before any screen is built, so that the recent list read below is built from the
        // repository after the drop.
        NewProcess.dropRepository();

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.recentCalculationsCL).performClick();
        RecentCalculationsActivity recent = Robolectric.buildActivity(RecentCalculationsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = recent.findViewById(R.id.emiCalculatorDataListView);
        // Clicks every list item whose notes read "Home Loan". Each click starts the calculator,
        // and the next started intent is used to build it.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Home Loan".equals(((CalculatorData) list.getItemAtPosition(i)).getNotes())) {
                list.performItemClick(null, i, i);
            }
        }
        controller = Robolectric.buildActivity(EMICalculatorActivity.class, shadowOf(recent).getNextStartedActivity()).setup();
        activity = controller.get();
        // The same object the screen shows, cast to the advanced model that this calculator uses.
        loan = (AdvancedLoanViewModel) ((EMICalculatorApplication) activity.getApplication()).getSharedCalculation();
        // Runs posted main-looper work so the pager's pages exist before any test looks at them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.payment_details);
    }

    /** The root view of the current page of the given type, after moving to its tab. */
    private View page(int tab, Class<? extends Fragment> type) {
        // Jumps without smooth scrolling, and idling then lets the pager create the page. Several
        // page fragments can be alive at once, so the page is chosen by type, not by position. If
        // no fragment matches, an AssertionError is thrown.
        pager().setCurrentItem(tab, false);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The row view at the position, once the list has been laid out as a screen does. */
    private static View row(ListView list, int position) {
        // A list that is not laid out has no child views. Exact 1080 by 1920 specs force a layout.
        // getChildAt counts visible children, so it matches the adapter position only because the
        // fresh list starts at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View button(View root, String label) {
        // contentEquals compares the label with the button's CharSequence text without converting
        // it first. The search is depth-first and returns the first match, or null when no button
        // has that label.
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = button(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String money(org.joda.money.BigMoney amount) {
        // Prefixes the rupee sign to the app's own money formatting, so expected strings match
        // what the views show.
        return "₹" + FormatUtils.formatMoney(amount);
    }

    private static double percent(String text) {
        // For example, "62.5%" becomes 62.5.
        return Double.parseDouble(text.replace("%", ""));
    }

    /** Switches extra payments on with the details page's switch, as the user does. */
    private View switchExtras() {
        // The click toggles the switch. After idling, the page is looked up again, because the
        // extra-payment rows appear in a fresh view.
        page(0, LoanDetailsFragment.class).findViewById(R.id.onOffSwitchExtra).performClick();
        idle();
        return page(0, LoanDetailsFragment.class);
    }

    @Test
    public void eachTabShowsTheCalculation() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Five tabs, including rate-the-app, which the rating test shows disappearing.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Payment Summary", tabs.getTabAt(1).getText().toString());
        ViewGroup ads = activity.findViewById(R.id.adContainerView);
        // A single ad view sits in the ad container.
        assertEquals(1, ads.getChildCount());

        View details = page(0, LoanDetailsFragment.class);
        assertEquals(money(loan.getLoanAmount()), text(details, R.id.loanAmountTextView));
        assertEquals("15.00 Years", text(details, R.id.loanTenureTextView));
        assertEquals(activity.getString(R.string.emi_arrears), text(details, R.id.emiSchemeTextView));
        assertEquals(loan.getFeesWithCurrency(), text(details, R.id.feesChargesTextView));
        assertEquals("Home Loan", text(details, R.id.notesTextView));
        // With extra payments off, the monthly row is not in the view at all, so the lookup gives
        // null rather than a hidden view.
        assertNull(details.findViewById(R.id.monthlyExtraPaymentTableRow));

        View summary = page(1, PaymentSummaryFragment.class);
        assertEquals(loan.getEmiWithCurrency(), text(summary, R.id.emiTextView));
        assertEquals(loan.getEffectiveRateWithPercent(), text(summary, R.id.aprTextView));
        assertEquals(money(loan.getTotalPayable()), text(summary, R.id.totalPaymentTextView));
        assertEquals(money(loan.getTotalInterest()), text(summary, R.id.interestTextView));
        // The four shown shares must cover the whole payment. The 0.2 tolerance allows each
        // percentage text to be rounded.
        double shares = percent(text(summary, R.id.principalPercentageTextView)) + percent(text(summary, R.id.interestPercentageTextView))
                + percent(text(summary, R.id.feesChargesPercentageTextView)) + percent(text(summary, R.id.extraPaymentsPercentageTextView));
        assertEquals(100.0, shares, 0.2);
        List<PieEntry> slices = ((PieChart) summary.findViewById(R.id.pie_chart)).getData().getDataSets().get(0).getEntries();
        assertEquals(4, slices.size());
        // Chart values are floats converted from exact money amounts, so a tolerance of one unit
        // is allowed.
        assertEquals(loan.getTotalPrincipal().getAmount().floatValue(), slices.get(0).getValue(), 1f);
        assertEquals(loan.getTotalInterest().getAmount().floatValue(), slices.get(2).getValue(), 1f);
        assertEquals(17500f, slices.get(3).getValue(), 0f);

        CombinedChart chart = page(3, PaymentChartFragment.class).findViewById(R.id.schedule_chart);
        List<YearlySummary> years = loan.getYearlySummaries();
        List<BarEntry> bars = chart.getData().getBarData().getDataSets().get(0).getEntries();
        List<Entry> balance = chart.getData().getLineData().getDataSets().get(0).getEntries();
        assertEquals(years.size(), bars.size());
        assertEquals(years.size(), balance.size());
        YearlySummary first = years.get(0);
        // the stack follows the legend: extra payments, principal, interest
        assertEquals(first.getPrincipal().getAmount().floatValue(), bars.get(0).getYVals()[1], 1f);
        assertEquals(first.getInterest().getAmount().floatValue(), bars.get(0).getYVals()[2], 1f);
        assertEquals(first.getBalance().getAmount().floatValue(), balance.get(0).getY(), 1f);
        // The x-axis formatter turns index 0 into the first year's label.
        assertEquals(first.getYear(), chart.getXAxis().getValueFormatter().getFormattedValue(0f));
    }

    @Test
    public void extraPaymentsSwitchShowsTheFiveRowsAndOffResetsThem() throws Exception {
        View details = switchExtras();
        assertTrue(loan.isOverpaymentEnabled());
        // Both the model flag and the switch's checked state have changed.
        assertTrue(((android.widget.CompoundButton) details.findViewById(R.id.onOffSwitchExtra)).isChecked());
        for (int row : new int[] { R.id.monthlyExtraPaymentTableRow, R.id.yearlyExtraPaymentTableRow, R.id.halfYearlyExtraPaymentTableRow,
                R.id.quarterlyExtraPaymentTableRow, R.id.oneTimeOnlyExtraPaymentTableRow }) {
            assertTrue(details.findViewById(row).isShown());
        }
        // The start-date text stays gone while no monthly amount has been entered.
        assertEquals(View.GONE, details.findViewById(R.id.monthlyExtraPaymentStartDateTextView).getVisibility());

        // An edit screen saves through the calculation; coming back shows the new amount.
        loan.setMonthlyText("5,000");
        // Pausing and resuming is what makes the calculator show the changed model.
        controller.pause().resume();
        details = page(0, LoanDetailsFragment.class);
        assertEquals(loan.getMonthlyExtraPaymentWithCurrency(), text(details, R.id.monthlyExtraPaymentTextView));
        // Once the amount is set, the date text appears as "from" followed by the model's month
        // text.
        assertEquals("from " + loan.getMonthlyDateText(), text(details, R.id.monthlyExtraPaymentStartDateTextView));
        assertFalse(loan.getTotalExtraPayments().isZero());
        assertEquals(money(loan.getTotalExtraPayments()), text(page(1, PaymentSummaryFragment.class), R.id.extraPaymentsTextView));

        // A second click turns extra payments off.
        details.findViewById(R.id.onOffSwitchExtra).performClick();
        idle();
        details = page(0, LoanDetailsFragment.class);
        assertFalse(loan.isOverpaymentEnabled());
        assertNull(details.findViewById(R.id.monthlyExtraPaymentTableRow));
        // Turning off resets the amounts themselves to zero, not only the rows, and the summary
        // tab follows.
        assertTrue(loan.getMonthlyExtraPayment().isZero());
        assertTrue(loan.getTotalExtraPayments().isZero());
        assertEquals(money(loan.getTotalExtraPayments()), text(page(1, PaymentSummaryFragment.class), R.id.extraPaymentsTextView));
    }

    @Test
    public void aYearOpensItsMonthsWithTheExtraPaymentsColumnAndTheHeaderGoesBack() throws Exception {
        switchExtras();
        loan.setMonthlyText("5000");
        controller.pause().resume();

        View schedule = page(2, PaymentScheduleFragment.class);
        ListView years = schedule.findViewById(R.id.yearlyScheduleListView);
        // The second year's summary is compared with row 1 of the yearly list.
        YearlySummary year = (YearlySummary) loan.getYearlySummaries().get(1);
        View yearRow = row(years, 1);
        assertEquals(year.getYear(), text(yearRow, R.id.yearTextView));
        assertEquals(money(year.getExtraPayment()), text(yearRow, R.id.extraPaymentsTextView));
        assertEquals(money(year.getInterest()), text(yearRow, R.id.interestTextView));
        // Clicking a year row swaps the yearly list for that year's monthly list.
        yearRow.performClick();
        idle();

        ListView months = schedule.findViewById(R.id.monthlyScheduleListView);
        // An opened year lists 12 months.
        assertEquals(12, months.getCount());
        MonthlyRow month = (MonthlyRow) months.getItemAtPosition(0);
        assertEquals(year.getYear(), month.getYear());
        View monthRow = row(months, 0);
        assertEquals(5000, month.getExtraPayment().getAmount().intValue());
        assertEquals(money(month.getExtraPayment()), text(monthRow, R.id.extraPaymentsTextView));
        assertEquals(money(month.getInterest()), text(monthRow, R.id.interestTextView));
        // A month's payment column shows principal plus extra payment plus interest.
        assertEquals(money(month.getPrincipal().plus(month.getExtraPayment()).plus(month.getInterest())), text(monthRow, R.id.paymentTextView));

        // Clicking the header brings the yearly list back and removes the monthly list from the
        // view.
        schedule.findViewById(R.id.paymentScheduleYear).performClick();
        idle();
        assertNull(schedule.findViewById(R.id.monthlyScheduleListView));
        assertTrue(schedule.findViewById(R.id.yearlyScheduleListView).isShown());
    }

    /** Shares from the summary tab and returns the report text that the send intent carries. */
    private String share() {
        // The share button is found by its label within the summary page.
        button(page(1, PaymentSummaryFragment.class), activity.getString(R.string.button_share)).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the report is carried as
        // EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The amount on the report's line that starts with the label. */
    private static BigDecimal amount(String report, String label) {
        // The 3 skips ": ₹" after the label. For example, "Principal (A): ₹1,000,000\n" yields
        // "1,000,000", which becomes 1000000 once the commas are removed. The text is read up to
        // the next newline, so the line must end with one.
        int start = report.indexOf(label + ": ₹") + label.length() + 3;
        return new BigDecimal(report.substring(start, report.indexOf('\n', start)).replace(",", ""));
    }

    @Test
    public void shareCarriesTheReport() throws Exception {
        String report = share();
        assertTrue(report.contains("Loan EMI: " + loan.getEmiWithCurrency() + "\n"));
        assertTrue(report.contains("Loan APR: " + loan.getEffectiveRateWithPercent() + "\n"));
        // 180 payments are 15 years of 12 monthly payments, which matches the tenure the details
        // tab shows.
        assertTrue(report.contains("Total Number of Payments: 180\n"));
        // With extra payments off, the report has no extra-payments section.
        assertFalse(report.contains("___Extra Payments___"));

        // With extra payments on, the break-up's parts add up to its total.
        switchExtras();
        loan.setMonthlyText("2,000");
        // A monthly and a one-time amount together give the break-up two kinds of extra payment.
        loan.setOneTimeText("150,000");
        controller.pause().resume();
        report = share();
        assertTrue(report.contains("___Extra Payments___"));
        assertTrue(report.contains("Extra Payments (B): " + money(loan.getTotalExtraPayments()) + "\n"));
        assertEquals(amount(report, "Total Payment (A+B+C+D)"), amount(report, "Principal (A)").add(amount(report, "Extra Payments (B)"))
                .add(amount(report, "Interest (C)")).add(amount(report, "Fees & Charges (D)")));
    }

    @Test
    public void deleteAsksThenRemovesTheSavedCalculation() {
        // The delete action only opens a dialog; the activity keeps running until the user
        // confirms.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Confirming finishes the activity and removes the saved row, so no stored calculation
        // keeps this loan's UUID.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        for (Object saved : CalculatorRepository.getInstance(activity.getApplication()).loadAll(null)) {
            assertNotEquals(loan.getUuid(), ((CalculatorData) saved).getUuid());
        }
    }

    @Test
    public void rateTheAppMarksItRatedAndTheTabGoes() {
        View rate = page(4, RateTheAppFragment.class);
        // Rating stores the rated flag and starts a VIEW intent for the store URI from the
        // resources.
        rate.findViewById(R.id.rateTheAppButton).performClick();
        idle();
        assertTrue(AppPreferences.getInstance(activity).isRated());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.uri_emi_calculator_market), store.getDataString());
        // After rating, the rate-the-app page and its tab are gone, leaving 4 of each.
        assertEquals(4, pager().getAdapter().getCount());
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void backOnALaterTabGoesToTheFirstAndOnTheFirstLeaves() {
        page(3, PaymentChartFragment.class);
        // On a later tab, back goes to tab 0 and leaves the activity open; back on tab 0 finishes
        // it.
        activity.onBackPressed();
        idle();
        assertEquals(0, pager().getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
