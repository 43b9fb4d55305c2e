/*
 * Exercises the two loan models, SimpleLoanData and AdvancedLoanViewModel, the way the calculator
 * screens drive them: initialize or load defaults, set fields through the text setters, then read
 * the EMI, monthly rows, yearly summaries, totals and APR. Expected figures are worked out again
 * in the test from the annuity formula, from sums over schedule rows, or from a present-value
 * bracket around the APR. A table of the five extra-payment kinds checks which months each one
 * lands in. The last test walks the setters' range and parse checks: out-of-range numbers raise
 * InvalidInputException and unparseable text raises NumberFormatException.
 */
package app.emi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.money.BigMoney;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.lannoto.R;

import app.money.MonthlyRow;
import app.money.YearlySummary;
import edit.InvalidInputException;

/**
 * The loan models as the calculators use them: defaults, EMI, schedule, totals, APR, extra
 * payments and the setters that the edit screens call.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanModelTest {
    private Application app;

    /**
     * Lets assertRejected take lambdas that throw checked exceptions, which Runnable cannot do.
     */
    interface Entry {
        void run() throws Exception;
    }

    /**
     * One setter call on an advanced loan, so the extra-payment kinds can sit in a table and be
     * applied in a loop.
     */
    interface Extra {
        void set(AdvancedLoanViewModel loan) throws InvalidInputException;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Gives the first day of a month, with the month as a zero-based Calendar constant; the time
     * of day stays at the current time. CalculatorRepositoryTest uses it too.
     */
    static Calendar month(int year, int month) {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(year, month, 1);
        return date;
    }

    /**
     * Converts to double only for the tolerance-based assertEquals calls; the exact checks use
     * BigMoney compareTo instead.
     */
    private static double amount(BigMoney money) {
        return money.getAmount().doubleValue();
    }

    /**
     * Monthly rows are passed here too, so MonthlyRow must cast to YearlySummary. The total starts
     * at zero rupees and adds each row's principal, or its extra payment when extras is true.
     */
    private static BigMoney sum(ArrayList rows, boolean extras) {
        BigMoney total = BigMoney.zero(util.MoneyUtils.CURRENCY);
        for (Object row : rows) {
            total = total.plus(extras ? ((YearlySummary) row).getExtraPayment() : ((YearlySummary) row).getPrincipal());
        }
        return total;
    }

    /** Present value of n monthly payments at a yearly percent. */
    private static double presentValue(double payment, double yearlyPercent, int n) {
        // r is the monthly rate as a fraction: 12% a year gives 12 / 1200 = 0.01. The sum of
        // payment / (1+r)^k for k from 1 to n reduces to payment (1 - (1+r)^-n) / r, so r must not
        // be 0.
        double r = yearlyPercent / 1200;
        return payment * (1 - Math.pow(1 + r, -n)) / r;
    }

    /**
     * fail throws AssertionError, an Error, so the catch below does not swallow it and accepted
     * input still fails the test. A thrown exception of the wrong class fails on the class
     * comparison, with the message naming the case.
     */
    private static void assertRejected(Class<? extends Exception> type, String message, Entry entry) {
        try {
            entry.run();
            fail("accepted: " + message);
        } catch (Exception e) {
            assertEquals(message, type, e.getClass());
        }
    }

    @Test
    public void simpleLoanDefaultsGiveEmiScheduleAndTotals() throws Exception {
        SimpleLoanData loan = new SimpleLoanData(app);
        loan.initialize();
        loan.setStartDate(month(2025, Calendar.JANUARY));
        assertTrue(loan.isAutoRecalculate());

        // The defaults: ₹10 lakh at 11.5% for 36 months.
        assertEquals("₹1,000,000.00", loan.getAmountWithCurrency());
        assertEquals("11.500%", loan.getRateWithPercent());
        assertEquals("36.00", loan.getTenureText());
        assertEquals("Jan 2025", loan.getStartDateText());
        // P r (1+r)^n / ((1+r)^n - 1) with r = 11.5 / 1200, n = 36
        assertEquals("₹32,976.01", loan.getEmiWithCurrency());

        ArrayList<MonthlyRow> rows = loan.getMonthlyRows();
        assertEquals(36, rows.size());
        // First-month interest is 1,000,000 × 11.5 / 1200 = 9,583.33. The rest of the 32,976.00
        // EMI, 23,392.67, goes to principal, which is 2.34% of the loan.
        assertEquals(9583.33, amount(rows.get(0).getInterest()), 0.005);
        assertEquals(23392.67, amount(rows.get(0).getPrincipal()), 0.01);
        assertEquals(2.34, rows.get(0).getPaidPercent(), 0.001);
        // 36 months from January 2025 end in December 2027, with the balance at exactly zero and
        // 100% paid.
        assertEquals(Calendar.DECEMBER, rows.get(35).getDate().get(Calendar.MONTH));
        assertEquals(0.0, amount(rows.get(35).getBalance()), 0.0);
        assertEquals(100.0, rows.get(35).getPaidPercent(), 0.0);
        // The rounded monthly principals still add up to the loan within 5 paise.
        assertEquals(1000000.0, amount(sum(rows, false)), 0.05);

        ArrayList<YearlySummary> years = loan.getYearlySummaries();
        assertEquals(3, loan.getYearlySummaryCount());
        assertEquals("2025", years.get(0).getYear());
        assertEquals("2027", years.get(2).getYear());
        // The second summary's principal is the sum of rows 12 to 23, the months of 2026, and its
        // balance is the balance after December 2026.
        assertEquals(amount(sum(new ArrayList<>(rows.subList(12, 24)), false)), amount(years.get(1).getPrincipal()), 0.001);
        assertEquals(amount(rows.get(23).getBalance()), amount(years.get(1).getBalance()), 0.0);

        // 36 EMIs of 32,976.00643 come to about 1,187,136.23, so interest is about 187,136.23. The
        // unrounded EMI keeps this check within 5 paise.
        double interest = 36 * 32976.00643 - 1000000;
        assertEquals(interest, amount(loan.getTotalInterest()), 0.05);
        assertEquals(1000000 + interest, amount(loan.getTotalPayment()), 0.05);

        // a zero rate splits the loan evenly and charges no interest
        loan.setInterestRate("0");
        // With no interest the EMI is 1,000,000 / 36 = 27,777.78, and the schedule keeps its 36
        // months.
        assertEquals("₹27,777.78", loan.getEmiWithCurrency());
        assertEquals(36, loan.getMonthlyRows().size());
        assertEquals("₹0.00", loan.getTotalInterestWithCurrency());
        assertEquals("₹1,000,000.00", loan.getTotalPaymentWithCurrency());
    }

    @Test
    public void advancedLoanUnderAdvanceAndArrearsGivesEmiScheduleAndApr() throws Exception {
        // the car loan: 450,000 at 8.5% over 5 years, 3,500 fees, EMI in advance
        AdvancedLoanViewModel car = new AdvancedLoanViewModel(app);
        car.loadCarLoanDefaults();
        car.recalculate();
        assertEquals(app.getString(R.string.emi_advance), car.getEmiSchemeText());
        assertEquals("5.00", car.getTenureText());
        assertEquals("₹3,500.00", car.getFeesWithCurrency());
        // P r (1+r)^(n-1) / ((1+r)^n - 1)
        assertEquals("₹9,167.50", car.getEmiWithCurrency());
        ArrayList rows = car.getMonthlyRows();
        assertEquals(60, rows.size());
        MonthlyRow first = (MonthlyRow) rows.get(0);
        // In advance, the first EMI is paid at the start, so no interest has built up on it and
        // all of it goes to principal.
        assertEquals(0.0, amount(first.getInterest()), 0.0);
        assertEquals(car.getEmi(), first.getPrincipal());
        // the APR makes the other 59 EMIs worth what was lent less the first EMI and the fees
        double apr = Double.parseDouble(car.getEffectiveRateText());
        double financed = 450000 - amount(car.getEmi()) - 3500;
        assertTrue(car.getEffectiveRateWithPercent(), presentValue(amount(car.getEmi()), apr - 0.01, 59) > financed);
        assertTrue(car.getEffectiveRateWithPercent(), presentValue(amount(car.getEmi()), apr + 0.01, 59) < financed);
        assertEquals(450000.0, amount(car.getTotalPrincipal()), 0.05);
        // Total payable is principal plus interest plus the 3,500 fees.
        assertEquals(450000 + amount(car.getTotalInterest()) + 3500, amount(car.getTotalPayable()), 0.05);

        // the home loan: 6,500,000 at 7.75% over 15 years, 17,500 fees, EMI in arrears
        AdvancedLoanViewModel home = new AdvancedLoanViewModel(app);
        home.initialize();
        home.setStartDate(month(2025, Calendar.JANUARY));
        assertEquals(app.getString(R.string.emi_arrears), home.getEmiSchemeText());
        assertEquals("₹61,182.92", home.getEmiWithCurrency());
        rows = home.getMonthlyRows();
        assertEquals(180, rows.size());
        // In arrears, interest builds up over the first month: 6,500,000 × 7.75 / 1200 =
        // 41,979.17.
        assertEquals(41979.17, amount(((MonthlyRow) rows.get(0)).getInterest()), 0.005);
        // One summary for each year of the 15-year term.
        assertEquals(15, home.getSummaryCount());
        apr = Double.parseDouble(home.getEffectiveRateText());
        // The fees cut what is actually received to 6,482,500 while the EMI stays the same, so the
        // APR has to be above the nominal 7.75%.
        assertTrue(apr > 7.75);
        assertTrue(home.getEffectiveRateWithPercent(), presentValue(amount(home.getEmi()), apr - 0.01, 180) > 6500000 - 17500);
        assertTrue(home.getEffectiveRateWithPercent(), presentValue(amount(home.getEmi()), apr + 0.01, 180) < 6500000 - 17500);
        // The WithCurrency total is the plain total text with a rupee sign in front.
        assertEquals("₹" + home.getTotalPayableText(), home.getTotalPaymentWithCurrency());
        assertEquals("₹0.00", home.getTotalExtraPaymentsWithCurrency());

        // switching the scheme through its edit text recalculates under the other scheme
        home.setEmiSchemeText(app.getString(R.string.emi_advance));
        // Scheme code 1 is the advance scheme, as read back here.
        assertEquals(1, home.getEmiScheme());
        // Paying each EMI a month earlier lowers it, and the first row again carries no interest.
        assertTrue(amount(home.getEmi()) < 61182.92);
        assertEquals(0.0, amount(((MonthlyRow) home.getMonthlyRows().get(0)).getInterest()), 0.0);
    }

    @Test
    public void eachExtraPaymentFallsInItsOwnMonthsAndEndsTheScheduleEarly() throws Exception {
        // setter, first month (from the loan's start), step in months (0: once), the ₹ text
        Object[][] kinds = {
            {(Extra) l -> { l.setMonthlyText("20,000.00"); l.setMonthlyDate(month(2025, Calendar.MARCH)); }, 2, 1, "monthly"},
            {(Extra) l -> { l.setYearlyText("300,000"); l.setYearlyDate(month(2025, Calendar.JUNE)); }, 5, 12, "yearly"},
            {(Extra) l -> { l.setHalfYearlyText("150000"); l.setHalfYearlyDate(month(2025, Calendar.APRIL)); }, 3, 6, "half-yearly"},
            {(Extra) l -> { l.setQuarterlyText("75,000"); l.setQuarterlyDate(month(2025, Calendar.FEBRUARY)); }, 1, 3, "quarterly"},
            {(Extra) l -> { l.setOneTimeText("2,000,000"); l.setOneTimeDate(month(2025, Calendar.DECEMBER)); }, 11, 0, "one-time"},
        };
        // Each kind gets a fresh home loan starting January 2025, so month indexes count from
        // there: March is 2, June 5, April 3, February 1 and December 11.
        for (Object[] kind : kinds) {
            AdvancedLoanViewModel loan = new AdvancedLoanViewModel(app);
            loan.loadHomeLoanDefaults();
            loan.setStartDate(month(2025, Calendar.JANUARY));
            loan.setOverpaymentEnabled(true);
            ((Extra) kind[0]).set(loan);
            assertTrue(loan.isOverpaymentEnabled());
            int start = (Integer) kind[1];
            int step = (Integer) kind[2];
            ArrayList rows = loan.getMonthlyRows();
            // Any one of the extras repays enough to end the 180-month schedule early.
            assertTrue(kind[3] + " ends early", rows.size() < 180);
            for (int i = 0; i < 30; i++) {
                // A month is due at the start month and every step months after it; step 0, the
                // one-time kind, matches only the start. For quarterly, start 1 and step 3 give
                // months 1, 4, 7 and so on up to 28 within the 30 checked.
                boolean due = i == start || (i > start && step > 0 && (i - start) % step == 0);
                BigMoney extra = ((MonthlyRow) rows.get(i)).getExtraPayment();
                // Compared through isPositive, so every month that is not due must carry exactly
                // zero and every due month more than zero.
                assertEquals(kind[3] + " in month " + i, due, extra.isPositive());
            }
            // principal and extra payments repay exactly the loan; the last month lands on zero
            assertEquals(0, sum(rows, false).plus(sum(rows, true)).compareTo(loan.getLoanAmount()));
            assertEquals(0, sum(rows, true).compareTo(loan.getTotalExtraPayments()));
            // 17,500 is the home loan's fees, so total payable is principal, extras, interest and
            // fees added together.
            assertEquals(amount(loan.getTotalPrincipal()) + amount(loan.getTotalExtraPayments()) + amount(loan.getTotalInterest()) + 17500,
                    amount(loan.getTotalPayable()), 0.001);
        }

        // each kind's amount and month, as the report and the details page read them
        AdvancedLoanViewModel loan = new AdvancedLoanViewModel(app);
        loan.loadHomeLoanDefaults();
        loan.setOverpaymentEnabled(true);
        // Reuses the table's setters, so their amounts come back formatted; for example, "150000"
        // reads as ₹150,000.00.
        for (Object[] kind : kinds) {
            ((Extra) kind[0]).set(loan);
        }
        assertEquals("₹20,000.00 Mar 2025", loan.getMonthlyExtraPaymentWithCurrency() + " " + loan.getMonthlyDateText());
        assertEquals("₹300,000.00 Jun 2025", loan.getYearlyExtraPaymentWithCurrency() + " " + loan.getYearlyDateText());
        assertEquals("₹150,000.00 Apr 2025", loan.getHalfYearlyExtraPaymentWithCurrency() + " " + loan.getHalfYearlyDateText());
        assertEquals("₹75,000.00 Feb 2025", loan.getQuarterlyExtraPaymentWithCurrency() + " " + loan.getQuarterlyDateText());
        assertEquals("₹2,000,000.00 Dec 2025", loan.getOneTimeExtraPaymentWithCurrency() + " " + loan.getOneTimeDateText());
        assertEquals("₹" + loan.getTotalExtraPaymentsText(), loan.getTotalExtraPaymentsWithCurrency());

        // turning the switch off clears every extra payment
        loan.setOverpaymentEnabled(false);
        assertFalse(loan.isOverpaymentEnabled());
        assertEquals("₹0.00", loan.getTotalExtraPaymentsWithCurrency());
        // With no extras the schedule runs its full 180 months again.
        assertEquals(180, loan.getMonthlyRows().size());
    }

    @Test
    public void settersRejectOutOfRangeAndNonNumericText() throws Exception {
        SimpleLoanData simple = new SimpleLoanData(app);
        simple.initialize();
        AdvancedLoanViewModel advanced = new AdvancedLoanViewModel(app);
        advanced.initialize();
        String months = app.getString(R.string.tenure_months);
        String years = app.getString(R.string.tenure_years);
        Class<InvalidInputException> invalid = InvalidInputException.class;
        Class<NumberFormatException> notNumber = NumberFormatException.class;
        // Both models go through the same checks by way of the CalculatorData type.
        for (CalculatorData loan : new CalculatorData[] {simple, advanced}) {
            assertRejected(invalid, "amount 0", () -> loan.setAmountText("0"));
            // The cap is 100 crores, that is 1,000,000,000, so one paisa over it is rejected.
            assertRejected(invalid, "amount over 100 crores", () -> loan.setAmountText("1,000,000,000.01"));
            assertRejected(notNumber, "amount text", () -> loan.setAmountText("ten lakh"));
            assertRejected(invalid, "rate below 0", () -> loan.setInterestRate("-0.1"));
            assertRejected(invalid, "rate over 100", () -> loan.setInterestRate("100.1"));
            // "7,5" does not parse as a rate, so it gets NumberFormatException rather than a range
            // error.
            assertRejected(notNumber, "rate text", () -> loan.setInterestRate("7,5"));
            // A month tenure needs at least one month: 0.9 falls below that and 601 goes over the
            // 600-month cap, which equals 50 years.
            assertRejected(invalid, "0 months", () -> loan.setTenure("0.9", months));
            assertRejected(invalid, "601 months", () -> loan.setTenure("601", months));
            assertRejected(invalid, "over 50 years", () -> loan.setTenure("50.1", years));
            // An empty tenure fails to parse before any range check.
            assertRejected(notNumber, "empty tenure", () -> loan.setTenure("", years));
            // After rejected input the auto-recalculate flag is off; taking valid values turns it
            // back on, as checked below.
            assertFalse(loan.isAutoRecalculate());
            try {
                // Zero years is under the 0.25-year floor, and the message gives the range in
                // years.
                loan.setTenure("0", years);
                fail();
            } catch (InvalidInputException e) {
                assertEquals("Enter a number between 0.25 and 50 years", e.getMessage());
            }
            try {
                // A negative amount gets the same range message as zero.
                loan.setAmountText("-5");
                fail();
            } catch (InvalidInputException e) {
                assertEquals("Enter an amount between 1 and 100 crores", e.getMessage());
            }

            // the limits themselves are taken, and taking them recalculates
            loan.setAmountText("1,000,000,000");
            loan.setInterestRate("100");
            loan.setTenure("50", years);
            assertTrue(loan.isAutoRecalculate());
            assertEquals("₹1,000,000,000.00", loan.getAmountWithCurrency());
            assertEquals("50.00", loan.getTenureText());
        }

        // fees and the five extra payments: 0 up to the loan amount; empty extras mean none
        advanced.setAmountText("100,000");
        Extra[] amounts = {
            l -> l.setFeesText("100,000.01"), l -> l.setMonthlyText("100,000.01"), l -> l.setYearlyText("100,000.01"),
            l -> l.setHalfYearlyText("100,000.01"), l -> l.setQuarterlyText("100,000.01"), l -> l.setOneTimeText("100,000.01"),
            l -> l.setFeesText("-1"), l -> l.setMonthlyText("-1"), l -> l.setYearlyText("-1"),
            l -> l.setHalfYearlyText("-1"), l -> l.setQuarterlyText("-1"), l -> l.setOneTimeText("-1"),
        };
        // All twelve calls must throw, and each message's upper bound is the current loan amount
        // as formatted money.
        for (Extra setter : amounts) {
            try {
                setter.set(advanced);
                fail();
            } catch (InvalidInputException e) {
                assertEquals("Enter an amount between 0 and 100,000.00", e.getMessage());
            }
        }
        // Non-numeric text fails to parse for the fees and for every extra; "1O0" contains a
        // letter O, and empty fee text is not read as zero.
        Extra[] texts = {
            l -> l.setFeesText(""), l -> l.setMonthlyText("1O0"), l -> l.setYearlyText("abc"),
            l -> l.setHalfYearlyText("1.2.3"), l -> l.setQuarterlyText("Rs 5"), l -> l.setOneTimeText("five"),
        };
        for (Extra setter : texts) {
            assertRejected(notNumber, "text", () -> setter.set(advanced));
        }
        advanced.setOverpaymentEnabled(true);
        advanced.setMonthlyText("100,000");
        // "," is empty once its comma is stripped, and for an extra that means none: the field
        // reads 0.00, replacing the 100,000 set just before.
        advanced.setMonthlyText(",");
        assertEquals("0.00", advanced.getMonthlyText());
        // Zero fees are within range.
        advanced.setFeesText("0");
        assertEquals("₹0.00", advanced.getFeesWithCurrency());
    }
}
