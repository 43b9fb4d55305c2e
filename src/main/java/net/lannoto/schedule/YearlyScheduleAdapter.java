/*
 * List adapter over the loan's yearly summaries that also serves as each row's click listener.
 * getView fills a row with the year, principal, extra payment, interest, their total, balance and
 * paid percentage. onClick reads the year text back from the tapped row and passes it to the
 * parent PaymentScheduleFragment's showYearSchedule. The displayed year label is therefore what
 * carries the selection, not the row position.
 */
package net.lannoto.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.emi.AdvancedLoanViewModel;
import app.format.FormatUtils;
import app.money.YearlySummary;
import app.ui.summary.PaymentScheduleFragment;
import net.lannoto.R;

public class YearlyScheduleAdapter extends BaseAdapter implements OnClickListener {
  private AdvancedLoanViewModel loan;
  private LayoutInflater inflater;
  private Fragment fragment;

  public YearlyScheduleAdapter(Fragment fragment, AdvancedLoanViewModel model) {
    this.loan = model;
    this.fragment = fragment;
    this.inflater = (LayoutInflater) (this.fragment
        .getActivity()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  @Override
  public int getCount() {
    // getItem indexes getYearlySummaries by position, so this count must not exceed that list's
    // size.
    return this.loan.getSummaryCount();
  }

  @Override
  public Object getItem(int i) {
    return this.loan.getYearlySummaries().get(i);
  }

  @Override
  public long getItemId(int row) {
    return row;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      view = this.inflater.inflate(R.layout.list_yearly_payment_item_advanced, null, false);
    }
    Resources resources = this.fragment.getResources();
    // The same adapter is set as listener on every bind, recycled rows included, so reassigning it
    // on reuse changes nothing.
    view.findViewById(R.id.yearlyPaymentScheduleRow).setOnClickListener(this);

    YearlySummary summary = (YearlySummary) this.getItem(position);

    TextView textView = (TextView) view.findViewById(R.id.yearTextView);
    textView.setText(summary.getYear());
    textView = view.findViewById(R.id.principalTextView);
    textView.setText(resources.getString(R.string.rupee_text)
        + FormatUtils.formatMoney(summary.getPrincipal()));
    textView = view.findViewById(R.id.extraPaymentsTextView);
    textView.setText(resources.getString(R.string.rupee_text)
        + FormatUtils.formatMoney(summary.getExtraPayment()));
    textView = view.findViewById(R.id.interestTextView);
    textView.setText(resources.getString(R.string.rupee_text)
        + FormatUtils.formatMoney(summary.getInterest()));
    textView = view.findViewById(R.id.paymentTextView);
    // The total is principal + (extra + interest), matching the monthly rows' total.
    textView.setText(resources.getString(R.string.rupee_text)
        + FormatUtils.formatMoney(summary.getPrincipal().plus(summary.getExtraPayment().plus(summary.getInterest()))));
    textView = view.findViewById(R.id.balanceTextView);
    textView.setText(resources.getString(R.string.rupee_text)
        + FormatUtils.formatMoney(summary.getBalance()));
    textView = view.findViewById(R.id.paidToDateTextView);
    // The paid percentage uses two decimal places, followed by the percent text.
    textView.setText(FormatUtils.formatDecimal(summary.getPaidPercent(), 2)
        + resources.getString(R.string.percent_text));

    return view;
  }

  @Override
  public void onClick(View view) {
    // Opens the monthly breakdown for the tapped year
    TextView yearTextView = (TextView) view.findViewById(R.id.yearTextView);
    // This fragment's parent must be a PaymentScheduleFragment; any other parent fails the cast,
    // and no parent makes the next call throw.
    PaymentScheduleFragment parent = (PaymentScheduleFragment) this.fragment.getParentFragment();
    parent.showYearSchedule(yearTextView.getText().toString());
  }

}
