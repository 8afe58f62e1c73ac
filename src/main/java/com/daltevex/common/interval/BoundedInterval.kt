package com.daltevex.common.interval

/**
 * An [Interval] within a minimum and a maximum, with listeners for changes of its bounds.
 */
interface BoundedInterval : Interval {

    /**
     * The minimum.
     */
    val minimum: Double

    /**
     * The maximum.
     */
    val maximum: Double

    /**
     * The minimum extent.
     */
    val minimumExtent: Double

    /**
     * The maximum extent.
     */
    val maximumExtent: Double

    /**
     * True when the scale is inverted.
     */
    val isInvertedScale: Boolean

    /**
     * Tells whether the interval covers the full range.
     */
    fun isFullRange(): Boolean

    /**
     * Adds a bounded interval listener.
     *
     * @param listener the listener.
     */
    fun addBoundedIntervalListener(listener: BoundedIntervalListener)

    /**
     * Adds a bounded interval listener that is held weakly.
     *
     * @param listener the listener.
     */
    fun addWeakBoundedIntervalListener(listener: BoundedIntervalListener)

    /**
     * Removes a bounded interval listener.
     *
     * @param listener the listener.
     */
    fun removeBoundedIntervalListener(listener: BoundedIntervalListener)

    /**
     * Removes all bounded interval listeners.
     */
    fun removeBoundedIntervalListeners()
}
