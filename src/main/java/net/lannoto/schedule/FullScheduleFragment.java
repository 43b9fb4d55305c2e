/*
 * Shows the loan's year-by-year payment schedule as a list. onCreateView inflates the layout and
 * only then calls bindViews, because bindViews looks up the list inside rootView. bindViews takes
 * the application's shared calculation, adds a footer row and attaches a YearlyScheduleAdapter
 * over that calculation. The fragment must be attached to an activity at that point.
 */
package net.lannoto.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.emi.AdvancedLoanViewModel;
import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

public class FullScheduleFragment extends Fragment {
	private AdvancedLoanViewModel model;
	private View rootView;

	private void bindViews() {
		model = (AdvancedLoanViewModel) ((EMICalculatorApplication) this
				.getActivity().getApplication()).getSharedCalculation();
		ListView paymentListView = (ListView) rootView
				.findViewById(R.id.yearlyScheduleListView);
		LayoutInflater inflater = (LayoutInflater) (this.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		// The footer is added before setAdapter, an order that older Android ListView versions
		// require.
		paymentListView.addFooterView(inflater.inflate(
				R.layout.fragment_payment_schedule_footer, null, false));
		// The adapter receives this fragment so that row taps can reach its parent fragment.
		paymentListView.setAdapter(new YearlyScheduleAdapter(this, model));
		
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(
				R.layout.fragment_yearly_payment_schedule_advanced, container,
				false);

		bindViews();
		return rootView;
	}
}
