/*
 * Maps pager positions to newly created result fragments: loan details, summary, schedule and
 * chart at positions 0 to 3. A rate-the-app page is added at position 4 only when the superclass's
 * isHideLastTab reports false.
 */
package app.ui.summary;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ui.CalculationPagerAdapter;
import ui.RateTheAppFragment;

/**
 * Pager adapter supplying the result fragments.
 * 
 */
public class ResultsPagerAdapter extends CalculationPagerAdapter {

	/**
	 * Constructor.
	 * 
	 * @param fragmentManager FragmentManager.
	 * @param context Android context.
	 */
	public ResultsPagerAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager, context);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		// Positions 0 to 3 give the same fragments in both branches; only position 4 depends on
		// the flag. Any position with no match, including 4 when the last tab is hidden, returns
		// null.
		boolean hideLastTab = isHideLastTab();
		if (hideLastTab) {
			if (i == 0) {
				fragment = new LoanDetailsFragment();
			} else if (i == 1) {
				fragment = new PaymentSummaryFragment();
			} else if (i == 2) {
				fragment = new PaymentScheduleFragment();
			} else if (i == 3) {
				fragment = new PaymentChartFragment();
			}
		} else {
			if (i == 0) {
				fragment = new LoanDetailsFragment();
			} else if (i == 1) {
				fragment = new PaymentSummaryFragment();
			} else if (i == 2) {
				fragment = new PaymentScheduleFragment();
			} else if (i == 3) {
				fragment = new PaymentChartFragment();
			} else if (i == 4) {
				fragment = new RateTheAppFragment();
			}
		}
		// A new fragment instance is created on every call; none is cached here.
		return fragment;
	}
}
