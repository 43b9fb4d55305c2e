/*
 * Displays the loan inputs held in the application's shared AdvancedLoanViewModel as tappable
 * table rows, and opens the matching edit activity when a row is tapped. onCreateView does three
 * things in order. It builds the next-field map, inflates one of two layouts depending on whether
 * extra payments are enabled, and then fills the texts and binds the listeners, since both of
 * those look views up in the inflated layout. refresh only rewrites the texts. The extra-payments
 * switch forwards its state to the hosting EMICalculatorActivity, and every edit activity receives
 * the next-field map under the "onContinue" key.
 */
package app.ui.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import net.lannoto.EMICalculatorApplication;
import net.lannoto.R;
import net.lannoto.view.advanced.EMICalculatorActivity;
import net.lannoto.view.input.EMISchemeEditActivity;
import net.lannoto.view.input.FeesChargesEditActivity;
import net.lannoto.view.input.HalfYearlyExtraPaymentEditActivity;
import net.lannoto.view.input.LoanAmountEditActivity;
import net.lannoto.view.input.LoanInterestEditActivity;
import net.lannoto.view.input.LoanTenureEditActivity;
import net.lannoto.view.input.MonthlyExtraPaymentEditActivity;
import net.lannoto.view.input.NotesEditActivity;
import net.lannoto.view.input.OneTimeOnlyExtraPaymentEditActivity;
import net.lannoto.view.input.QuarterlyExtraPaymentEditActivity;
import net.lannoto.view.input.StartDateEditActivity;
import net.lannoto.view.input.YearlyExtraPaymentEditActivity;

import app.emi.AdvancedLoanViewModel;
import util.MoneyUtils;
import ui.Refreshable;
import edit.InputField;
import util.TextTruncator;

/**
 * Fragment showing the loan details, each row opening its input screen.
 * 
 */
