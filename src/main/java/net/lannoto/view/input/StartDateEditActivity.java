/*
 * Screen for choosing a loan's start month. It shows the stored start date as text, and
 * showCalendar opens a date picker preset to that month and year. The picked value is pinned to
 * the first of the month, stored back into the shared data, and the text field is refreshed from
 * the data's formatted text. Because onDateSet has already stored the date, saveInput has nothing
 * left to check.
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

import edit.EditActivityBase;
import edit.InputField;

public class StartDateEditActivity extends EditActivityBase implements DatePickerDialog.OnDateSetListener {

	private DatePickerDialog createDatePickerDialog() {
		Calendar c = getData().getStartDate();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		// The day argument is fixed at 1, so the picker always opens on the first of the stored
		// month.
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, 1);
		// Hides the day spinner so that only month and year can be picked.
		try {
			Field[] datePickerFields = datePickerDialog.getClass().getDeclaredFields();
			for (Field datePickerField : datePickerFields) {
				if (datePickerField.getName().equals("mDatePicker")) {
					datePickerField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerField.get(datePickerDialog);
					// Searches the fields declared by the field's declared type. If no field has
					// that name nothing is hidden, and any reflection failure is caught, so the
					// dialog is still returned with the day spinner visible.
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
		return InputField.START_DATE;
	}

	@Override
	public void clearText(View view) {
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_start_date);
		EditText startDateEditText = (EditText) findViewById(R.id.startDateEditText);
		startDateEditText.setText("");
		startDateEditText.append(getData().getStartDateText());
	}

	@Override
	public boolean saveInput() {
		return true;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, monthOfYear);
		c.set(Calendar.YEAR, year);

		getData().setStartDate(c);

		EditText startDateEditText = (EditText) findViewById(R.id.startDateEditText);
		startDateEditText.setText("");
		startDateEditText.append(getData().getStartDateText());
	}

	@Override
	public void onResume() {
		super.onResume();
		String sName = getString(R.string.net_lannoto_loandetails_StartDateEditActivity);
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(sName);
	}

	public void showCalendar(View view) {
		DatePickerDialog dialog = createDatePickerDialog();
		dialog.show();
	}
}
