/*
 * Edits the loan's fees and charges as text. setupViews loads getFeesText into the field and
 * attaches the base class's input watcher and key filter. saveInput writes the field back through
 * setFeesText. An exception from the setter becomes an error on the field and a false result.
 */
package net.lannoto.view.input;

import android.view.View;
import android.widget.EditText;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import edit.EditActivityBase;
import edit.InputField;
import edit.InvalidInputException;

public class FeesChargesEditActivity extends EditActivityBase {
	
	@Override
	public InputField getInputField()
	{
		return InputField.FEES_CHARGES;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.feesChargesEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_fees_charges);
		
		EditText editText = (EditText) findViewById(R.id.feesChargesEditText);
		
		editText.setText("");
		editText.append(getData().getFeesText());
		
		attachInputWatcher(editText);
		attachKeyFilter(editText);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_FeesChargesEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.feesChargesEditText);
		
		String error = "This is not a number";

		try
		{
			// An empty field is stored as "0", so clearing the fees means no fees rather than an
			// error.
			if(editText.getText().toString().equalsIgnoreCase(""))
				getData().setFeesText("0");
			else
				getData().setFeesText(editText.getText().toString());
			
			return true;
		}
		catch(InvalidInputException exception)
		{
			// The setter's message replaces the default text. A NumberFormatException leaves "This
			// is not a number" as the shown error.
			error = exception.getMessage();
		}
		catch(NumberFormatException numberFormatException)
		{
		}
		
		editText.setError(error);
		return false;
	}
}
