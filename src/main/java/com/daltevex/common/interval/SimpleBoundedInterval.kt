package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty

/**
 * A [com.daltevex.common.interval.BoundedInterval] that wraps MutableInterval and uses doubles for
 * storage of the bounds.
 */
class SimpleBoundedInterval : AbstractBoundedInterval, MutableBoundedInterval {
    private val interval: MutableInterval
    /**
     * Changes to the wrapped interval are re-sent as this object's own interval events.
     */
    private val intervalListener: IntervalListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            notifyIntervalChanged(event)
        }
    }

    override var minimum: Double = 0.0
        set(min) =
            if (field != min) {
                // The event is built before any field changes so that it carries the old values.
                val event = BoundedIntervalEvent(field, maximum, minimumExtent, maximumExtent)
                field = min
                // This assignment goes through the maximumExtent setter, so listeners get that
                // event before the one for minimum.
                maximumExtent = maximum - field
                event.setNewValues(field, maximum, minimumExtent, maximumExtent)
                notifyBoundedIntervalChanged(event)
            } else {
                // Nothing to do since values have not changed
            }

    override var maximum: Double = 0.0
        set(max) =
            if (field != max) {
                val event = BoundedIntervalEvent(minimum, field, minimumExtent, maximumExtent)
                field = max
                // This fires a maximumExtent event before the maximum event, as in the minimum
                // setter.
                maximumExtent = maximum - minimum
                event.setNewValues(minimum, field, minimumExtent, maximumExtent)
                notifyBoundedIntervalChanged(event)
            } else {
                // Nothing to do since values have not changed
            }

    override var minimumExtent: Double = 0.0
        set(minExtent) =
            if (field != minExtent) {
                val event = BoundedIntervalEvent(minimum, maximum, field, maximumExtent)
                field = minExtent
                event.setNewValues(minimum, maximum, minimumExtent, maximumExtent)
                notifyBoundedIntervalChanged(event)
            } else {
                // Nothing to do since values have not changed
            }

    override var maximumExtent: Double = 0.0
        set(maxExtent) =
            if (field != maxExtent) {
                val event = BoundedIntervalEvent(minimum, maximum, minimumExtent, field)
                field = maxExtent
                event.setNewValues(minimum, maximum, minimumExtent, maximumExtent)
                notifyBoundedIntervalChanged(event)
            } else {
                // Nothing to do since values have not changed
            }

    /**
     * Creates a simple bounded interval with the given interval, min and max.
     *
     * @param interval the mutable interval that backs this bounded interval
     * @param minimum  the start value for the minimum of the bounded interval
     * @param maximum  the start value for the maximum of the bounded interval
     */
    constructor(interval: MutableInterval, minimum: Double, maximum: Double) {
        // The interval is assigned first because the setters below notify, and start, end and
        // extent all read from it.
        this.interval = interval
        this.minimum = minimum
        this.maximum = maximum
        minimumExtent = 0.0
        // The maximum extent defaults to the whole range from minimum to maximum.
        maximumExtent = maximum - minimum
        // The listener is held in a field, so this object keeps a strong reference to it while it
        // is registered weakly.
        this.interval.addWeakIntervalListener(intervalListener)
    }

    /**
     * Creates a simple bounded interval with the given start, extent, min and max.
     *
     * @param start   the start value of the bounded interval
     * @param extent  the extent value of the bounded interval
     * @param minimum the start value for the minimum of the bounded interval
     * @param maximum the start value for the maximum of the bounded interval
     */
    @JvmOverloads
    constructor(start: Double, extent: Double, minimum: Double = start, maximum: Double = start + extent) :
            this(PropertyClosedInterval(start, extent), minimum, maximum)

    override fun setValue(value: Double, extent: Double) {
        interval.setValue(value, extent)
    }

    override val startProperty: MutableProperty<Double>
        get() = interval.startProperty

    override val endProperty: MutableProperty<Double>
        get() = interval.endProperty

    override var start: Double
        get() = interval.start
        set(start) {
            interval.start = start
        }

    override var end: Double
        get() = interval.end
        set(end) {
            interval.end = end
        }

    override var extent: Double
        get() = interval.extent
        set(extent) {
            interval.extent = extent
        }

    override fun contains(value: Double): Boolean {
        return interval.contains(value)
    }

    override fun containsStartEnd(start: Double, end: Double): Boolean {
        return interval.containsStartEnd(start, end)
    }

    override fun containsInterval(interval: Interval?): Boolean {
        // A null argument throws rather than returning false.
        return this.interval.containsInterval(interval!!)
    }

    override fun overlaps(start: Double, end: Double): Boolean {
        return interval.overlaps(start, end)
    }

    override fun overlapsInterval(interval: Interval?): Boolean {
        return this.interval.overlapsInterval(interval!!)
    }

    override val isDegenerate: Boolean
        get() = interval.isDegenerate

    override val isInverted: Boolean
        get() = interval.isInverted

    /**
     * This depends only on the bounds, not on whether the wrapped interval itself is inverted.
     */
    override val isInvertedScale: Boolean
        get() = minimum > maximum

    override fun setMinMax(min: Double, max: Double) {
        if (minimum != min || maximum != max) {
            // The old values are captured before the setters run. Each setter also sends its own
            // event, so listeners get those events first and then this combined one.
            val event = BoundedIntervalEvent(minimum, maximum, minimumExtent, maximumExtent)
            minimum = min
            maximum = max
            // The maximum setter has already set this value, so this line only changes anything if
            // that setter was skipped.
            maximumExtent = max - min
            event.setNewValues(minimum, maximum, minimumExtent, maximumExtent)
            notifyBoundedIntervalChanged(event)
        } else {
            // Nothing to do since values have not changed
        }
    }

    override fun setMinMaxExtent(min: Double, max: Double, minExtent: Double, maxExtent: Double) {
        if (minimum != min || maximum != max || minimumExtent != minExtent || maximumExtent != maxExtent) {
            val event = BoundedIntervalEvent(minimum, maximum, minimumExtent, maximumExtent)
            minimum = min
            maximum = max
            minimumExtent = minExtent
            // This must come last because the minimum and maximum setters overwrite maximumExtent
            // with max - min.
            maximumExtent = maxExtent
            event.setNewValues(minimum, maximum, minimumExtent, maximumExtent)
            notifyBoundedIntervalChanged(event)
        } else {
            // Nothing to do since values have not changed
        }
    }

    override fun reset() {
        // Start goes to minimum, and the extent is capped by both maximumExtent and the range.
        // Example: min 0, max 10 with maxExtent 4 gives (0, 4). With maxExtent 20 it gives (0,
        // 10).
        setValue(minimum, Math.min(minimum + maximumExtent, maximum) - minimum)
    }

    override fun toString(): String {
        return "SimpleBoundedInterval{" +
                "start=" + interval.start +
                ", end=" + interval.end +
                ", extent=" + interval.extent +
                ", minimum=" + minimum +
                ", maximum=" + maximum +
                ", minimumExtent=" + minimumExtent +
                ", maximumExtent=" + maximumExtent +
                '}'
    }
}
