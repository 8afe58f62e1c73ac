/*
 * Tests the property layer: SimpleProperty listeners and Kotlin delegates, a string-keyed and an
 * enum-keyed MutableProperties bag that forward each property change to bag listeners, an
 * OverrideProperties layer whose override switch is a flag property, and coordinators mirroring
 * multi and single selections between Int and String values.
 */
package com.daltevex.common.properties

import com.daltevex.common.selection.PropertySingleSelection
import com.daltevex.common.selection.SimpleSelection
import com.daltevex.common.selection.SimpleSingleSelection
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class PropertiesTest {
    enum class Key { A, B }

    /**
     * Each event is flattened into three entries, name, old value and new value, so expected logs
     * read in triples.
     */
    private fun <K> logTo(log: MutableList<Any?>) = object : PropertiesListener<K> {
        override fun propertyChanged(name: K, event: PropertyEvent<Any?>) {
            log.addAll(listOf(name, event.oldValue, event.newValue))
        }
    }

    @Test
    fun propertyListenersAndDelegates() {
        val p = SimpleProperty(1)
        val log = mutableListOf<PropertyEvent<Int>>()
        val l = object : PropertyListener<Int> {
            override fun propertyChanged(event: PropertyEvent<Int>) {
                log += event
            }
        }
        p.addPropertyListener(l)
        // The same listener is counted twice, once plain and once weak, so 1 to 2 is logged twice.
        p.addWeakPropertyListener(l)
        p.value = 2
        // Setting an equal value fires no event.
        p.value = 2
        // The second removal finds l behind its weak wrapper.
        p.removePropertyListener(l)
        p.removePropertyListener(l)
        // Both registrations are gone, so 3 is not logged.
        p.value = 3
        assertEquals(listOf(PropertyEvent(1, 2), PropertyEvent(1, 2)), log)
        val x: Int by PropertyDelegates.immutable(p)
        val q = SimpleProperty("a")
        var y: String by PropertyDelegates.mutable(q)
        // x reads 3 from p through the read-only delegate, and y writes "b3" into q.
        y = "b" + x
        assertEquals("b3", q.value)
        assertEquals("b3", y)
    }

    /** Null keys and values pass through SimpleProperties (String?, Any?). */
    @Test
    fun propertyBags() {
        checkBag(SimpleProperties(), null, "b")
        checkBag(EnumProperties(Key.values()), Key.A, Key.B)
    }

    private fun <K> checkBag(bag: MutableProperties<K>, a: K, b: K) {
        val log = mutableListOf<Any?>()
        val l = logTo<K>(log)
        bag.addWeakPropertiesListener(l)
        // Neither creating nor adding a property is logged; the log starts with setValue.
        val pa = bag.createProperty<Any?>(a, null)
        bag.addProperty(b, SimpleProperty(1))
        bag.setValue(a, "x")
        // Replacing a property reports a change from the old value x to the new value y.
        bag.replaceProperty(a, SimpleProperty<Any?>("y"))
        // Writing through pa, the handle from createProperty, is reported under a with old value
        // y, the replacement's value.
        pa.value = null
        bag.getProperty(b).value = 2
        assertEquals(listOf(a, null, "x", a, "x", "y", a, "y", null, b, 1, 2), log)
        assertEquals(setOf(a, b), bag.toSet())
        assertEquals(2, bag.getValue(b))
        bag.removePropertiesListener(l)
        bag.setValue(b, 3)
        // After removal the log stays at its 12 entries.
        assertEquals(12, log.size)
    }

    @Test
    fun overrideLayer() {
        val flag = SimpleProperty(false)
        val defaults = SimpleProperties()
        defaults.createProperty("a", 5)
        val o = OverrideProperties(defaults, flag)
        val log = mutableListOf<Any?>()
        o.addPropertiesListener(logTo(log))
        val p = o.getProperty("a")
        // With override off the write goes to defaults, logged as 5 to 6.
        p.value = 6
        // This writes flag, which later flag changes show drives the override.
        o.isOverrideDefaults = true
        // With override on, 7 is stored as an override while defaults keeps 6.
        p.value = 7
        assertEquals(6, defaults.getValue("a"))
        assertEquals(7, o.getValue("a"))
        // Turning the flag off shows the default 6 and is logged as 7 to 6; turning it on again
        // restores 7.
        flag.value = false
        assertEquals(6, p.value)
        flag.value = true
        // Reset drops the override, logged as 7 to 6.
        o.reset()
        assertEquals(6, p.value)
        assertNull(p.overrideValue)
        assertEquals(listOf("a", 5, 6, "a", 6, 7, "a", 7, 6, "a", 6, 7, "a", 7, 6), log)
    }

    @Test
    fun selectionCoordinators() {
        val a = SimpleSelection<Int>()
        val b = SimpleSelection<String>()
        object : AbstractSelectionCoordinator<Int, String>(a, b) {
            override fun a2b(a: Int) = "$a"
            override fun b2a(b: String) = b.toInt()
        }
        a.setSelectedElements(1, 2)
        assertEquals(setOf("1", "2"), b.selectedSet)
        // Changes flow both ways: b's new 3 reaches a.
        b.setSelectedState("3", true)
        assertEquals(setOf(1, 2, 3), a.selectedSet)

        val sa = SimpleSingleSelection<Int>()
        val sb = PropertySingleSelection(SimpleProperty<String?>(null))
        object : AbstractSingleSelectionCoordinator<Int, String?>(sa, sb) {
            override fun a2b(a: Int?) = a?.toString()
            override fun b2a(b: String?) = b?.toInt()
        }
        sa.setSelected(4)
        assertEquals("4", sb.getSelected())
        sb.setSelected("5")
        assertEquals(5, sa.getSelected())
        // Clearing sb maps null through b2a to null, clearing sa.
        sb.clearSelection()
        assertNull(sa.getSelected())
    }
}
