/*
 * showChart rebuilds the whole chart from the application's shared calculation each time it runs.
 * onCreateView calls it right after inflating, and refresh calls it when the calculation changes.
 * It turns the yearly summaries into a stacked bar set and a line set, styles the chart and its
 * axes, and hands both sets to the chart in one CombinedData. It finds the chart through rootView,
 * so it only works between onCreateView and onDestroyView.
 */
package app.screen.chart;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
	/**
	 * Set in onCreateView and cleared in onDestroyView; showChart looks up the chart through it.
	 */
	private View rootView;

	private void showChart()
	{
		// Read fresh on each call, so a refresh shows the latest edits.
		SimpleLoanData loan = (SimpleLoanData) ((EMICalculatorApplication) getActivity().getApplication()).getSharedCalculation();
		Resources resources = getResources();

		// Index i is the same year in the bars, the line and the x axis labels.
		List<YearlySummary> years = loan.getYearlySummaries();
		ArrayList<BarEntry> bars = new ArrayList<BarEntry>();
		ArrayList<Entry> balance = new ArrayList<Entry>();
		// Final so the anonymous x axis formatter below can read it; with three years it holds
		// three labels, for x values 0, 1 and 2.
		final String[] xValues = new String[years.size()];
		for (int i = 0; i < years.size(); i++)
		{
			YearlySummary year = years.get(i);
			// The stack order interest, principal matches the labels and colours below.
			bars.add(new BarEntry(i, new float[] { year.getInterest().getAmount().floatValue(), year.getPrincipal().getAmount().floatValue() }));
			// The year's end balance sits at the same x as that year's bar.
			balance.add(new Entry(i, year.getBalance().getAmount().floatValue()));
			xValues[i] = year.getYear();
		}

		// The set's own label is empty; the legend names the two parts with the stack labels set
		// below.
		BarDataSet barSet = new BarDataSet(bars, "");
		// Colours follow the stack order: chart2 for interest, chart1 for principal.
		barSet.setColors(new int[] { resources.getColor(R.color.chart2), resources.getColor(R.color.chart1) });
		barSet.setStackLabels(new String[] { resources.getString(R.string.schedule_chart_legend_interest), resources.getString(R.string.schedule_chart_legend_principal) });
		barSet.setDrawValues(false);
		// Bars use the right axis and the balance line the left one, so each has its own scale.
		barSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
		// Uses the default bar width, which the x axis spacing below is derived from.
		BarData barData = new BarData();
		barData.addDataSet(barSet);

		LineDataSet lineSet = new LineDataSet(balance, resources.getString(R.string.schedule_chart_legend_eoy_balance));
		lineSet.setColor(resources.getColor(R.color.chart7));
		lineSet.setLineWidth(2.0f);
		lineSet.setDrawCircles(false);
		// Smooths the balance line between the yearly points.
		lineSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		lineSet.setDrawValues(false);
		lineSet.setAxisDependency(YAxis.AxisDependency.LEFT);
		LineData lineData = new LineData();
		lineData.addDataSet(lineSet);

		CombinedChart chart = (CombinedChart) rootView.findViewById(R.id.schedule_chart);
		chart.setBackgroundColor(resources.getColor(R.color.chartBackground));
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		chart.setDrawValueAboveBar(false);
		// An empty description, so no description text is drawn on the chart.
		Description description = new Description();
		description.setText("");
		chart.setDescription(description);
		Legend legend = chart.getLegend();
		legend.setTextColor(Color.WHITE);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setWordWrapEnabled(true);
		// Draws the bars behind the line.
		chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE });
		// Both axes keep their scales, but the blank formatter leaves their value labels empty.
		for (YAxis axis : new YAxis[] { chart.getAxisLeft(), chart.getAxisRight() })
		{
			axis.setDrawGridLines(false);
			axis.setTextColor(Color.WHITE);
			axis.setValueFormatter(new BlankAxisFormatter());
		}
		XAxis xAxis = chart.getXAxis();
		// Year labels are drawn above and below the chart.
		xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
		xAxis.setTextColor(Color.WHITE);
		// Half a bar's width on each side, so the first and last bars are not clipped.
		xAxis.setSpaceMin(barData.getBarWidth() / 2);
		xAxis.setSpaceMax(barData.getBarWidth() / 2);
		xAxis.setValueFormatter(new ValueFormatter()
		{
			@Override
			public String getFormattedValue(float value)
			{
				// The cast truncates the axis value and the modulo keeps the index inside the
				// array, e.g. value 5 with four years gives index 1.
				return xValues[(int) value % xValues.length];
			}
		});

		// Both sets go into one CombinedData, drawn in the order set above.
		CombinedData data = new CombinedData();
		data.setData(barData);
		data.setData(lineData);
		chart.setData(data);
		// Redraws the chart with the new data.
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
		// Called only after rootView is assigned, since showChart finds the chart through it.
		showChart();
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
