/*
 * Shows the monthly schedule for a single year, named by the "year" argument. onCreateView reads
 * that argument before inflating and binding, because bindViews passes the year to
 * MonthlyScheduleAdapter and writes it into the header. Tapping the header row pops the parent
 * fragment's child back stack, leaving this view.
 */
package net.lannoto.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.emi.AdvancedLoanViewModel;
import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

public class YearScheduleFragment extends Fragment implements OnClickListener {
	private View rootView;
	private AdvancedLoanViewModel model;
	private String year;

	
	private void bindViews(){
		model = (AdvancedLoanViewModel)((EMICalculatorApplication)getActivity().getApplication()).getSharedCalculation();
		ListView paymentListView = (ListView)rootView.findViewById(R.id.monthlyScheduleListView);
		paymentListView.setAdapter(new MonthlyScheduleAdapter(this, model, year));
		LinearLayout paymentScheduleRow = (LinearLayout)rootView.findViewById(R.id.paymentScheduleYear);
		paymentScheduleRow.setOnClickListener(this);
		TextView yearTextView = (TextView)rootView.findViewById(R.id.yearTextView);
		yearTextView.setText(year);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// getArguments returns null when no arguments were set, which makes this line throw. A
		// missing "year" key leaves year null, so the monthly list comes out empty.
		year = getArguments().getString("year");
		rootView = inflater.inflate(R.layout.fragment_monthly_payment_schedule_advanced, container, false);
		bindViews();
		return rootView;
	}
	
	@Override
	public void onClick(View view){
		// Tapping the year header returns to the yearly schedule
		Fragment parent = this.getParentFragment();
		// This fragment must be nested in a parent fragment. popBackStackImmediate does nothing
		// when that back stack is empty.
		parent.getChildFragmentManager().popBackStackImmediate();

	}



}
