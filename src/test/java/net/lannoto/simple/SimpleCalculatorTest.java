/*
 * Drives the simple EMI calculator under Robolectric by opening the home screen, tapping its
 * summary row and building the calculator from the Intent that the tap started. Each check reaches
 * a pager page through page(), which switches tab, drains the main looper and picks the attached
 * fragment by type. assertPages then recomputes the EMI, the interest, the yearly schedule and the
 * chart figures from the principal, 11.5% and 36 months with the annuity formula, and compares
 * them to the text shown. All tests share the controller and activity set up before each test, and
 * a click or tab change must be followed by idle() before its views are read.
 */
package net.lannoto.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import net.lannoto.R;
import net.lannoto.view.HomePageActivity;
import net.lannoto.view.input.LoanAmountEditActivity;
import net.lannoto.view.input.LoanInterestEditActivity;
import net.lannoto.view.input.LoanTenureEditActivity;
import net.lannoto.view.input.NotesEditActivity;
import net.lannoto.view.input.StartDateEditActivity;
import net.lannoto.view.simple.EMICalculatorActivity;

import app.emi.NewProcess;
import app.screen.chart.PaymentChartFragment;
import app.screen.details.LoanDetailsFragment;
import app.screen.schedule.PaymentScheduleFragment;
import app.screen.summary.PaymentSummaryFragment;
import edit.InputField;
import ui.RateTheAppFragment;

