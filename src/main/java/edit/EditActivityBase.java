package edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.EnumMap;
import java.util.HashMap;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.view.input.EMISchemeEditActivity;
import net.lannoto.view.input.FeesChargesEditActivity;
import net.lannoto.view.input.HalfYearlyExtraPaymentEditActivity;
import net.lannoto.view.input.LoanAmountEditActivity;
import net.lannoto.view.input.LoanInterestEditActivity;
import net.lannoto.view.input.LoanTenureEditActivity;
import net.lannoto.view.input.MonthlyExtraPaymentEditActivity;
import net.lannoto.view.input.NotesEditActivity;
import net.lannoto.view.input.OneTimeOnlyExtraPaymentEditActivity;
import net.lannoto.view.input.QuarterlyExtraPaymentEditActivity;
import net.lannoto.view.input.StartDateEditActivity;
import net.lannoto.view.input.YearlyExtraPaymentEditActivity;

import app.emi.CalculatorData;

/**
 * Base of the edit screens: each edits one field of the application's shared calculation and,
 * once saved, goes on to the next field of the "onContinue" map, or back to the calculator.
 */
public abstract class EditActivityBase extends AppCompatActivity {

	/**
	 * The screen that edits each field.
	 */
	private static final EnumMap<InputField, Class<?>> SCREENS = new EnumMap<InputField, Class<?>>(InputField.class);

	static {
		SCREENS.put(InputField.LOAN_AMOUNT, LoanAmountEditActivity.class);
		SCREENS.put(InputField.LOAN_INTEREST, LoanInterestEditActivity.class);
		SCREENS.put(InputField.LOAN_TENURE, LoanTenureEditActivity.class);
		SCREENS.put(InputField.START_DATE, StartDateEditActivity.class);
		SCREENS.put(InputField.FEES_CHARGES, FeesChargesEditActivity.class);
		SCREENS.put(InputField.EMI_SCHEME, EMISchemeEditActivity.class);
		SCREENS.put(InputField.MONTHLY_EXTRA_PAYMENT, MonthlyExtraPaymentEditActivity.class);
		SCREENS.put(InputField.YEARLY_EXTRA_PAYMENT, YearlyExtraPaymentEditActivity.class);
		SCREENS.put(InputField.HALF_YEARLY_EXTRA_PAYMENT, HalfYearlyExtraPaymentEditActivity.class);
		SCREENS.put(InputField.QUARTERLY_EXTRA_PAYMENT, QuarterlyExtraPaymentEditActivity.class);
		SCREENS.put(InputField.ONE_TIME_ONLY_EXTRA_PAYMENT, OneTimeOnlyExtraPaymentEditActivity.class);
		SCREENS.put(InputField.NOTES, NotesEditActivity.class);
	}

	public abstract InputField getInputField();

	/**
	 * Sets the layout and shows the current value.
	 */
	public abstract void setupViews();

	/**
	 * Hands the entry to the calculation; false when it was refused and the error shows.
	 */
	public abstract boolean saveInput();

	/**
	 * Click handler of the layout's clear button.
	 */
	public abstract void clearText(View view);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	/**
	 * The calculation that the calculator shows.
	 */
	public CalculatorData getData() {
		return ((EMICalculatorApplication) getApplication()).getSharedCalculation();
	}

	/**
	 * Click handler of the layout's save control: saves, then opens the next field's screen with
	 * the same map, or, at EMPTY, closes so that the calculator shows again.
	 */
	public void onContinue(View view) {
		if (!saveInput())
			return;

		HashMap nextFieldMap = (HashMap) getIntent().getSerializableExtra("onContinue");
		InputField nextField = (InputField) nextFieldMap.get(getInputField());
		if (nextField != InputField.EMPTY) {
			Intent intent = new Intent(this, SCREENS.get(nextField));
			intent.putExtra("onContinue", nextFieldMap);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * The keyboard's done action saves and goes on, as the save control does.
	 */
	public void attachInputWatcher(EditText editText) {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId != EditorInfo.IME_ACTION_DONE)
					return false;
				onContinue(view);
				return true;
			}
		});
	}

	/**
	 * Amounts take digits, the grouping comma and the decimal point only.
	 */
	public void attachKeyFilter(EditText editText) {
		editText.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));
	}
}
