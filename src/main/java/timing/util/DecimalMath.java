/*
 * Does double arithmetic through BigDecimal and truncates the result to a fixed number of decimals
 * with ROUND_DOWN (toward zero) rather than rounding to nearest.
 */
package timing.util;

import java.math.BigDecimal;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DecimalMath {
    public static final int SCALE = 2;
    @NotNull
    public static final DecimalMath instance = new DecimalMath();

    /**
     * Uses a literal 2, the same value as SCALE. For example, 1.5 + 0.678 = 2.178 truncates to
     * 2.17.
     */
    @JvmStatic
    public static final double add2(double a, double b) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 0.85 + 0 stays 0.85
        // instead of truncating its binary value 0.8499... to 0.84.
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @JvmStatic
    public static final double divide2(double a, double b) {
        // 10 / 3 truncates to 3.33. A zero b makes BigDecimal.divide throw ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), SCALE, BigDecimal.ROUND_DOWN).setScale(SCALE, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @JvmStatic
    public static final double multiply2(double a, double b, int scale) {
        // The scale comes from the caller: 2.5 * 1.37 = 3.425 gives 3.42 at scale 2 and 3.4 at
        // scale 1.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @JvmStatic
    public static final double subtract2(double a, double b) {
        // ROUND_DOWN truncates toward zero, so 0 - 0.678 gives -0.67, not -0.68.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(SCALE, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
