package util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.money.BigMoney;
import org.joda.money.CurrencyUnit;

/**
 * Rupee amounts: every factory gives the currency's two decimals, so equal amounts are equal
 * BigMoney values.
 */
public class MoneyUtils {
    public static final CurrencyUnit CURRENCY = CurrencyUnit.of("INR");
    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_UP;
    public static final BigMoney ZERO = fromDecimal(BigDecimal.ZERO);

    public static BigMoney fromInt(int amount) {
        return fromDecimal(BigDecimal.valueOf(amount));
    }

    public static BigMoney fromDouble(double amount) {
        return fromDecimal(BigDecimal.valueOf(amount));
    }

    public static BigMoney fromDecimal(BigDecimal amount) {
        return BigMoney.of(CURRENCY, amount).withCurrencyScale(ROUNDING_MODE);
    }

    /**
     * Reads text such as "1,000,000.50"; throws NumberFormatException on any other text.
     */
    public static BigMoney parse(String text) {
        return fromDecimal(new BigDecimal(text.replace(",", "")));
    }
}
