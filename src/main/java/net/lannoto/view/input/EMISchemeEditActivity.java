/*
 * Edits the loan's EMI scheme through a pair of radio buttons, arrears or advance. setupViews
 * checks one button from the scheme text held by getData(). saveInput writes the matching string
 * resource back. The two methods stay in step only through R.string.emi_arrears and
 * R.string.emi_advance.
 */
package net.lannoto.view.input;

import android.view.View;
import android.widget.RadioButton;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import edit.EditActivityBase;
import edit.InputField;

public class EMISchemeEditActivity extends EditActivityBase {
	
	@Override
	public InputField getInputField()
	{
		return InputField.EMI_SCHEME;
	}
	
	/**
	 * Does nothing on this screen.
	 */
	@Override
	public void clearText(View view) {
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_emi_scheme);
		
		RadioButton arrearsButton = (RadioButton) findViewById(R.id.emiArrearsRadio);
		RadioButton advanceButton = (RadioButton) findViewById(R.id.emiAdvanceRadio);
		
		// The match ignores case. Any other stored text, not only the advance string, leaves
		// advance checked.
		if(getData().getEmiSchemeText().equalsIgnoreCase(getString(R.string.emi_arrears)))
		{
			arrearsButton.setChecked(true);
			advanceButton.setChecked(false);
		}
		else
		{
			arrearsButton.setChecked(false);
			advanceButton.setChecked(true);
		}
	}

	@Override
	public boolean saveInput() {
		RadioButton arrearsButton = (RadioButton) findViewById(R.id.emiArrearsRadio);
		
		// The choice is saved as the scheme's text, which setupViews reads back through
		// getEmiSchemeText.
		if(arrearsButton.isChecked())
			getData().setEmiSchemeText(getString(R.string.emi_arrears));
		else
			getData().setEmiSchemeText(getString(R.string.emi_advance));
		
		// Always returns true, because no input on this screen can be rejected.
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_EMISchemeEditActivity));
	}
}
