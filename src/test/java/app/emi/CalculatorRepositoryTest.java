/*
 * Round-trips both calculator kinds through CalculatorRepository against the app's SQLite file. An
 * advanced loan with every extra payment set and a simple loan are saved, loaded back by data
 * class name, recalculated and compared with the originals column by column. The stored dateTime
 * is read straight from the table to check how loading parses it. The test then covers replacing a
 * row by uuid, deleting by uuid, and the cap on how many rows loadAll returns.
 */
package app.emi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.lannoto.R;

/**
 * Saving, loading and deleting both kinds of calculation through CalculatorRepository and
 * SQLite (EMICalculator.db).
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRepositoryTest {
    private Application app;
    private CalculatorRepository repository;

    @Before
    public void newProcess() throws Exception {
        // Must run before getInstance; otherwise getInstance would return the repository bound to
        // the previous test's application and database.
        NewProcess.dropRepository();
        app = RuntimeEnvironment.getApplication();
        repository = CalculatorRepository.getInstance(app);
    }

    private String storedDateTime(CalculatorData data) {
        // Opened read-only and apart from the repository, so the test sees exactly the text the
        // table stored rather than the repository's parsed value.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(app.getDatabasePath("EMICalculator.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery("select dateTime from EMICalculatorData where uuid = ?", new String[] {data.getUuid().toString()});
        // Assumes the uuid has a row; with none, getString would fail on an empty cursor.
        cursor.moveToFirst();
        String dateTime = cursor.getString(0);
        cursor.close();
        database.close();
        return dateTime;
    }

    /**
     * The count is checked before index 0 is read, so an empty result fails on the size and not
     * with an index error.
     */
    private static CalculatorData loaded(ArrayList all, int count) {
        assertEquals(count, all.size());
        CalculatorData data = (CalculatorData) all.get(0);
        // the screens recalculate what they load before they show it
        data.recalculate();
        return data;
    }

    @Test
    public void bothKindsSaveLoadTheSameAndDelete() throws Exception {
        AdvancedLoanViewModel advanced = new AdvancedLoanViewModel(app);
        advanced.loadCarLoanDefaults();
        advanced.setNotes("Car Loan");
        advanced.setAmountText("61,234,567.50");
        advanced.setInterestRate("9.25");
        // 4.5 years is held as 54 months, which the getTenure check below reads back.
        advanced.setTenure("4.5", app.getString(R.string.tenure_years));
        advanced.setStartDate(LoanModelTest.month(2024, Calendar.MARCH));
        advanced.setFeesText("4,250.75");
        advanced.setEmiSchemeText(app.getString(R.string.emi_arrears));
        advanced.setOverpaymentEnabled(true);
        advanced.setMonthlyText("1,500");
        advanced.setMonthlyDate(LoanModelTest.month(2024, Calendar.MAY));
        advanced.setYearlyText("25,000");
        advanced.setYearlyDate(LoanModelTest.month(2024, Calendar.DECEMBER));
        advanced.setHalfYearlyText("12,000");
        advanced.setHalfYearlyDate(LoanModelTest.month(2024, Calendar.JUNE));
        advanced.setQuarterlyText("6,000");
        advanced.setQuarterlyDate(LoanModelTest.month(2024, Calendar.APRIL));
        advanced.setOneTimeText("100,000");
        advanced.setOneTimeDate(LoanModelTest.month(2025, Calendar.JANUARY));
        repository.save(advanced);

        SimpleLoanData simple = new SimpleLoanData(app);
        simple.initialize();
        simple.setNotes("Personal Loan");
        simple.setAmountText("98,765,432.10");
        simple.setInterestRate("13.75");
        simple.setTenure("30", app.getString(R.string.tenure_months));
        simple.setStartDate(LoanModelTest.month(2023, Calendar.OCTOBER));
        repository.save(simple);

        // loadAll takes a data class name, so each kind is read on its own; a count of 1 shows the
        // other kind's row is left out.
        CalculatorData advancedLoaded = loaded(repository.loadAll(CalculatorType.ADVANCED.getDataClassName()), 1);
        CalculatorData simpleLoaded = loaded(repository.loadAll(CalculatorType.SIMPLE.getDataClassName()), 1);
        assertTrue(advancedLoaded instanceof AdvancedLoanViewModel);
        assertTrue(simpleLoaded instanceof SimpleLoanData);
        // every stored column, the EMI recalculated from them included, comes back the same
        assertEquals(advanced.toContentValues(), advancedLoaded.toContentValues());
        assertEquals(simple.toContentValues(), simpleLoaded.toContentValues());
        // The EMI, effective rate and extra-payment total are derived values, so equal results
        // show the loaded inputs rebuild the same figures.
        assertEquals(advanced.getEmiWithCurrency(), advancedLoaded.getEmiWithCurrency());
        assertEquals(advanced.getEffectiveRateWithPercent(), advancedLoaded.getEffectiveRateWithPercent());
        assertEquals(advanced.getTotalExtraPaymentsWithCurrency(), ((LoanFields) advancedLoaded).getTotalExtraPaymentsWithCurrency());
        // 4.5 years comes back as 54 months, and the scheme text and the overpayment switch
        // survive the round trip.
        assertEquals("Car Loan 54 EMI in Arrears true", advancedLoaded.getNotes() + " " + ((AdvancedLoanViewModel) advancedLoaded).getTenure()
                + " " + advancedLoaded.getEmiSchemeText() + " " + advancedLoaded.isOverpaymentEnabled());
        assertEquals("Jan 2025", ((LoanFields) advancedLoaded).getOneTimeDateText());
        assertEquals(simple.getTotalPaymentWithCurrency(), simpleLoaded.getTotalPaymentWithCurrency());
        // A 30-month tenure reads "30.00", and the 13.75 rate is shown with three decimals.
        assertEquals("Oct 2023 30.00 13.750%", simpleLoaded.getStartDateText() + " " + simpleLoaded.getTenureText() + " " + simpleLoaded.getRateWithPercent());
        // the dateTime that the table gave on insert
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Loading must keep the stored time to the second; this pattern matches the table's
        // "yyyy-MM-dd HH:mm:ss" text.
        assertEquals(storedDateTime(simple), format.format(((BaseCalculatorData) simpleLoaded).dateTime.getTime()));
        assertEquals(storedDateTime(advanced), format.format(((BaseCalculatorData) advancedLoaded).dateTime.getTime()));

        // saving again replaces the row of the same uuid
        simple.setNotes("Personal Loan 2");
        repository.save(simple);
        // loadAll(null) reads every kind. It still returns two rows, so the second save replaced
        // the row rather than adding one.
        assertEquals(2, repository.loadAll(null).size());
        assertEquals("Personal Loan 2", loaded(repository.loadAll(CalculatorType.SIMPLE.getDataClassName()), 1).getNotes());

        // delete matches by uuid: the loaded copy removes the advanced row, and then the original,
        // with the same uuid, finds nothing and returns false.
        assertTrue(repository.delete(advancedLoaded));
        assertFalse(repository.delete(advanced));
        // Only the simple row remains.
        assertEquals(simple.getUuid(), loaded(repository.loadAll(null), 1).getUuid());
        assertTrue(repository.delete(simple));
        assertEquals(0, repository.loadAll(null).size());

        // the list holds the ten newest
        for (int i = 0; i < 11; i++) {
            SimpleLoanData more = new SimpleLoanData(app);
            more.initialize();
            more.recalculate();
            repository.save(more);
        }
        // Eleven loans are saved but only ten are returned.
        assertEquals(10, repository.loadAll(null).size());
    }
}
