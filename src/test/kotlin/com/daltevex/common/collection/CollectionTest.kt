/*
 * Tests the collection helpers with JUnit: the Iterables adapters, counting maps kept by
 * ObjectIntMap and by adjust extensions on a MutableMap, a SortedSet ordered by
 * UniversalComparator, and list extensions used as a random-access view and as a stack.
 */
package com.daltevex.common.collection

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CollectionTest {

    @Test
    fun iterables() {
        assertEquals(listOf(3, 1, 2), Iterables.forIntArray(3, 1, 2).toList())
        assertEquals(listOf("a", "b"), Iterables.nonNull(listOf("a", null, "b")).toList())
        val even = object : Iterables.Condition<Int> {
            override fun apply(t: Int) = t % 2 == 0
        }
        assertEquals(listOf(2, 4), Iterables.conditional(listOf(1, 2, 3, 4), even).toList())
        assertNull(Iterables.ToStringConverter().convert(null))
        assertEquals("1", Iterables.ToStringConverter().convert(1))
    }

    @Test
    fun concatenateSkipsEmptyIterablesAndIteratesAgain() {
        // Empty parts are skipped, and two calls to toList give the same list, so the result can
        // be iterated more than once.
        val all = Iterables.concatenate(listOf(), listOf(1, 2), listOf(), listOf(3))
        assertEquals(listOf(1, 2, 3), all.toList())
        assertEquals(listOf(1, 2, 3), all.toList())
        assertFalse(Iterables.concatenate<Int>(listOf(), listOf()).iterator().hasNext())
    }

    @Test
    fun countingMaps() {
        val counts = ObjectIntMap<String>(4, -1)
        assertEquals(-1, counts.get("a"))
        // The key is absent, so the third argument, 5, is stored; the next call finds it and adds
        // 2, giving 7.
        assertEquals(5, counts.adjustOrPutValue("a", 2, 5))
        assertEquals(7, counts.adjustOrPutValue("a", 2, 5))
        assertFalse(counts.adjustValue("b", 1))
        // The test expects the copy to be empty while the source still holds 7 for "a".
        val copy = counts.copy("a")
        assertTrue(copy.isEmpty())
        assertEquals(7, counts.get("a"))

        val sums = mutableMapOf<String, Double>()
        // Same rule on a plain map: 10.0 is stored, then 10.0 + 3.0 = 13.0, and adjusting by -1.0
        // leaves 12.0.
        assertEquals(10.0, sums.adjustOrPutValue("x", 3.0, 10.0))
        assertEquals(13.0, sums.adjustOrPutValue("x", 3.0, 10.0))
        assertTrue(sums.adjustValue("x", -1.0))
        assertFalse(sums.adjustValue("y", 1.0))
        assertEquals(12.0, sums["x"])
    }

    @Test
    fun sortedSetWithUniversalComparator() {
        val set = SortedSet<Any?>(UniversalComparator(), listOf("b", 2, null))
        assertTrue(set.add(1.5))
        // Adding 2 again returns false because the set already holds it.
        assertFalse(set.add(2))
        assertTrue(set.add("a"))
        // Nulls first, numbers of mixed classes by value, others by their text.
        assertEquals(listOf(null, 1.5, 2, "a", "b"), set.toList())
    }

    @Test
    fun randomAccessAndStack() {
        val list = mutableListOf("a", "b")
        val view = list.asRandomAccessIterable()
        // The view was taken before the push and still sees "c", so it follows the list instead of
        // a snapshot.
        list.push("c")
        assertEquals(3, view.size())
        assertEquals("c", view[2])
        assertEquals(listOf("a", "b", "c"), view.toArrayList())
        assertEquals("c", list.peek())
        assertEquals("c", list.pop())
        assertEquals("b", list.pop())
        assertEquals("a", list.pop())
        assertTrue(list.empty())
        // On an empty list, pop and peek return null instead of throwing.
        assertNull(list.pop())
        assertNull(list.peek())
    }
}
