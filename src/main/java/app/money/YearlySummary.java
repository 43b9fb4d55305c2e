/*
 * A plain holder with getters and setters and no checks: each money field stays null and
 * paidPercent stays 0 until set, and PaymentChartFragment calls getAmount on interest, principal
 * and balance, so those must be set before a chart is built. MonthlyRow extends it and adds only a
 * date.
 */
package app.money;

import org.joda.money.BigMoney;

/**
 * One year of a schedule: principal, extra payment and interest summed over its months, and the
 * balance and paid percent of its last month.
 */
public class YearlySummary {
    /**
     * A text label, not a number; the chart uses it as its x axis label, and the yearly schedule
     * passes it to onYearSelected.
     */
    private String year;
    private BigMoney principal;
    private BigMoney extraPayment;
    private BigMoney interest;
    private BigMoney balance;
    /**
     * A plain double, not money; no range is enforced here.
     */
    private double paidPercent;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public BigMoney getPrincipal() {
        return principal;
    }

    public void setPrincipal(BigMoney principal) {
        this.principal = principal;
    }

    public BigMoney getExtraPayment() {
        return extraPayment;
    }

    public void setExtraPayment(BigMoney extraPayment) {
        this.extraPayment = extraPayment;
    }

    public BigMoney getInterest() {
        return interest;
    }

    public void setInterest(BigMoney interest) {
        this.interest = interest;
    }

    public BigMoney getBalance() {
        return balance;
    }

    public void setBalance(BigMoney balance) {
        this.balance = balance;
    }

    public double getPaidPercent() {
        return paidPercent;
    }

    public void setPaidPercent(double paidPercent) {
        this.paidPercent = paidPercent;
    }
}
