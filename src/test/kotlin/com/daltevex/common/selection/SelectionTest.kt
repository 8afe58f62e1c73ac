/*
 * Tests SimpleSelection, whose events list only the elements whose state changed, and both
 * MutableSingleSelection variants, whose events give previous and current selection, whether it is
 * active and the affected elements.
 */
package com.daltevex.common.selection

import com.daltevex.common.properties.SimpleProperty
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SelectionTest {
    @Test
    fun simpleSelection() {
        val s = SimpleSelection("a", "b")
        val log = mutableListOf<Set<String>>()
        val l = object : SelectionListener<String> {
            override fun selectionChanged(event: SelectionEvent<String>) {
                log += event.affected.toSet()
            }
        }
        s.addWeakSelectionListener(l)
        // From a and b, a is dropped and c added; the unchanged b is not listed.
        s.setSelectedElements("b", "c")
        s.setSelectedState("d", true)
        // Returns true and lists only b, since x was never selected.
        assertTrue(s.setSelectedIterableState(listOf("b", "x"), false))
        // From c and d, only d changes.
        s.setSelectedElement("c")
        assertEquals(setOf("c"), s.selectedSet)
        assertTrue(s.clearSelection())
        // A second clear returns false and logs nothing.
        assertFalse(s.clearSelection())
        s.removeSelectionListener(l)
        // After removal nothing is logged.
        s.setSelectedElement("z")
        assertEquals(listOf(setOf("a", "c"), setOf("d"), setOf("b"), setOf("d"), setOf("c")), log)
    }

    /** PropertySingleSelection clears without a NullPointerException, reports it inactive and tells each change once. */
    @Test
    fun singleSelections() {
        checkSingle(SimpleSingleSelection("a"))
        checkSingle(PropertySingleSelection(SimpleProperty<String?>("a")))
    }

    private fun checkSingle(s: MutableSingleSelection<String?>) {
        val log = mutableListOf<String>()
        s.addSingleSelectionListener(object : SingleSelectionListener<String?> {
            override fun selectionChanged(event: SingleSelectionEvent<String?>) {
                log += "${event.previousSelection}>${event.currentSelection}:${event.currentActive}${event.affected}"
            }
        })
        s.setSelected("b")
        assertEquals(listOf("b"), s.toList())
        assertTrue(s.clearSelection())
        assertFalse(s.clearSelection())
        assertNull(s.getSelected())
        assertEquals(0, s.selectedCount)
        // Setting b lists both a and b as affected; clearing lists only b.
        assertEquals(listOf("a>b:true[a, b]", "b>null:false[b]"), log)
    }
}
