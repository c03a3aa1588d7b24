// Computes the arctangent of a floating point number

public final class ArcTangent {
    // rational approximation of the arctangent, used on the reduced range
    private static double atanKernel(double f) {
        double sq = f * f;
        return ((((sq * 16.15364129822302d + 268.42548195503974d) * sq + 1153.029351540485d) * sq + 1780.406316433197d) * sq + 896.7859740366387d) / (((((sq + 58.95697050844462d) * sq + 536.2653740312153d) * sq + 1666.7838148816338d) * sq + 2079.33497444541d) * sq + 896.7859740366387d) * f;
    }

    // reduces a non-negative argument into the range of the approximation
    private static double positiveAtan(double f) {
        // 0.41421356… is tan(π/8), so the kernel only ever sees arguments up to that bound.
        if (f<0.41421356237309503d) {
            return atanKernel(f);
        }
        if (f > 2.414213562373095d) {
            // Above tan(3π/8), atan(f) = π/2 − atan(1/f). For example, f = 4 uses atan(0.25).
            return 1.5707963267948966d - atanKernel(1.0d / f);
        }
        // In the middle band, atan(f) = π/4 + atan((f−1)/(f+1)). For example, f = 1 gives π/4 +
        // atan(0).
        return 0.7853981633974483d + atanKernel((f - 1.0d) / (f + 1.0d));
    }

    public static double atan(double f) {
        if (f>0) {
            return positiveAtan(f);
        }
        // Uses odd symmetry, atan(−x) = −atan(x). Zero also takes this path and returns zero.
        return -positiveAtan(-f);
    }
}
