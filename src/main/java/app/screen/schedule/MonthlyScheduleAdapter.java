/*
 * List adapter with one row per monthly payment in a chosen year. The constructor copies the
 * schedule's monthly rows whose year matches, and getView fills a row with the month abbreviation,
 * principal, interest, their sum, balance and percent paid. Money values are prefixed with the
 * rupee_text string and formatted by FormatUtils.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lannoto.R;

import app.emi.SimpleLoanData;
import app.format.FormatUtils;
import app.money.MonthlyRow;
import app.money.YearlySummary;

public class MonthlyScheduleAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List payments;
	private SimpleDateFormat dateFormat;
	private Fragment fragment;
	
	public MonthlyScheduleAdapter(Fragment fragment, SimpleLoanData schedule, String year)
	{
		this.fragment = fragment;
		
		// "MMM" gives the short month name in the default locale, for example "Mar" for March.
		dateFormat = new SimpleDateFormat("MMM");
		payments = new ArrayList();
		
		for (Iterator iterator = schedule.getMonthlyRows().iterator(); iterator.hasNext();) 
		{
			// Each MonthlyRow is held as a YearlySummary, so getYear is used to filter, and the
			// match ignores case only.
			YearlySummary summary = (MonthlyRow) iterator.next();
			
			if (summary.getYear().equalsIgnoreCase(year))
			{
				payments.add(summary);
			}
		}
		
		// The fragment must be attached to an activity when the adapter is built, because the
		// inflater comes from it.
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() 
	{
		return payments.size();
	}

	public Object getItem(int i) 
	{
		return payments.get(i);
	}

	public long getItemId(int i) 
	{
		// The position is used as the id.
		return i;
	}

	public View getView(int i, View view, ViewGroup parent) 
	{
		// A recycled row is reused, and a new one is inflated only when none is passed in.
		if (view == null)
		{
			view = inflater.inflate(R.layout.list_monthly_payment_item, null, false);
		}
     
		Resources resources = fragment.getResources();
		MonthlyRow row = (MonthlyRow)getItem(i);
		
		TextView label = (TextView) view.findViewById(R.id.monthYearTextView);
		label.setText(dateFormat.format(row.getDate().getTime()));
		
		TextView principal = (TextView) view.findViewById(R.id.principalTextView);
		principal.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getPrincipal()));
		
		TextView interest = (TextView) view.findViewById(R.id.interestTextView);
		interest.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getInterest()));
		
		TextView payment = (TextView) view.findViewById(R.id.paymentTextView);
		// The payment column is derived as principal plus interest; for example, 800 and 200 show
		// as the formatted value of 1000.
		payment.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getPrincipal().plus(row.getInterest())));
		
		TextView balance = (TextView) view.findViewById(R.id.balanceTextView);
		balance.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(row.getBalance()));
		
		TextView rate = (TextView) view.findViewById(R.id.paidToDateTextView);
		// The percent paid is shown with two decimals, followed by the percent_text string.
		rate.setText(FormatUtils.formatDecimal(row.getPaidPercent(), 2) + resources.getString(R.string.percent_text));
		
		return view;
	}
}
