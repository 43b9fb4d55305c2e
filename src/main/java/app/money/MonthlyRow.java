package app.money;

import java.util.Calendar;

/**
 * One month of a schedule; its year is the label of the yearly summary that it belongs to.
 */
public class MonthlyRow extends YearlySummary {
    private Calendar date;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
