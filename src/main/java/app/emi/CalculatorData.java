/*
 * Defines what callers and the repository need from a loan calculator: text setters that validate
 * input and may throw InvalidInputException, formatted getters for display, initialize() or
 * loadFromContentValues() to set up state, recalculate() to rebuild results, and toContentValues()
 * to persist it.
 */
package app.emi;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import edit.InvalidInputException;

public interface CalculatorData {
    String getAmountText();
    String getAmountWithCurrency();
    String getEmiSchemeText();
    String getEmiWithCurrency();
    Calendar getStartDate();
    String getStartDateText();
    String getInterestRateText();
    ArrayList getMonthlyRows();
    String getNotes();
    String getEffectiveRateWithPercent();
    String getRateWithPercent();
    String getFeesWithCurrency();
    String getTenureText();
    String getTenureType();
    String getFeesText();
    String getTotalInterestWithCurrency();
    String getTotalPaymentWithCurrency();
    CalculatorType getType();
    UUID getUuid();
    boolean isAutoRecalculate();
    void initialize();
    void loadFromContentValues(ContentValues values);
    /**
     * In BaseCalculatorData, setAutoRecalculate(true) calls this, so setters that turn the flag on
     * recompute right away.
     */
    void recalculate();
    void setAmountText(String amount) throws InvalidInputException;
    void setFeesText(String amount) throws InvalidInputException;
    void setNotes(String notes);
    void setStartDate(Calendar startDate);
    void setInterestRate(String interestRate) throws InvalidInputException;
    void setEmiSchemeText(String emiSchemeText);
    void setTenure(String tenure, String tenureType) throws InvalidInputException;
    boolean isOverpaymentEnabled();
    void setOverpaymentEnabled(boolean isOverpaymentEnabled);
    void setAutoRecalculate(boolean value);
    ContentValues toContentValues();
}
