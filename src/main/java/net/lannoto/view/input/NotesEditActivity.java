/*
 * Edits a free-text note. setupViews shows getNotes and attaches the base class's input watcher.
 * saveInput checks the length and stores the text through setNotes.
 */
package net.lannoto.view.input;

import android.view.View;
import android.widget.EditText;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import edit.EditActivityBase;
import edit.InputField;

public class NotesEditActivity extends EditActivityBase {
	
	@Override
	public InputField getInputField() 
	{
		return InputField.NOTES;
	}

	@Override
	public void clearText(View view) {
		EditText editText = (EditText) findViewById(R.id.notesEditText);
		
		editText.setText("");
		editText.requestFocus();
	}

	@Override
	public void setupViews() {
		setContentView(R.layout.activity_edit_notes);
		
		EditText editText = (EditText) findViewById(R.id.notesEditText);
		
		editText.setText("");
		editText.append(getData().getNotes());
		
		attachInputWatcher(editText);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		EMICalculatorApplication application = (EMICalculatorApplication) getApplication();
		application.setScreenName(getString(R.string.net_lannoto_loandetails_NotesEditActivity));
	}

	@Override
	public boolean saveInput() {
		EditText editText = (EditText) findViewById(R.id.notesEditText);
		
		// The limit applies to the untrimmed text, so 33 characters are refused even when some are
		// spaces.
		if(editText.getText().toString().length() > 32)
		{
			editText.setError("Enter a short note (up to 32 characters)");
			return false;
		}
		
		// Blank or spaces-only text of up to 32 characters is stored as "N/A", not as empty. Other
		// text is kept with its spaces.
		if(editText.getText().toString().trim().length() == 0)
			getData().setNotes("N/A");
		else
			getData().setNotes(editText.getText().toString());
		
		return true;
	}
}
