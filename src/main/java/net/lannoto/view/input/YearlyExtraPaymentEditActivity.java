/*
 * Screen for editing a yearly extra payment on a loan: an amount typed into a text field, plus a
 * starting month picked from a calendar dialog. Both values live on the shared data cast to
 * LoanFields. The month is written as soon as the picker reports it, while the amount is written
 * only when saveInput accepts it. A failed save leaves an error on the amount field and returns
 * false.
 */
package net.lannoto.view.input;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Calendar;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.LoanFields;

import edit.EditActivityBase;
import edit.InputField;
import edit.InvalidInputException;

public class YearlyExtraPaymentEditActivity extends EditActivityBase implements DatePickerDialog.OnDateSetListener {

	/**
	 * Preset to the month in which the yearly extra payment starts.
	 */
	private DatePickerDialog createDatePickerDialog() {
		Calendar c = ((LoanFields) getData()).getYearlyDate();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		// The day is fixed at 1, matching onDateSet, which also pins the stored date to the first
		// of the month.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, 1);
		// Hides the day spinner so that only month and year can be picked.
		try {
			Field[] datePickerFields = datePickerDialog.getClass().getDeclaredFields();
			for (Field datePickerField : datePickerFields) {
				if (datePickerField.getName().equals("mDatePicker")) {
					datePickerField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerField.get(datePickerDialog);
					// The lookup goes by field name. If a name is absent nothing is hidden, and
					// any reflection exception is caught, so the dialog still opens with every
					// spinner shown.
					for (Field daySpinner : datePickerField.getType().getDeclaredFields()) {
						if ("mDaySpinner".equals(daySpinner.getName())) {
							daySpinner.setAccessible(true);
							Object dayPicker = daySpinner.get(datePicker);
							((View)dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
		}
		catch (Exception e) {
		}

		return datePickerDialog;
	}

	@Override
	public InputField getInputField() {
		return InputField.YEARLY_EXTRA_PAYMENT;
	}

	@Override
	public void clearText(View view) {
		EditText yearlyExtraPaymentEditText = (EditText) findViewById(R.id.yearlyExtraPaymentEditText);
		yearlyExtraPaymentEditText.setText("");
		yearlyExtraPaymentEditText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_yearly_extra_payment);
		// This layout reuses the startDateEditText id, but the field shows the yearly payment
		// date, not the loan start date.
		EditText startDateEditText = (EditText) findViewById(R.id.startDateEditText);
		startDateEditText.setText("");
		startDateEditText.append(((LoanFields)getData()).getYearlyDateText());
		EditText yearlyExtraPaymentEditText = (EditText) findViewById(R.id.yearlyExtraPaymentEditText);
		yearlyExtraPaymentEditText.setText("");
		yearlyExtraPaymentEditText.append(((LoanFields)getData()).getYearlyText());
		attachKeyFilter(yearlyExtraPaymentEditText);
		attachInputWatcher(yearlyExtraPaymentEditText);
	}

	@Override
	public boolean saveInput() {
		EditText yearlyExtraPaymentEditText = (EditText) findViewById(R.id.yearlyExtraPaymentEditText);
		// Default message, used when a NumberFormatException is thrown; an InvalidInputException
		// replaces it with its own message.
		String errorMessage = "This is not a number";
		try {
			((LoanFields)getData()).setYearlyText(yearlyExtraPaymentEditText.getText().toString());
			// True is returned only when setYearlyText accepts the text without throwing.
			return true;
		}
		catch (InvalidInputException e) {
			errorMessage = e.getMessage();
		}
		catch (NumberFormatException e) {
		}

		yearlyExtraPaymentEditText.setError(errorMessage);
		return false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		// Only day, month and year are overwritten, so the stored Calendar keeps the hour, minute
		// and second of the current moment.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.YEAR, year);

		((LoanFields)getData()).setYearlyDate(c);

		// Refreshed from getYearlyDateText, so the field shows the stored date as the
		// loan formats it rather than the raw picker values.
		EditText startDateEditText = (EditText) findViewById(R.id.startDateEditText);
		startDateEditText.setText("");
		startDateEditText.append(((LoanFields)getData()).getYearlyDateText());
	}

	@Override
	public void onResume() {
		super.onResume();
		String sName = getString(R.string.net_lannoto_loandetails_YearlyExtraPaymentEditActivity);
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(sName);
	}

	public void showCalendar(View view) {
		DatePickerDialog dialog = createDatePickerDialog();
		dialog.show();
	}
}
