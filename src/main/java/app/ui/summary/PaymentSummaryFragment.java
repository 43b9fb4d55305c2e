/*
 * Fills the payment summary screen from the shared AdvancedLoanViewModel. It shows the formatted
 * EMI, the effective rate and the totals, each part's share of the total payable as a percentage,
 * and a donut pie chart of the same four parts. showSummary writes the texts and then calls
 * drawPieChart, which styles the chart and takes its slices from createPieData. Both onCreateView
 * and refresh run the whole sequence again.
 */
package app.ui.summary;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.AdvancedLoanViewModel;
import app.format.FormatUtils;
import ui.Refreshable;

/**
 * Fragment to show Payment Summary.
 * 
 */
public class PaymentSummaryFragment extends Fragment implements Refreshable {

	/**
	 * The inflated layout, set in onCreateView and cleared in onDestroyView; showSummary and
	 * drawPieChart look up all their views through it.
	 */
	private View rootView;

	/**
	 * Shows Loan summary and Pie Chart.
	 * 
	 */
	private void showSummary() {
		// get ViewModel
		EMICalculatorApplication emiCalculatorApplication = (EMICalculatorApplication) getActivity().getApplication();
		// The model is fetched from the Application on each call, so a refresh shows its current
		// totals.
		AdvancedLoanViewModel advancedLoanViewModel = (AdvancedLoanViewModel) emiCalculatorApplication.getSharedCalculation();

		// set Values on the views
		TextView emiTextView = (TextView) rootView.findViewById(R.id.emiTextView);
		emiTextView.setText(advancedLoanViewModel.getEmiWithCurrency());
		TextView aprTextView = (TextView) rootView.findViewById(R.id.aprTextView);
		aprTextView.setText(advancedLoanViewModel.getEffectiveRateWithPercent());
		TextView principalTextView = (TextView) rootView.findViewById(R.id.principalTextView);
		principalTextView.setText(advancedLoanViewModel.getTotalPrincipalDisplay());
		TextView extraPaymentsTextView = (TextView) rootView.findViewById(R.id.extraPaymentsTextView);
		extraPaymentsTextView.setText(advancedLoanViewModel.getTotalExtraPaymentsWithCurrency());
		TextView interestTextView = (TextView) rootView.findViewById(R.id.interestTextView);
		interestTextView.setText(advancedLoanViewModel.getTotalInterestWithCurrency());
		TextView feesChargesTextView = (TextView) rootView.findViewById(R.id.feesChargesTextView);
		feesChargesTextView.setText(advancedLoanViewModel.getFeesWithCurrency());
		// Total Payment
		TextView totalPaymentTextView = (TextView) rootView.findViewById(R.id.totalPaymentTextView);
		totalPaymentTextView.setText(advancedLoanViewModel.getTotalPaymentWithCurrency());
		// Percentages
		String principalPercentage = FormatUtils.formatDecimal(advancedLoanViewModel.getTotalPrincipal().getAmount().doubleValue()
				/ advancedLoanViewModel.getTotalPayable().getAmount().doubleValue() * 100, 1)
				+ "%";
		// Each share, including the principal share above, is the part's amount divided by the
		// total payable, times 100, then formatted and given a "%" suffix. For example, interest
		// of 30000 out of a total payable of 150000 gives 20 before formatting.
		String interestPercentage = FormatUtils
				.formatDecimal(advancedLoanViewModel.getTotalInterest().getAmount().doubleValue() / advancedLoanViewModel.getTotalPayable().getAmount().doubleValue() * 100, 1)
				+ "%";
		// Fees are formatted with two decimal places; the other shares use one.
		String feesChargesPercentage = FormatUtils.formatDecimal(advancedLoanViewModel.getProcessingFees().getAmount().doubleValue()
				/ advancedLoanViewModel.getTotalPayable().getAmount().doubleValue() * 100, 2)
				+ "%";
		String extraPaymentsPercentage = FormatUtils.formatDecimal(advancedLoanViewModel.getTotalExtraPayments().getAmount().doubleValue()
				/ advancedLoanViewModel.getTotalPayable().getAmount().doubleValue() * 100, 1)
				+ "%";
		// Filled in the order principal, extra payments, interest, fees, which is also the slice
		// order in createPieData.
		TextView principalPercentageTextView = (TextView) rootView.findViewById(R.id.principalPercentageTextView);
		principalPercentageTextView.setText(principalPercentage);
		TextView extraPaymentsPercentageTextView = (TextView) rootView.findViewById(R.id.extraPaymentsPercentageTextView);
		extraPaymentsPercentageTextView.setText(extraPaymentsPercentage);
		TextView interestPercentageTextView = (TextView) rootView.findViewById(R.id.interestPercentageTextView);
		interestPercentageTextView.setText(interestPercentage);
		TextView feesChargesPercentageTextView = (TextView) rootView.findViewById(R.id.feesChargesPercentageTextView);
		feesChargesPercentageTextView.setText(feesChargesPercentage);

		// Pie Chart
		drawPieChart(advancedLoanViewModel);
	}

