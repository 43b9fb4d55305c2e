/*
 * Hosts the payment schedule in a child container and swaps between a full schedule and one year's
 * monthly schedule using child fragment transactions. onCreateView and refresh put a new
 * FullScheduleFragment in place. showYearSchedule replaces it with a YearScheduleFragment and
 * records that step on the back stack, so pressing back returns to the earlier content.
 */
package app.ui.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.lannoto.R;

import net.lannoto.schedule.FullScheduleFragment;
import net.lannoto.schedule.YearScheduleFragment;
import ui.Refreshable;

/**
 * Fragment for Payment schedule.
 * 
 */
public class PaymentScheduleFragment extends Fragment implements Refreshable {

	private View rootView;

	@Override
	public void refresh() {
		showFullSchedule();
	}

	/**
	 * Shows monthly schedule for the given year.
	 * 
	 * @param year Year.
	 */
	public void showYearSchedule(String year) {
		// The four animations are enter and exit for moving forward, then popEnter and popExit for
		// going back; the year string reaches the new fragment as its "year" argument.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		Fragment fragment = new YearScheduleFragment();
		Bundle bundle = new Bundle();
		bundle.putString("year", year);
		fragment.setArguments(bundle);
		transaction.replace(R.id.payment_schedule, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Shows full schedule.
	 */
	public void showFullSchedule() {
		// No back stack entry is added, so this swap cannot be undone with back and simply
		// replaces whatever the container holds.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		Fragment fragment = new FullScheduleFragment();
		transaction.replace(R.id.payment_schedule, fragment);
		transaction.commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_payment_schedule, container, false);
		// The commit is asynchronous, so the replace runs after the returned layout, which holds
		// the payment_schedule container, is in place.
		showFullSchedule();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (null != rootView) {
			// Drops the reference to the torn-down hierarchy; the next onCreateView inflates a new
			// one and places a fresh full schedule in it.
			rootView = null;
		}
		super.onDestroyView();
	}
}
