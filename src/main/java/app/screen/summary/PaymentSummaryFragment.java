/*
 * showSummary writes the EMI, total interest and total payment texts from the application's shared
 * calculation. onCreateView calls it right after inflating, and refresh calls it again when the
 * calculation changes. It reaches the text views through rootView, so it only works between
 * onCreateView and onDestroyView.
 */
package app.screen.summary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.SimpleLoanData;
import ui.Refreshable;

/**
 * The simple loan's payment summary: EMI, total interest and total payment.
 */
public class PaymentSummaryFragment extends Fragment implements Refreshable
{
	private View rootView;

	private void showSummary()
	{
		// Read fresh on each call, so a refresh shows the recalculated totals.
		SimpleLoanData loan = (SimpleLoanData) ((EMICalculatorApplication) getActivity().getApplication()).getSharedCalculation();
		((TextView) rootView.findViewById(R.id.emiTextView)).setText(loan.getEmiWithCurrency());
		((TextView) rootView.findViewById(R.id.interestTextView)).setText(loan.getTotalInterestWithCurrency());
		((TextView) rootView.findViewById(R.id.totalPaymentTextView)).setText(loan.getTotalPaymentWithCurrency());
	}

	@Override
	public void refresh()
	{
		showSummary();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_payment_summary, container, false);
		// Runs after rootView is assigned, since showSummary finds its views through it.
		showSummary();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// Dropped so the fragment keeps no view after it is destroyed.
		rootView = null;
		super.onDestroyView();
	}
}
