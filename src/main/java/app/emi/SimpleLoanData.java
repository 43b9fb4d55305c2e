/*
 * Computes a fixed-rate loan: it keeps the amount, a monthly interest rate, the tenure in months
 * with the unit it was entered in, and a start date, and turns them into an EMI, a month-by-month
 * schedule, yearly summaries and totals. Each setter validates its text, stores the value only
 * when it changed and then turns auto-recalculate on, which runs recalculate(). recalculate() must
 * go EMI, then schedule, then total, because the schedule spends the EMI and the total adds up the
 * schedule's sums. Loading restores the inputs and the saved EMI, but rows, summaries and totals
 * stay empty or null until recalculate() runs.
 */
package app.emi;

import android.app.Application;
import android.content.ContentValues;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import net.lannoto.R;

import org.joda.money.BigMoney;

import app.money.MonthlyRow;
import app.money.YearlySummary;
import util.DateUtils;
import app.format.FormatUtils;
import util.MoneyUtils;
import edit.InvalidInputException;

public class SimpleLoanData extends BaseCalculatorData {
    private BigMoney emi;
    /**
     * A monthly fraction, not a yearly percentage: 12% a year is held as 0.01.
     */
    private double interestRate;
    private Calendar startDate;
    /**
     * Always counted in months; tenureType only records whether to show it as months or years.
     */
    private int tenureMonths;
    private String tenureType;
    private BigMoney totalPrincipal;
    private BigMoney totalInterest;
    private BigMoney totalPayment;
    private BigMoney loanAmount;
    /**
     * buildSchedule() swaps in new lists, so a list fetched earlier keeps the old rows.
     */
    private ArrayList<MonthlyRow> monthlyRows;
    private ArrayList<YearlySummary> yearlySummaries;

    public SimpleLoanData(@NonNull Application application) {
        super(application);
        this.yearlySummaries = new ArrayList<>();
        this.monthlyRows = new ArrayList<>();
    }

    // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1), or P / n when the rate is zero
    private void calculateEmi() {
        BigMoney newEmi;
        if (this.interestRate == 0.0d) {
            // With no interest the loan is split evenly, e.g. 1,200,000 over 12 months gives
            // 100,000 a month.
            newEmi = MoneyUtils.fromDouble(this.loanAmount.getAmount().doubleValue() / this.tenureMonths);
        } else {
            double pow = Math.pow(1.0d + this.interestRate, this.tenureMonths);
            // For 1,000,000 at r = 0.01 over 12 months, pow = 1.126825 and pow / (pow - 1) =
            // 8.88488, so the EMI is 10,000 × 8.88488 ≈ 88,848.79, kept at the money's existing
            // scale.
            newEmi = this.loanAmount.multipliedBy(this.interestRate).multiplyRetainScale(pow / (pow - 1.0d), MoneyUtils.ROUNDING_MODE);
        }
        setEmi(newEmi);
    }

