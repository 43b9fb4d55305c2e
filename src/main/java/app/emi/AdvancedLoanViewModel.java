package app.emi;

import android.app.Application;
import android.content.ContentValues;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;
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

/**
 * Stores the state of the advanced loan screen of the app and also calculates loan overview data.
 * <p>
 * This class is a subclass of {@link BaseCalculatorData} that implements the interface {@link LoanFields}.
 */
public class AdvancedLoanViewModel extends BaseCalculatorData implements LoanFields {
  /**
   * Persisted as "hasExtraPayments" through isOverpaymentEnabled(), which returns this flag.
   */
  private boolean extraPaymentsEnabled; // boolean that stores whether extra payments checkbox on loan screen is checked
  private BigMoney loanAmount; // loan amount
  /**
   * Monthly fraction, not an annual percent. setInterestRate divides the entered annual percent by
   * 1200, so 7.75 becomes about 0.0064583.
   */
  private double interestRate; // monthly interest rate
  private int tenureMonths; // tenure of loan in months
  private String tenureType; // stores whether tenure was entered in years or months
  private BigMoney processingFees; // processing fees
  /**
   * Only 1 selects advance. Every other value is handled as arrears by computeEmi, computeRate and
   * buildSchedule.
   */
  private int emiScheme; // EMI scheme: 1 for advance, 0 for arrears
  private Calendar loanStartDate; // start date of loan
  private BigMoney monthlyExtraPayment; // monthly extra payment
  private Calendar monthlyExtraPaymentStart; // month in which monthly extra payment begins
  private BigMoney yearlyExtraPayment; // yearly extra payment
  private Calendar yearlyExtraPaymentStart; // month in which yearly extra payment begins
  private BigMoney halfYearlyExtraPayment; // half-yearly extra payment
  private Calendar halfYearlyExtraPaymentStart; // month in which half-yearly extra payment begins
  private BigMoney quarterlyExtraPayment; // quarterly extra payment
  private Calendar quarterlyExtraPaymentStart; // month in which quarterly extra payment begins
  private BigMoney oneTimeExtraPayment; // one-time extra payment
  private Calendar oneTimeExtraPaymentStart; // month in which one-time extra payment is made
  private BigMoney emi; // equal monthly installment amount
  /**
   * Replaced by a new list on each buildSchedule, so a reference taken before recalculate() keeps
   * the old rows.
   */
  private ArrayList yearlySummaries; // a list of yearly loan summary data, as shown on first table in Advanced loan view of app
  private ArrayList monthlySchedule; // a list of monthly loan schedule data, as shown on second table in Advanced loan view of app
  private double effectiveRate; // effective interest rate
  private BigMoney totalPrincipal; // total amount towards principal
  private BigMoney totalInterest; // total amount towards interest
  private BigMoney totalExtraPayments; // total amount of extra payments
  private BigMoney totalPayable; // grand total amount payable

  /**
   * Constructor of AdvancedLoanViewModel, calls the constructor of parent class and initializes the lists.
   *
   * @param application application instance of class of type Application
   */
  public AdvancedLoanViewModel(@NonNull Application application) {
    super(application);
    extraPaymentsEnabled = false;
    // Starting with empty lists lets getSummaryCount and getMonthlyRows run before the first
    // recalculate().
    yearlySummaries = new ArrayList<>();
    monthlySchedule = new ArrayList<>();
  }

  /**
   * Function which returns yearly extra payment amount to be included in the payments of the month
   * of date day.
   *
   * @param day date day
   * @return either zero or {@link #yearlyExtraPayment} based on date day
   */
  private BigMoney yearlyExtraPaymentFor(Calendar day) {
    // Gives the yearly amount in the start month and every 12th month after it, counting months
    // with DateUtils.monthsBetween from getYearlyDate(). A day before the start gives a negative
    // count and so zero.
    if ((DateUtils.monthsBetween(getYearlyDate(), day) >= 0) && (DateUtils.monthsBetween(getYearlyDate(), day) % 12 == 0)) {
      return yearlyExtraPayment;
    } else {
      return MoneyUtils.ZERO;
    }
  }

  /**
   * Function that computes effective interest rate with EMI scheme specified by {@link #emiScheme} set to advance.
   *
   * @return interest rate computed
   */
  private double solveRateInAdvance() {
    // Newton's iteration on the monthly rate. It stops once two guesses differ by less than 1e-5,
    // or after 20 steps, and then keeps the last guess even if it has not converged.
    double EPSILON = Math.pow(10, -5);
    // Starting guess of 5 / 12 / 100, a 5% annual rate expressed as a monthly fraction.
    double DEFAULT_MONTHLY_RATE = 0.004166666666666667;
    int MAX_ITERATIONS = 20;
    double rate = DEFAULT_MONTHLY_RATE;
    for (int i = 0; i < MAX_ITERATIONS; i++) {
      // Under advance, the first EMI is paid at the start. The amount actually financed is
      // therefore loan minus one EMI minus fees, repaid over tenureMonths - 1 further payments.
      // Fees are treated as money the borrower never receives, which raises the effective rate
      // above the nominal one.
      double nextRate = rate - emiDifference(rate, loanAmount.minus(emi).minus(processingFees), tenureMonths - 1, emi) / emiDerivative(rate, loanAmount.minus(emi).minus(processingFees), tenureMonths - 1);
      if (Math.abs(nextRate - rate) < EPSILON) {
        rate = nextRate;
        break;
      }
      rate = nextRate;
    }
    // Converts the monthly fraction to an annual percent (times 1200). For example, 0.0065 becomes
    // 7.8. The absolute value keeps the displayed rate non-negative.
    return Math.abs(rate * 12 * 10000 / 100);
  }

  /**
   * Computes difference between R(x, tenure, amount) and emi
   * where R(x, tenure, amount) is emi calculated using formula with interest rate x, tenure tenure and loan amount amount.
   *
   * @param x        interest rate
   * @param amount   loan amount
   * @param tenure   tenure
   * @param emi      actual emi
   * @return                    difference between R(x, tenure, amount) and emi
   */
  private double emiDifference(double x, BigMoney amount, int tenure, BigMoney emi) {
    // Evaluates the standard arrears EMI, amount * x * (1+x)^tenure / ((1+x)^tenure - 1), and
    // subtracts the actual EMI. Newton's method drives this result to zero. x must not be 0, or
    // the divisor b is zero.
    BigMoney a = amount.multipliedBy(x);
    double b = Math.pow(1 + x, tenure) - 1;
    double c = a.multipliedBy(Math.pow(1 + x, tenure)).getAmount().doubleValue() / b;
    return c - emi.getAmount().doubleValue();
  }

  /**
   * Computes derivative of expression R(x, tenure, amount) - emi
   * at variable value x where R(x, tenure, amount) is emi calculated using formula with interest rate x, tenure tenure and loan amount amount.
   *
   * @param x      interest rate
   * @param amount loan amount
   * @param tenure tenure
   * @return derivative of expression at x
   */
  private double emiDerivative(double x, BigMoney amount, int tenure) {
    // Builds the derivative term by term so that solveRateInAdvance and solveRateInArrears can
    // take a Newton step x - f(x) / f'(x).
    double b = 1;
    double c = b + x;
    double d = Math.pow(c, tenure);
    double e = d - b;
    double a = d / e;
    double f = tenure * x;
    double g = Math.pow(e, 2);
    double h = Math.pow(c, 2 * tenure - 1) * f / g;
    double k = f * Math.pow(c, tenure - 1) / e;
    return amount.multipliedBy(a - h + k).getAmount().doubleValue();
  }

