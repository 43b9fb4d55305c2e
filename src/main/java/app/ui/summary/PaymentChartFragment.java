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

import e.i_2;

import f.k_2;
import f.m_2;
import f.n_2;
import f.o_2;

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
	 * Set in onCreateView and cleared in onDestroyView; showChart assumes it is set.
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
		boolean adFree = appPreferences.isAdFree();
		// The next button is only hidden here, never shown again, so one layout serves both
		// ad-free and ad-supported users.
		if (adFree) {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.nextImageButton);
			imageView.setVisibility(View.GONE);
		}

		Resources resources = getActivity().getResources();
		String[] stackLabels = new String[] { resources.getString(R.string.schedule_chart_legend_extra_payments), resources.getString(R.string.schedule_chart_legend_principal),
				resources.getString(R.string.schedule_chart_legend_interest) };
		int[] barChartColorsBarChart = new int[] { resources.getColor(R.color.chart6), resources.getColor(R.color.chart1), resources.getColor(R.color.chart2) };

		// get yearly summaries
		List<YearlySummary> yearlySummaryList = advancedLoanViewModel.getYearlySummaries();
		// All arrays share the summary count, so index i refers to the same year in every series
		// and on the x axis.
		double[] extraPayment = new double[yearlySummaryList.size()];
		double[] principal = new double[yearlySummaryList.size()];
		double[] interest = new double[yearlySummaryList.size()];
		double[] endOfYearBalance = new double[yearlySummaryList.size()];
		final String[] xValues = new String[yearlySummaryList.size()];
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
		chart.t(0f, 10f, 0f, 10f);

		// description
		e.c_2 description = new e.c_2();
		description.m("");
		chart.setDescription(description);

		// legend
		e.e_2 legend = chart.getLegend();
		legend.h(Color.WHITE);
		legend.I(e.e_2.f_2.BOTTOM);
		legend.H(e.e_2.d_2.CENTER);
		legend.J(true);
		legend.i(12f);

		// draw bars behind lines
		chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE });

		i_2 rightAxis = chart.getAxisRight();
		rightAxis.F(false);
		rightAxis.h(Color.WHITE);
		rightAxis.E(Color.WHITE);
		rightAxis.G(Color.WHITE);
		rightAxis.J(new BlankAxisFormatter());

		i_2 leftAxis = chart.getAxisLeft();
		leftAxis.F(false);
		leftAxis.h(Color.WHITE);
		leftAxis.E(Color.WHITE);
		leftAxis.G(Color.WHITE);
		leftAxis.J(new BlankAxisFormatter());

		e.h_2 xAxis = chart.getXAxis();
		xAxis.N(e.h_2.a_2.BOTH_SIDED);
		xAxis.F(true);
		xAxis.h(Color.WHITE);
		xAxis.E(Color.WHITE);
		xAxis.G(Color.WHITE);

		// bar data
		f.a_2 barDataSet = createBarData(stackLabels, barChartColorsBarChart, interest, extraPayment, principal, resources);
		// Pads the x range by half a bar width on each side so the first and last bars are not
		// clipped.
		xAxis.I(barDataSet.u() / 2);
		xAxis.H(barDataSet.u() / 2);
		xAxis.J(new g.e_2() {
			@Override
			public String d(float value) {
				// The modulo keeps the index inside xValues; with no summaries the length is zero
				// and this throws.
				return xValues[(int) value % xValues.length];
			}
		});

		// The line and bar data are combined so balance and payments share one chart.
		k_2 combinedData = new k_2();
		n_2 lineData = createLineData(endOfYearBalance, resources);
		combinedData.D(lineData);
		combinedData.C(barDataSet);
		chart.setData(combinedData);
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
	private f.a_2 createBarData(String[] stackLabels, int[] barChartColors, double[] interest, double[] extraPayment, double[] principal,
			Resources resources) {
		f.a_2 barData = new f.a_2();
		ArrayList<f.c_2> yVals = new ArrayList<f.c_2>();
		for (int i = 0; i < principal.length; i++) {
			// The stack order extra payment, principal, interest matches the label and color order
			// built in showChart, so all three must change together.
			yVals.add(new f.c_2(i, new float[] { (float) extraPayment[i], (float) principal[i], (float) interest[i] }));
		}
		f.b_2 set = new f.b_2(yVals, "");
		set.I0(barChartColors);
		set.V0(stackLabels);
		set.J0(false);
		barData.a(set);
		// Bars use the right axis and the balance line the left one, so each has its own scale.
		set.G0(i_2.a_2.RIGHT);
		return barData;
	}

	/**
	 * Creates data of Line chart.
	 * 
	 * @param endOfYearBalance Balance at the end of the year.
	 * @param resources Application resources.
	 * @return Line data.
	 */
	private n_2 createLineData(double[] endOfYearBalance, Resources resources) {
		n_2 lineData = new n_2();
		ArrayList<m_2> yVals = new ArrayList<m_2>();
		for (int i = 0; i < endOfYearBalance.length; i++) {
			yVals.add(new m_2(i, (float) endOfYearBalance[i]));
		}
		o_2 set = new o_2(yVals, resources.getString(R.string.schedule_chart_legend_eoy_balance));
		set.H0(resources.getColor(R.color.chart7));
		set.T0(2.0F);
		set.X0(false);
		set.V0(resources.getColor(R.color.chart7));
		set.W0(2.5f);
		set.S0(resources.getColor(R.color.chart7));
		set.Y0(o_2.a_2.CUBIC_BEZIER);
		set.J0(false);
		set.G0(i_2.a_2.LEFT);
		lineData.a(set);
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
		showChart();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (null != rootView) {
			rootView = null;
		}
		super.onDestroyView();
	}
}
