/*
 * Static tests on doubles built from the IEEE exponent and significand: whether a value is a whole
 * number, whether it is an exact power of two, and its base-2 logarithm with the rounding mode
 * fixed to CEILING.
 */
package unnamed;

import java.math.RoundingMode;

public abstract class FloatingMath {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    /**
     * A finite nonzero value is an integer when the number of fraction bits it uses, 52 minus the
     * significand's trailing zeros, does not exceed its exponent. For example, 3.0 is 1.5 times
     * 2^1: it uses one fraction bit and its exponent is 1, so it passes.
     */
    public static boolean isMathematicalInteger(double x) {
        return LogarithmicScaleKt.isFinite(x) && (x == 0.0D
                || 52 - Long.numberOfTrailingZeros(LogarithmicScaleKt.getSignificand(x)) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0D && LogarithmicScaleKt.isFinite(x)) {
            long significand = LogarithmicScaleKt.getSignificand(x);
            // The significand has a single set bit only for an exact power of two, so 8.0 passes
            // and 6.0 does not.
            if (0L == (significand & (significand - 1L))) {
                return true;
            }
        }

        return false;
    }

    public static int ceilingLog2(double x) {
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        CommonHelpers.checkArgumentWithMessage("x must be positive and finite", x > 0.0D && LogarithmicScaleKt.isFinite(x));
        int y = Math.getExponent(x);
        // Subnormal inputs, whose exponent is below -1022, bypass the switch and are rescaled at
        // the end.
        if (Math.getExponent(x) >= -1022) {
            boolean powerOfTwo;
            switch (mode) {
                case UNNECESSARY:
                    Logs.checkRoundingUnnecessary(isPowerOfTwo(x));
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    // The exponent is the floor of log2, so one is added unless x is exactly a
                    // power of two: 5.0 has exponent 2 and gives 3, while 4.0 gives 2.
                    increment = !isPowerOfTwo(x);
                    break;
                case DOWN:
                    if (y < 0) {
                        increment = true;
                    }
                    powerOfTwo = isPowerOfTwo(x);
                    increment &= !powerOfTwo;
                    break;
                case UP:
                    if (y >= 0) {
                        increment = true;
                    }
                    powerOfTwo = isPowerOfTwo(x);
                    increment &= !powerOfTwo;
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    {
                        // mantissa scaled into [1, 2)
                        double mantissa = Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 4503599627370495L)
                                | 4607182418800017408L);
                        // For the half modes the cut is at the square root of 2: 3.0 has mantissa
                        // 1.5, whose square 2.25 exceeds 2, so the result is 1 + 1 = 2.
                        if (mantissa * mantissa > 2.0D) {
                            increment = true;
                        }
                        break;
                    }
                default:
                    throw new AssertionError();
            }

            return increment ? y + 1 : y;
        }
        // subnormal values are scaled up by 2^52 first
        return ceilingLog2(x * 4.503599627370496E15D) - 52;
    }
}
