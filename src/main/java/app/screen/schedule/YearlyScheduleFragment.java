/*
 * Builds the yearly schedule list from the application's shared SimpleLoanData and appends a
 * footer row below the entries.
 */
package app.screen.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.SimpleLoanData;

/**
 * Shows a summary per year displaying the principal payed,
 * interest payed, total payment per year, percentage paid to date and
 * the balance at that point of time.
 */
public class YearlyScheduleFragment extends Fragment
{
	private View rootView;

	private void setUpList()
	{
		ListView paymentsList;
		EMICalculatorApplication app;
		SimpleLoanData schedule;

		app = (EMICalculatorApplication)getActivity().getApplication();
		schedule = (SimpleLoanData) app.getSharedCalculation();
		paymentsList = (ListView) rootView.findViewById(R.id.yearlyScheduleListView);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.fragment_payment_schedule_footer, null, false);
		// The footer is added before setAdapter, which older ListView versions require.
		paymentsList.addFooterView(footer);

		// Passing this fragment lets row taps reach its parent through YearSelectionCallback.
		YearlyScheduleAdapter paymentAdapter = new YearlyScheduleAdapter(this, schedule);
		paymentsList.setAdapter(paymentAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_yearly_payment_schedule, container, false);

		// setUpList looks up views in rootView, so it has to run after the inflate.
		setUpList();

		return rootView;
	}
}
