/*
 * Draws a combined yearly chart from the shared AdvancedLoanViewModel's yearly summaries. For each
 * year it shows stacked bars of extra payment, principal and interest against the right axis, plus
 * a curved line of the end-of-year balance against the left axis. showChart copies each summary
 * into parallel arrays indexed by the year's position, passes them to createBarData and
 * createLineData, and labels the x axis with the year strings. It runs from onCreateView and from
 * each refresh, restyling the chart and replacing its data every time.
 */
package app.ui.summary;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.AdvancedLoanViewModel;
import app.money.YearlySummary;
import app.format.AppPreferences;
import util.BlankAxisFormatter;

import ui.Refreshable;

/**
 * Fragment to show Payment Chart.
 * 
 */
public class PaymentChartFragment extends Fragment implements Refreshable {

	/**
	 * The inflated layout, set in onCreateView and cleared in onDestroyView; showChart looks up
	 * the chart and the next button through it.
	 */
	private View rootView;

	/**
	 * Shows the yearly payment chart.
	 * 
	 */
	private void showChart() {
		// get ViewModel
		EMICalculatorApplication emiCalculatorApplication = (EMICalculatorApplication) getActivity().getApplication();
		AdvancedLoanViewModel advancedLoanViewModel = (AdvancedLoanViewModel) emiCalculatorApplication.getSharedCalculation();

		// hide the next button when ad-free
		AppPreferences appPreferences = AppPreferences.getInstance(getActivity().getApplicationContext());
		// When ad-free, the next button image is hidden; otherwise its visibility is left as the
		// layout defines it.
		boolean adFree = appPreferences.isAdFree();
		if (adFree) {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.nextImageButton);
			imageView.setVisibility(View.GONE);
		}

		Resources resources = getActivity().getResources();
		// Labels and colors are listed in stack order: extra payment, principal, interest. Extra
		// gets chart6, principal chart1 and interest chart2, the same colors the summary pie chart
		// uses for those parts.
		String[] stackLabels = new String[] { resources.getString(R.string.schedule_chart_legend_extra_payments), resources.getString(R.string.schedule_chart_legend_principal),
				resources.getString(R.string.schedule_chart_legend_interest) };
		int[] barChartColorsBarChart = new int[] { resources.getColor(R.color.chart6), resources.getColor(R.color.chart1), resources.getColor(R.color.chart2) };

		// get yearly summaries
		List<YearlySummary> yearlySummaryList = advancedLoanViewModel.getYearlySummaries();
		double[] extraPayment = new double[yearlySummaryList.size()];
		double[] principal = new double[yearlySummaryList.size()];
		double[] interest = new double[yearlySummaryList.size()];
		double[] endOfYearBalance = new double[yearlySummaryList.size()];
		final String[] xValues = new String[yearlySummaryList.size()];
		// Index i is the year's position in the summary list and becomes its x value in both the
		// bar and line entries; amounts are converted to double for charting.
		for (int i = 0; i < extraPayment.length; i++) {
			interest[i] = yearlySummaryList.get(i).getInterest().getAmount().doubleValue();
			extraPayment[i] = yearlySummaryList.get(i).getExtraPayment().getAmount().doubleValue();
			principal[i] = yearlySummaryList.get(i).getPrincipal().getAmount().doubleValue();
			endOfYearBalance[i] = yearlySummaryList.get(i).getBalance().getAmount().doubleValue();
			xValues[i] = yearlySummaryList.get(i).getYear();
		}

		// put data sets into collection
		List<double[]> dataSets = new ArrayList<double[]>();
		dataSets.add(principal);
		dataSets.add(extraPayment);
		dataSets.add(interest);

		// reference to Chart view
		CombinedChart chart = (CombinedChart) rootView.findViewById(R.id.schedule_chart);

		// style
		chart.setBackgroundColor(getResources().getColor(R.color.chartBackground));
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		chart.setDrawValueAboveBar(false);
		chart.setExtraOffsets(0f, 10f, 0f, 10f);

		// description
		Description description = new Description();
		description.setText("");
		chart.setDescription(description);

		// legend
		Legend legend = chart.getLegend();
		legend.setTextColor(Color.WHITE);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setWordWrapEnabled(true);
		legend.setTextSize(12f);

