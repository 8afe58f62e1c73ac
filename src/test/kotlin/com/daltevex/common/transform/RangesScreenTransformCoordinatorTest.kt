/*
 * Tests RangesScreenTransformCoordinator, which couples the zoom of two bounded intervals, and
 * setRanges, which replaces the coupled pair.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.SimpleBoundedInterval
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RangesScreenTransformCoordinatorTest {
    @Test
    fun coupledZoom() {
        val x = SimpleBoundedInterval(0.0, 100.0)
        val y = SimpleBoundedInterval(0.0, 200.0)
        val c = RangesScreenTransformCoordinator(x, y)
        // Halving x's extent from 100 to 50 halves y's extent from 200 to 100 and moves y's start
        // to 50.
        x.extent = 50.0
        assertEquals(50.0 to 100.0, y.start to y.extent)
        val z = SimpleBoundedInterval(0.0, 10.0)
        c.setRanges(x, z)
        // After setRanges(x, z) y is no longer coupled, so changing it leaves x alone.
        y.extent = 20.0
        assertEquals(50.0, x.extent)
        x.setValue(0.0, 25.0)
        assertEquals(3.75 to 2.5, z.start to z.extent)
        assertEquals(20.0, y.extent)
        // zooming z out past x's bounds clamps x to its minimum
        z.setValue(0.0, 10.0)
        assertEquals(0.0 to 100.0, x.start to x.extent)
    }
}