/**
 * The simple calculator and its share report: the seeded Personal Loan (1,000,000 at 11.5% for 36
 * months from the first of this month), opened from the home screen's summary.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleCalculatorTest {

    /**
     * Kept beside the activity so a test can pause the calculator while an edit screen runs and
     * resume it afterwards, as happens when the user returns.
     */
    private ActivityController<EMICalculatorActivity> controller;
    private EMICalculatorActivity activity;

    @Before
    public void openPersonalLoan() throws Exception {
        // Runs before any activity is built, so that the home screen this test opens reads the
        // repository only after the call.
        NewProcess.dropRepository();

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.summaryRowThird).performClick();
        // The calculator is built from the exact Intent the home screen queued, so it sees the
        // extras the tap put there; getNextStartedActivity also removes that Intent from the
        // queue.
        controller = Robolectric.buildActivity(EMICalculatorActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        activity = controller.get();
        // Setup can post work to the main looper; draining it here lets the pages exist before the
        // first assertion.
        idle();
    }

    private static void idle() {
        // Runs every task waiting on the main looper, such as fragment attachment after a tab
        // change or a handler posted by a click; without it views read afterwards can still be
        // stale or missing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root view of the page of the given type, after moving to its tab. */
    private View page(int tab, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.payment_details)).setCurrentItem(tab, false);
        idle();
        // Returns the first attached fragment of the wanted type; if the pager has not attached
        // it, the loop finds nothing and the test fails with the page name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static double amount(View root, int id) {
        // Strips the rupee sign and grouping commas before parsing, e.g. "₹1,000,000.00" becomes
        // 1000000.0; any other symbol left in the text makes parseDouble throw.
        return Double.parseDouble(text(root, id).replace("₹", "").replace(",", ""));
    }

    /** EMI = P r (1 + r)^n / ((1 + r)^n - 1), r the monthly rate. */
    private static double emi(double principal, double yearlyPercent, int months) {
        // Worked example for the seeded loan: r = 11.5/1200 ≈ 0.0095833, (1 + r)^36 ≈ 1.40965, so
        // EMI ≈ 1,000,000 × 0.0095833 × 1.40965 / 0.40965 ≈ 32,976.
        double r = yearlyPercent / 1200, pow = Math.pow(1 + r, months);
        return principal * r * pow / (pow - 1);
    }

    /** Checks every page against the loan's inputs. */
    private void assertPages(String amountText, double principal) {
        View details = page(0, LoanDetailsFragment.class);
        assertEquals(amountText, text(details, R.id.loanAmountTextView));
        assertEquals("11.500%", text(details, R.id.loanInterestTextView));
        assertEquals("36.00 Months", text(details, R.id.loanTenureTextView));
        assertEquals(new SimpleDateFormat("MMM yyyy").format(new Date()), text(details, R.id.startDateTextView));
        assertEquals("Personal Loan", text(details, R.id.notesTextView));

        View summary = page(1, PaymentSummaryFragment.class);
        double emi = emi(principal, 11.5, 36);
        // The EMI shown must match the formula to within a cent.
        assertEquals(emi, amount(summary, R.id.emiTextView), 0.01);
        double interest = amount(summary, R.id.interestTextView);
        // The last month pays the balance left, so the total is off 36 EMIs by cents only.
        assertEquals(36 * emi - principal, interest, 1.0);
        // The total must equal principal plus the displayed interest to within half a cent, so it
        // is derived from the same rounded values.
        assertEquals(principal + interest, amount(summary, R.id.totalPaymentTextView), 0.005);

        // 36 months from this month's first span three or four calendar years.
        int firstMonths = 12 - Calendar.getInstance().get(Calendar.MONTH);
        int years = firstMonths == 12 ? 3 : 4;
        ListView yearly = page(2, PaymentScheduleFragment.class).findViewById(R.id.yearlyScheduleListView);
        // getCount includes the footer row, hence one more than the number of years.
        assertEquals(years + 1, yearly.getCount()); // the footer is the last
        View first = yearly.getChildAt(0);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(first, R.id.yearTextView));
        assertEquals(firstMonths * emi, amount(first, R.id.paymentTextView), 0.05);
        // The last year's row must bring the balance to exactly zero and show 100% paid.
        assertEquals(0.0, amount(yearly.getChildAt(years - 1), R.id.balanceTextView), 0.0);
        assertEquals("100.00%", text(yearly.getChildAt(years - 1), R.id.paidToDateTextView));

        CombinedChart chart = page(3, PaymentChartFragment.class).findViewById(R.id.schedule_chart);
        List<BarEntry> bars = chart.getData().getBarData().getDataSets().get(0).getEntries();
        List<Entry> balance = chart.getData().getLineData().getDataSets().get(0).getEntries();
        assertEquals(years, bars.size());
        // Replays the amortisation month by month for the first calendar year: each month's
        // interest is balance × r and the rest of the EMI reduces the balance; the sums then check
        // the first stacked bar and the first balance point.
        double left = principal, firstInterest = 0;
        for (int month = 0; month < firstMonths; month++) {
            firstInterest += left * 11.5 / 1200;
            left -= emi - left * 11.5 / 1200;
        }
        float[] firstBar = bars.get(0).getYVals();
        // The first bar stacks the year's interest first and the principal repaid second.
        assertEquals(firstInterest, firstBar[0], 0.1);
        assertEquals(principal - left, firstBar[1], 0.1);
        assertEquals(left, balance.get(0).getY(), 0.1);
        assertEquals(0f, balance.get(years - 1).getY(), 0f);
        // The x axis labels position 0 with the same year text as the first schedule row.
        assertEquals(text(first, R.id.yearTextView), chart.getXAxis().getValueFormatter().getFormattedValue(0f));
    }

    @Test
    public void eachPageShowsValuesComputedFromTheInputs() {
        // The pager holds five pages, and page() throws if the last one is not the rate fragment.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.payment_details)).getAdapter().getCount());
        page(4, RateTheAppFragment.class);
        // The seeded amount is one million, shown with rupee sign and grouping.
        assertPages("₹1,000,000.00", 1000000);
    }

    @Test
    public void aChangedAmountShowsOnEveryPageAfterTheReturn() {
        // Tapping every details row except the amount must open its own edit screen; each started
        // Intent is removed from the queue before the next tap.
        View details = page(0, LoanDetailsFragment.class);
        int[] rows = { R.id.loanInterestTableRow, R.id.loanTenureTableRow, R.id.startDateTableRow, R.id.notesTableRow };
        Class<?>[] screens = { LoanInterestEditActivity.class, LoanTenureEditActivity.class, StartDateEditActivity.class, NotesEditActivity.class };
        for (int i = 0; i < rows.length; i++) {
            details.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        details.findViewById(R.id.loanAmountTableRow).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanAmountEditActivity.class.getName(), edit.getComponent().getClassName());
        // The amount screen's Intent carries the onContinue map, which sends the amount to the
        // interest screen next and maps notes to EMPTY.
        HashMap<?, ?> next = (HashMap<?, ?>) edit.getSerializableExtra("onContinue");
        assertEquals(InputField.LOAN_INTEREST, next.get(InputField.LOAN_AMOUNT));
        assertEquals(InputField.EMPTY, next.get(InputField.NOTES));

        // The calculator is paused while the amount screen is in front and resumed after saving,
        // so the new amount must show up on resume with no other signal.
        controller.pause();
        LoanAmountEditActivity amountScreen = Robolectric.buildActivity(LoanAmountEditActivity.class, edit).setup().get();
        ((EditText) amountScreen.findViewById(R.id.loanAmountEditText)).setText("250000");
        // Saving continues to the interest screen as the onContinue map says; the test stops there
        // and returns to the calculator.
        amountScreen.findViewById(R.id.saveButton).performClick();
        assertEquals(LoanInterestEditActivity.class.getName(),
                shadowOf(amountScreen).getNextStartedActivity().getComponent().getClassName());
        controller.resume();
        idle();

        // With a quarter of the principal the EMI is a quarter too, about 8,244.
        assertPages("₹250,000.00", 250000);
    }

    @Test
    public void aYearOpensItsMonthsAndTheHeaderGoesBack() {
        View schedule = page(2, PaymentScheduleFragment.class);
        ListView yearly = schedule.findViewById(R.id.yearlyScheduleListView);
        // Row 1 is the second calendar year, which is always a full twelve months for a 36-month
        // loan starting on a month's first, so its months begin at January.
        String year = text(yearly.getChildAt(1), R.id.yearTextView);
        yearly.getChildAt(1).performClick();
        idle();

        ListView months = schedule.findViewById(R.id.monthlyScheduleListView);
        // After the tap the page header shows the chosen year in place of the yearly list.
        assertEquals(year, text(schedule, R.id.yearTextView));
        assertEquals(12, months.getCount());
        View january = months.getChildAt(0);
        assertEquals("Jan", text(january, R.id.monthYearTextView));
        double emi = emi(1000000, 11.5, 36);
        // A January in a full year pays one whole EMI, split into principal and interest that add
        // back to it.
        assertEquals(emi, amount(january, R.id.paymentTextView), 0.01);
        assertEquals(emi, amount(january, R.id.principalTextView) + amount(january, R.id.interestTextView), 0.01);

        // Tapping the header returns to the years; the monthly list is removed from the view tree,
        // not just hidden.
        schedule.findViewById(R.id.paymentScheduleYear).performClick();
        idle();
        assertNull(schedule.findViewById(R.id.monthlyScheduleListView));
        assertTrue(schedule.findViewById(R.id.yearlyScheduleListView).isShown());
    }

    @Test
    public void shareCarriesTheReport() {
        View summary = page(1, PaymentSummaryFragment.class);
        View share = null;
        // The share button is found by its label among the children of the second child of the
        // summary root's first child, so this depends on that nesting in the layout.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) summary).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(activity.getString(R.string.button_share))) {
                share = buttons.getChildAt(i);
            }
        }
        share.performClick();
        // The started Intent wraps the ACTION_SEND Intent in EXTRA_INTENT, as a chooser Intent
        // does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String report = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report.contains("Loan Amount: ₹1,000,000.00\nLoan Interest: 11.500%\nLoan Tenure: 36.00 Months\n"));
        // The report reuses the exact EMI and total texts the summary page shows.
        assertTrue(report.contains("Loan EMI: " + text(summary, R.id.emiTextView) + "\n"));
        assertTrue(report.contains("Total Payment (A+B): " + text(summary, R.id.totalPaymentTextView) + "\n"));
        assertTrue(report.contains("Total Number of Payments: 36\n"));
    }
}
