package app.format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.money.BigMoney;

import util.MoneyUtils;

/**
 * Texts of amounts, numbers and dates. Amounts and numbers always use '.' and ',' whatever the
 * locale, so what an edit screen shows parses back through MoneyUtils.parse and
 * Double.parseDouble.
 */
public class FormatUtils {
    /** Amounts with two decimals and grouping commas, e.g. 1,000,000.00. */
    public static String formatMoney(BigMoney money) {
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(MoneyUtils.ROUNDING_MODE);
        return format.format(money.getAmount());
    }

    /** A number with the given decimals and no grouping, e.g. 11.500. */
    public static String formatDecimal(double value, int decimals) {
        return new BigDecimal(Double.toString(value)).setScale(decimals, MoneyUtils.ROUNDING_MODE).toPlainString();
    }

    /** Month and year as shown, e.g. Jan 2025. */
    public static String formatMonthYear(Calendar date) {
        return new SimpleDateFormat("MMM yyyy").format(date.getTime());
    }

    /** The stored form of a date, read back by DateUtils.parse. */
    public static String formatForStorage(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }
}