  /**
   * Function that computes effective interest rate with EMI scheme specified by {@link #emiScheme} set to arrears.
   *
   * @return effective interest rate computed
   */
  private double solveRateInArrears() {
    // Same Newton iteration as solveRateInAdvance, with the same 1e-5 tolerance, 20-step limit and
    // 5%-per-year starting guess.
    double EPSILON = Math.pow(10, -5);
    double guess = 0.004166666666666667;
    int maximumIterations = 20;
    double rate = guess;
    for (int i = 0; i < maximumIterations; i++) {
      // Under arrears, all tenureMonths payments come after disbursal. Only the fees reduce the
      // amount the borrower receives.
      double nextRate = rate - emiDifference(rate, loanAmount.minus(processingFees), tenureMonths, emi) / emiDerivative(rate, loanAmount.minus(processingFees), tenureMonths);
      if (Math.abs(nextRate - rate) < EPSILON) {
        rate = nextRate;
        break;
      }
      rate = nextRate;
    }
    // Monthly fraction to annual percent, as in solveRateInAdvance.
    return (Math.abs(rate * 12 * 10000 / 100));
  }

  /**
   * Computes the effective interest rate and sets it in {@link #effectiveRate}.
   */
  private void computeRate() {
    // Reads emi, so computeEmi must run first; recalculate() keeps that order.
    if (emiScheme == 1) {
      // solveRateInAdvance to solve for rate using newton's method
      effectiveRate = solveRateInAdvance();
    } else {
      // solveRateInArrears to solve for rate using newton's method
      effectiveRate = solveRateInArrears();
    }
  }

  /**
   * Computes equal monthly installment and sets it in {@link #emi}.
   */
  private void computeEmi() {
    BigMoney newEmi;
    // At zero rate the annuity formula divides by zero, so the loan is split evenly. tenureMonths
    // is at least 1 after setTenure, so this division is defined.
    if (interestRate == 0.0) {
      newEmi = MoneyUtils.fromDouble(loanAmount.getAmount().doubleValue() / tenureMonths);
    } else {
      // Advance uses exponent tenure - 1 in the numerator. With P = 100000, r = 0.01 and n = 12,
      // advance gives about 8796.91, while arrears gives about 8884.88.
      if (emiScheme == 1) {
        BigMoney monthlyInterest = loanAmount.multipliedBy(interestRate);
        double factor = Math.pow(interestRate + 1, tenureMonths - 1) / (Math.pow(interestRate + 1, tenureMonths) - 1);
        // multiplyRetainScale keeps the money scale of monthlyInterest and rounds with
        // MoneyUtils.ROUNDING_MODE. The EMI is therefore already rounded before the schedule uses it.
        newEmi = monthlyInterest.multiplyRetainScale(factor, MoneyUtils.ROUNDING_MODE);
      } else {
        BigMoney monthlyInterest = loanAmount.multipliedBy(interestRate);
        double factor = Math.pow(interestRate + 1, tenureMonths) / (Math.pow(interestRate + 1, tenureMonths) - 1);
        newEmi = monthlyInterest.multiplyRetainScale(factor, MoneyUtils.ROUNDING_MODE);
      }
    }
    setEmi(newEmi);
  }

  /**
   * Computes the loan overview data, both monthly as well as summary of it.
   */
  private void buildSchedule() {
    BigMoney extraPayments;
    RoundingMode roundingMode = MoneyUtils.ROUNDING_MODE;
    ArrayList<MonthlyRow> monthlyRows = new ArrayList<>();
    ArrayList<YearlySummary> yearlySummaries = new ArrayList<>();
    // The fields point at the same lists that are filled below, so callers see the rows as they
    // are added.
    this.monthlySchedule = monthlyRows;
    this.yearlySummaries = yearlySummaries;
    // The first month is built outside the loop because it has no previous balance and, under
    // advance, no interest.
    MonthlyRow month = new MonthlyRow();
    monthlyRows.add(month);
    YearlySummary year = new YearlySummary();
    yearlySummaries.add(year);
    SimpleDateFormat yearFormat = new SimpleDateFormat(getStringResource(R.string.data_year_format));
    month.setDate(getStartDate());
    month.setYear(yearFormat.format(month.getDate().getTime()));
    if (emiScheme == 1) {
      // Under advance, the first EMI is paid on the start date before any interest accrues, so all
      // of it reduces principal.
      month.setInterest(MoneyUtils.ZERO);
      month.setPrincipal(emi);
    } else {
      // Under arrears, the first month's interest is charged on the full loan amount.
      month.setInterest(loanAmount.multiplyRetainScale(interestRate, roundingMode));
      month.setPrincipal(emi.minus(month.getInterest()));
    }
    // All five extra-payment kinds are summed for the month. Each returns zero outside its own
    // months.
    extraPayments = monthlyExtraPaymentFor(month.getDate()).plus(oneTimeExtraPaymentFor(month.getDate())).plus(yearlyExtraPaymentFor(month.getDate())).plus(halfYearlyExtraPaymentFor(month.getDate())).plus(quarterlyExtraPaymentFor(month.getDate()));
    month.setExtraPayment(extraPayments);
    // Capped against the loan amount as the loop caps each later month, so the balance never goes
    // below zero.
    if (loanAmount.isLessThan(month.getPrincipal().plus(month.getExtraPayment()))) {
      if (loanAmount.isLessThan(month.getPrincipal())) {
        month.setPrincipal(loanAmount);
      }
      month.setExtraPayment(loanAmount.minus(month.getPrincipal()));
    }
    month.setBalance(loanAmount.minus(month.getPrincipal().plus(month.getExtraPayment())));
    // Paid percent is (loan - balance) / loan, rounded to 4 places, times 100. For example, loan
    // 6500000 with balance 6000000 gives 0.0769, which becomes 7.69.
    double paidPercent = loanAmount.minus(month.getBalance()).getAmount().divide(loanAmount.getAmount(), 4, roundingMode).multiply(new BigDecimal(100)).doubleValue();
    month.setPaidPercent(paidPercent);
    year.setYear(yearFormat.format(month.getDate().getTime()));
    year.setPrincipal(month.getPrincipal());
    year.setExtraPayment(month.getExtraPayment());
    year.setInterest(month.getInterest());
    year.setBalance(month.getBalance());
    year.setPaidPercent(month.getPaidPercent());
    // Totals start from the first month; the loop then adds every later month.
    this.totalPrincipal = month.getPrincipal();
    this.totalInterest = month.getInterest();
    this.totalExtraPayments = month.getExtraPayment();
    // Adds months until the previous balance is zero or less, or until tenureMonths rows exist.
    // Extra payments can therefore end the schedule early.
    for (int i = 1; (monthlyRows.get(i - 1).getBalance().isGreaterThan(MoneyUtils.ZERO) && (i < tenureMonths)); i++) {
      month = new MonthlyRow();
      monthlyRows.add(month);
      // Cloned because Calendar is mutable. Adding a month in place would also move the previous
      // row's date.
      Calendar date = (Calendar) monthlyRows.get(i - 1).getDate().clone();
      date.add(Calendar.MONTH, 1);
      month.setDate(date);
      month.setYear(yearFormat.format(date.getTime()));
      // Interest always accrues on the previous month's closing balance.
      month.setInterest(monthlyRows.get(i - 1).getBalance().multiplyRetainScale(interestRate, roundingMode));
      month.setPrincipal(emi.minus(month.getInterest()));
      extraPayments = monthlyExtraPaymentFor(month.getDate()).plus(oneTimeExtraPaymentFor(month.getDate())).plus(yearlyExtraPaymentFor(month.getDate())).plus(halfYearlyExtraPaymentFor(month.getDate())).plus(quarterlyExtraPaymentFor(month.getDate()));
      month.setExtraPayment(extraPayments);
      // Caps the last payment. If principal alone exceeds the remaining balance, principal becomes
      // the balance and extra becomes zero. Otherwise extra is reduced to what remains after
      // principal, so the balance lands exactly on zero.
      if (monthlyRows.get(i - 1).getBalance().isLessThan(month.getPrincipal().plus(month.getExtraPayment()))) {
        if (monthlyRows.get(i - 1).getBalance().isLessThan(month.getPrincipal())) {
          month.setPrincipal(monthlyRows.get(i - 1).getBalance());
        }
        month.setExtraPayment(monthlyRows.get(i - 1).getBalance().minus(month.getPrincipal()));
      }
      month.setBalance(monthlyRows.get(i - 1).getBalance().minus(month.getPrincipal().plus(month.getExtraPayment())));
      paidPercent = loanAmount.minus(month.getBalance()).getAmount().divide(loanAmount.getAmount(), 4, roundingMode).multiply(new BigDecimal(100)).doubleValue();
      month.setPaidPercent(paidPercent);
      // A new yearly summary starts when the formatted year text changes. Years are therefore
      // calendar years from data_year_format, not loan years.
      if (!(month.getYear().equalsIgnoreCase(monthlyRows.get(i - 1).getYear()))) {
        year = new YearlySummary();
        yearlySummaries.add(year);
        year.setYear(yearFormat.format(month.getDate().getTime()));
        year.setPrincipal(MoneyUtils.ZERO);
        year.setExtraPayment(MoneyUtils.ZERO);
        year.setInterest(MoneyUtils.ZERO);
        year.setBalance(MoneyUtils.ZERO);
        year.setPaidPercent(0.0);
      }
      year.setPrincipal(year.getPrincipal().plus(month.getPrincipal()));
      year.setInterest(year.getInterest().plus(month.getInterest()));
      year.setExtraPayment(year.getExtraPayment().plus(month.getExtraPayment()));
      // A year's balance and paid percent are those of its last month; principal, interest and
      // extra are summed.
      year.setBalance(month.getBalance());
      year.setPaidPercent(month.getPaidPercent());
      this.totalPrincipal = totalPrincipal.plus(month.getPrincipal());
      this.totalInterest = totalInterest.plus(month.getInterest());
      this.totalExtraPayments = totalExtraPayments.plus(month.getExtraPayment());
    }
    // Forces the final row and its year to zero balance and 100%. Rounding, or the tenure limit
    // stopping the loop, can leave a small remainder that is not shown.
    month.setBalance(MoneyUtils.ZERO);
    year.setBalance(MoneyUtils.ZERO);
    month.setPaidPercent(100.0);
    year.setPaidPercent(100.0);
  }

