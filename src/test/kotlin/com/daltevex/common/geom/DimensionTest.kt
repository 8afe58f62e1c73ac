/*
 * Checks that Dimension(3, 4), seen as a Dimension2D, reports its sizes as doubles and names its
 * Integer variant in toString.
 */
package com.daltevex.common.geom

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DimensionTest {
    @Test
    fun widthHeight() {
        val d: Dimension2D = Dimension(3, 4)
        assertEquals(3.0, d.getWidth())
        assertEquals(4.0, d.getHeight())
        assertEquals("Dimension.Integer{width=3.0, height=4.0}", d.toString())
    }
}
