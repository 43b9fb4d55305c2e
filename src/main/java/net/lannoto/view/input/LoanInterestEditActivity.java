/*
 * Edits the interest rate. setupViews shows getInterestRateText and attaches the base class's
 * input watcher. saveInput passes the field back through setInterestRate. Errors thrown by the
 * setter appear on the field and make saveInput return false.
 */
package net.lannoto.view.input;

import android.view.View;
import android.widget.EditText;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import edit.EditActivityBase;
import edit.InputField;
import edit.InvalidInputException;

public class LoanInterestEditActivity extends EditActivityBase {
	
	@Override
	public InputField getInputField()
	{
		return InputField.LOAN_INTEREST;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.loanInterestEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_loan_interest);
		
		EditText editText = (EditText) findViewById(R.id.loanInterestEditText);
		
		editText.setText("");
		editText.append(getData().getInterestRateText());
		
		attachInputWatcher(editText);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_LoanInterestEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.loanInterestEditText);
		
		String error = "This is not a number";

		try
		{
			// An empty field stores a rate of "0" instead of being refused.
			if(editText.getText().toString().equalsIgnoreCase(""))
				getData().setInterestRate("0");
			else
				getData().setInterestRate(editText.getText().toString());
			
			return true;
		}
		catch(InvalidInputException exception)
		{
			// The setter's message wins over the default. A NumberFormatException keeps "This is
			// not a number".
			error = exception.getMessage();
		}
		catch(NumberFormatException numberFormatException)
		{
		}
		
		editText.setError(error);
		return false;
	}
}
