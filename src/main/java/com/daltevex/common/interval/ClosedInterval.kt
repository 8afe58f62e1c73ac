/*
 * Closed interval: both endpoints count as inside, and extent is end minus start, which is
 * negative when inverted. An inverted interval contains no value, since start <= value <= end
 * cannot hold.
 */
package com.daltevex.common.interval

abstract class ClosedInterval : AbstractMutableInterval() {
    override var extent: Double
        get() = end - start
        set(value) {
            TODO("Not yet implemented!")
        }

    override fun contains(value: Double): Boolean {
        return start <= value && end >= value
    }

    override fun containsStartEnd(start: Double, end: Double): Boolean {
        return contains(start) && contains(end)
    }

    override fun containsInterval(interval: Interval?): Boolean {
        return contains(interval!!.start) && contains(interval.end)
    }

    override fun overlaps(start: Double, end: Double): Boolean {
        // True when either given endpoint lies within this interval, or the given range encloses
        // it.
        return contains(start) || contains(end) || (start <= this.start && end >= this.end && !isInverted)
    }

    override fun overlapsInterval(interval: Interval?): Boolean {
        // Same test as overlaps, using the other interval's endpoints: this [2,5] and [0,10]
        // overlap through the enclosure clause, although neither endpoint lies inside.
        return contains(interval!!.start) || contains(interval.end) || (interval.start <= start && interval.end >= end && !isInverted)
    }

    override val isInverted: Boolean
        get() = end < start

    override val isDegenerate: Boolean
        get() = extent == 0.0

}
