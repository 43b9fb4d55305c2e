/*
 * Edits a one-time extra payment, made of a month picked in a date dialog and an amount typed in a
 * field, both kept in the LoanFields returned by getData(). showCalendar builds a dialog opened on
 * the stored month. onDateSet stores the picked month as day 1 and refreshes the date field.
 * saveInput stores the amount text or reports an error on that field. The date is written when
 * picked, separately from saveInput's result.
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

public class OneTimeOnlyExtraPaymentEditActivity extends EditActivityBase implements DatePickerDialog.OnDateSetListener {
	
	/**
	 * The dialog starts on day 1 of the stored one-time date's month and year.
	 */
	private DatePickerDialog createDatePickerDialog() {
		// getData() must return a LoanFields, or this cast throws ClassCastException.
		Calendar oneTimeDate = ((LoanFields) getData()).getOneTimeDate();
        int year = oneTimeDate.get(Calendar.YEAR);
        int month = oneTimeDate.get(Calendar.MONTH);
        int day = 1;
        
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        
        // Hide the day spinner so that only month and year can be picked
        try{
        	 
            // Only fields declared directly by the dialog's class are looked at. When no field is
            // named mDatePicker, or any reflective step throws into the empty catch, the dialog
            // comes back with its day spinner still shown.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for(Field datePickerDialogField : datePickerDialogFields){
            	 
            	  if(datePickerDialogField.getName().equals("mDatePicker")){
            	   datePickerDialogField.setAccessible(true);
            	   DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
            	   // The day spinner is looked up in the field's declared type, not in the runtime
            	   // class of the picker it holds.
            	   Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
            	   for(Field datePickerField : datePickerFields){
            	    if("mDaySpinner".equals(datePickerField.getName())){
            	     datePickerField.setAccessible(true);
            	     Object dayPicker = datePickerField.get(datePicker);
            	     ((View)dayPicker).setVisibility(View.GONE);
            	    }
            	   }
            	  }
            	 }
            	}
            	catch(Exception ex){
            	}
		
		return datePickerDialog;
	}
	
	@Override
	public InputField getInputField()
	{
		return InputField.ONE_TIME_ONLY_EXTRA_PAYMENT;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.oneTimeOnlyExtraPaymentEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_one_time_only_extra_payment);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		// The start-date field is filled from getOneTimeDateText.
		editText.append(((LoanFields) getData()).getOneTimeDateText());

		editText = (EditText) findViewById(R.id.oneTimeOnlyExtraPaymentEditText);
		
		editText.setText("");
		editText.append(((LoanFields) getData()).getOneTimeText());
		
		attachInputWatcher(editText);
		attachKeyFilter(editText);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_OneTimeOnlyExtraPaymentEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.oneTimeOnlyExtraPaymentEditText);
		
		String error = "This is not a number";

		// The amount text goes to setOneTimeText unchanged, even when empty. An
		// InvalidInputException from it gives the error shown on the field.
		try
		{
			((LoanFields) getData()).setOneTimeText(editText.getText().toString());
			return true;
		}
		catch(InvalidInputException exception)
		{
			error = exception.getMessage();
		}
		catch(NumberFormatException numberFormatException)
		{
		}
		
		editText.setError(error);
		return false;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar date = Calendar.getInstance();
		// Day 1 is set so the current day cannot overflow the chosen month: on the 29th of a
		// non-leap year, picking February would otherwise resolve into March under lenient
		// Calendar rules. monthOfYear is zero-based like Calendar.MONTH. dayOfMonth is ignored,
		// and the time of day stays at now.
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.set(Calendar.MONTH, monthOfYear);
		date.set(Calendar.YEAR, year);
		
		((LoanFields) getData()).setOneTimeDate(date);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		// The field is refreshed from getOneTimeDateText, not from the date just stored.
		editText.append(((LoanFields) getData()).getOneTimeDateText());
	}
	
	/**
	 * The View argument is unused. Each call creates a new dialog from the date stored at that
	 * moment.
	 */
	public void showCalendar(View view) {
		DatePickerDialog dialog = createDatePickerDialog();
		
		dialog.show();
	}
}
