/*
 * Edits a quarterly extra payment, made of a start month picked in a date dialog and an amount
 * typed in a field, both held in the LoanFields returned by getData(). showCalendar builds a
 * dialog opened on the stored month. onDateSet stores the picked month as day 1 and redraws the
 * date field. saveInput stores the amount text or puts an error on the field. The date is written
 * as soon as it is picked, while the amount is written only by saveInput.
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

public class QuarterlyExtraPaymentEditActivity extends EditActivityBase implements DatePickerDialog.OnDateSetListener {
	
	/**
	 * The dialog opens on day 1 of the stored quarterly month and year.
	 */
	private DatePickerDialog createDatePickerDialog() {
		// getData() must return a LoanFields, or this cast throws ClassCastException.
		Calendar quarterlyDate = ((LoanFields) getData()).getQuarterlyDate();
        int year = quarterlyDate.get(Calendar.YEAR);
        int month = quarterlyDate.get(Calendar.MONTH);
        int day = 1;
        
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        
        // Hide the day spinner so that only month and year can be picked
        try{
        	 
            // Only the dialog's own declared fields are searched. If none is named mDatePicker, or
            // a reflective call throws into the empty catch, the dialog is returned with its day
            // spinner visible.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for(Field datePickerDialogField : datePickerDialogFields){
            	 
            	  if(datePickerDialogField.getName().equals("mDatePicker")){
            	   datePickerDialogField.setAccessible(true);
            	   DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
            	   // The inner loop reads the field's declared type, not the runtime class of the
            	   // picker object.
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
		return InputField.QUARTERLY_EXTRA_PAYMENT;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.quarterlyExtraPaymentEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_quarterly_extra_payment);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		editText.append(((LoanFields) getData()).getQuarterlyDateText());

		editText = (EditText) findViewById(R.id.quarterlyExtraPaymentEditText);
		
		editText.setText("");
		// The amount field is filled from getQuarterlyText.
		editText.append(((LoanFields) getData()).getQuarterlyText());
		
		attachInputWatcher(editText);
		attachKeyFilter(editText);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_QuarterlyExtraPaymentEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.quarterlyExtraPaymentEditText);
		
		String error = "This is not a number";

		// The amount text reaches setQuarterlyText unchanged, even when empty. An
		// InvalidInputException from it provides the error on the field.
		try
		{
			((LoanFields) getData()).setQuarterlyText(editText.getText().toString());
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
		// Day 1 is set so the current day cannot overflow the chosen month: on the 31st, picking
		// April would otherwise resolve into early May under lenient Calendar rules. monthOfYear
		// is zero-based like Calendar.MONTH. The dialog's dayOfMonth is ignored, and the time of
		// day stays at now.
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.set(Calendar.MONTH, monthOfYear);
		date.set(Calendar.YEAR, year);
		
		((LoanFields) getData()).setQuarterlyDate(date);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		// The field is redrawn from getQuarterlyDateText after storing, so it shows the stored
		// date in that getter's format.
		editText.append(((LoanFields) getData()).getQuarterlyDateText());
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
