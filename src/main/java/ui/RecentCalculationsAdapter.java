package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.emi.CalculatorData;
import app.emi.CalculatorType;

import net.lannoto.R;

import util.TextTruncator;

/**
 * Adapter presenting a list of {@link CalculatorData}.
 */
public class RecentCalculationsAdapter extends BaseAdapter {

	private ArrayList calculations;

	private Context context;

	/**
	 * The list is kept by reference, not copied. Changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	public RecentCalculationsAdapter(Context context, ArrayList calculations) {
		this.calculations = calculations;
		this.context = context;
	}
	
    /**
     * How many items are in the data set represented by this Adapter.
     *
     */
	@Override
	public int getCount() {
		return calculations.size();
	}

	/**
	 * Get the data item associated with the specified position in the data set.
	 *
	 * @param position Position of the item whose data we want within the adapter's
	 * data set.
     *
	 * @return The data at the specified position.
	 */
	@Override
	public Object getItem(int position) {
		return calculations.get(position);
	}

	/**
	 * Get the row id associated with the specified position in the list.
	 *
	 * @param position The position of the item within the adapter's data set whose row id we want.
	 *
	 * @return The id of the item at the specified position.
	 */
	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id changes when items before it are added or removed.
		return position;
	}

    /**
     * Build the View to be used as an item in the ListView.
     *
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView Recycled view to populate.
     * @param parent  The parent ViewGroup that is used for inflation.
     *
     * @return  The View that displays the data at the specified position in the data set.
     */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // Create a new view
		if (convertView == null) {
		    // The row is inflated with no parent, so layout attributes on the row root are not
		    // applied. Recycled views skip this step.
		    LayoutInflater li = LayoutInflater.from(context);
		    convertView = li.inflate(R.layout.list_recent_calculations, null, false);
		}


		CalculatorData calculation = (CalculatorData) getItem(position);

		// Loan type
		TextView loanTypeTextView = (TextView) convertView.findViewById(R.id.loanTypeTextView);
		// A type other than ADVANCED or SIMPLE shows an empty label. Every field is set on each
		// call, so recycled rows never keep text from a previous item.
		String loanTypeStr = "";
		if (calculation.getType() == CalculatorType.ADVANCED) {
			loanTypeStr = context.getResources().getString(R.string.calc_advanced);
		} else if (calculation.getType() == CalculatorType.SIMPLE) {
			loanTypeStr = context.getResources().getString(R.string.calc_simple);
		}
		loanTypeTextView.setText(loanTypeStr);

		// loan amount
		TextView loanAmountTextView = (TextView) convertView.findViewById(R.id.loanAmountTextView);
		String amountWithCurrency = calculation.getAmountWithCurrency();
		loanAmountTextView.setText(amountWithCurrency);

		// interest rate
		TextView interestRateTextView = (TextView) convertView.findViewById(R.id.interestRateTextView);
		String rateWithPercent = calculation.getRateWithPercent();
		interestRateTextView.setText(rateWithPercent);

		// loan tenure
		TextView loanTenureTextView = (TextView) convertView.findViewById(R.id.loanTenureTextView);
		String tenureText = calculation.getTenureText();
		String tenureType = calculation.getTenureType();
		// Tenure text and tenure type are joined by one space.
		loanTenureTextView.setText(tenureText + " " + tenureType);
		
		// Monthly EMI title
		TextView monthlyPaymentDescriptionTextView = (TextView) convertView.findViewById(R.id.monthlyPaymentDescriptionTextView);
		String emiSummary = context.getResources().getString(R.string.summary_emi);
		// Calculations with extra payments show the extras label in parentheses after the summary, as
		// "<summary> (<extras>)".
		monthlyPaymentDescriptionTextView.setText(calculation.isOverpaymentEnabled() ? (emiSummary + " (" + context.getResources().getString(R.string.extras) + ")") : emiSummary);

		// Monthly EMI
		TextView monthlyPaymentTextView = (TextView) convertView.findViewById(R.id.monthlyPaymentTextView);
        String emiWithCurrency = calculation.getEmiWithCurrency();
        monthlyPaymentTextView.setText(emiWithCurrency);

		// Notes
		TextView notesTextView = (TextView) convertView.findViewById(R.id.notesTextView);
		// Notes go through TextTruncator with a limit of 14 so they fit the row.
		String notes = TextTruncator.truncate(calculation.getNotes(), 14);
		notesTextView.setText(notes);

		return convertView;
	}

}
