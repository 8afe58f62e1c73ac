/*
 * Exposes either the start or the end of a MutableBoundedInterval as a nullable Double property.
 * Reads and writes go straight to the interval. Each interval change event becomes a property
 * event for the chosen side.
 */
package com.daltevex.common.properties.adapter

import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableBoundedInterval
import com.daltevex.common.properties.AbstractMutableProperty
import com.daltevex.common.properties.PropertyEvent

/**
 * Adapter for properties. It let's you retrieve one value of an interval, either start or end value.
 *
 */
class BoundedIntervalProperty(private val interval: MutableBoundedInterval, private var startEnd: StartEnd) : AbstractMutableProperty<Double?>() {
    enum class StartEnd {
        Start, End
    }

    override var value: Double?
        get() = when (startEnd) {
            StartEnd.Start -> interval.start
            StartEnd.End -> interval.end
        }
        set(value) {
            when (startEnd) {
                // Assigning null throws NullPointerException because of the `!!`.
                StartEnd.Start -> interval.start = value!!
                StartEnd.End -> interval.end = value!!
            }
        }

    init {
        // No old/new comparison is made here, so a change to only the end still sends a Start
        // event whose old and new values are equal.
        interval.addIntervalListener(object : IntervalListener {
            override fun intervalChanged(event: IntervalEvent) {
                when (startEnd) {
                    StartEnd.Start -> notifyPropertyChanged(PropertyEvent(event.oldStart, event.newStart))
                    StartEnd.End -> notifyPropertyChanged(PropertyEvent(event.oldEnd, event.newEnd))
                }

            }
        })
    }
}
