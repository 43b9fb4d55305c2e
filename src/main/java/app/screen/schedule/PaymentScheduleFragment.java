package app.screen.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.lannoto.R;

import app.screen.year.YearSelectionCallback;
import ui.Refreshable;

/**
 * The simple loan's payment schedule: the yearly schedule, and a tapped year's months on top of it
 * until their header is tapped.
 */
public class PaymentScheduleFragment extends Fragment implements Refreshable, YearSelectionCallback
{
	/**
	 * Refreshing goes back to the yearly schedule, rebuilt from the recalculated loan.
	 */
	@Override
	public void refresh()
	{
		getChildFragmentManager().popBackStack();
		getChildFragmentManager().beginTransaction().replace(R.id.payment_schedule, new YearlyScheduleFragment()).commit();
	}

	@Override
	public void onYearSelected(String year)
	{
		Fragment fragment = new MonthlyScheduleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("year", year);
		fragment.setArguments(bundle);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		transaction.replace(R.id.payment_schedule, fragment);
		// On the back stack, so that MonthlyScheduleFragment's header pops back to the years.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_payment_schedule, container, false);
		refresh();
		return rootView;
	}
}
