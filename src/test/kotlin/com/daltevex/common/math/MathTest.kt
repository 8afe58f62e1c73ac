/*
 * Checks the math helpers against java.lang.Double: degree and radian conversion, NaN and infinity
 * tests, bit conversion, and an ordering where -0.0 sorts below 0.0, NaN sorts above positive
 * infinity, and NaN equals itself.
 */
package com.daltevex.common.math

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MathTest {

    @Test
    fun helpers() {
        assertEquals(Math.PI, convertDegreesToRadians(180.0), 1e-12)
        assertEquals(90.0, convertRadiansToDegrees(Math.PI / 2), 1e-12)
        assertTrue(isNaN(Double.NaN) && isNaN(Float.NaN))
        assertTrue(isInfinite(Double.NEGATIVE_INFINITY) && isInfinite(Float.POSITIVE_INFINITY))
        assertEquals(java.lang.Double.doubleToLongBits(1.5), doubleToLongBits(1.5))
        assertTrue(compare(-0.0, 0.0) < 0)
        assertTrue(compare(Double.NaN, Double.POSITIVE_INFINITY) > 0)
        assertEquals(0, compare(Double.NaN, Double.NaN))
        assertNotEquals(0, compare(1.0, 2.0))
    }
}
