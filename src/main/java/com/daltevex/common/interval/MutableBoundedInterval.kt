package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty

/**
 * A mutable Bounded Interval.
 *
 */
interface MutableBoundedInterval : BoundedInterval, MutableInterval {

    /**
     * Sets both minimum and maximum at the same time.
     *
     * @param min the new min.
     * @param max  the new max.
     */
    fun setMinMax(min: Double, max: Double)

    /**
     * Sets the minumum, maximum, minimum extend and maximum extent of the range.
     *
     * @param min the new min.
     * @param max  the new max.
     * @param minExtent the new minimum extent.
     * @param maxExtent the new maximum extent.
     */
    fun setMinMaxExtent(min: Double, max: Double, minExtent: Double, maxExtent: Double)

    /**
     * Resets full range.
     */
    fun reset()

    /**
     * The start [MutableProperty].
     */
    override val startProperty: MutableProperty<Double>

    /**
     * The end [MutableProperty].
     */
    override val endProperty: MutableProperty<Double>

    /**
     * The minimum extent.
     */
    override var minimumExtent: Double

    /**
     * The maximum extent.
     */
    override var maximumExtent: Double


    /**
     * Redeclared with no body, so every implementation must supply it alongside the bounded
     * setters above.
     */
    override fun setValue(value: Double, extent: Double)
}
