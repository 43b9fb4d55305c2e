package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads the dates that the calculations store and counts the months between two dates.
 */
public class DateUtils {
    /** Reads the form that FormatUtils.formatForStorage writes. */
    public static Calendar parse(String text) {
        return parseWithFormat(text, "yyyy-MM-dd");
    }

    /**
     * Gives null when the text does not match the format.
     */
    public static Calendar parseWithFormat(String text, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(text));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole calendar months from the first date to the second; negative when the second is
     * earlier. The days of the month are not compared.
     */
    public static int monthsBetween(Calendar from, Calendar to) {
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }
}
