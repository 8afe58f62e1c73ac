package com.daltevex.common.interval

/**
 * An interval of doubles from a start to an end, with listeners for its changes.
 */
interface Interval {

    /**
     * The start.
     */
    val start: Double

    /**
     * The end.
     */
    val end: Double

    /**
     * The extent.
     */
    val extent: Double

    /**
     * True when the interval is inverted.
     */
    val isInverted: Boolean

    /**
     * True when the interval is degenerate.
     */
    val isDegenerate: Boolean

    /**
     * Tells whether the interval contains the given value.
     *
     * @param value the value.
     */
    fun contains(value: Double): Boolean

    /**
     * Tells whether the interval contains both the given start and end.
     *
     * @param start the start.
     * @param end   the end.
     */
    fun containsStartEnd(start: Double, end: Double): Boolean

    /**
     * Tells whether the interval contains the given interval.
     *
     * @param interval the interval.
     */
    fun containsInterval(interval: Interval?): Boolean

    /**
     * Tells whether the interval overlaps the given start and end.
     *
     * @param start the start.
     * @param end   the end.
     */
    fun overlaps(start: Double, end: Double): Boolean

    /**
     * Tells whether the interval overlaps the given interval.
     *
     * @param interval the interval.
     */
    fun overlapsInterval(interval: Interval?): Boolean

    /**
     * Adds an interval listener.
     *
     * @param listener the listener.
     */
    fun addIntervalListener(listener: IntervalListener)

    /**
     * Adds an interval listener that is held weakly.
     *
     * @param listener the listener.
     */
    fun addWeakIntervalListener(listener: IntervalListener)

    /**
     * Removes an interval listener.
     *
     * @param listener the listener.
     */
    fun removeIntervalListener(listener: IntervalListener)

    /**
     * Removes all interval listeners.
     */
    fun removeIntervalListeners()
}
