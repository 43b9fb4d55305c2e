/*
 * showLoanDetails fills five text views from the application's shared calculation; onCreateView
 * calls it and makes this fragment the click listener of the five rows, and refresh calls it again
 * after the calculation changes. onClick maps the tapped row to its edit screen and passes
 * nextFieldMap along, so that EditActivityBase.onContinue, after each save, opens the field that
 * follows. Each edit screen thus starts a chain that runs to the end of the map.
 */
package app.screen.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.input.LoanAmountEditActivity;
import net.lannoto.view.input.LoanInterestEditActivity;
import net.lannoto.view.input.LoanTenureEditActivity;
import net.lannoto.view.input.NotesEditActivity;
import net.lannoto.view.input.StartDateEditActivity;

import app.emi.SimpleLoanData;
import edit.InputField;
import ui.Refreshable;
import util.TextTruncator;

/**
 * The simple loan's inputs: amount, interest, tenure, start date and notes, each row opening its
 * edit screen.
 */
public class LoanDetailsFragment extends Fragment implements Refreshable, View.OnClickListener
{
	private View rootView;
	/**
	 * Maps each field to the one edited next, passed to the edit screens under "onContinue";
	 * NOTES leads to EMPTY, which ends the chain.
	 */
	private HashMap<InputField, InputField> nextFieldMap = new HashMap<InputField, InputField>();

	public LoanDetailsFragment()
	{
		// The chain runs amount, interest, tenure, start date, notes, then EMPTY: opening the
		// amount row and saving each screen walks through all five, while opening notes ends after
		// one screen.
		nextFieldMap.put(InputField.LOAN_AMOUNT, InputField.LOAN_INTEREST);
		nextFieldMap.put(InputField.LOAN_INTEREST, InputField.LOAN_TENURE);
		nextFieldMap.put(InputField.LOAN_TENURE, InputField.START_DATE);
		nextFieldMap.put(InputField.START_DATE, InputField.NOTES);
		nextFieldMap.put(InputField.NOTES, InputField.EMPTY);
	}

	private void showLoanDetails()
	{
		// Read fresh on each call, so a refresh shows the saved edits.
		SimpleLoanData loan = (SimpleLoanData) ((EMICalculatorApplication) getActivity().getApplication()).getSharedCalculation();
		((TextView) rootView.findViewById(R.id.loanAmountTextView)).setText(loan.getAmountWithCurrency());
		((TextView) rootView.findViewById(R.id.loanInterestTextView)).setText(loan.getRateWithPercent());
		((TextView) rootView.findViewById(R.id.loanTenureTextView)).setText(loan.getTenureText() + " " + loan.getTenureType());
		((TextView) rootView.findViewById(R.id.startDateTextView)).setText(loan.getStartDateText());
		// Notes are shortened to 14 characters so long text stays on one row.
		((TextView) rootView.findViewById(R.id.notesTextView)).setText(TextTruncator.truncate(loan.getNotes(), 14));
	}

	@Override
	public void refresh()
	{
		showLoanDetails();
	}

	@Override
	public void onClick(View view)
	{
		Class<?> editScreen = null;
		// Only the five rows registered in onCreateView send clicks here.
		switch (view.getId())
		{
		case R.id.loanAmountTableRow:
			editScreen = LoanAmountEditActivity.class;
			break;
		case R.id.loanInterestTableRow:
			editScreen = LoanInterestEditActivity.class;
			break;
		case R.id.loanTenureTableRow:
			editScreen = LoanTenureEditActivity.class;
			break;
		case R.id.startDateTableRow:
			editScreen = StartDateEditActivity.class;
			break;
		case R.id.notesTableRow:
			editScreen = NotesEditActivity.class;
			break;
		}
		Intent intent = new Intent(getActivity(), editScreen);
		// HashMap is Serializable, so the whole map travels as an extra; EditActivityBase reads it
		// back and hands the same map to each following screen.
		intent.putExtra("onContinue", nextFieldMap);
		startActivity(intent);
		// Applies the slide animation to the screen just started.
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_loan_details, container, false);
		showLoanDetails();
		// These ids must match the cases in onClick.
		int[] rows = { R.id.loanAmountTableRow, R.id.loanInterestTableRow, R.id.loanTenureTableRow, R.id.startDateTableRow, R.id.notesTableRow };
		for (int row : rows)
		{
			rootView.findViewById(row).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// Dropped so the fragment keeps no view after it is destroyed.
		rootView = null;
		super.onDestroyView();
	}
}
