/*
 * Binds the simple loan calculator screen to the application's shared calculation and builds a
 * plain-text report from it. fetchCalculation casts that shared calculation to SimpleLoanData.
 * getReportText reads each figure back through getCalculation and lays them out in three headed
 * sections followed by a closing line.
 */
package net.lannoto.view.simple;

import net.lannoto.EMICalculatorApplication;

import app.emi.SimpleLoanData;

import ui.EmiCalculatorActivity;

import pager.LoanPagerAdapter;

public class EMICalculatorActivity extends EmiCalculatorActivity {

    @Override
    protected SimpleLoanData fetchCalculation() {
        return (SimpleLoanData) ((EMICalculatorApplication)getApplication()).getSharedCalculation();
    }

    @Override
    protected LoanPagerAdapter createPagerAdapter() {
        return new LoanPagerAdapter(super.getSupportFragmentManager(), getApplicationContext());
    }

    @Override
    protected String getReportText() {
        // The text is built by repeated string concatenation; each entry ends with a newline, and
        // a blank line separates the sections.
        String reportText = "";
        reportText += "___Loan Details___\n";
        reportText += "Loan Amount: " + getCalculation().getAmountWithCurrency() + "\n";
        reportText += "Loan Interest: " + getCalculation().getRateWithPercent() + "\n";
        reportText += "Loan Tenure: " + getCalculation().getTenureText() + " " + getCalculation().getTenureType() + "\n";
        reportText += "Start Date: " + getCalculation().getStartDateText() + "\n\n";
        reportText += "___Payment Summary___\n";
        reportText += "Loan EMI: " + getCalculation().getEmiWithCurrency() + "\n\n";
        reportText += "___Break-up of Total Payment___\n";
        // Principal (A) reuses the loan amount, and the number of payments is the size of the
        // monthly row list.
        reportText += "Principal (A): " + getCalculation().getAmountWithCurrency() + "\n";
        reportText += "Interest (B): " + getCalculation().getTotalInterestWithCurrency() + "\n";
        reportText += "Total Payment (A+B): " + getCalculation().getTotalPaymentWithCurrency() + "\n";
        reportText += "Total Number of Payments: " + getCalculation().getMonthlyRows().size() + "\n\n";
        reportText += "To download the android app and see more details, visit https://loanplanner.example";
        return reportText;
    }
}
