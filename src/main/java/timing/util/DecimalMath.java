package timing.util;

import java.math.BigDecimal;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DecimalMath {
    public static final int SCALE = 2;
    @NotNull
    public static final DecimalMath instance = new DecimalMath();

    @JvmStatic
    public static final double add2(double a, double b) {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 + 0.2 truncated to 2 places
        // gives 0.3, while inputs just under a cent round down.
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @JvmStatic
    public static final double divide2(double a, double b) {
        // ROUND_DOWN truncates toward zero, e.g. 10 / 3 = 3.33 and -10 / 3 = -3.33; b == 0 throws
        // ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), SCALE, BigDecimal.ROUND_DOWN).setScale(SCALE, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @JvmStatic
    public static final double multiply2(double a, double b, int scale) {
        // The caller picks the scale here, unlike the other methods, which are fixed at SCALE.
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    @JvmStatic
    public static final double subtract2(double a, double b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).setScale(SCALE, BigDecimal.ROUND_DOWN).doubleValue();
    }
}
