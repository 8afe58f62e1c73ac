package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty

/**
 * A mutable [Interval].
 */
interface MutableInterval : Interval {

    /**
     * The start.
     */
    override var start: Double

    /**
     * The end.
     */
    override var end: Double

    /**
     * The extent.
     */
    override var extent: Double

    /**
     * The start [MutableProperty].
     */
    val startProperty: MutableProperty<Double>

    /**
     * The end [MutableProperty].
     */
    val endProperty: MutableProperty<Double>

    /**
     * Sets the start and the extent.
     *
     * @param value  the new start.
     * @param extent the new extent.
     */
    fun setValue(value: Double, extent: Double)
}
