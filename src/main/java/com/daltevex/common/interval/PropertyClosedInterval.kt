/*
 * Keeps an interval's start and end as two observable properties and turns each change either
 * property reports into an interval event. A listener on each property rebuilds the old start, end
 * and extent from the property's old value and the unchanged other bound, pairs them with the
 * current values and passes the event to the interval's listeners. Writing start, end, extent or
 * setValue always goes through the properties, so every change reaches listeners by this one
 * route.
 */
package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.common.properties.SimpleProperty

/**
 * A [ClosedInterval] that wraps two modifiable [Double] values.
 */
class PropertyClosedInterval(start: Double, extent: Double) : ClosedInterval() {
    override val startProperty: MutableProperty<Double> = SimpleProperty<Double>(start)
    /**
     * The end is derived once at construction, so start 2 with extent 3 stores end 5.
     */
    override val endProperty: MutableProperty<Double> = SimpleProperty<Double>(startProperty.value + extent)

    init {
        startProperty.addPropertyListener(object : PropertyListener<Double> {
            override fun propertyChanged(event: PropertyEvent<Double>) {
                val oldStart = event.oldValue
                // A start change leaves the end where it was, so the old extent comes from the
                // current end, e.g. start moving from 2 to 4 with end 5 reports old (2, 5, 3).
                val intervalEvent = IntervalEvent(oldStart, end, end - oldStart)
                intervalEvent.setNewValues(this@PropertyClosedInterval.start, end, this@PropertyClosedInterval.extent)
                notifyIntervalChanged(intervalEvent)
            }
        })
        endProperty.addPropertyListener(object : PropertyListener<Double> {
            override fun propertyChanged(event: PropertyEvent<Double>) {
                val oldEnd = event.oldValue
                val currentStart = this@PropertyClosedInterval.start
                // The start is unchanged here, so the old extent is measured from the current
                // start.
                val intervalEvent = IntervalEvent(currentStart, oldEnd, oldEnd - currentStart)
                intervalEvent.setNewValues(currentStart, end, this@PropertyClosedInterval.extent)
                notifyIntervalChanged(intervalEvent)
            }
        })
    }

    override var start: Double
        get() = startProperty.value
        set(value) {
            startProperty.value = value
        }

    override var end: Double
        get() = endProperty.value
        set(value) {
            endProperty.value = value
        }

    override var extent: Double
        get() = super.extent
        set(value) {
            // Only the end moves and the start stays fixed, e.g. start 2 with extent 4 gives end
            // 6.
            endProperty.value = start + value
        }

    override fun setValue(value: Double, extent: Double) {
        // The start is set before the end, so listeners can get two events; moving (2, 5) by
        // setValue(10, 1) first reports start 10 with end still 5.
        startProperty.value = value
        endProperty.value = value + extent
    }

    override fun toString(): String {
        return "PropertyClosedInterval{" +
                "start=" + start +
                ", end=" + end +
                ", extent=" + extent +
                '}'
    }
}
