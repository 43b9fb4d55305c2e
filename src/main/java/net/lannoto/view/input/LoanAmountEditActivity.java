/*
 * Edits the loan amount. setupViews fills the field from getAmountText and attaches the base
 * class's watcher and key filter. saveInput sends the text to setAmountText. Every false result
 * comes with an error set on the field.
 */
package net.lannoto.view.input;

import android.view.View;
import android.widget.EditText;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import edit.EditActivityBase;
import edit.InputField;
import edit.InvalidInputException;

public class LoanAmountEditActivity extends EditActivityBase {
	
	@Override
	public InputField getInputField()
	{
		return InputField.LOAN_AMOUNT;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.loanAmountEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_loan_amount);
		
		EditText editText = (EditText) findViewById(R.id.loanAmountEditText);
		
		editText.setText("");
		editText.append(getData().getAmountText());
		
		attachInputWatcher(editText);
		attachKeyFilter(editText);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_LoanAmountEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.loanAmountEditText);
		
		String error = "This is not a number";

		try
		{
			// An empty amount is refused before the setter runs, so the stored amount is left as
			// it was.
			if(editText.getText().toString().equalsIgnoreCase(""))
			{
				editText.setError("Enter the loan amount");
				return false;
			}
			
			getData().setAmountText(editText.getText().toString());
			return true;
		}
		catch(InvalidInputException exception)
		{
			// The setter's own message is shown. A NumberFormatException keeps "This is not a
			// number".
			error = exception.getMessage();
		}
		catch(NumberFormatException numberFormatException)
		{
		}
		
		editText.setError(error);
		return false;
	}
}
