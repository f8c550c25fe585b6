/*
 * Static helpers for number display, email format checks and digit stripping.
 */
package ph.com.welmenix.lift.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Uses the default locale's grouping and at most two decimals, rounded half up; for example,
     * 1000 gives "1,000" in a US locale.
     */
    public static String digitizeWithComma(Number value) {
        NumberFormat formatter = DecimalFormat.getInstance();
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(value);
    }

    public static boolean isValidEmail(String email) {
        Pattern pattern = Pattern.compile("[\\w\\d_.-]+@[\\w]*([.]+[\\w]+)+");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static String removeNonDigits(final String s) {
        // Example: "(02) 555-12" becomes "0255512".
        return s.replaceAll("\\D+", "");
    }
}
