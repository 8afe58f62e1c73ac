/*
 * Tests SimpleFilter, where an element can be filtered under several locksmith strings and
 * listener events report only overall changes, and a coordinator mirroring filtering between an
 * Int filter and a String filter.
 */
package com.daltevex.common.filter

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FilterTest {
    @Test
    fun filterWithTwoLocksmiths() {
        val f = SimpleFilter<Int>()
        val log = mutableListOf<String>()
        // Each event is logged as the sorted newly filtered elements followed by the sorted newly
        // unfiltered ones.
        val l = object : FilterListener<Int> {
            override fun filterChanged(event: FilterEvent<Int>) {
                log += "${event.filtered.sorted()}${event.unfiltered.sorted()}"
            }
        }
        f.addWeakFilterListener(l)
        f.setFiltered(1, true, "x")
        f.setFilteredIterable(listOf(1, 2, 3), true, "y")
        // No event: 1 is still filtered by y, so its overall state does not change.
        f.setFiltered(1, false, "x")
        assertTrue(f.isFilteredBy(1, "y"))
        assertFalse(f.isFilteredBy(1, "x"))
        // Unfilters 1, 2 and 3 in one event, since y was the last locksmith on each.
        f.clearFilterBy("y")
        f.setFilteredState(listOf(4), listOf(5), "x")
        f.isEnabled = false
        // No event is logged for this call, and the clearFilter event below lists only 4.
        f.setFiltered(5, true, "x")
        f.isEnabled = true
        f.clearFilter()
        f.removeFilterListener(l)
        // After removal nothing is logged, yet the filter still records 6.
        f.setFiltered(6, true, "x")
        assertEquals(listOf("[1][]", "[2, 3][]", "[][1, 2, 3]", "[4][]", "[][4]"), log)
        assertEquals(listOf(6), f.toList())
    }

    @Test
    fun filterCoordinator() {
        val a = SimpleFilter<Int>()
        val b = SimpleFilter<String>()
        // The anonymous coordinator is never stored; constructing it links a and b.
        object : AbstractFilterCoordinator<Int, String>(a, b) {
            override fun a2b(a: Int) = "$a"
            override fun b2a(b: String) = b.toInt()
        }
        a.setFilteredIterable(listOf(1, 2), true, "x")
        assertEquals(setOf("1", "2"), b.toSet())
        b.setFiltered("3", true, "y")
        b.clearFilter()
        // After b is cleared, a still holds 1 and 2 but not 3.
        assertEquals(setOf(1, 2), a.toSet())
    }
}