		// draw bars behind lines
		chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE });

		YAxis rightAxis = chart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setTextColor(Color.WHITE);
		rightAxis.setAxisLineColor(Color.WHITE);
		rightAxis.setGridColor(Color.WHITE);
		// Each y axis gets its own BlankAxisFormatter, since the bars and the line are plotted
		// against separate scales.
		rightAxis.setValueFormatter(new BlankAxisFormatter());

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.setDrawGridLines(false);
		leftAxis.setTextColor(Color.WHITE);
		leftAxis.setAxisLineColor(Color.WHITE);
		leftAxis.setGridColor(Color.WHITE);
		leftAxis.setValueFormatter(new BlankAxisFormatter());

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		xAxis.setDrawGridLines(true);
		xAxis.setTextColor(Color.WHITE);
		xAxis.setAxisLineColor(Color.WHITE);
		xAxis.setGridColor(Color.WHITE);

		// bar data
		BarData barData = createBarData(stackLabels, barChartColorsBarChart, interest, extraPayment, principal, resources);
		// Pads the x axis by half a bar width on each side, so the bars centred at x 0 and x n-1
		// are not cut off at the chart edges.
		xAxis.setSpaceMin(barData.getBarWidth() / 2);
		xAxis.setSpaceMax(barData.getBarWidth() / 2);
		xAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Maps an x value back to its year string: the cast drops the fraction and the
				// modulo keeps the index in range, so with 4 years a value of 5.0 gives index 1.
				return xValues[(int) value % xValues.length];
			}
		});

		CombinedData combinedData = new CombinedData();
		LineData lineData = createLineData(endOfYearBalance, resources);
		// The combined data holds one line set and one bar set; which is drawn on top is decided
		// by setDrawOrder above, not by the order of these calls.
		combinedData.setData(lineData);
		combinedData.setData(barData);
		chart.setData(combinedData);
		// Forces a redraw with the new data, which matters on refresh while the chart is already
		// on screen.
		chart.invalidate();
	}

	/**
	 * Creates data of the stacked Bar chart.
	 * 
	 * @param stackLabels Labels of the bars.
	 * @param barChartColors Legend colors.
	 * @param interest Interest.
	 * @param extraPayment Total Extra payments.
	 * @param principal Total Principal.
	 * @param resources Application resources.
	 * @return Bar data.
	 */
	private BarData createBarData(String[] stackLabels, int[] barChartColors, double[] interest, double[] extraPayment, double[] principal,
			Resources resources) {
		BarData barData = new BarData();
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		for (int i = 0; i < principal.length; i++) {
			// The stack order extra payment, principal, interest matches the label and color order
			// built in showChart, so all three must change together.
			yVals.add(new BarEntry(i, new float[] { (float) extraPayment[i], (float) principal[i], (float) interest[i] }));
		}
		BarDataSet set = new BarDataSet(yVals, "");
		set.setColors(barChartColors);
		set.setStackLabels(stackLabels);
		set.setDrawValues(false);
		barData.addDataSet(set);
		// Ties the bars to the right axis so their scale is independent of the balance line. Each
		// stack's height is that year's extra payment plus principal plus interest, e.g. 2000 +
		// 8000 + 5000 stacks to 15000.
		set.setAxisDependency(YAxis.AxisDependency.RIGHT);
		return barData;
	}

	/**
	 * Creates data of Line chart.
	 * 
	 * @param endOfYearBalance Balance at the end of the year.
	 * @param resources Application resources.
	 * @return Line data.
	 */
	private LineData createLineData(double[] endOfYearBalance, Resources resources) {
		LineData lineData = new LineData();
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		for (int i = 0; i < endOfYearBalance.length; i++) {
			yVals.add(new Entry(i, (float) endOfYearBalance[i]));
		}
		// The data set label comes from a string resource and names the line in the chart legend.
		LineDataSet set = new LineDataSet(yVals, resources.getString(R.string.schedule_chart_legend_eoy_balance));
		set.setColor(resources.getColor(R.color.chart7));
		set.setLineWidth(2.0F);
		set.setDrawCircles(false);
		set.setCircleColor(resources.getColor(R.color.chart7));
		set.setCircleRadius(2.5f);
		set.setHighLightColor(resources.getColor(R.color.chart7));
		// The cubic curve smooths between the yearly points, so the line between two years is
		// interpolated rather than an actual balance.
		set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		set.setDrawValues(false);
		// The balance line uses the left axis, keeping its scale apart from the bars on the right
		// axis.
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		lineData.addDataSet(set);
		return lineData;
	}

	@Override
	public void refresh() {
		showChart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_payment_chart_advanced, container, false);
		// showChart reads views through rootView, so it runs only after the inflate.
		showChart();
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
