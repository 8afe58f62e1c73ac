/*
 * Tests DefaultVisibleOrder, which keeps a full ordering of entries of which some can be hidden.
 * size, get, indexOf, next and toList see only visible entries, while sizeAll and iterableAll see
 * all of them. lists() puts both views in one string so each step can be checked with a single
 * assertion. Rec logs each event kind and its elements, so the order and count of notifications
 * can be compared.
 */
package com.daltevex.order

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class DefaultVisibleOrderTest {
    private class Rec : OrderListener<String> {
        val log = mutableListOf<String>()
        override fun orderChanged(event: OrderEvent<String>?) { log += "changed" }
        override fun orderVisibility(event: OrderEvent<String>) { log += "vis${event.elements}" }
        override fun orderAdded(event: OrderEvent<String>) { log += "add${event.elements}" }
        override fun orderRemoved(event: OrderEvent<String>) { log += "rem${event.elements}" }
    }

    private fun lists(o: DefaultVisibleOrder<String>) = "${o.toList()} ${o.iterableAll().toList()}"

    @Test
    fun reorderWithHiddenEntriesAndListeners() {
        val o = DefaultVisibleOrder("A", "B", "C", "D")
        val r = Rec()
        val w = Rec()
        o.addOrderListener(r)
        o.addWeakOrderListener(w)
        o.hide("B")
        assertEquals(3, o.size())
        assertEquals(4, o.sizeAll())
        assertEquals("C", o[1])
        assertEquals(1, o.indexOf("C"))
        assertEquals("A", o.previous("C"))
        assertEquals("C", o.next("A"))
        // A hidden entry has no neighbour in the visible order.
        assertNull(o.next("B"))
        assertFalse(o.isVisible("B"))
        o.moveToFirst("D")
        // Hidden B keeps slot 1 of the full list, and the visible entries fill slots 0, 2 and 3.
        // After moving D first, the order [D, A, C] gives [D, B, A, C].
        assertEquals("[D, A, C] [D, B, A, C]", lists(o))
        o.moveToNext("D", false)
        assertEquals("[A, D, C] [A, B, D, C]", lists(o))
        o.setOrder(listOf("C", "A", "D"))
        assertEquals("[C, A, D] [C, B, A, D]", lists(o))
        o.sort(reverseOrder())
        assertEquals("[D, C, A] [D, B, C, A]", lists(o))
        o.show("B")
        o.add("E")
        o.remove("C")
        assertEquals("[D, B, A, E] [D, B, A, E]", lists(o))
        // Assigning by a list replaces the whole content with X and Y and leaves only Y visible.
        o[listOf("X", "Y")] = listOf("Y")
        assertEquals("[Y] [X, Y]", lists(o))
        val expected = listOf("vis[B]", "changed", "changed", "changed", "changed", "changed",
            "vis[B]", "add[E]", "rem[C]", "changed")
        assertEquals(expected, r.log)
        assertEquals(expected, w.log)
        // removeOrderListener detaches weak listeners as well, so the later hide is not logged.
        o.removeOrderListener(r)
        o.removeOrderListener(w)
        o.hide("Y")
        assertEquals(expected, r.log)
        assertEquals(expected, w.log)
    }

    @Test
    fun visibilityAndMovesThatChangeNothing() {
        val o = DefaultVisibleOrder("C", "A", "B")
        val r = Rec()
        o.addOrderListener(r)
        // The duplicate C is reported once, in a single event for the batch.
        o.hide(listOf("C", "A", "C"))
        o.hide(listOf("A"))
        o.setVisible("A", false)
        // Moves and visibility changes that alter nothing send no event.
        o.moveToPrevious("A", false)
        o.moveToPrevious("B", false)
        o.moveToNext("B", false)
        assertEquals(listOf("vis[C, A]"), r.log)
        o.show(listOf("C", "A"))
        o.show("A")
        assertEquals("[C, A, B] [C, A, B]", lists(o))
        o.setVisible("A", false)
        o.setVisible("A", true)
        o.hide("C", "A")
        o.show("A", "C")
        // Each event lists its elements in the order they were given, so "A", "C" gives vis[A, C].
        assertEquals(listOf("vis[C, A]", "vis[C, A]", "vis[A]", "vis[A]", "vis[C, A]", "vis[A, C]"), r.log)
        // A null comparator sorts by natural order.
        o.sort(null)
        assertEquals("[A, B, C] [A, B, C]", lists(o))
        assertThrows<UnsupportedOperationException> { o.moveToNext("A", true) }
    }
}