    // Builds the month-by-month amortization table and groups it into yearly summaries
    private void buildSchedule() {
        this.monthlyRows = new ArrayList<>();
        this.yearlySummaries = new ArrayList<>();
        // The first month is built outside the loop because its interest is charged on the full
        // loan amount, and it seeds the first yearly summary and both running totals.
        MonthlyRow row = new MonthlyRow();
        this.monthlyRows.add(row);
        YearlySummary summary = new YearlySummary();
        this.yearlySummaries.add(summary);
        // Rows whose year text differs from the previous row's open a new yearly summary, so this
        // pattern decides the grouping.
        SimpleDateFormat yearFormat = new SimpleDateFormat(getStringResource(R.string.data_year_format));
        row.setDate(getStartDate());
        row.setYear(yearFormat.format(row.getDate().getTime()));
        // Continuing the example above, month one charges 1,000,000 × 0.01 = 10,000 interest, pays
        // 78,848.79 principal and leaves 921,151.21.
        row.setInterest(this.loanAmount.multiplyRetainScale(this.interestRate, MoneyUtils.ROUNDING_MODE));
        row.setPrincipal(this.emi.minus(row.getInterest()));
        row.setBalance(this.loanAmount.minus(row.getPrincipal()));
        // The paid share is computed to four decimals before scaling: 78,848.79 / 1,000,000 gives
        // 0.0788, then 7.88 percent. setAmountText() rejects amounts of zero or less, which keeps
        // this division defined.
        row.setPaidPercent(this.loanAmount.minus(row.getBalance()).getAmount().divide(this.loanAmount.getAmount(), 4, MoneyUtils.ROUNDING_MODE).multiply(new BigDecimal(100)).doubleValue());
        summary.setYear(yearFormat.format(row.getDate().getTime()));
        summary.setPrincipal(row.getPrincipal());
        summary.setExtraPayment(row.getExtraPayment());
        summary.setInterest(row.getInterest());
        summary.setBalance(row.getBalance());
        summary.setPaidPercent(row.getPaidPercent());
        this.totalPrincipal = row.getPrincipal();
        this.totalInterest = row.getInterest();
        int currentMonth = 1;
        // currentMonth is the number of rows built so far; the loop stops once the last balance is
        // no longer positive or the tenure is reached, whichever comes first.
        while (this.monthlyRows.get(currentMonth - 1).getBalance().isGreaterThan(MoneyUtils.ZERO) && currentMonth < this.tenureMonths) {
            row = new MonthlyRow();
            this.monthlyRows.add(row);
            // Cloned so each row owns its Calendar and the month step does not move the previous
            // row's date.
            Calendar newMonthDate = (Calendar) this.monthlyRows.get(currentMonth - 1).getDate().clone();
            // Each row is one month after the previous one.
            newMonthDate.add(Calendar.MONTH, 1);
            row.setDate(newMonthDate);
            row.setYear(yearFormat.format(newMonthDate.getTime()));
            row.setInterest(this.monthlyRows.get(currentMonth - 1).getBalance().multiplyRetainScale(this.interestRate, MoneyUtils.ROUNDING_MODE));
            row.setPrincipal(this.emi.minus(row.getInterest()));
            // In the final month the scheduled principal can exceed what is left, so it is capped
            // at the remaining balance; the extra payment recorded after the cap comes out as
            // zero.
            if (this.monthlyRows.get(currentMonth - 1).getBalance().isLessThan(row.getPrincipal())) {
                if (this.monthlyRows.get(currentMonth - 1).getBalance().isLessThan(row.getPrincipal())) {
                    row.setPrincipal(this.monthlyRows.get(currentMonth - 1).getBalance());
                }
                row.setExtraPayment(this.monthlyRows.get(currentMonth - 1).getBalance().minus(row.getPrincipal()));
            }
            row.setBalance(this.monthlyRows.get(currentMonth - 1).getBalance().minus(row.getPrincipal()));
            row.setPaidPercent(this.loanAmount.minus(row.getBalance()).getAmount().divide(this.loanAmount.getAmount(), 4, MoneyUtils.ROUNDING_MODE).multiply(new BigDecimal(100)).doubleValue());
            // A new summary starts from zero sums; the first row of the new year is added just
            // below.
            if (!row.getYear().equalsIgnoreCase(this.monthlyRows.get(currentMonth - 1).getYear())) {
                summary = new YearlySummary();
                this.yearlySummaries.add(summary);
                summary.setYear(yearFormat.format(row.getDate().getTime()));
                summary.setPrincipal(MoneyUtils.ZERO);
                summary.setInterest(MoneyUtils.ZERO);
                summary.setBalance(MoneyUtils.ZERO);
                summary.setPaidPercent(0.0d);
            }
            // Principal and interest accumulate over the year, while balance and paid percent
            // carry the latest month's values.
            summary.setPrincipal(summary.getPrincipal().plus(row.getPrincipal()));
            summary.setInterest(summary.getInterest().plus(row.getInterest()));
            summary.setBalance(row.getBalance());
            summary.setPaidPercent(row.getPaidPercent());
            this.totalPrincipal = this.totalPrincipal.plus(row.getPrincipal());
            this.totalInterest = this.totalInterest.plus(row.getInterest());
            currentMonth++;
        }
        // The last row and summary are forced to a zero balance and 100 percent, covering any
        // rounding remainder left when the loop ends.
        row.setBalance(MoneyUtils.ZERO);
        summary.setBalance(MoneyUtils.ZERO);
        row.setPaidPercent(100.0d);
        summary.setPaidPercent(100.0d);
    }

    private void calculateTotal() {
        // Reads the totals that buildSchedule() summed, so it must run after it.
        this.totalPayment = this.totalPrincipal.plus(this.totalInterest);
    }