  /**
   * Calculates grand total payable by adding {@link #totalPrincipal} and {@link #totalInterest} and {@link #totalExtraPayments}
   * and {@link #processingFees} and sets it in {@link #totalPayable}.
   */
  private void computeTotalPayable() {
    BigMoney principal = totalPrincipal;
    BigMoney interest = totalInterest;
    BigMoney fees = processingFees;
    BigMoney extraPayments = totalExtraPayments;
    // Processing fees count toward the grand total even though they are not part of the schedule.
    this.totalPayable = principal.plus(extraPayments.plus(interest.plus(fees)));
  }

  /**
   * Function which returns one-time extra payment amount to be included in the payments of the month
   * of date day.
   *
   * @param day date day
   * @return either zero or {@link #oneTimeExtraPayment} based on date day
   */
  private BigMoney oneTimeExtraPaymentFor(Calendar day) {
    // Matches only the single month given by getOneTimeDate(). Any other day of that month
    // still counts because whole months are compared.
    if ((DateUtils.monthsBetween(getOneTimeDate(), day) == 0)) {
      return oneTimeExtraPayment;
    } else {
      return MoneyUtils.ZERO;
    }
  }

  /**
   * Function that computes half yearly extra payment amount to be included in computing EMI for month.
   *
   * @param day month of EMI for which extra payment amount is computed
   * @return actual extra payment amount
   */
  private BigMoney halfYearlyExtraPaymentFor(Calendar day) {
    // Half-yearly amount in the start month and every 6th month after it. Nothing is paid before
    // getHalfYearlyDate().
    if ((DateUtils.monthsBetween(getHalfYearlyDate(), day) >= 0) && (DateUtils.monthsBetween(getHalfYearlyDate(), day) % 6 == 0)) {
      return halfYearlyExtraPayment;
    } else {
      return MoneyUtils.ZERO;
    }
  }

  /**
   * Function that computes monthly extra payment amount to be included in computing EMI for month.
   *
   * @param day month of EMI for which extra payment amount is computed
   * @return actual extra payment amount
   */
  private BigMoney monthlyExtraPaymentFor(Calendar day) {
    // Monthly amount in every month from getMonthlyDate() onward.
    if ((DateUtils.monthsBetween(getMonthlyDate(), day) >= 0)) {
      return monthlyExtraPayment;
    } else {
      return MoneyUtils.ZERO;
    }
  }

  /**
   * Function which returns quarterly extra payment amount to be included in computing EMI for month.
   *
   * @param day month of EMI for which extra payment amount is computed
   * @return actual extra payment amount
   */
  private BigMoney quarterlyExtraPaymentFor(Calendar day) {
    // Quarterly amount in the start month and every 3rd month after it, counted from
    // getQuarterlyDate().
    if ((DateUtils.monthsBetween(getQuarterlyDate(), day) >= 0) && (DateUtils.monthsBetween(getQuarterlyDate(), day) % 3 == 0)) {
      return quarterlyExtraPayment;
    } else {
      return MoneyUtils.ZERO;
    }
  }

  /**
   * Function that returns monthly extra payment start date, formatted.
   *
   * @return formatted monthly extra payment start date
   */
  @Override
  public String getMonthlyDateText() {
    return FormatUtils.formatMonthYear(getMonthlyDate());
  }

  /**
   * Function that returns half-yearly extra payment amount.
   *
   * @return half-yearly extra payment amount
   */
  public BigMoney getHalfYearlyExtraPayment() {
    return halfYearlyExtraPayment;
  }

