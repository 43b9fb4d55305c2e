/*
 * Edits the loan tenure as a number plus a unit picked in a spinner. Spinner position 1 stands for
 * months and position 0 for years. This holds both when setupViews selects the stored unit and
 * when saveInput passes the number text and unit string to setTenure. An empty number is refused
 * with its own message and nothing is stored.
 */
package net.lannoto.view.input;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import edit.EditActivityBase;
import edit.InputField;
import edit.InvalidInputException;

public class LoanTenureEditActivity extends EditActivityBase {
	
	@Override
	public InputField getInputField()
	{
		return InputField.LOAN_TENURE;
	}
	
	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.loanTenureEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_loan_tenure);
		
		Spinner spinner = (Spinner) findViewById(R.id.loanTenureSpinner);
		
		EditText editText = (EditText) findViewById(R.id.loanTenureEditText);
		
		editText.setText("");
		editText.append(getData().getTenureText());
		
		// The comparison with R.string.tenure_months ignores case. Any other stored type, the
		// years string included, selects position 0.
		spinner.setSelection(getData().getTenureType().equalsIgnoreCase(getString(R.string.tenure_months))? 1:0);
		
		attachInputWatcher(editText);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_LoanTenureEditActivity));
	}

	@Override
	public boolean saveInput() {
		Spinner spinner = (Spinner) findViewById(R.id.loanTenureSpinner);

		EditText editText = (EditText) findViewById(R.id.loanTenureEditText);
		
		String error = "This is not a number";

		try
		{
			if(editText.getText().toString().equalsIgnoreCase(""))
			{
				editText.setError("Enter the loan tenure");
				return false;
			}

			// Any position other than 1 maps to the years string, so the spinner's entries must
			// keep months at index 1.
			if(spinner.getSelectedItemPosition() == 1)
				getData().setTenure(editText.getText().toString(), getString(R.string.tenure_months));
			else
				getData().setTenure(editText.getText().toString(), getString(R.string.tenure_years));
			
			return true;
		}
		catch(InvalidInputException exception)
		{
			// A setter message replaces the default. A NumberFormatException keeps "This is not a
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
