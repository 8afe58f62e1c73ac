package com.daltevex.common.math

/**
 * Math.
 */

/**
 * The value of 'pi / 180'.
 * <p>
 * Note: This value is not exact. Conversion between radians and
 * degrees is not exact.
 */
const val DEGREES_TO_RADIANS: Double = java.lang.Math.PI / 180.0

/**
 * The value of '180 / pi'.
 * <p>
 * Note: This value is not exact. Conversion between radians and
 * degrees is not exact.
 */
const val RADIANS_TO_DEGREES: Double = 180.0 / java.lang.Math.PI

fun convertDegreesToRadians(angdeg: Double): Double {
    // Example: 180.0 -> about 3.14159. Because the factor is rounded, results are close but not
    // exact.
    return angdeg * DEGREES_TO_RADIANS
}
fun convertRadiansToDegrees(angrad: Double): Double {
    return angrad * RADIANS_TO_DEGREES
}

fun isNaN(value: Double) = value.isNaN()
fun isInfinite(value: Double) = value.isInfinite()
fun isNaN(value: Float) = value.isNaN()
fun isInfinite(value: Float) = value.isInfinite()

fun doubleToLongBits(value: Double): Long {
    // Raw bits keep each NaN's own bit pattern instead of mapping all NaNs to one value.
    return value.toRawBits()
}

/**
 * Compares the two specified `double` values. The sign
 * of the integer value returned is the same as that of the
 * integer that would be returned by the call:
 * <pre>
 * new Double(v1).compareTo(new Double(v2))
</pre> *
 *
 * @param      v1   the first `double` to compare
 * @param      v2   the second `double` to compare
 * @return     the value `0` if `v1` is
 * numerically equal to `v2`; a value less than
 * `0` if `v1` is numerically less than
 * `v2`; and a value greater than `0`
 * if `v1` is numerically greater than
 * `v2`.
 */
fun compare(v1: Double, v2: Double): Int {
    // This is a total order, unlike <. For example, -0.0 sorts before 0.0, and NaN sorts above
    // every other value and equals itself.
    return v1.compareTo(v2)
}