  /**
   * Function that returns quarterly extra payment start date.
   *
   * @return quarterly extra payment start date
   */
  @Override
  public Calendar getQuarterlyDate() {
    // Lazily defaults to the first day of the current month, so date-based helpers never see null.
    if (quarterlyExtraPaymentStart == null) {
      quarterlyExtraPaymentStart = Calendar.getInstance();
      quarterlyExtraPaymentStart.set(Calendar.DAY_OF_MONTH, 1);
    }
    return quarterlyExtraPaymentStart;
  }

  /**
   * Function that returns effective interest rate, formatted with two decimals.
   *
   * @return effective interest rate, formatted
   */
  public String getEffectiveRateText() {
    return FormatUtils.formatDecimal(effectiveRate, 2);
  }

  /**
   * Function that returns one-time extra payment start date.
   *
   * @return one-time extra payment start date
   */
  @Override
  public Calendar getOneTimeDate() {
    if (oneTimeExtraPaymentStart == null) {
      oneTimeExtraPaymentStart = Calendar.getInstance();
      oneTimeExtraPaymentStart.set(Calendar.DAY_OF_MONTH, 1);
    }
    return oneTimeExtraPaymentStart;
  }

  /**
   * Function that returns loan amount.
   *
   * @return loan amount
   */
  public BigMoney getLoanAmount() {
    return loanAmount;
  }

  /**
   * Function that returns quarterly extra payment amount formatted for locale.
   *
   * @return formatted quarterly extra payment amount
   */
  @Override
  public String getQuarterlyText() {
    return FormatUtils.formatMoney(quarterlyExtraPayment);
  }

  /**
   * Function that returns EMI amount.
   *
   * @return EMI amount
   */
  public BigMoney getEmi() {
    return emi;
  }

  /**
   * Function that returns annual interest rate in percent, formatted with three decimals.
   *
   * @return annual interest rate, formatted
   */
  @Override
  public String getInterestRateText() {
    // Monthly fraction back to annual percent. 0.0064583 shows as 7.750.
    return FormatUtils.formatDecimal(interestRate * 12 * 100, 3);
  }

  /**
   * Function that returns emi scheme selected by user.
   *
   * @return emi scheme selected by user
   */
  public int getEmiScheme() {
    return emiScheme;
  }

  /**
   * Function that returns one-time extra payment amount formatted for locale.
   *
   * @return formatted one-time extra payment amount
   */
  @Override
  public String getOneTimeText() {
    return FormatUtils.formatMoney(oneTimeExtraPayment);
  }

  /**
   * Function that returns EMI amount formatted for locale.
   *
   * @return EMI amount formatted for locale
   */
  public String getEmiText() {
    return FormatUtils.formatMoney(emi);
  }

  /**
   * Function that returns one-time extra payment amount with currency formatted.
   *
   * @return one-time extra payment amount with currency formatted.
   */
  @Override
  public String getOneTimeExtraPaymentWithCurrency() {
    return getStringResource(R.string.rupee_text) + getOneTimeText();
  }

  /**
   * Function that returns processing fees amount.
   *
   * @return processing fees amount
   */
  public BigMoney getProcessingFees() {
    return processingFees;
  }

  /**
   * Function that returns loan details in advanced loan screen as an object of type ContentValues so that
   * it can be written to database.
   *
   * @return a ContentValues instance containing loan details in advanced loan screen
   */
  @Override
  public ContentValues toContentValues() {
    ContentValues data = super.toContentValues();
    data.put("dataClassName", getType().getDataClassName());
    // Amounts are stored as double, the REAL columns' own width, so they come back whole.
    data.put("loanAmount", getLoanAmount().getAmount().doubleValue());
    data.put("loanInterest", getInterestRate());
    data.put("loanTenure", getTenure());
    data.put("loanTenureType", getTenureType());
    data.put("loanStartDate", FormatUtils.formatForStorage(getStartDate()));
    data.put("loanFeesCharges", getProcessingFees().getAmount().doubleValue());
    data.put("loanEMIScheme", getEmiScheme());
    // Stored as 1 or 0. loadFromContentValues treats only 1 as enabled.
    data.put("hasExtraPayments", isOverpaymentEnabled() ? 1 : 0);
    data.put("monthlyExtraPayment", getMonthlyExtraPayment().getAmount().doubleValue());
    data.put("yearlyExtraPayment", getYearlyExtraPayment().getAmount().doubleValue());
    data.put("halfYearlyExtraPayment", getHalfYearlyExtraPayment().getAmount().doubleValue());
    data.put("quarterlyExtraPayment", getQuarterlyExtraPayment().getAmount().doubleValue());
    data.put("oneTimeOnlyExtraPayment", getOneTimeExtraPayment().getAmount().doubleValue());
    data.put("monthlyExtraPaymentStartDate", FormatUtils.formatForStorage(getMonthlyDate()));
    data.put("yearlyExtraPaymentStartDate", FormatUtils.formatForStorage(getYearlyDate()));
    data.put("halfYearlyExtraPaymentStartDate", FormatUtils.formatForStorage(getHalfYearlyDate()));
    data.put("quarterlyExtraPaymentStartDate", FormatUtils.formatForStorage(getQuarterlyDate()));
    data.put("oneTimeOnlyExtraPaymentStartDate", FormatUtils.formatForStorage(getOneTimeDate()));
    data.put("loanEMI", getEmi().getAmount().doubleValue());
    return data;
  }

  /**
   * Function that returns monthly interest rate.
   *
   * @return monthly interest rate
   */
  public double getInterestRate() {
    return interestRate;
  }

