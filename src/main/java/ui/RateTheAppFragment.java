package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.lannoto.R;

/**
 * A {@link Fragment} showing the rate the app page.
 */
public class RateTheAppFragment extends Fragment implements Refreshable, View.OnClickListener {

    /**
     * Held only between onCreateView and onDestroyView. Cleared there so the fragment does not
     * keep a destroyed view hierarchy.
     */
    private View rootView;

    /**
     * This page has no calculation data to update. Implementing Refreshable only lets the adapter
     * call this on every data change.
     */
    @Override
    public void refresh() {
        // nothing to do
    }

    @Override
    public void onClick(View v) {
        // nothing to do
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_rate_the_app, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView = null;
        }

        super.onDestroyView();
    }
}
