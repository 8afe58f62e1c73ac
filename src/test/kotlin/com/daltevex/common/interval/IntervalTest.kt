/*
 * Tests PropertyClosedInterval and SimpleBoundedInterval through a recorder that logs each
 * interval event as old start, end and extent followed by the new ones, and each bounded event as
 * old then new minimum, maximum, minimum extent and maximum extent. It covers how start, end and
 * extent stay linked, closed containment and overlap queries, weak listener removal, and how reset
 * and full range follow the bounds.
 */
package com.daltevex.common.interval

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class IntervalTest {
    /**
     * Implements both listener interfaces so one log keeps both event kinds in arrival order.
     */
    private class Rec : IntervalListener, BoundedIntervalListener {
        val log = mutableListOf<String>()
        override fun intervalChanged(event: IntervalEvent) {
            event.run { log += "$oldStart,$oldEnd,$oldExtent>$newStart,$newEnd,$newExtent" }
        }
        override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
            event.run { log += "$oldMinimum,$oldMaximum,$oldMinimumExtent,$oldMaximumExtent>" +
                "$newMinimum,$newMaximum,$newMinimumExtent,$newMaximumExtent" }
        }
    }

    @Test
    fun closedInterval() {
        // The arguments are start and extent, so the end is 2 + 3 = 5.
        val i = PropertyClosedInterval(2.0, 3.0)
        val r = Rec()
        i.addIntervalListener(r)
        // Two events: start moves to 4 with end kept at 5 (extent 1), then extent becomes 2 (end
        // 6).
        i.setValue(4.0, 2.0)
        assertEquals(listOf("2.0,5.0,3.0>4.0,5.0,1.0", "4.0,5.0,1.0>4.0,6.0,2.0"), r.log)
        // Extent 4 from start 4 puts the end at 8; both endpoints count as contained.
        i.extent = 4.0
        assertEquals(8.0, i.end)
        assertTrue(i.contains(4.0) && i.contains(8.0) && !i.contains(8.5))
        assertTrue(i.containsStartEnd(5.0, 6.0) && !i.containsStartEnd(3.0, 6.0))
        assertTrue(i.containsInterval(PropertyClosedInterval(5.0, 1.0)))
        assertTrue(i.overlaps(7.0, 10.0) && !i.overlaps(9.0, 10.0))
        assertFalse(i.overlapsInterval(PropertyClosedInterval(0.0, 3.0)))
        // A range enclosing the whole interval counts as overlapping.
        assertTrue(i.overlaps(0.0, 10.0) && i.overlapsInterval(PropertyClosedInterval(0.0, 10.0)))
        assertFalse(i.isInverted || i.isDegenerate)
        // Zero extent makes the interval degenerate, but it still contains its single point 4.
        i.extent = 0.0
        assertTrue(i.isDegenerate && i.contains(4.0))
        // An end below the start gives extent -1, and 3.5 is not contained even though it lies
        // between end and start.
        i.end = 3.0
        assertTrue(i.isInverted && !i.contains(3.5))
    }

    @Test
    fun weakListener() {
        val i = PropertyClosedInterval(0.0, 1.0)
        val r = Rec()
        val plain = Rec()
        i.addWeakIntervalListener(r)
        i.addIntervalListener(plain)
        // The end stays at 1, so the extent shrinks to 0.5.
        i.start = 0.5
        assertEquals(listOf("0.0,1.0,1.0>0.5,1.0,0.5"), r.log)
        // Removing by the listener itself also drops a weakly added registration.
        i.removeIntervalListener(r)
        i.end = 2.0
        assertEquals(1, r.log.size)
        assertEquals(2, plain.log.size)
        i.addWeakIntervalListener(r)
        // Drops every listener, the plain one included, since neither log grows afterwards.
        i.removeIntervalListeners()
        i.end = 3.0
        assertEquals(1, r.log.size)
        assertEquals(2, plain.log.size)
    }

    @Test
    fun boundedInterval() {
        // Start 2, extent 3, minimum 0, maximum 10; the first bounded event shows the extents
        // starting at 0 and 10.
        val b = SimpleBoundedInterval(2.0, 3.0, 0.0, 10.0)
        val r = Rec()
        b.addBoundedIntervalListener(r)
        b.addIntervalListener(r)
        // Widening to 0..20 also raises the maximum extent to 20.
        b.setMinMax(0.0, 20.0)
        assertEquals("0.0,10.0,0.0,10.0>0.0,20.0,0.0,20.0", r.log.last())
        assertEquals(20.0, b.maximumExtent)
        b.setMinMaxExtent(1.0, 9.0, 1.0, 4.0)
        assertEquals("0.0,20.0,0.0,20.0>1.0,9.0,1.0,4.0", r.log.last())
        r.log.clear()
        b.reset()
        // Reset moves start to the minimum 1 and sets extent to the maximum extent 4, giving end
        // 5, short of the maximum 9.
        assertEquals(listOf("2.0,5.0,3.0>1.0,5.0,4.0"), r.log)
        assertFalse(b.isFullRange())
        b.maximumExtent = 20.0
        // With maximum extent 20, reset stops the end at the maximum 9, which makes the range
        // full.
        b.reset()
        assertEquals(9.0, b.end)
        assertTrue(b.isFullRange() && !b.isInvertedScale && !b.isInverted)
        // Swapping to 9..1 inverts the scale, and the maximum extent follows as 1 - 9 = -8.
        b.setMinMax(9.0, 1.0)
        assertTrue(b.isFullRange() && b.isInvertedScale)
        b.removeBoundedIntervalListener(r)
        b.minimum = 0.0
        // The last entry is still the swap's event, so setting the minimum logged nothing.
        assertEquals("1.0,9.0,1.0,20.0>9.0,1.0,1.0,-8.0", r.log.last())
    }
}
