/*
 * Adapter with one row per year of the loan schedule, read from SimpleLoanData on every getCount
 * and getItem call rather than copied. Each row shows the year, principal, interest, their sum,
 * balance and percent paid. Tapping a row reads back its displayed year and passes it to the
 * hosting parent fragment through YearSelectionCallback.
 */
package app.screen.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.lannoto.R;

import app.emi.SimpleLoanData;
import app.format.FormatUtils;
import app.money.YearlySummary;
import app.screen.year.YearSelectionCallback;

public class YearlyScheduleAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater inflater;
	private SimpleLoanData schedule;
	private Fragment fragment;

	public YearlyScheduleAdapter(Fragment fragment, SimpleLoanData schedule)
	{
		this.schedule = schedule;
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount()
	{
		// The count comes from getYearlySummaryCount, but getItem indexes getYearlySummaries, so
		// the two must agree in size.
		return schedule.getYearlySummaryCount();
	}

	public Object getItem(int i)
	{
		return schedule.getYearlySummaries().get(i);
	}

	public long getItemId(int i) 
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.list_yearly_payment_item, null, false);
		}

		Resources resources = fragment.getResources();
		View summary = view.findViewById(R.id.yearlyPaymentScheduleRow);
		// The adapter itself is the listener for every row, so rows are told apart only by their
		// displayed year.
		summary.setOnClickListener(this);

		YearlySummary row = (YearlySummary) getItem(i);

		TextView year = (TextView) view.findViewById(R.id.yearTextView);
		year.setText(row.getYear());

		TextView principal = (TextView) view.findViewById(R.id.principalTextView);
		principal.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getPrincipal()));

		TextView interest = (TextView) view.findViewById(R.id.interestTextView);
		interest.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getInterest()));

		TextView payment = (TextView) view.findViewById(R.id.paymentTextView);
		// The payment column is principal plus interest for the year.
		payment.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getPrincipal().plus(row.getInterest())));

		TextView balance = (TextView) view.findViewById(R.id.balanceTextView);
		balance.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getBalance()));

		TextView rate = (TextView) view.findViewById(R.id.paidToDateTextView);
		rate.setText(FormatUtils.formatDecimal(row.getPaidPercent(), 2) + resources.getString(R.string.percent_text));

		return view;
	}

	public void onClick(View v)
	{
		// The year is recovered from the text set in getView, so the clicked view must contain
		// yearTextView.
		TextView year = (TextView) v.findViewById(R.id.yearTextView);
		// The parent of the owning fragment must implement YearSelectionCallback for this cast.
		YearSelectionCallback callback = (YearSelectionCallback)fragment.getParentFragment();
		callback.onYearSelected(year.getText().toString());
	}
}
