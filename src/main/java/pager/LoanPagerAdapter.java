package pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.screen.chart.PaymentChartFragment;
import app.screen.details.LoanDetailsFragment;
import app.screen.schedule.PaymentScheduleFragment;
import app.screen.summary.PaymentSummaryFragment;

import ui.CalculationPagerAdapter;
import ui.RateTheAppFragment;

/**
 * Pager adapter supplying the simple calculator's pages, one per title; once the app is rated the
 * titles lose the last one, so the rate-the-app page is never asked for.
 */
public class LoanPagerAdapter extends CalculationPagerAdapter {

    public LoanPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, context);
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new LoanDetailsFragment();
            case 1:
                return new PaymentSummaryFragment();
            case 2:
                return new PaymentScheduleFragment();
            case 3:
                return new PaymentChartFragment();
            default:
                return new RateTheAppFragment();
        }
    }
}
