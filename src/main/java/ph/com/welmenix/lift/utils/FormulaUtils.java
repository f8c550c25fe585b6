/*
 * Computes a body-weight figure from a height in centimetres as 90% of (height minus 100), and a
 * range ten percent either side of it.
 */
package ph.com.welmenix.lift.utils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;

import ph.com.welmenix.lift.constants.Key;

public class FormulaUtils {

    public static double computeDBW(double height) {
        return (height - 100) - (.1 * (height - 100));
    }

    public static String getDBW(String height) {
        double heightInCm = Double.parseDouble(height);

        return String.valueOf(computeDBW(heightInCm));
    }

    public static HashMap<String, String> getRangeDBW(String height) {
        double heightInCm = Double.parseDouble(height);

        double dBW = computeDBW(heightInCm);
        // For height "170": 70 − 7 = 63, giving 56.7 to 69.3. Values format to at most one
        // decimal, rounded half up, in the default locale's number style.
        double minDBW = dBW - (dBW * .10);
        double maxDBW = dBW + (dBW * .10);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(1);

        HashMap<String, String> rangeDBW = new HashMap<>();
        rangeDBW.put(Key.MIN_DBW, numberFormat.format(minDBW));
        rangeDBW.put(Key.MAX_DBW, numberFormat.format(maxDBW));

        return rangeDBW;
    }

}
