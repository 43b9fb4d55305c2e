/*
 * Tests the edit screens by opening them as the calculator's detail rows do. A calculation is set
 * as the application's shared calculation, then a calculator is built. Clicking a row starts an
 * intent, which is built into the named edit screen. After a value is entered and saved, the
 * calculator is paused and resumed so it shows the model again. The checks cover the shown text, a
 * recalculation, the saved copy in the repository, refused input with field errors, and the chain
 * of screens that each save moves on to.
 */
package net.lannoto.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.input.LoanInterestEditActivity;

import app.emi.AdvancedLoanViewModel;
import app.emi.CalculatorData;
import app.emi.CalculatorRepository;
import app.emi.NewProcess;
import app.emi.SimpleLoanData;
import app.format.FormatUtils;
import app.money.MonthlyRow;
import edit.EditActivityBase;
import util.MoneyUtils;

/**
 * The edit screens as the calculators' detail rows open them: saving, errors and the onContinue
 * chain.
 */
@RunWith(RobolectricTestRunner.class)
public class EditScreensTest {
	/**
	 * The shared calculation is set on this application before each calculator is built, so the
	 * calculator shows that object.
	 */
	private final EMICalculatorApplication app = (EMICalculatorApplication) RuntimeEnvironment.getApplication();
	/**
	 * The controller of the calculator opened last. openRow and returnToCalculator use it, so a
	 * calculator must be opened first.
	 */
	private ActivityController<? extends AppCompatActivity> calculator;

	@Before
	public void newProcess() throws Exception {
		NewProcess.dropRepository();
	}

	/** An advanced calculation with home-loan defaults, open in its calculator. */
	private AdvancedLoanViewModel openAdvanced(boolean extras) {
		// A new calculation is initialised and made shared; extras sets whether extra payments are
		// on.
		AdvancedLoanViewModel loan = new AdvancedLoanViewModel(app);
		loan.initialize();
		loan.setOverpaymentEnabled(extras);
		app.setSharedCalculation(loan);
		calculator = Robolectric.buildActivity(net.lannoto.view.advanced.EMICalculatorActivity.class).setup();
		return loan;
	}

	/** Clicks a detail row of the calculator and opens the edit screen that it starts. */
	private EditActivityBase openRow(int rowId) {
		calculator.get().findViewById(rowId).performClick();
		return open(shadowOf(calculator.get()).getNextStartedActivity());
	}

