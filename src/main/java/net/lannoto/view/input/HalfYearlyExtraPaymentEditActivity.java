/*
 * Edits a half-yearly extra payment, made of a start month picked in a date dialog and an amount
 * typed in a field, both kept in the LoanFields returned by getData(). showCalendar builds a
 * dialog opened on the stored month. onDateSet stores the picked month as day 1 and redraws the
 * date field. saveInput stores the amount text or marks the field with an error. The date is
 * written as soon as it is picked, whatever saveInput later returns.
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

public class HalfYearlyExtraPaymentEditActivity extends EditActivityBase implements DatePickerDialog.OnDateSetListener {
	
	/**
	 * getData() must return a LoanFields here, or the cast throws ClassCastException.
	 */
	private DatePickerDialog createDatePickerDialog() {
		Calendar halfYearlyDate = ((LoanFields) getData()).getHalfYearlyDate();
        int year = halfYearlyDate.get(Calendar.YEAR);
        int month = halfYearlyDate.get(Calendar.MONTH);
        // The day is fixed at 1, since only month and year are kept.
        int day = 1;
        
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        
        // Hide the day spinner so that only month and year can be picked
        try{
        	 
            // Only fields declared by the dialog's own class are searched, so a field inherited
            // from a superclass is not found. If no name matches, or any reflective step throws
            // into the empty catch, the dialog is still returned with its day spinner showing.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for(Field datePickerDialogField : datePickerDialogFields){
            	 
            	  if(datePickerDialogField.getName().equals("mDatePicker")){
            	   datePickerDialogField.setAccessible(true);
            	   DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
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
		return InputField.HALF_YEARLY_EXTRA_PAYMENT;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.halfYearlyExtraPaymentEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_half_yearly_extra_payment);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		editText.append(((LoanFields) getData()).getHalfYearlyDateText());

		editText = (EditText) findViewById(R.id.halfYearlyExtraPaymentEditText);
		
		editText.setText("");
		// The amount field is filled from getHalfYearlyText.
		editText.append(((LoanFields) getData()).getHalfYearlyText());
		
		attachInputWatcher(editText);
		attachKeyFilter(editText);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_HalfYearlyExtraPaymentEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.halfYearlyExtraPaymentEditText);
		
		String error = "This is not a number";

		// The amount text goes to setHalfYearlyText unchanged, even when empty. An
		// InvalidInputException from it supplies the error shown on the field.
		try
		{
			((LoanFields) getData()).setHalfYearlyText(editText.getText().toString());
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
		// Day 1 is set so today's day cannot overflow the chosen month: on the 31st, picking
		// February would otherwise resolve into early March under lenient Calendar rules.
		// monthOfYear is zero-based like Calendar.MONTH. The dialog's dayOfMonth is ignored, and
		// the time of day stays at now.
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.set(Calendar.MONTH, monthOfYear);
		date.set(Calendar.YEAR, year);
		
		((LoanFields) getData()).setHalfYearlyDate(date);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		editText.append(((LoanFields) getData()).getHalfYearlyDateText());
	}

	/**
	 * The View argument is unused. Each call builds a new dialog from the date stored at that
	 * moment.
	 */
	public void showCalendar(View view) {
		DatePickerDialog dialog = createDatePickerDialog();
		
		dialog.show();
	}
}
