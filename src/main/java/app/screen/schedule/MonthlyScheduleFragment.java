/*
 * Screen listing the monthly payments of one year. It reads the year from its "year" argument,
 * inflates its layout, and binds a MonthlyScheduleAdapter over the SimpleLoanData held by the
 * application object. Tapping the year header pops the parent fragment's child back stack, which
 * returns to the previous child screen.
 */
package app.screen.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.SimpleLoanData;

public class MonthlyScheduleFragment extends Fragment implements View.OnClickListener
{
	private String year;
	private View rootView;
	
	private void setUpViews()
	{
		EMICalculatorApplication app = (EMICalculatorApplication)getActivity().getApplication();
		// The application's shared calculation is cast to SimpleLoanData, so it must be of that
		// type.
		SimpleLoanData schedule = (SimpleLoanData) app.getSharedCalculation();
		
		ListView payments = (ListView)rootView.findViewById(R.id.monthlyScheduleListView);
		MonthlyScheduleAdapter adapter = new MonthlyScheduleAdapter(this, schedule, year);
		payments.setAdapter(adapter);
		
		LinearLayout yearHeader = (LinearLayout) rootView.findViewById(R.id.paymentScheduleYear);
		yearHeader.setOnClickListener(this);
		
		TextView yearTextView = (TextView)rootView.findViewById(R.id.yearTextView);
		yearTextView.setText(year);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Requires this fragment to be hosted as a child fragment, because getParentFragment
		// supplies the manager that is popped.
		Fragment yearly = getParentFragment();
		FragmentManager fm = yearly.getChildFragmentManager();
		fm.popBackStackImmediate();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        super.onCreateView(inflater, container, savedInstanceState);
        
        Bundle arguments = getArguments();
        // The arguments must be set and carry a "year" string, which is compared against each
        // row's year.
        year = arguments.getString("year");
        
        rootView = inflater.inflate(R.layout.fragment_monthly_payment_schedule, container, false);
        
        // Must run after year and rootView are assigned, because setUpViews reads both.
        setUpViews();
        return rootView;
    }
}
