/*
 * Holds the state every calculator shares, a random id, free-text notes, the auto-recalculate flag
 * and the saved timestamp, inside an AndroidViewModel, and answers the rest of the calculator
 * contract with defaults. Most getters return null or false and most setters do nothing, so a
 * subclass overrides what it supports. A new calculator calls initialize(), a saved one is rebuilt
 * with loadFromContentValues(), and toContentValues() writes the uuid and notes for subclasses to
 * extend. Turning auto-recalculate on, directly or through setNotes(), calls recalculate(), which
 * is empty here and meant to be overridden.
 */
package app.emi;

import android.app.Application;
import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import util.DateUtils;
import edit.InvalidInputException;

public class BaseCalculatorData extends AndroidViewModel implements CalculatorData {
    protected boolean autoRecalculate;
    /**
     * Filled only when a saved row is loaded; toContentValues() does not write it, so the column's
     * database default sets it on each save.
     */
    protected Calendar dateTime;
    protected String notes;
    protected UUID uuid;

    public BaseCalculatorData(@NonNull Application application) {
        super(application);
    }

    @Override
    public String getAmountText() {
        return null;
    }

    @Override
    public String getAmountWithCurrency() {
        return null;
    }

    @Override
    public String getEmiSchemeText() {
        return null;
    }

    @Override
    public String getEmiWithCurrency() {
        return null;
    }

    @Override
    public Calendar getStartDate() {
        return null;
    }

    @Override
    public String getStartDateText() {
        return null;
    }

    @Override
    public String getInterestRateText() {
        return null;
    }

    @Override
    public ArrayList getMonthlyRows() {
        return null;
    }

    @Override
    public String getNotes() {
        return this.notes;
    }

    @Override
    public String getEffectiveRateWithPercent() {
        return null;
    }

    @Override
    public String getRateWithPercent() {
        return null;
    }

    @Override
    public String getFeesWithCurrency() {
        return null;
    }

    @Override
    public String getTenureText() {
        return null;
    }

    @Override
    public String getTenureType() {
        return null;
    }

    @Override
    public String getFeesText() {
        return null;
    }

    @Override
    public String getTotalInterestWithCurrency() {
        return null;
    }

    @Override
    public String getTotalPaymentWithCurrency() {
        return null;
    }

    @Override
    public CalculatorType getType() {
        return null;
    }

    @Override
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public boolean isAutoRecalculate() {
        return this.autoRecalculate;
    }

    @Override
    public boolean isOverpaymentEnabled() {
        return false;
    }

    @Override
    public void initialize() {
        // A fresh random id means saving this calculator adds a new row instead of replacing a
        // stored one, since rows are keyed by uuid.
        this.uuid = UUID.randomUUID();
        this.notes = "N/A";
        this.autoRecalculate = false;
    }

    @Override
    public void loadFromContentValues(ContentValues values) {
        // The row must carry a well-formed uuid string, or UUID.fromString throws
        // IllegalArgumentException.
        this.uuid = UUID.fromString(values.getAsString("uuid"));
        this.notes = values.getAsString("notes");
        // The pattern matches the text SQLite writes for CURRENT_TIMESTAMP, the column's default.
        this.dateTime = DateUtils.parseWithFormat(values.getAsString("dateTime"), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void recalculate() {
    }

    @Override
    public void setAmountText(String amount) throws InvalidInputException {
    }

    @Override
    public void setFeesText(String amount) throws InvalidInputException {
    }

    @Override
    public void setNotes(String notes) {
        this.notes = notes;
        // Passing true both sets the flag and runs recalculate() at once, so editing notes also
        // rebuilds a subclass's results.
        setAutoRecalculate(true);
    }

    @Override
    public void setStartDate(Calendar date) {
    }

    @Override
    public void setInterestRate(String interestRate) throws InvalidInputException {
    }

    @Override
    public void setEmiSchemeText(String emiSchemeText) {
    }

    @Override
    public void setTenure(String tenure, String tenureType) throws InvalidInputException {
    }

    @Override
    public void setAutoRecalculate(boolean autoRecalculate) {
        this.autoRecalculate = autoRecalculate;
        // Only true triggers work: false just stores the flag, while true recomputes immediately
        // even if the flag was already set.
        if (autoRecalculate) {
            recalculate();
        }
    }

    @Override
    public void setOverpaymentEnabled(boolean isOverpaymentEnabled) {
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // getUuid() is null until initialize() or loadFromContentValues() has run, so one of them
        // must come first.
        values.put("uuid", getUuid().toString());
        values.put("notes", getNotes());
        return values;
    }

    protected String getStringResource(int resourceId) {
        return getApplication().getApplicationContext().getString(resourceId);
    }
}