	/**
	 * Draws Pie Chart.
	 * 
	 * @param advancedLoanViewModel Loan Model.
	 */
	private void drawPieChart(AdvancedLoanViewModel advancedLoanViewModel) {
		// reference to Chart view
		PieChart pieChart = (PieChart) rootView.findViewById(R.id.pie_chart);

		// Rotation is disabled, so slices stay in place when the chart is touched.
		pieChart.setRotationEnabled(false);

		// description
		Description description = new Description();
		description.setText("");
		pieChart.setDescription(description);

		// center text
		pieChart.setCenterText(getResources().getString(R.string.summary_total_payment_1));
		pieChart.setCenterTextSize(12f);
		pieChart.setCenterTextColor(Color.WHITE);
		pieChart.setBackgroundColor(getResources().getColor(R.color.chartBackground));
		pieChart.setExtraOffsets(0f, 10f, 0f, 10f);

		// inner hole
		pieChart.setHoleRadius(50f);
		pieChart.setHoleColor(getResources().getColor(R.color.chartBackground));
		pieChart.setTransparentCircleRadius(55f);

		Legend legend = pieChart.getLegend();
		// The legend is disabled, so the slice labels set in createPieData are not listed in a
		// legend.
		legend.setEnabled(false);

		pieChart.setData(createPieData(advancedLoanViewModel));
		pieChart.invalidate();
	}

	@Override
	public void refresh() {
		showSummary();
	}

	/**
	 * Creates colored data for Pie Chart.
	 * 
	 * @param advancedLoanViewModel Loan Model.
	 * @return Pie data.
	 */
	protected PieData createPieData(AdvancedLoanViewModel advancedLoanViewModel) {
		ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

		// Four slices in fixed order: principal, extra payments, interest, processing fees; each
		// amount is converted to float for the chart.
		yVals.add(new PieEntry(advancedLoanViewModel.getTotalPrincipal().getAmount().floatValue(), "A"));
		yVals.add(new PieEntry(advancedLoanViewModel.getTotalExtraPayments().getAmount().floatValue(), "B"));
		yVals.add(new PieEntry(advancedLoanViewModel.getTotalInterest().getAmount().floatValue(), "C"));
		yVals.add(new PieEntry(advancedLoanViewModel.getProcessingFees().getAmount().floatValue(), "D"));

		Resources resources = getActivity().getResources();
		// Colors are applied to the slices by position: chart1 principal, chart6 extra payments,
		// chart2 interest, chart3 fees. These match the bar chart's colors for the shared parts.
		int[] sliceColors = new int[] { resources.getColor(R.color.chart1), resources.getColor(R.color.chart6), resources.getColor(R.color.chart2), resources.getColor(R.color.chart3) };

		PieDataSet pieDataSet = new PieDataSet(yVals, getResources().getString(R.string.summary_total_payment_1));

		pieDataSet.setColors(sliceColors);
		pieDataSet.setSliceSpace(2f);
		pieDataSet.setDrawValues(false);
		pieDataSet.setValueTextColor(Color.WHITE);
		pieDataSet.setValueTextSize(12f);
		return new PieData(pieDataSet);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_payment_summary_advanced, container, false);
		// showSummary reads views through rootView, so it runs only after the inflate.
		showSummary();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (null != rootView) {
			// Drops the reference to the torn-down hierarchy; the next onCreateView inflates a new
			// one.
			rootView = null;
		}
		super.onDestroyView();
	}
}
