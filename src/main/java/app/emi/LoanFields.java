package app.emi;

import java.util.Calendar;

import edit.InvalidInputException;

public interface LoanFields {
    void setFeeDate(Calendar date);
    String getMonthlyDateText();
    Calendar getHalfYearlyDate();
    Calendar getPaymentStartDate();
    Calendar getOneTimeDate();
    String getOneTimeDateText();
    void setHalfYearlyDate(Calendar date);
    void setQuarterlyDate(Calendar date);
    String getQuarterlyDate();
    String getHalfYearlyDateText();
    Calendar getEndDate();
    void setYearlyDate(Calendar date);
    String getQuarterlyDateText();
    String getYearlyDateText();
    void setMonthlyDate(Calendar date);
    String getPaymentStartText();
    String getPrepaymentText();
    String getExtraPaymentSummary();
    String getFeeDateText();
    String getYearlyExtraPaymentDateText();
    String getFeeText();
    void setMonthlyText(String amount) throws InvalidInputException;
    String getMonthlyText();
    void setOneTimeText(String amount) throws InvalidInputException;
    String getOneTimeText();
    void setQuarterlyText(String amount) throws InvalidInputException;
    String getQuarterlyText();
    void setFeeText(String amount) throws InvalidInputException;
    String getHalfYearlyText();
    void setYearlyText(String amount) throws InvalidInputException;
    Calendar getPrepaymentDate();
}
