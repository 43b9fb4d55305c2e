package app.screen.chart;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;

import e.i_2;

import f.c_2;
import f.m_2;
import f.o_2;

import java.util.ArrayList;
import java.util.List;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;

import app.emi.SimpleLoanData;
import app.money.YearlySummary;
import ui.Refreshable;
import util.BlankAxisFormatter;

/**
 * The simple loan's payment chart: each year's principal and interest as stacked bars, and the
 * balance at the end of each year as a line.
 */
public class PaymentChartFragment extends Fragment implements Refreshable
{
	private View rootView;

	private void showChart()
	{
		SimpleLoanData loan = (SimpleLoanData) ((EMICalculatorApplication) getActivity().getApplication()).getSharedCalculation();
		Resources resources = getResources();

		// Index i is the same year in the bars, the line and the x axis labels.
		List<YearlySummary> years = loan.getYearlySummaries();
		ArrayList<c_2> bars = new ArrayList<c_2>();
		ArrayList<m_2> balance = new ArrayList<m_2>();
		final String[] xValues = new String[years.size()];
		for (int i = 0; i < years.size(); i++)
		{
			YearlySummary year = years.get(i);
			// The stack order interest, principal matches the labels and colours below.
			bars.add(new c_2(i, new float[] { year.getInterest().getAmount().floatValue(), year.getPrincipal().getAmount().floatValue() }));
			balance.add(new m_2(i, year.getBalance().getAmount().floatValue()));
			xValues[i] = year.getYear();
		}

		f.b_2 barSet = new f.b_2(bars, "");
		barSet.I0(new int[] { resources.getColor(R.color.chart2), resources.getColor(R.color.chart1) });
		barSet.V0(new String[] { resources.getString(R.string.schedule_chart_legend_interest), resources.getString(R.string.schedule_chart_legend_principal) });
		barSet.J0(false);
		// Bars use the right axis and the balance line the left one, so each has its own scale.
		barSet.G0(i_2.a_2.RIGHT);
		f.a_2 barData = new f.a_2();
		barData.a(barSet);

		o_2 lineSet = new o_2(balance, resources.getString(R.string.schedule_chart_legend_eoy_balance));
		lineSet.H0(resources.getColor(R.color.chart7));
		lineSet.T0(2.0f);
		lineSet.X0(false);
		lineSet.Y0(o_2.a_2.CUBIC_BEZIER);
		lineSet.J0(false);
		lineSet.G0(i_2.a_2.LEFT);
		f.n_2 lineData = new f.n_2();
		lineData.a(lineSet);

		CombinedChart chart = (CombinedChart) rootView.findViewById(R.id.schedule_chart);
		chart.setBackgroundColor(resources.getColor(R.color.chartBackground));
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		chart.setDrawValueAboveBar(false);
		e.c_2 description = new e.c_2();
		description.m("");
		chart.setDescription(description);
		e.e_2 legend = chart.getLegend();
		legend.h(Color.WHITE);
		legend.I(e.e_2.f_2.BOTTOM);
		legend.H(e.e_2.d_2.CENTER);
		legend.J(true);
		// Draws the bars behind the line.
		chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE });
		for (i_2 axis : new i_2[] { chart.getAxisLeft(), chart.getAxisRight() })
		{
			axis.F(false);
			axis.h(Color.WHITE);
			axis.J(new BlankAxisFormatter());
		}
		e.h_2 xAxis = chart.getXAxis();
		xAxis.N(e.h_2.a_2.BOTH_SIDED);
		xAxis.h(Color.WHITE);
		// Half a bar's width on each side, so the first and last bars are not clipped.
		xAxis.I(barData.u() / 2);
		xAxis.H(barData.u() / 2);
		xAxis.J(new g.e_2()
		{
			@Override
			public String d(float value)
			{
				return xValues[(int) value % xValues.length];
			}
		});

		f.k_2 data = new f.k_2();
		data.C(barData);
		data.D(lineData);
		chart.setData(data);
		chart.invalidate();
	}

	@Override
	public void refresh()
	{
		showChart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_payment_chart, container, false);
		showChart();
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		rootView = null;
		super.onDestroyView();
	}
}