	private static EditActivityBase open(Intent intent) {
		try {
			// Picks the screen class named in the intent. asSubclass fails if that class is not an
			// edit screen, and a missing class becomes an AssertionError.
			Class<? extends EditActivityBase> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(EditActivityBase.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Back on the calculator after an edit screen has closed. */
	private void returnToCalculator() {
		// Pausing and resuming makes the calculator read the model that the edit screen has
		// changed.
		calculator.pause().resume();
	}

	private String shown(int viewId) {
		return ((TextView) calculator.get().findViewById(viewId)).getText().toString();
	}

	private static void type(Activity screen, int editTextId, String text) {
		((EditText) screen.findViewById(editTextId)).setText(text);
	}

	private static void save(Activity screen) {
		screen.findViewById(R.id.saveButton).performClick();
	}

	/** Picks a month in the dialog that the calendar button opens. */
	private static void pickMonth(Activity screen, Calendar month) {
		screen.findViewById(R.id.calendarButton).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Only the year and month are taken from the Calendar; the day is always set to 1.
		dialog.updateDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work posted by the dialog's button before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The saved calculation holds what the calculator shows; the EMI is stored as REAL. */
	private void assertSaved(CalculatorData loan) {
		CalculatorData saved = null;
		// The saved copy is found by its UUID. If none matches, saved stays null and the next line
		// throws a NullPointerException.
		for (Object row : CalculatorRepository.getInstance(app).loadAll(null)) {
			if (((CalculatorData) row).getUuid().equals(loan.getUuid())) {
				saved = (CalculatorData) row;
			}
		}
		ContentValues expected = loan.toContentValues();
		ContentValues actual = saved.toContentValues();
		// The EMI key is left out of the field-by-field comparison and is compared below through
		// its currency text.
		expected.remove("loanEMI");
		actual.remove("loanEMI");
		assertEquals(expected, actual);
		assertEquals(loan.getEmiWithCurrency(), saved.getEmiWithCurrency());
	}

	private String money(int amount) {
		// Uses the app's rupee string and money formatting, as the calculator's views do.
		return app.getString(R.string.rupee_text) + FormatUtils.formatMoney(MoneyUtils.fromInt(amount));
	}

	/** One detail row: what the user enters on its screen, and what the row then shows. */
	private static class Edit {
		/**
		 * The row to click. The action enter runs on the edit screen. Each views[i] must show
		 * texts[i], so the two arrays must have the same length.
		 */
		final int row;
		final Consumer<Activity> enter;
		final int[] views;
		final String[] texts;

		Edit(int row, Consumer<Activity> enter, int[] views, String... texts) {
			this.row = row;
			this.enter = enter;
			this.views = views;
			this.texts = texts;
		}
	}

	private Edit extra(int row, int editText, int amountView, int amount, int dateView, String word, Calendar month) {
		// The month is picked before the amount is typed. The row then shows the amount and the
		// word followed by the month, for example "from" and the month-year text.
		return new Edit(row, s -> { pickMonth(s, month); type(s, editText, String.valueOf(amount)); },
				new int[] { amountView, dateView }, money(amount), word + " " + FormatUtils.formatMonthYear(month));
	}

	@Test
	public void eachEditedFieldIsRecalculatedSavedAndShownOnReturn() {
		AdvancedLoanViewModel loan = openAdvanced(true);
		// Cloned because add changes the Calendar it is called on. start is two months after the
		// loan's start, and later is 13 months after that.
		Calendar start = (Calendar) loan.getStartDate().clone();
		start.add(Calendar.MONTH, 2);
		Calendar later = (Calendar) start.clone();
		later.add(Calendar.MONTH, 13);
		List<Edit> edits = Arrays.asList(
				new Edit(R.id.loanAmountTableRow, s -> type(s, R.id.loanAmountEditText, "5,000,000"),
						new int[] { R.id.loanAmountTextView }, money(5000000)),
				new Edit(R.id.loanInterestTableRow, s -> type(s, R.id.loanInterestEditText, "8.5"),
						new int[] { R.id.loanInterestTextView }, "8.500" + app.getString(R.string.percent_text)),
				new Edit(R.id.loanTenureTableRow, s -> {
					// Spinner position 1 goes with the "months" text expected below, so the row
					// shows "240.00" and the months string.
					type(s, R.id.loanTenureEditText, "240");
					((Spinner) s.findViewById(R.id.loanTenureSpinner)).setSelection(1);
				}, new int[] { R.id.loanTenureTextView }, "240.00 " + app.getString(R.string.tenure_months)),
				new Edit(R.id.startDateTableRow, s -> pickMonth(s, start),
						new int[] { R.id.startDateTextView }, FormatUtils.formatMonthYear(start)),
				new Edit(R.id.feesChargesTableRow, s -> type(s, R.id.feesChargesEditText, "25000"),
						new int[] { R.id.feesChargesTextView }, money(25000)),
				new Edit(R.id.emiSchemeTableRow, s -> s.findViewById(R.id.emiAdvanceRadio).performClick(),
						new int[] { R.id.emiSchemeTextView }, app.getString(R.string.emi_advance)),
				extra(R.id.monthlyExtraPaymentTableRow, R.id.monthlyExtraPaymentEditText, R.id.monthlyExtraPaymentTextView, 5000,
						R.id.monthlyExtraPaymentStartDateTextView, "from", later),
				extra(R.id.yearlyExtraPaymentTableRow, R.id.yearlyExtraPaymentEditText, R.id.yearlyExtraPaymentTextView, 60000,
						R.id.yearlyExtraPaymentStartDateTextView, "from", later),
				extra(R.id.halfYearlyExtraPaymentTableRow, R.id.halfYearlyExtraPaymentEditText, R.id.halfYearlyExtraPaymentTextView, 30000,
						R.id.halfYearlyExtraPaymentStartDateTextView, "from", later),
				extra(R.id.quarterlyExtraPaymentTableRow, R.id.quarterlyExtraPaymentEditText, R.id.quarterlyExtraPaymentTextView, 15000,
						R.id.quarterlyExtraPaymentStartDateTextView, "from", later),
				extra(R.id.oneTimeOnlyExtraPaymentTableRow, R.id.oneTimeOnlyExtraPaymentEditText, R.id.oneTimeOnlyExtraPaymentTextView, 100000,
						R.id.oneTimeOnlyExtraPaymentStartDateTextView, "in", later),
				new Edit(R.id.notesTableRow, s -> type(s, R.id.notesEditText, "Flat"),
						new int[] { R.id.notesTextView }, "Flat"));
		// The edits build on one another in order on the same loan. The total and the first
		// payment date are read again before each edit.
		for (Edit edit : edits) {
			String total = loan.getTotalPaymentWithCurrency();
			Calendar firstPayment = ((MonthlyRow) loan.getMonthlyRows().get(0)).getDate();
			EditActivityBase screen = openRow(edit.row);
			edit.enter.accept(screen);
			save(screen);
			assertTrue(screen.isFinishing());
			returnToCalculator();
			for (int i = 0; i < edit.views.length; i++) {
				assertEquals(edit.texts[i], shown(edit.views[i]));
			}
			// Recalculated: the totals move, or for the start month the schedule; a note moves neither.
			if (edit.row == R.id.startDateTableRow) {
				assertNotEquals(firstPayment, ((MonthlyRow) loan.getMonthlyRows().get(0)).getDate());
			} else if (edit.row != R.id.notesTableRow) {
				// texts[0] serves as the failure message, naming which edit left the total
				// unchanged.
				assertNotEquals(edit.texts[0], total, loan.getTotalPaymentWithCurrency());
			}
			// Every edit is also checked in the repository, not only on screen.
			assertSaved(loan);
		}
	}

	@Test
	public void simpleCalculatorTakesAnAmountFromTheKeyboardsDoneAction() {
		SimpleLoanData loan = new SimpleLoanData(app);
		loan.initialize();
		app.setSharedCalculation(loan);
		calculator = Robolectric.buildActivity(net.lannoto.view.simple.EMICalculatorActivity.class).setup();
		String emi = loan.getEmiWithCurrency();

		EditActivityBase screen = openRow(R.id.loanAmountTableRow);
		EditText amount = screen.findViewById(R.id.loanAmountEditText);
		amount.setText("250000");
		// The keyboard's Done action saves the field just as the save button does, and then starts
		// the next screen.
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);

		// Goes on to the interest, the next field of the simple calculator's map.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoanInterestEditActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		returnToCalculator();
		assertEquals(money(250000), shown(R.id.loanAmountTextView));
		assertNotEquals(emi, loan.getEmiWithCurrency());
		assertSaved(loan);
	}

	@Test
	public void aRefusedEntryShowsTheFieldsErrorAndKeepsTheScreen() {
		AdvancedLoanViewModel loan = openAdvanced(false);
		String before = loan.getTotalPaymentWithCurrency();
		// Each case holds the row, the field, the text to enter (null means use the clear button),
		// and the error the field should show.
		Object[][] cases = {
				// empty, through the clear button
				{ R.id.loanAmountTableRow, R.id.loanAmountEditText, null, "Enter the loan amount" },
				{ R.id.loanInterestTableRow, R.id.loanInterestEditText, "eight", "This is not a number" },
				{ R.id.loanTenureTableRow, R.id.loanTenureEditText, "51", app.getString(R.string.data_enter_number_between_zero_point_two_five_and_fifty) },
				{ R.id.notesTableRow, R.id.notesEditText, "A note that is far too long to keep", "Enter a short note (up to 32 characters)" },
		};
		for (Object[] c : cases) {
			EditActivityBase screen = openRow((Integer) c[0]);
			EditText field = screen.findViewById((Integer) c[1]);
			if (c[2] == null) {
				screen.findViewById(R.id.clearButton).performClick();
			} else {
				field.setText((String) c[2]);
			}
			save(screen);
			// String.valueOf turns a missing error into "null", so that case fails with a readable
			// mismatch.
			assertEquals(c[3], String.valueOf(field.getError()));
			assertFalse(screen.isFinishing());
			// A refused save neither closes the screen nor starts another.
			assertNull(shadowOf(screen).getNextStartedActivity());
		}
		// No refused entry reached the model, so the total is unchanged.
		assertEquals(before, loan.getTotalPaymentWithCurrency());
		// amounts take digits, comma and point only
		EditText fees = openRow(R.id.feesChargesTableRow).findViewById(R.id.feesChargesEditText);
		fees.setText("");
		for (int key : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5 }) {
			fees.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			fees.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// The keys typed are 1, A, comma, minus, period and 5. A and minus are dropped, which
		// leaves "1,.5".
		assertEquals("1,.5", fees.getText().toString());
	}

	@Test
	public void continueWalksTheMapToItsEndAndBackToTheCalculator() {
		List<String> start = Arrays.asList("LoanAmountEditActivity", "LoanInterestEditActivity", "LoanTenureEditActivity",
				"StartDateEditActivity", "FeesChargesEditActivity", "EMISchemeEditActivity");
		List<String> extras = Arrays.asList("MonthlyExtraPaymentEditActivity", "YearlyExtraPaymentEditActivity",
				"HalfYearlyExtraPaymentEditActivity", "QuarterlyExtraPaymentEditActivity", "OneTimeOnlyExtraPaymentEditActivity");
		for (boolean withExtras : new boolean[] { true, false }) {
			// Each pass opens a new calculator and replaces the controller field.
			openAdvanced(withExtras);
			List<String> walked = new ArrayList<String>();
			EditActivityBase screen = openRow(R.id.loanAmountTableRow);
			// A full walk is 12 screens. The limit of 13 leaves room for one more, so an extra
			// screen would show up in walked rather than be cut off. The loop ends when a saved
			// screen starts nothing more.
			for (int i = 0; i < 13; i++) {
				walked.add(screen.getClass().getSimpleName());
				save(screen);
				assertTrue(screen.isFinishing());
				Intent next = shadowOf(screen).getNextStartedActivity();
				if (next == null) {
					break;
				}
				screen = open(next);
			}
			// without extra payments the scheme goes straight on to the notes
			List<String> expected = new ArrayList<String>(start);
			if (withExtras) {
				expected.addAll(extras);
			}
			expected.add("NotesEditActivity");
			assertEquals(expected, walked);
		}
	}
}
