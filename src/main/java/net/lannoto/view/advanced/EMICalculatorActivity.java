/*
 * Advanced-calculator screen built on the shared calculator activity base. It takes its
 * calculation from the application's shared slot, supplies the results pager adapter, switches
 * extra payments on or off, and builds the plain-text report. It uses getCalculation, reloadPages,
 * getTitles and getViewPager inherited from EmiCalculatorActivity.
 */
package net.lannoto.view.advanced;

import net.lannoto.EMICalculatorApplication;

import app.emi.AdvancedLoanViewModel;
import app.emi.LoanFields;

import app.ui.summary.ResultsPagerAdapter;

import ui.EmiCalculatorActivity;

public class EMICalculatorActivity extends EmiCalculatorActivity {

    @Override
    protected AdvancedLoanViewModel fetchCalculation() {
        // The cast expects an AdvancedLoanViewModel in the shared slot; the screens that open this
        // activity set that slot first.
        return (AdvancedLoanViewModel) ((EMICalculatorApplication) getApplication()).getSharedCalculation();
    }

    @Override
    protected ResultsPagerAdapter createPagerAdapter() {
        return new ResultsPagerAdapter(getSupportFragmentManager(), getApplicationContext());
    }

    /**
     * Turns extra payments on or off, reloads the pages so they show the change, then reports the
     * title of the page currently selected in the view pager as the screen name.
     */
    public void setExtrasEnabled(boolean flag) {
        getCalculation().setOverpaymentEnabled(flag);
        reloadPages();
        ((EMICalculatorApplication) getApplication()).setScreenName(getTitles()[getViewPager().getCurrentItem()]);
    }

    @Override
    protected String getReportText() {
        // Built section by section: one line per field, with a blank line after each section.
        String text = "";
        text += "___Loan Details___\n";
        text += "Loan Amount: " + getCalculation().getAmountWithCurrency() + "\n";
        text += "Loan Interest: " + getCalculation().getRateWithPercent() + "\n";
        text += "Loan Tenure: " + getCalculation().getTenureText() + " " + getCalculation().getTenureType() + "\n";
        text += "Start Date: " + getCalculation().getStartDateText() + "\n";
        text += "Fees & Charges: " + getCalculation().getFeesWithCurrency() + "\n";
        text += "EMI Scheme: " + getCalculation().getEmiSchemeText() + "\n\n";

        // The extra-payments section is included only when extra payments are enabled.
        if (getCalculation().isOverpaymentEnabled()) {
            text += "___Extra Payments___\n";
            // The extra-payment getters come from LoanFields, so the calculation is cast to it for
            // each line.
            text += "Monthly: " + ((LoanFields) getCalculation()).getMonthlyExtraPaymentWithCurrency() + " from " + ((LoanFields) getCalculation()).getMonthlyDateText() + "\n";
            text += "Yearly: " + ((LoanFields) getCalculation()).getYearlyExtraPaymentWithCurrency() + " from " + ((LoanFields) getCalculation()).getYearlyDateText() + "\n";
            text += "Half-yearly: " + ((LoanFields) getCalculation()).getHalfYearlyExtraPaymentWithCurrency() + " from " + ((LoanFields) getCalculation()).getHalfYearlyDateText() + "\n";
            text += "Quarterly: " + ((LoanFields) getCalculation()).getQuarterlyExtraPaymentWithCurrency() + " from " + ((LoanFields) getCalculation()).getQuarterlyDateText() + "\n";
            text += "One-time only: " + ((LoanFields) getCalculation()).getOneTimeExtraPaymentWithCurrency() + " in " + ((LoanFields) getCalculation()).getOneTimeDateText() + "\n\n";
        }

        text += "___Payment Summary___\n";
        text += "Loan EMI: " + getCalculation().getEmiWithCurrency() + "\n";
        text += "Loan APR: " + getCalculation().getEffectiveRateWithPercent() + "\n\n";

        text += "___Break-up of Total Payment___\n";
        // Principal comes from the AdvancedLoanViewModel display getter and not from the general
        // calculation type.
        text += "Principal (A): " + ((AdvancedLoanViewModel) getCalculation()).getTotalPrincipalDisplay() + "\n";

        text += "Extra Payments (B): " + ((LoanFields) getCalculation()).getTotalExtraPaymentsWithCurrency() + "\n";

        text += "Interest (C): " + getCalculation().getTotalInterestWithCurrency() + "\n";

        text += "Fees & Charges (D): " + getCalculation().getFeesWithCurrency() + "\n";
        // The total is read from getTotalPaymentWithCurrency; the A+B+C+D label is not summed
        // here.
        text += "Total Payment (A+B+C+D): " + getCalculation().getTotalPaymentWithCurrency() + "\n";

        // The payment count is the number of rows in the monthly schedule.
        text += "Total Number of Payments: " + getCalculation().getMonthlyRows().size() + "\n\n";

        text += "To download the android app and see more details, visit https://loan-app.example";
        return text;
    }

}