    public String getTotalPaymentText() {
        return FormatUtils.formatMoney(this.totalPayment);
    }

    public ArrayList<YearlySummary> getYearlySummaries() {
        return this.yearlySummaries;
    }

    /**
     * Stores the value only; the schedule and totals are not rebuilt.
     */
    public void setEmi(BigMoney emi) {
        this.emi = emi;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("dataClassName", getType().getDataClassName());
        // Amounts are stored as double, the REAL columns' own width, so they come back whole.
        values.put("loanAmount", getLoanAmount().getAmount().doubleValue());
        // Rate and tenure are stored in internal form, the monthly fraction and the count of
        // months, whatever unit the tenure is shown in.
        values.put("loanInterest", getInterestRate());
        values.put("loanTenure", getTenureMonths());
        values.put("loanTenureType", getTenureType());
        // Written with formatForStorage and read back with DateUtils.parse in
        // loadFromContentValues(), so the two formats must stay in step.
        values.put("loanStartDate", FormatUtils.formatForStorage(getStartDate()));
        values.put("loanEMI", getEmiAmount().getAmount().doubleValue());
        return values;
    }

    public BigMoney getLoanAmount() {
        return this.loanAmount;
    }

    @Override
    public String getAmountText() {
        return FormatUtils.formatMoney(this.loanAmount);
    }

    @Override
    public Calendar getStartDate() {
        // Lazily defaults to the first day of the current month.
        if (this.startDate == null) {
            this.startDate = Calendar.getInstance();
            this.startDate.set(Calendar.DAY_OF_MONTH, 1);
        }
        return this.startDate;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Defaults are 1,000,000 over 36 months, shown in months, starting on the first of the
        // current month, and the rate shows as 11.500 percent through getInterestRateText(). No
        // EMI is computed here, so recalculate() must run before the results are read.
        this.loanAmount = MoneyUtils.fromInt(1000000);
        this.interestRate = 0.009583333333333334d;
        this.tenureMonths = 36;
        this.tenureType = getStringResource(R.string.tenure_months);
        this.startDate = Calendar.getInstance();
        this.startDate.set(Calendar.DAY_OF_MONTH, 1);
    }

    public BigMoney getEmiAmount() {
        return this.emi;
    }

    public double getInterestRate() {
        return this.interestRate;
    }

    @Override
    public String getTenureText() {
        double tenure;
        // The tenure unit is matched against the localized months text; anything else shows years,
        // e.g. 30 months becomes 2.5 years, to two decimals.
        if (this.tenureType.equalsIgnoreCase(getStringResource(R.string.tenure_months))) {
            tenure = this.tenureMonths;
        } else {
            tenure = this.tenureMonths / 12.0d;
        }
        return FormatUtils.formatDecimal(tenure, 2);
    }

    @Override
    public String getInterestRateText() {
        // Back to a yearly percentage: 0.01 × 12 × 100 = 12, shown to three decimals.
        return FormatUtils.formatDecimal(this.interestRate * 12.0d * 100.0d, 3);
    }

    public int getTenureMonths() {
        return this.tenureMonths;
    }

    @Override
    public String getTenureType() {
        return this.tenureType;
    }

    public int getYearlySummaryCount() {
        return this.yearlySummaries.size();
    }

    @Override
    public String getAmountWithCurrency() {
        return getStringResource(R.string.rupee_text) + getAmountText();
    }

    public BigMoney getTotalInterest() {
        return this.totalInterest;
    }

    public String getTotalInterestText() {
        return FormatUtils.formatMoney(this.totalInterest);
    }

    @Override
    public String getTotalInterestWithCurrency() {
        return getStringResource(R.string.rupee_text) + getTotalInterestText();
    }

    @Override
    public String getStartDateText() {
        return FormatUtils.formatMonthYear(getStartDate());
    }

