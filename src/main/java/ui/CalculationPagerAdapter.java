/*
 * Base for pager adapters that take tab titles from a string-array resource and, once the app is
 * marked rated in AppPreferences, drop the last title so that page is no longer counted.
 * Subclasses supply the fragments; getItemPosition lets Refreshable pages update themselves
 * whenever the pager re-checks item positions.
 */
package ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Arrays;

import net.lannoto.R;

import app.format.AppPreferences;

/**
 * View Pager Adapter implementation
 */
public abstract class CalculationPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    private boolean hideLastTab;

    public CalculationPagerAdapter(FragmentManager fm, Context context) {
        // Only the visible fragment is moved to the resumed state; other fragments kept by the
        // pager are capped at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // build titles collection from array resource
        setTitles(context.getResources().getStringArray(R.array.emi_calculator_titles));

        // retrieve the rate the app flag and hide last tab if True;
        setHideLastTab(AppPreferences.getInstance(context).isRated());
        if (isHideLastTab()) {
            // With four titles and the rated flag set, the copy keeps indices 0 to 2, and getCount
            // then reports 3.
            setTitles(Arrays.copyOfRange(getTitles(), 0, getTitles().length - 1));
        }
    }

    protected String[] getTitles() {
        return titles;
    }

    protected boolean isHideLastTab() {
        return hideLastTab;
    }

    protected void setHideLastTab(boolean hideLastTab) {
        this.hideLastTab = hideLastTab;
    }

    protected void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return getTitles().length;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Refreshable) {
            ((Refreshable) object).refresh();
        }
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitles()[position];
    }
}