public class LoanDetailsFragment extends Fragment implements Refreshable, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * The inflated layout, set in onCreateView and cleared in onDestroyView; every lookup in
	 * showLoanDetails and bindClickListeners goes through it, so they only work while the view
	 * exists.
	 */
	private View rootView;
	/**
	 * Maps each InputField to the field that follows it in the editing order, ending with NOTES
	 * mapped to EMPTY; it is rebuilt on every onCreateView and sent unchanged with every row
	 * click.
	 */
	private HashMap nextFieldMap;

	/**
	 * Shows loan Details on the UI.
	 */
	private void showLoanDetails() {
		// get Application View Model
		EMICalculatorApplication emiCalculatorApplication = (EMICalculatorApplication) getActivity().getApplication();
		// The model is fetched from the Application on each call, so every refresh shows its
		// current values.
		AdvancedLoanViewModel advancedLoanViewModel = (AdvancedLoanViewModel) emiCalculatorApplication.getSharedCalculation();

		// Loan Amount
		TextView loanAmountTextView = (TextView) rootView.findViewById(R.id.loanAmountTextView);
		loanAmountTextView.setText(advancedLoanViewModel.getAmountWithCurrency());

		// Loan interest
		TextView loanInterestTextView = (TextView) rootView.findViewById(R.id.loanInterestTextView);
		loanInterestTextView.setText(advancedLoanViewModel.getRateWithPercent());

		// Loan Tenure
		TextView loanTenureTextView = (TextView) rootView.findViewById(R.id.loanTenureTextView);
		// Tenure appears as the model's tenure text, a space, then the tenure type.
		loanTenureTextView.setText(advancedLoanViewModel.getTenureText() + " " + advancedLoanViewModel.getTenureType());

		// start Date
		TextView startDateTextView = (TextView) rootView.findViewById(R.id.startDateTextView);
		startDateTextView.setText(advancedLoanViewModel.getStartDateText());

		// Processing fees
		TextView feesChargesTextView = (TextView) rootView.findViewById(R.id.feesChargesTextView);
		feesChargesTextView.setText(advancedLoanViewModel.getFeesWithCurrency());

		// EMI Scheme
		TextView emiSchemeTextView = (TextView) rootView.findViewById(R.id.emiSchemeTextView);
		emiSchemeTextView.setText(advancedLoanViewModel.getEmiSchemeText());

		// The extra-payment rows exist only in the extra layout, which onCreateView inflates when
		// extra payments are enabled, so their views must not be looked up otherwise.
		if (advancedLoanViewModel.isOverpaymentEnabled()) {

			// Monthly Extra Payment
			TextView monthlyExtraPaymentTextView = (TextView) rootView.findViewById(R.id.monthlyExtraPaymentTextView);
			monthlyExtraPaymentTextView.setText(advancedLoanViewModel.getMonthlyExtraPaymentWithCurrency());

			TextView monthlyExtraPaymentStartDateTextView = (TextView) rootView.findViewById(R.id.monthlyExtraPaymentStartDateTextView);
			// The "from" date line is shown only for a positive monthly amount; for zero it is set
			// to GONE so only the amount is displayed. The yearly, half-yearly, quarterly and
			// one-time rows below follow the same rule.
			if (advancedLoanViewModel.getMonthlyExtraPayment().isGreaterThan(MoneyUtils.ZERO)) {
				monthlyExtraPaymentStartDateTextView.setText("from " + advancedLoanViewModel.getMonthlyDateText());
				monthlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
			} else {
				monthlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
			}

			// Yearly Extra Payment
			TextView yearlyExtraPaymentTextView = (TextView) rootView.findViewById(R.id.yearlyExtraPaymentTextView);
			yearlyExtraPaymentTextView.setText(advancedLoanViewModel.getYearlyExtraPaymentWithCurrency());

			TextView yearlyExtraPaymentStartDateTextView = (TextView) rootView.findViewById(R.id.yearlyExtraPaymentStartDateTextView);
			if (advancedLoanViewModel.getYearlyExtraPayment().isGreaterThan(MoneyUtils.ZERO)) {
				yearlyExtraPaymentStartDateTextView.setText("from " + advancedLoanViewModel.getYearlyDateText());
				yearlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
			} else {
				yearlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
			}

			// Half-Yearly Extra Payment
			TextView halfYearlyExtraPaymentTextView = (TextView) rootView.findViewById(R.id.halfYearlyExtraPaymentTextView);
			halfYearlyExtraPaymentTextView.setText(advancedLoanViewModel.getHalfYearlyExtraPaymentWithCurrency());

			TextView halfYearlyExtraPaymentStartDateTextView = (TextView) rootView.findViewById(R.id.halfYearlyExtraPaymentStartDateTextView);
			if (advancedLoanViewModel.getHalfYearlyExtraPayment().isGreaterThan(MoneyUtils.ZERO)) {
				halfYearlyExtraPaymentStartDateTextView.setText("from " + advancedLoanViewModel.getHalfYearlyDateText());
				halfYearlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
			} else {
				halfYearlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
			}

			// Quarterly Extra Payment
			TextView quarterlyExtraPaymentTextView = (TextView) rootView.findViewById(R.id.quarterlyExtraPaymentTextView);
			quarterlyExtraPaymentTextView.setText(advancedLoanViewModel.getQuarterlyExtraPaymentWithCurrency());

			TextView quarterlyExtraPaymentStartDateTextView = (TextView) rootView.findViewById(R.id.quarterlyExtraPaymentStartDateTextView);
			if (advancedLoanViewModel.getQuarterlyExtraPayment().isGreaterThan(MoneyUtils.ZERO)) {
				quarterlyExtraPaymentStartDateTextView.setText("from " + advancedLoanViewModel.getQuarterlyDateText());
				quarterlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
			} else {
				quarterlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
			}

			// One-Time Only Extra Payment
			TextView oneTimeOnlyExtraPaymentTextView = (TextView) rootView.findViewById(R.id.oneTimeOnlyExtraPaymentTextView);
			oneTimeOnlyExtraPaymentTextView.setText(advancedLoanViewModel.getOneTimeExtraPaymentWithCurrency());

			TextView oneTimeOnlyExtraPaymentStartDateTextView = (TextView) rootView.findViewById(R.id.oneTimeOnlyExtraPaymentStartDateTextView);
			// A one-time payment happens once, so its date line reads "in" instead of "from".
			if (advancedLoanViewModel.getOneTimeExtraPayment().isGreaterThan(MoneyUtils.ZERO)) {
				oneTimeOnlyExtraPaymentStartDateTextView.setText("in " + advancedLoanViewModel.getOneTimeDateText());
				oneTimeOnlyExtraPaymentStartDateTextView.setVisibility(View.VISIBLE);
			} else {
				oneTimeOnlyExtraPaymentStartDateTextView.setVisibility(View.GONE);
			}
		}

		// Notes
		TextView notesTextView = (TextView) rootView.findViewById(R.id.notesTextView);
		// Notes pass through TextTruncator with 14 as the limit before display; the full text is
		// edited in NotesEditActivity.
		notesTextView.setText(TextTruncator.truncate(advancedLoanViewModel.getNotes(), 14));
	}

	/**
	 * Binds click listeners to input TableRows.
	 */
	private void bindClickListeners() {
		// get Application View Model
		EMICalculatorApplication emiCalculatorApplication = (EMICalculatorApplication) getActivity().getApplication();
		// Here the model is needed only for the overpayment flag, which decides whether the extra
		// payment rows exist in the inflated layout.
		AdvancedLoanViewModel advancedLoanViewModel = (AdvancedLoanViewModel) emiCalculatorApplication.getSharedCalculation();
		TableRow tableRow;
		// field click listeners
		tableRow = (TableRow) rootView.findViewById(R.id.loanAmountTableRow);
		// Every row shares this fragment as its listener, and onClick tells the rows apart by view
		// id, so a new row needs both a binding here and a case there.
		tableRow.setOnClickListener(this);
		tableRow = (TableRow) rootView.findViewById(R.id.loanInterestTableRow);
		tableRow.setOnClickListener(this);
		tableRow = (TableRow) rootView.findViewById(R.id.loanTenureTableRow);
		tableRow.setOnClickListener(this);
		tableRow = (TableRow) rootView.findViewById(R.id.startDateTableRow);
		tableRow.setOnClickListener(this);
		tableRow = (TableRow) rootView.findViewById(R.id.feesChargesTableRow);
		tableRow.setOnClickListener(this);
		tableRow = (TableRow) rootView.findViewById(R.id.emiSchemeTableRow);
		tableRow.setOnClickListener(this);
		tableRow = (TableRow) rootView.findViewById(R.id.notesTableRow);
		tableRow.setOnClickListener(this);

		// extra payments switch
		CompoundButton compoundButton = (CompoundButton) rootView.findViewById(R.id.onOffSwitchExtra);
		// The switch is bound regardless of the flag, so both layouts must contain
		// onOffSwitchExtra.
		compoundButton.setOnCheckedChangeListener(this);

		// Uses the same condition that chose the extra layout in onCreateView; in the plain layout
		// these ids would find no view.
		if (advancedLoanViewModel.isOverpaymentEnabled()) {
			// Extra payments
			tableRow = (TableRow) rootView.findViewById(R.id.monthlyExtraPaymentTableRow);
			tableRow.setOnClickListener(this);
			tableRow = (TableRow) rootView.findViewById(R.id.yearlyExtraPaymentTableRow);
			tableRow.setOnClickListener(this);
			tableRow = (TableRow) rootView.findViewById(R.id.halfYearlyExtraPaymentTableRow);
			tableRow.setOnClickListener(this);
			tableRow = (TableRow) rootView.findViewById(R.id.quarterlyExtraPaymentTableRow);
			tableRow.setOnClickListener(this);
			tableRow = (TableRow) rootView.findViewById(R.id.oneTimeOnlyExtraPaymentTableRow);
			tableRow.setOnClickListener(this);
		}
	}

	@Override
	public void refresh() {
		// Only the texts are rewritten; the layout, the listeners and the next-field map stay as
		// onCreateView set them.
		showLoanDetails();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The host is cast to EMICalculatorActivity, so this fragment can only live in that
		// activity; the checked state is passed straight to setExtrasEnabled and nothing is
		// changed here.
		EMICalculatorActivity emiCalculatorActivity = (EMICalculatorActivity) getActivity();
		emiCalculatorActivity.setExtrasEnabled(isChecked);
	}

	@Override
	public void onClick(View view) {
		// make the intent
		Intent intent = null;
		// Every launch carries the same next-field map under "onContinue", whichever row was
		// tapped.
		Bundle bundle = new Bundle();
		bundle.putSerializable("onContinue", nextFieldMap);
		// The row id picks the edit activity: six core inputs, five extra payment kinds, and
		// notes.
		switch (view.getId()) {
		case R.id.loanAmountTableRow:
			intent = new Intent(getActivity(), LoanAmountEditActivity.class);
			break;
		case R.id.loanInterestTableRow:
			intent = new Intent(getActivity(), LoanInterestEditActivity.class);
			break;
		case R.id.loanTenureTableRow:
			intent = new Intent(getActivity(), LoanTenureEditActivity.class);
			break;
		case R.id.startDateTableRow:
			intent = new Intent(getActivity(), StartDateEditActivity.class);
			break;
		case R.id.feesChargesTableRow:
			intent = new Intent(getActivity(), FeesChargesEditActivity.class);
			break;
		case R.id.emiSchemeTableRow:
			intent = new Intent(getActivity(), EMISchemeEditActivity.class);
			break;
		case R.id.monthlyExtraPaymentTableRow:
			intent = new Intent(getActivity(), MonthlyExtraPaymentEditActivity.class);
			break;
		case R.id.yearlyExtraPaymentTableRow:
			intent = new Intent(getActivity(), YearlyExtraPaymentEditActivity.class);
			break;
		case R.id.halfYearlyExtraPaymentTableRow:
			intent = new Intent(getActivity(), HalfYearlyExtraPaymentEditActivity.class);
			break;
		case R.id.quarterlyExtraPaymentTableRow:
			intent = new Intent(getActivity(), QuarterlyExtraPaymentEditActivity.class);
			break;
		case R.id.oneTimeOnlyExtraPaymentTableRow:
			intent = new Intent(getActivity(), OneTimeOnlyExtraPaymentEditActivity.class);
			break;
		case R.id.notesTableRow:
			intent = new Intent(getActivity(), NotesEditActivity.class);
			break;
		default:
			break;
		}

		intent.putExtras(bundle);
		startActivity(intent);
		// Applied right after startActivity so the new screen slides in from the right instead of
		// using the default transition.
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// get Application View Model
		EMICalculatorApplication emiCalculatorApplication = (EMICalculatorApplication) getActivity().getApplication();
		AdvancedLoanViewModel advancedLoanViewModel = (AdvancedLoanViewModel) emiCalculatorApplication.getSharedCalculation();

		// The chain runs loan amount, interest, tenure, start date, fees, EMI scheme, the five
		// extra payments in row order, notes, then EMPTY to end it.
		nextFieldMap = new HashMap() {
			{
				put(InputField.LOAN_AMOUNT, InputField.LOAN_INTEREST);
				put(InputField.LOAN_INTEREST, InputField.LOAN_TENURE);
				put(InputField.LOAN_TENURE, InputField.START_DATE);
				put(InputField.START_DATE, InputField.FEES_CHARGES);
				put(InputField.FEES_CHARGES, InputField.EMI_SCHEME);
				put(InputField.EMI_SCHEME, InputField.MONTHLY_EXTRA_PAYMENT);
				put(InputField.MONTHLY_EXTRA_PAYMENT, InputField.YEARLY_EXTRA_PAYMENT);
				put(InputField.YEARLY_EXTRA_PAYMENT, InputField.HALF_YEARLY_EXTRA_PAYMENT);
				put(InputField.HALF_YEARLY_EXTRA_PAYMENT, InputField.QUARTERLY_EXTRA_PAYMENT);
				put(InputField.QUARTERLY_EXTRA_PAYMENT, InputField.ONE_TIME_ONLY_EXTRA_PAYMENT);
				put(InputField.ONE_TIME_ONLY_EXTRA_PAYMENT, InputField.NOTES);
				put(InputField.NOTES, InputField.EMPTY);
			}
		};
		// With extra payments off, EMI_SCHEME is pointed straight at NOTES, so the chain skips the
		// five extra payment fields that have no rows in the plain layout; their entries remain in
		// the map, but no field leads to them.
		if (!advancedLoanViewModel.isOverpaymentEnabled()) {
			nextFieldMap.put(InputField.EMI_SCHEME, InputField.NOTES);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout choice must match the isOverpaymentEnabled checks in showLoanDetails and
		// bindClickListeners, because only the extra layout holds the extra payment rows.
		rootView = inflater.inflate(advancedLoanViewModel.isOverpaymentEnabled() ? R.layout.fragment_loan_details_advanced_extra
				: R.layout.fragment_loan_details_advanced, container, false);
		// Both calls read views through rootView, so they can only run after the inflate above.
		showLoanDetails();
		bindClickListeners();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (null != rootView) {
			// Drops the reference to the torn-down hierarchy; the next onCreateView inflates and
			// stores a new one.
			rootView = null;
		}
		super.onDestroyView();
	}
}
