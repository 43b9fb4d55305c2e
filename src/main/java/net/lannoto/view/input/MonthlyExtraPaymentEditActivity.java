/*
 * Edits a monthly extra payment, made of a start month picked in a date dialog and an amount typed
 * in a field, both held in the LoanFields returned by getData(). showCalendar builds a fresh
 * dialog opened on the stored month. onDateSet stores the picked month as day 1 and refreshes the
 * date field. saveInput stores the amount text or shows an error on that field. Picking a date
 * writes it at once, independently of whether saveInput later succeeds.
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

public class MonthlyExtraPaymentEditActivity extends EditActivityBase implements DatePickerDialog.OnDateSetListener {
	
	/**
	 * The dialog opens on day 1 of the stored monthly extra payment month and year.
	 */
	private DatePickerDialog createDatePickerDialog() {
		// getData() must return a LoanFields, or this cast throws ClassCastException.
		Calendar monthlyDate = ((LoanFields) getData()).getMonthlyDate();
        int year = monthlyDate.get(Calendar.YEAR);
        int month = monthlyDate.get(Calendar.MONTH);
        int day = 1;
        
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        
        // Hide the day spinner so that only month and year can be picked
        try{
        	 
            // getDeclaredFields covers only the dialog's own class, not its superclasses. If no
            // field is named mDatePicker, or any reflective call throws into the empty catch, the
            // dialog is returned unchanged with the day spinner visible.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for(Field datePickerDialogField : datePickerDialogFields){
            	 
            	  if(datePickerDialogField.getName().equals("mDatePicker")){
            	   datePickerDialogField.setAccessible(true);
            	   DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
            	   // The inner search uses the field's declared type, not the runtime class of the
            	   // picker object it holds.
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
		return InputField.MONTHLY_EXTRA_PAYMENT;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.monthlyExtraPaymentEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_monthly_extra_payment);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		// The start-date field shows getMonthlyDateText.
		editText.append(((LoanFields) getData()).getMonthlyDateText());

		editText = (EditText) findViewById(R.id.monthlyExtraPaymentEditText);
		
		editText.setText("");
		// The amount field is filled from getMonthlyText.
		editText.append(((LoanFields) getData()).getMonthlyText());
		
		attachInputWatcher(editText);
		attachKeyFilter(editText);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_MonthlyExtraPaymentEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.monthlyExtraPaymentEditText);
		
		String error = "This is not a number";

		// The amount text reaches setMonthlyText unchanged, even when empty. An
		// InvalidInputException from it provides the error shown on the field.
		try
		{
			((LoanFields) getData()).setMonthlyText(editText.getText().toString());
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
		// Day 1 is set so the current day cannot overflow the chosen month: on the 30th, picking
		// February would otherwise resolve into early March under lenient Calendar rules.
		// monthOfYear is zero-based like Calendar.MONTH. The picker's dayOfMonth is ignored, and
		// the time of day stays at now.
		date.set(Calendar.DAY_OF_MONTH, 1);
		date.set(Calendar.MONTH, monthOfYear);
		date.set(Calendar.YEAR, year);
		
		((LoanFields) getData()).setMonthlyDate(date);
		
		EditText editText = (EditText) findViewById(R.id.startDateEditText);
		
		editText.setText("");
		// The field is redrawn from getMonthlyDateText rather than from the date just stored.
		editText.append(((LoanFields) getData()).getMonthlyDateText());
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
