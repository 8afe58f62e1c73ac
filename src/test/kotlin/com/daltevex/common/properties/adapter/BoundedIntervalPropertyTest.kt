/*
 * Tests BoundedIntervalProperty, which exposes the start or end of a SimpleBoundedInterval as a
 * nullable Double property.
 */
package com.daltevex.common.properties.adapter

import com.daltevex.common.interval.SimpleBoundedInterval
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.common.properties.adapter.BoundedIntervalProperty.StartEnd
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BoundedIntervalPropertyTest {
    @Test
    fun eachEnd() {
        val b = SimpleBoundedInterval(2.0, 3.0, 0.0, 10.0)
        val s = BoundedIntervalProperty(b, StartEnd.Start)
        val e = BoundedIntervalProperty(b, StartEnd.End)
        val log = mutableListOf<PropertyEvent<Double?>>()
        val l = object : PropertyListener<Double?> {
            override fun propertyChanged(event: PropertyEvent<Double?>) { log += event }
        }
        s.addPropertyListener(l)
        e.addPropertyListener(l)
        // Both properties are notified on each interval change, even when their own value stays
        // the same: setting start logs 2 to 4 and 5 to 5, setting end logs 4 to 4 and 5 to 8.
        s.value = 4.0
        e.value = 8.0
        assertEquals(4.0 to 8.0, b.start to b.end)
        assertEquals(listOf(PropertyEvent<Double?>(2.0, 4.0), PropertyEvent<Double?>(5.0, 5.0),
            PropertyEvent<Double?>(4.0, 4.0), PropertyEvent<Double?>(5.0, 8.0)), log)
        // Null is rejected with NullPointerException and the end stays 8.
        assertThrows<NullPointerException> { e.value = null }
        assertEquals(8.0, e.value)
    }
}
