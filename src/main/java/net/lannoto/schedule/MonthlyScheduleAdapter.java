/*
 * List adapter for the months of one loan year. The constructor copies, in model order, only the
 * model's monthly rows whose year text matches the given year. getView fills a new or recycled row
 * with the month name, principal, extra payment, interest, their total, the balance and the paid
 * percentage. The list is fixed when the adapter is built, so later model changes appear only
 * through a new adapter.
 */
package net.lannoto.schedule;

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
import java.util.List;

import app.emi.AdvancedLoanViewModel;
import app.format.FormatUtils;
import app.money.MonthlyRow;
import net.lannoto.R;

public class MonthlyScheduleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Fragment fragment;
	/**
	 * Filtered snapshot; positions passed to getItem and getView index into this list.
	 */
	private List<MonthlyRow> payments;
	/**
	 * "MMM" gives the short month name in the default locale, for example "Jan".
	 */
	private SimpleDateFormat monthFormat;
	
	public MonthlyScheduleAdapter(Fragment fragment, AdvancedLoanViewModel model, String year){
		this.fragment = fragment;
		monthFormat = new SimpleDateFormat("MMM");
		this.payments = new ArrayList<MonthlyRow>();
		// Keep only the months that belong to the selected year
		for (Object row : model.getMonthlyRows()){
			MonthlyRow monthlyRow = (MonthlyRow) row;
			// Years are compared as text, ignoring case. If no row matches, for example when the
			// year argument is null, the list is empty and getCount returns 0.
			if (monthlyRow.getYear().equalsIgnoreCase(year)){
				this.payments.add(monthlyRow);
			}
		}
		
		// The inflater is fetched at construction, so the fragment must already be attached to an
		// activity.
		this.inflater = (LayoutInflater)(fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	
	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions in the filtered list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled convertView is refilled rather than inflated again; new rows are inflated
			// without a parent.
			view = this.inflater.inflate(R.layout.list_monthly_payment_item_advanced, null, false);			
		}
		Resources resources = this.fragment.getResources();
		MonthlyRow payment = (MonthlyRow)this.getItem(position);
		TextView textView = (TextView)view.findViewById(R.id.monthYearTextView);
		textView.setText(monthFormat.format(payment.getDate().getTime()));
		textView = (TextView)view.findViewById(R.id.principalTextView);
		textView.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(payment.getPrincipal()));
		textView = (TextView)view.findViewById(R.id.extraPaymentsTextView);		
		textView.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(payment.getExtraPayment()));
		textView = (TextView)view.findViewById(R.id.interestTextView);
		textView.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(payment.getInterest()));
		textView = (TextView)view.findViewById(R.id.paymentTextView);
		// The payment column is principal + (extra + interest); for example, 800, 0 and 200
		// display as the rupee text followed by 1000 as formatted by formatMoney.
		textView.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(payment.getPrincipal().plus(payment.getExtraPayment().plus(payment.getInterest()))));
		textView = (TextView)view.findViewById(R.id.balanceTextView);
		textView.setText(resources.getString(R.string.rupee_text) + FormatUtils.formatMoney(payment.getBalance()));
		textView = (TextView)view.findViewById(R.id.paidToDateTextView);
		// The paid percentage uses two decimal places, followed by the percent text rather than
		// the rupee prefix.
		textView.setText(FormatUtils.formatDecimal(payment.getPaidPercent(), 2) + resources.getString(R.string.percent_text));
		return view;
	}


}