    @Override
    public void loadFromContentValues(ContentValues values) {
        super.loadFromContentValues(values);
        // Goes through the double's string so the BigDecimal holds the short decimal form, not the
        // double's binary expansion.
        this.loanAmount = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("loanAmount").toString()));
        // The rate and tenure arrive in their stored forms, monthly fraction and months, and are
        // kept as they are.
        this.interestRate = values.getAsDouble("loanInterest");
        this.tenureMonths = values.getAsInteger("loanTenure");
        this.tenureType = values.getAsString("loanTenureType");
        this.startDate = DateUtils.parse(values.getAsString("loanStartDate"));
        // Only the saved EMI comes back; rows, summaries and totals wait for recalculate().
        this.emi = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("loanEMI").toString()));
    }

    public BigMoney getTotalPayment() {
        return this.totalPayment;
    }

    @Override
    public String getTotalPaymentWithCurrency() {
        return getStringResource(R.string.rupee_text) + getTotalPaymentText();
    }

    @Override
    public CalculatorType getType() {
        return CalculatorType.SIMPLE;
    }

    @Override
    public ArrayList<MonthlyRow> getMonthlyRows() {
        return this.monthlyRows;
    }

    @Override
    public void setStartDate(Calendar newDate) {
        // Only month and year are compared, so a new day within the same month neither replaces
        // the date nor recalculates.
        if (!FormatUtils.formatMonthYear(this.startDate).equalsIgnoreCase(FormatUtils.formatMonthYear(newDate))) {
            this.startDate = newDate;
            setAutoRecalculate(true);
        }
    }

    @Override
    public String getRateWithPercent() {
        return getInterestRateText() + getStringResource(R.string.percent_text);
    }

    @Override
    public void recalculate() {
        calculateEmi();
        buildSchedule();
        calculateTotal();
    }

    // The rate is entered as a yearly percentage and stored as a monthly fraction
    @Override
    public void setInterestRate(String rateText) throws InvalidInputException {
        // Non-numeric text makes Double.parseDouble throw NumberFormatException rather than
        // InvalidInputException.
        double value = Double.parseDouble(rateText);
        if (value < 0.0d || value > 100.0d) {
            throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_zero_and_hundred));
        }
        // A yearly percentage of 12 becomes 12 / 12 / 100 = 0.01 per month; an unchanged rate
        // skips the recalculation.
        double monthlyRate = (Double.parseDouble(rateText) / 12.0d) / 100.0d;
        if (this.interestRate != monthlyRate) {
            this.interestRate = (Double.parseDouble(rateText) / 12.0d) / 100.0d;
            setAutoRecalculate(true);
        }
    }

    @Override
    public String getEmiWithCurrency() {
        return getStringResource(R.string.rupee_text) + getEmiText();
    }

    public String getEmiText() {
        return FormatUtils.formatMoney(this.emi);
    }

    @Override
    public void setAmountText(String amountText) throws InvalidInputException {
        BigMoney amount = MoneyUtils.parse(amountText);
        // Accepts amounts above zero up to the limit read from a string resource, which is
        // compared at scale 0.
        if (amount.isNegativeOrZero() || amount.isGreaterThan(BigMoney.ofScale(MoneyUtils.CURRENCY, new BigDecimal(getStringResource(R.string.data_hundred_crores)), 0, MoneyUtils.ROUNDING_MODE))) {
            throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_one_and_hundred_crores));
        }
        // An equal amount leaves the schedule alone; only a change recalculates.
        if (!this.loanAmount.equals(amount)) {
            this.loanAmount = amount;
            setAutoRecalculate(true);
        }
    }

    @Override
    public void setTenure(String tenureValue, String tenureType) throws InvalidInputException {
        String newTenureType;
        int newMonths;
        if (tenureType.equalsIgnoreCase(getStringResource(R.string.tenure_months))) {
            // Months are truncated toward zero, so "12.9" becomes 12; 1 to 600 months pass.
            newMonths = (int) Double.parseDouble(tenureValue);
            if (newMonths < 1 || newMonths > 600) {
                throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_one_and_six_hundred));
            }
            newTenureType = getStringResource(R.string.tenure_months);
        } else {
            // Years become months and are truncated: 2.5 gives 30, 0.25 gives 3, 50 gives 600, and
            // 0.05 gives 0, which is rejected. Any unit other than the months text is taken as
            // years.
            newMonths = (int) (Double.parseDouble(tenureValue) * 12.0d);
            if (newMonths < 1 || newMonths > 600) {
                throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_zero_point_two_five_and_fifty));
            }
            newTenureType = getStringResource(R.string.tenure_years);
        }
        // A unit change alone also recalculates, e.g. 24 months re-entered as 2 years.
        if (getTenureMonths() != newMonths || !newTenureType.equals(getTenureType())) {
            this.tenureMonths = newMonths;
            this.tenureType = newTenureType;
            setAutoRecalculate(true);
        }
    }
}
