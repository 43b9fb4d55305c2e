/*
 * Declares the extra-payment inputs of a loan calculator for five schedules, monthly, quarterly,
 * half-yearly, yearly and one-time, each with an amount set from text that can be rejected with
 * InvalidInputException, its display text and currency forms, and a start date with its text form,
 * plus one total across them.
 */
package app.emi;

import java.util.Calendar;

import edit.InvalidInputException;

public interface LoanFields {
    void setOneTimeDate(Calendar date);
    String getMonthlyDateText();
    Calendar getHalfYearlyDate();
    Calendar getMonthlyDate();
    Calendar getOneTimeDate();
    String getOneTimeDateText();
    void setHalfYearlyDate(Calendar date);
    void setQuarterlyDate(Calendar date);
    Calendar getQuarterlyDate();
    String getHalfYearlyDateText();
    Calendar getYearlyDate();
    void setYearlyDate(Calendar date);
    String getQuarterlyDateText();
    String getYearlyDateText();
    void setMonthlyDate(Calendar date);
    String getMonthlyExtraPaymentWithCurrency();
    String getYearlyExtraPaymentWithCurrency();
    String getHalfYearlyExtraPaymentWithCurrency();
    String getQuarterlyExtraPaymentWithCurrency();
    String getOneTimeExtraPaymentWithCurrency();
    String getTotalExtraPaymentsWithCurrency();
    void setMonthlyText(String amount) throws InvalidInputException;
    String getMonthlyText();
    void setOneTimeText(String amount) throws InvalidInputException;
    String getOneTimeText();
    void setQuarterlyText(String amount) throws InvalidInputException;
    String getQuarterlyText();
    void setHalfYearlyText(String amount) throws InvalidInputException;
    String getHalfYearlyText();
    void setYearlyText(String amount) throws InvalidInputException;
    String getYearlyText();
}