  /**
   * Function that sets yearly extra payment amount from data of type {@link String}.
   *
   * @param yearlyText yearly extra payment amount
   * @throws InvalidInputException thrown if input yearly extra payment amount is not between zero and loan amount
   */
  @Override
  public void setYearlyText(String yearlyText) throws InvalidInputException {
    BigMoney newYearlyExtraPayment;
    // Input that is empty after removing data_comma means zero rather than a parse error.
    if (!yearlyText.replaceAll(getStringResource(R.string.data_comma), getStringResource(R.string.data_empty)).isEmpty()) {
      newYearlyExtraPayment = MoneyUtils.parse(yearlyText);
      // An extra payment may be zero but never negative, and never above the current loan amount.
      if (newYearlyExtraPayment.isNegative() || newYearlyExtraPayment.isGreaterThan(getLoanAmount())) {
        throw new InvalidInputException(getStringResource(R.string.data_number_between_zero_and) + " " + getAmountText());
      }
    } else {
      newYearlyExtraPayment = MoneyUtils.ZERO;
    }
    // setAutoRecalculate(true) runs only on a real change, so re-entering the same value does not
    // mark the data dirty.
    if (!yearlyExtraPayment.equals(newYearlyExtraPayment)) {
      yearlyExtraPayment = newYearlyExtraPayment;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns tenure in months.
   *
   * @return tenure in months
   */
  public int getTenure() {
    return tenureMonths;
  }

  /**
   * Function that returns loan start date.
   *
   * @return loan start date
   */
  @Override
  public Calendar getStartDate() {
    if (loanStartDate == null) {
      loanStartDate = Calendar.getInstance();
      loanStartDate.set(Calendar.DAY_OF_MONTH, 1);
    }
    return loanStartDate;
  }

  /**
   * Function that returns monthly extra payment amount.
   *
   * @return monthly extra payment amount
   */
  public BigMoney getMonthlyExtraPayment() {
    return monthlyExtraPayment;
  }

  /**
   * Function that loads the home loan defaults.
   */
  @Override
  public void initialize() {
    loadHomeLoanDefaults();
  }

  /**
   * Function that returns number of summary rows in summary table in advanced loan screen.
   *
   * @return number of summary rows in summary table in advanced loan screen
   */
  public int getSummaryCount() {
    return yearlySummaries.size();
  }

  /**
   * Function that sets monthly extra payment start date.
   *
   * @param paymentStartDate monthly extra payment start date
   */
  @Override
  public void setMonthlyDate(Calendar paymentStartDate) {
    // Compared by formatted month and year only. A new date in the same month is neither stored
    // nor flagged as a change.
    if (!(FormatUtils.formatMonthYear(monthlyExtraPaymentStart).equalsIgnoreCase(FormatUtils.formatMonthYear(paymentStartDate)))) {
      monthlyExtraPaymentStart = paymentStartDate;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns one-time extra payment amount.
   *
   * @return one-time extra payment amount
   */
  public BigMoney getOneTimeExtraPayment() {
    return oneTimeExtraPayment;
  }

  /**
   * Function that returns effective interest rate with '%' appended.
   *
   * @return effective interest rate with '%' appended
   */
  @Override
  public String getEffectiveRateWithPercent() {
    return getEffectiveRateText() + getStringResource(R.string.percent_text);
  }

  /**
   * Function that returns quarterly extra payment amount.
   *
   * @return quarterly extra payment amount
   */
  public BigMoney getQuarterlyExtraPayment() {
    return quarterlyExtraPayment;
  }

  /**
   * Function that returns formatted tenure in the unit of the tenure type.
   *
   * @return formatted tenure
   */
  @Override
  public String getTenureText() {
    double loanTenure;
    // tenureType is compared to the localized resource text. Any other value is shown in years,
    // e.g. 180 months shows as 15.00.
    if (tenureType.equalsIgnoreCase(getStringResource(R.string.tenure_months))) {
      loanTenure = tenureMonths;
    } else {
      loanTenure = tenureMonths / 12.0;
    }
    return FormatUtils.formatDecimal(loanTenure, 2);
  }

  /**
   * Function that returns total extra payments amount.
   *
   * @return total extra payments amount
   */
  public BigMoney getTotalExtraPayments() {
    return totalExtraPayments;
  }

  /**
   * Function that checks whether extra payments are enabled.
   *
   * @return true if extra payments enabled else false
   */
  @Override
  public boolean isOverpaymentEnabled() {
    return extraPaymentsEnabled;
  }

  /**
   * Function that returns total extra payment, formatted.
   *
   * @return total extra payment, formatted
   */
  public String getTotalExtraPaymentsText() {
    return FormatUtils.formatMoney(totalExtraPayments);
  }

  /**
   * Function that returns monthly extra payment amount, formatted.
   *
   * @return monthly extra payment amount, formatted
   */
  @Override
  public String getMonthlyText() {
    return FormatUtils.formatMoney(monthlyExtraPayment);
  }

  /**
   * Function that returns total interest amount.
   *
   * @return total interest amount
   */
  public BigMoney getTotalInterest() {
    return totalInterest;
  }

  /**
   * Function that returns yearly extra payment start date, formatted.
   *
   * @return yearly extra payment start date, formatted
   */
  @Override
  public String getYearlyDateText() {
    return FormatUtils.formatMonthYear(getYearlyDate());
  }

  /**
   * Function that returns total interest amount, formatted.
   *
   * @return total interest amount, formatted
   */
  public String getTotalInterestText() {
    return FormatUtils.formatMoney(totalInterest);
  }

  /**
   * Function that returns loan amount with currency symbol.
   *
   * @return loan amount with currency symbol
   */
  @Override
  public String getAmountWithCurrency() {
    return getStringResource(R.string.rupee_text) + getAmountText();
  }

  /**
   * Function that returns grand total payable.
   *
   * @return grand total payable
   */
  public BigMoney getTotalPayable() {
    return totalPayable;
  }

  /**
   * Function that returns yearly extra payment start date.
   *
   * @return yearly extra payment start date
   */
  @Override
  public Calendar getYearlyDate() {
    if (yearlyExtraPaymentStart == null) {
      yearlyExtraPaymentStart = Calendar.getInstance();
      yearlyExtraPaymentStart.set(Calendar.DAY_OF_MONTH, 1);
    }
    return yearlyExtraPaymentStart;
  }

  /**
   * Function that returns grand total payable, formatted.
   *
   * @return grand total payable, formatted
   */
  public String getTotalPayableText() {
    return FormatUtils.formatMoney(totalPayable);
  }

  /**
   * Function that sets processing fees.
   *
   * @param processingFeesText processing fees
   * @throws InvalidInputException thrown if input processing fee is not between zero and loan amount
   */
  @Override
  public void setFeesText(String processingFeesText) throws InvalidInputException {
    // Unlike the extra-payment setters, an empty string is passed straight to MoneyUtils.parse and
    // is not turned into zero.
    BigMoney newProcessingFees = MoneyUtils.parse(processingFeesText);
    if (newProcessingFees.isNegative() || newProcessingFees.isGreaterThan(getLoanAmount())) {
      throw new InvalidInputException(getStringResource(R.string.data_number_between_zero_and) + " " + getAmountText());
    }
    if (!processingFees.equals(newProcessingFees)) {
      processingFees = newProcessingFees;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns total principal amount.
   *
   * @return total principal amount
   */
  public BigMoney getTotalPrincipal() {
    return totalPrincipal;
  }

  /**
   * Function that sets half-yearly extra payment amount from data of type {@link String}.
   *
   * @param halfYearlyText half-yearly extra payment amount
   * @throws InvalidInputException thrown if input half-yearly extra payment amount is not between zero and loan amount
   */
  @Override
  public void setHalfYearlyText(String halfYearlyText) throws InvalidInputException {
    BigMoney newHalfYearlyExtraPayment;
    if (!halfYearlyText.replaceAll(getStringResource(R.string.data_comma), getStringResource(R.string.data_empty)).isEmpty()) {
      newHalfYearlyExtraPayment = MoneyUtils.parse(halfYearlyText);
      if (newHalfYearlyExtraPayment.isNegative() || newHalfYearlyExtraPayment.isGreaterThan(getLoanAmount())) {
        throw new InvalidInputException(getStringResource(R.string.data_number_between_zero_and) + " " + getAmountText());
      }
    } else {
      newHalfYearlyExtraPayment = MoneyUtils.ZERO;
    }
    if (!halfYearlyExtraPayment.equals(newHalfYearlyExtraPayment)) {
      halfYearlyExtraPayment = newHalfYearlyExtraPayment;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns total principal amount with currency symbol.
   *
   * @return total principal amount with currency symbol
   */
  public String getTotalPrincipalDisplay() {
    return getStringResource(R.string.rupee_text) + getTotalPrincipalText();
  }

  /**
   * Function that returns half-yearly extra payment amount with currency symbol.
   *
   * @return half-yearly extra payment amount with currency symbol
   */
  @Override
  public String getHalfYearlyExtraPaymentWithCurrency() {
    return getStringResource(R.string.rupee_text) + getHalfYearlyText();
  }

  /**
   * Function that returns total principal amount, formatted.
   *
   * @return total principal amount, formatted
   */
  public String getTotalPrincipalText() {
    return FormatUtils.formatMoney(totalPrincipal);
  }

  /**
   * Function that returns quarterly extra payment amount with currency symbol.
   *
   * @return quarterly extra payment amount with currency symbol
   */
  @Override
  public String getQuarterlyExtraPaymentWithCurrency() {
    return getStringResource(R.string.rupee_text) + getQuarterlyText();
  }

  /**
   * Function that returns yearly extra payment amount.
   *
   * @return yearly extra payment amount
   */
  public BigMoney getYearlyExtraPayment() {
    return yearlyExtraPayment;
  }

  /**
   * Function that returns total extra payments amount with currency symbol.
   *
   * @return total extra payments amount with currency symbol
   */
  @Override
  public String getTotalExtraPaymentsWithCurrency() {
    return getStringResource(R.string.rupee_text) + getTotalExtraPaymentsText();
  }

  /**
   * Function that returns yearly summary data used to populate summary table in advanced loan screen.
   *
   * @return yearly summary data used to populate summary table in advanced loan screen
   */
  public ArrayList getYearlySummaries() {
    return yearlySummaries;
  }

  /**
   * Function that sets one-time extra payment date.
   *
   * @param paymentStartDate one-time extra payment date
   */
  @Override
  public void setOneTimeDate(Calendar paymentStartDate) {
    if (!(FormatUtils.formatMonthYear(oneTimeExtraPaymentStart).equalsIgnoreCase(FormatUtils.formatMonthYear(paymentStartDate)))) {
      oneTimeExtraPaymentStart = paymentStartDate;
      setAutoRecalculate(true);
    }
  }

  /**
   * Resets all extra payment amounts to zero and sets all extra payment start dates to loan start date.
   */
  public void resetExtraPayments() {
    monthlyExtraPayment = MoneyUtils.ZERO;
    yearlyExtraPayment = MoneyUtils.ZERO;
    halfYearlyExtraPayment = MoneyUtils.ZERO;
    quarterlyExtraPayment = MoneyUtils.ZERO;
    oneTimeExtraPayment = MoneyUtils.ZERO;
    // Extra-payment dates restart at the loan start, so no extra payment falls before the first
    // EMI. loanStartDate must already be set here.
    monthlyExtraPaymentStart = (Calendar) loanStartDate.clone();
    yearlyExtraPaymentStart = (Calendar) loanStartDate.clone();
    halfYearlyExtraPaymentStart = (Calendar) loanStartDate.clone();
    quarterlyExtraPaymentStart = (Calendar) loanStartDate.clone();
    oneTimeExtraPaymentStart = (Calendar) loanStartDate.clone();
  }

  /**
   * Function that sets one-time extra payment amount from data of type {@link String}.
   *
   * @param oneTimeText one-time extra payment amount
   * @throws InvalidInputException thrown if input one-time extra payment amount is not between zero and loan amount
   */
  @Override
  public void setOneTimeText(String oneTimeText) throws InvalidInputException {
    BigMoney newOneTimeExtraPayment;
    if (!oneTimeText.replaceAll(getStringResource(R.string.data_comma), getStringResource(R.string.data_empty)).isEmpty()) {
      newOneTimeExtraPayment = MoneyUtils.parse(oneTimeText);
      if (newOneTimeExtraPayment.isNegative() || newOneTimeExtraPayment.isGreaterThan(getLoanAmount())) {
        throw new InvalidInputException(getStringResource(R.string.data_number_between_zero_and) + " " + getAmountText());
      }
    } else {
      newOneTimeExtraPayment = MoneyUtils.ZERO;
    }
    if (!oneTimeExtraPayment.equals(newOneTimeExtraPayment)) {
      oneTimeExtraPayment = newOneTimeExtraPayment;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns loan amount, formatted.
   *
   * @return loan amount, formatted
   */
  @Override
  public String getAmountText() {
    return FormatUtils.formatMoney(loanAmount);
  }

  /**
   * Function that loads the car loan defaults.
   */
  public void loadCarLoanDefaults() {
    // Base defaults load first, then these fields override them. 0.0070833 is 8.5 / 12 / 100.
    super.initialize();
    loanAmount = MoneyUtils.fromInt(450000);
    interestRate = 0.007083333333333334;
    tenureMonths = 60;
    tenureType = getStringResource(R.string.tenure_years);
    loanStartDate = Calendar.getInstance();
    loanStartDate.set(Calendar.DAY_OF_MONTH, 1);
    processingFees = MoneyUtils.fromInt(3500);
    emiScheme = 1; // 1 represents advance scheme
    extraPaymentsEnabled = false;
    // Runs last because it clones loanStartDate, which is assigned just above.
    resetExtraPayments();
  }

  /**
   * Function that returns half-yearly extra payment amount, formatted.
   *
   * @return half-yearly extra payment amount, formatted
   */
  @Override
  public String getHalfYearlyText() {
    return FormatUtils.formatMoney(halfYearlyExtraPayment);
  }

  /**
   * Function that returns quarterly extra payment start date, formatted.
   *
   * @return quarterly extra payment start date, formatted
   */
  @Override
  public String getQuarterlyDateText() {
    return FormatUtils.formatMonthYear(getQuarterlyDate());
  }

  /**
   * Function that loads the home loan defaults.
   */
  public void loadHomeLoanDefaults() {
    super.initialize();
    loanAmount = MoneyUtils.fromInt(6500000);
    // 0.0064583 is 7.75 / 12 / 100, a monthly fraction like interestRate everywhere else.
    interestRate = 0.006458333333333333;
    tenureMonths = 180;
    tenureType = getStringResource(R.string.tenure_years);
    loanStartDate = Calendar.getInstance();
    loanStartDate.set(Calendar.DAY_OF_MONTH, 1);
    processingFees = MoneyUtils.fromInt(17500);
    // Home loans default to arrears, while car loans default to advance.
    emiScheme = 0; // 0 represents arrears scheme
    extraPaymentsEnabled = false;
    resetExtraPayments();
  }

  /**
   * Function that returns total interest payable with currency formatted.
   *
   * @return total interest payable with currency formatted.
   */
  @Override
  public String getTotalInterestWithCurrency() {
    return getStringResource(R.string.rupee_text) + getTotalInterestText();
  }

  /**
   * Function that returns tenure type, which either years or months.
   *
   * @return tenure type, which either years or months
   */
  @Override
  public String getTenureType() {
    return tenureType;
  }

  /**
   * Function that sets EMI amount.
   *
   * @param emi EMI amount
   */
  public void setEmi(BigMoney emi) {
    this.emi = emi;
  }

  /**
   * Function that returns half-yearly extra payment start date.
   *
   * @return half-yearly extra payment start date
   */
  @Override
  public Calendar getHalfYearlyDate() {
    if (halfYearlyExtraPaymentStart == null) {
      halfYearlyExtraPaymentStart = Calendar.getInstance();
      halfYearlyExtraPaymentStart.set(Calendar.DAY_OF_MONTH, 1);
    }
    return halfYearlyExtraPaymentStart;
  }

  /**
   * Function that returns loan start date, formatted.
   *
   * @return loan start date, formatted
   */
  @Override
  public String getStartDateText() {
    return FormatUtils.formatMonthYear(getStartDate());
  }

  /**
   * Loads {@link BaseCalculatorData} from content values set as argument.
   *
   * @param values content values from which {@link BaseCalculatorData} is loaded from
   */
  @Override
  public void loadFromContentValues(ContentValues values) {
    super.loadFromContentValues(values);
    // The double is passed through its string form so that BigDecimal gets the short decimal text
    // rather than the double's full binary expansion.
    loanAmount = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("loanAmount").toString()));
    interestRate = values.getAsDouble("loanInterest").doubleValue();
    tenureMonths = values.getAsInteger("loanTenure").intValue();
    tenureType = values.getAsString("loanTenureType");
    loanStartDate = DateUtils.parse(values.getAsString("loanStartDate"));
    processingFees = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("loanFeesCharges").toString()));
    emiScheme = values.getAsInteger("loanEMIScheme").intValue();
    extraPaymentsEnabled = values.getAsInteger("hasExtraPayments").intValue() == 1;
    monthlyExtraPayment = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("monthlyExtraPayment").toString()));
    yearlyExtraPayment = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("yearlyExtraPayment").toString()));
    halfYearlyExtraPayment = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("halfYearlyExtraPayment").toString()));
    quarterlyExtraPayment = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("quarterlyExtraPayment").toString()));
    oneTimeExtraPayment = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("oneTimeOnlyExtraPayment").toString()));
    monthlyExtraPaymentStart = DateUtils.parse(values.getAsString("monthlyExtraPaymentStartDate"));
    yearlyExtraPaymentStart = DateUtils.parse(values.getAsString("yearlyExtraPaymentStartDate"));
    halfYearlyExtraPaymentStart = DateUtils.parse(values.getAsString("halfYearlyExtraPaymentStartDate"));
    quarterlyExtraPaymentStart = DateUtils.parse(values.getAsString("quarterlyExtraPaymentStartDate"));
    oneTimeExtraPaymentStart = DateUtils.parse(values.getAsString("oneTimeOnlyExtraPaymentStartDate"));
    emi = MoneyUtils.fromDecimal(new BigDecimal(values.getAsDouble("loanEMI").toString()));
  }

  /**
   * Function that returns grand total payable amount with currency formatted.
   *
   * @return grand total payable amount with currency formatted
   */
  @Override
  public String getTotalPaymentWithCurrency() {
    return getStringResource(R.string.rupee_text) + getTotalPayableText();
  }

  /**
   * Function that returns yearly extra payment amount with currency symbol.
   *
   * @return yearly extra payment amount with currency symbol
   */
  @Override
  public String getYearlyExtraPaymentWithCurrency() {
    return getStringResource(R.string.rupee_text) + getYearlyText();
  }

  /**
   * Function that returns type of the calculator represented by this object, that is {@link CalculatorType#ADVANCED} here.
   *
   * @return type of the calculator represented by this object, that is {@link CalculatorType#ADVANCED} here
   */
  @Override
  public CalculatorType getType() {
    return CalculatorType.ADVANCED;
  }

  /**
   * Function that returns yearly extra payment amount, formatted.
   *
   * @return yearly extra payment amount, formatted
   */
  @Override
  public String getYearlyText() {
    return FormatUtils.formatMoney(yearlyExtraPayment);
  }

  /**
   * Function that returns monthly extra payment start date.
   *
   * @return monthly extra payment start date
   */
  @Override
  public Calendar getMonthlyDate() {
    if (monthlyExtraPaymentStart == null) {
      monthlyExtraPaymentStart = Calendar.getInstance();
      monthlyExtraPaymentStart.set(Calendar.DAY_OF_MONTH, 1);
    }
    return monthlyExtraPaymentStart;
  }

  /**
   * Function that returns monthly data of schedule.
   *
   * @return monthly data of schedule
   */
  @Override
  public ArrayList getMonthlyRows() {
    return monthlySchedule;
  }

  /**
   * Function that sets loan start date.
   *
   * @param startDate loan start date
   */
  @Override
  public void setStartDate(Calendar startDate) {
    if (!(FormatUtils.formatMonthYear(loanStartDate).equalsIgnoreCase(FormatUtils.formatMonthYear(startDate)))) {
      loanStartDate = startDate;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns one-time extra payment date, formatted.
   *
   * @return one-time extra payment date, formatted
   */
  @Override
  public String getOneTimeDateText() {
    return FormatUtils.formatMonthYear(getOneTimeDate());
  }

  /**
   * Function that returns half-yearly extra payment start date, formatted.
   *
   * @return half-yearly extra payment start date, formatted
   */
  @Override
  public String getHalfYearlyDateText() {
    return FormatUtils.formatMonthYear(getHalfYearlyDate());
  }

  /**
   * Function that sets quarterly extra payment start date.
   *
   * @param paymentStartDate quarterly extra payment start date
   */
  @Override
  public void setQuarterlyDate(Calendar paymentStartDate) {
    if (!(FormatUtils.formatMonthYear(quarterlyExtraPaymentStart).equalsIgnoreCase(FormatUtils.formatMonthYear(paymentStartDate)))) {
      quarterlyExtraPaymentStart = paymentStartDate;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns interest rate with '%' appended.
   *
   * @return interest rate with '%' appended.
   */
  @Override
  public String getRateWithPercent() {
    return getInterestRateText() + getStringResource(R.string.percent_text);
  }

  /**
   * Function that sets half-yearly extra payment start date.
   *
   * @param paymentStartDate half-yearly extra payment start date
   */
  @Override
  public void setHalfYearlyDate(Calendar paymentStartDate) {
    if (!(FormatUtils.formatMonthYear(this.halfYearlyExtraPaymentStart).equalsIgnoreCase(FormatUtils.formatMonthYear(paymentStartDate)))) {
      this.halfYearlyExtraPaymentStart = paymentStartDate;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that performs the series of loan related computations: EMI, effective rate, schedule and totals.
   */
  @Override
  public void recalculate() {
    // Order matters. The rate and the schedule both read emi, and the totals read what
    // buildSchedule accumulates.
    computeEmi();
    computeRate();
    buildSchedule();
    computeTotalPayable();
  }

  /**
   * Function that sets interest rate from data of type {@link String}.
   *
   * @param interestText interest rate
   * @throws InvalidInputException thrown if input interest rate is not between 0 and 100
   */
  @Override
  public void setInterestRate(String interestText) throws InvalidInputException {
    double newInterestRate = Double.parseDouble(interestText);
    // Checked against the annual percent as entered, before conversion to a monthly fraction.
    if ((newInterestRate < 0) || (newInterestRate > 100)) {
      throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_zero_and_hundred));
    }
    // Annual percent to monthly fraction, e.g. 12 becomes 0.01.
    newInterestRate = Double.parseDouble(interestText) / 12 / 100;
    if (interestRate != newInterestRate) {
      interestRate = Double.parseDouble(interestText) / 12 / 100;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that returns processing fees, formatted.
   *
   * @return processing fees, formatted
   */
  @Override
  public String getFeesText() {
    return FormatUtils.formatMoney(processingFees);
  }

  /**
   * Function that returns monthly extra payment amount with currency symbol.
   *
   * @return monthly extra payment amount with currency symbol
   */
  @Override
  public String getMonthlyExtraPaymentWithCurrency() {
    return getStringResource(R.string.rupee_text) + getMonthlyText();
  }

  /**
   * Function that returns EMI amount with currency seperately.
   *
   * @return EMI amount with currency seperately
   */
  @Override
  public String getEmiWithCurrency() {
    return getStringResource(R.string.rupee_text) + getEmiText();
  }

  /**
   * Function that returns processing fees with currency symbol.
   *
   * @return processing fees with currency symbol
   */
  @Override
  public String getFeesWithCurrency() {
    return getStringResource(R.string.rupee_text) + getFeesText();
  }

  /**
   * Function that returns type of scheme, advance or arrears.
   *
   * @return type of scheme, advance or arrears
   */
  @Override
  public String getEmiSchemeText() {
    return getStringResource(emiScheme == 0 ? R.string.emi_arrears : R.string.emi_advance);
  }

  /**
   * Function that sets whether extra payments are enabled; disabling resets them.
   *
   * @param enabled true if extra payments are enabled else false
   */
  @Override
  public void setOverpaymentEnabled(boolean enabled) {
    this.extraPaymentsEnabled = enabled;
    if (!this.extraPaymentsEnabled) {
      resetExtraPayments();
    }
    setAutoRecalculate(true);
  }

  /**
   * Function that sets EMI scheme.
   *
   * @param emiSchemeText EMI scheme
   */
  @Override
  public void setEmiSchemeText(String emiSchemeText) {
    // Any text other than emi_advance, compared case-insensitively, selects arrears.
    int newEmiScheme = emiSchemeText.equalsIgnoreCase(getStringResource(R.string.emi_advance)) ? 1 : 0;
    if (emiScheme != newEmiScheme) {
      emiScheme = newEmiScheme;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that sets loan amount.
   *
   * @param amountText loan amount
   * @throws InvalidInputException thrown if input loan amount is not positive or exceeds the allowed maximum
   */
  @Override
  public void setAmountText(String amountText) throws InvalidInputException {
    BigMoney newLoanAmount = MoneyUtils.parse(amountText);
    // The loan must be above zero and no larger than the data_hundred_crores resource value, taken
    // at scale 0.
    if (newLoanAmount.isNegativeOrZero() || newLoanAmount.isGreaterThan(BigMoney.ofScale(MoneyUtils.CURRENCY, new BigDecimal(getStringResource(R.string.data_hundred_crores)), 0, MoneyUtils.ROUNDING_MODE))) {
      throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_one_and_hundred_crores));
    } else if (!loanAmount.equals(newLoanAmount)) {
      loanAmount = newLoanAmount;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that sets tenure.
   *
   * @param tenureValue tenure value
   * @param tenureType  tenure type like years or months
   * @throws InvalidInputException thrown if tenure value is not between 1 and 600 months or between 0.25 and 50 years
   */
  @Override
  public void setTenure(String tenureValue, String tenureType) throws InvalidInputException {
    int newTenureMonths;
    String newTenureType;
    if (tenureType.equalsIgnoreCase(getStringResource(R.string.tenure_months))) {
      // Fractional months are truncated, so 12.9 becomes 12.
      newTenureMonths = (int) Double.parseDouble(tenureValue);
      if ((newTenureMonths < 1) || (newTenureMonths > 600)) {
        throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_one_and_six_hundred));
      }
      newTenureType = getStringResource(R.string.tenure_months);
    } else {
      // Years are converted to months and truncated. 0.25 years gives 3 months, 1.3 years gives
      // 15, and anything under 1/12 year gives 0 and is rejected.
      newTenureMonths = (int) (Double.parseDouble(tenureValue) * 12);
      if ((newTenureMonths < 1) || (newTenureMonths > 600)) {
        throw new InvalidInputException(getStringResource(R.string.data_enter_number_between_zero_point_two_five_and_fifty));
      }
      newTenureType = getStringResource(R.string.tenure_years);
    }
    if ((getTenure() != newTenureMonths) || !newTenureType.equals(getTenureType())) {
      tenureMonths = newTenureMonths;
      this.tenureType = newTenureType;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that sets monthly extra payment amount from data of type {@link String}.
   *
   * @param monthlyText monthly extra payment amount
   * @throws InvalidInputException thrown if input monthly extra payment amount is not between zero and loan amount
   */
  @Override
  public void setMonthlyText(String monthlyText) throws InvalidInputException {
    BigMoney newMonthlyExtraPayment;
    // Blank input after comma removal clears the monthly extra payment to zero.
    if (!monthlyText.replaceAll(getStringResource(R.string.data_comma), getStringResource(R.string.data_empty)).isEmpty()) {
      newMonthlyExtraPayment = MoneyUtils.parse(monthlyText);
      if (newMonthlyExtraPayment.isNegative() || newMonthlyExtraPayment.isGreaterThan(getLoanAmount())) {
        throw new InvalidInputException(getStringResource(R.string.data_number_between_zero_and) + " " + getAmountText());
      }
    } else {
      newMonthlyExtraPayment = MoneyUtils.ZERO;
    }
    if (!monthlyExtraPayment.equals(newMonthlyExtraPayment)) {
      monthlyExtraPayment = newMonthlyExtraPayment;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that sets quarterly extra payment amount from data of type {@link String}.
   *
   * @param quarterlyText quarterly extra payment amount
   * @throws InvalidInputException thrown if input quarterly extra payment amount is not between zero and loan amount
   */
  @Override
  public void setQuarterlyText(String quarterlyText) throws InvalidInputException {
    BigMoney newQuarterlyExtraPayment;
    if (!quarterlyText.replaceAll(getStringResource(R.string.data_comma), getStringResource(R.string.data_empty)).isEmpty()) {
      newQuarterlyExtraPayment = MoneyUtils.parse(quarterlyText);
      if (newQuarterlyExtraPayment.isNegative() || newQuarterlyExtraPayment.isGreaterThan(getLoanAmount())) {
        throw new InvalidInputException(getStringResource(R.string.data_number_between_zero_and) + " " + getAmountText());
      }
    } else {
      newQuarterlyExtraPayment = MoneyUtils.ZERO;
    }
    if (!quarterlyExtraPayment.equals(newQuarterlyExtraPayment)) {
      quarterlyExtraPayment = newQuarterlyExtraPayment;
      setAutoRecalculate(true);
    }
  }

  /**
   * Function that sets yearly extra payment start date.
   *
   * @param yearlyPaymentStart yearly extra payment start date
   */
  @Override
  public void setYearlyDate(Calendar yearlyPaymentStart) {
    // Compared by month and year, as in the other date setters.
    if (!(FormatUtils.formatMonthYear(yearlyExtraPaymentStart).equalsIgnoreCase(FormatUtils.formatMonthYear(yearlyPaymentStart)))) {
      yearlyExtraPaymentStart = yearlyPaymentStart;
      setAutoRecalculate(true);
    }
  }
}
