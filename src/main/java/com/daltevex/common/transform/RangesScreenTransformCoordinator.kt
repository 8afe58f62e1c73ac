package com.daltevex.common.transform

import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableBoundedInterval

/**
 * Creates a coupling of two screen transforms through their corresponding ranges.
 * <p>
 * Keeps the aspect ratio of the underlying transforms while changing the range.<br/>
 * If the zoom level is one for x, then it will also be one for y, however, not necessarily the same value but
 * the same percentage of their corresponding extent.
 */
class RangesScreenTransformCoordinator(xRange: MutableBoundedInterval, yRange: MutableBoundedInterval) {
    private var xRange: MutableBoundedInterval? = null
    private var yRange: MutableBoundedInterval? = null

    /**
     * Guards against re-entry: adjusting one range fires its listener, which would otherwise
     * adjust the other range back.
     */
    var updating = false

    val xRangeListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            // Work on the currently coupled ranges, which setRanges may have replaced
            val xRange = this@RangesScreenTransformCoordinator.xRange
            val yRange = this@RangesScreenTransformCoordinator.yRange
            if (!updating && xRange != null && yRange != null) {
                updating = true

                // Only extent changes (zooms) are propagated; pure pans leave the other axis
                // alone.
                if (event.newExtent != event.oldExtent) {
                    val xRangeRatio = xRange.extent / xRange.maximumExtent
                    // Example: x extent 50 of maximum 100 gives ratio 0.5; y extent 80 of 200
                    // targets 100, so diff is -20 and y grows by 20.
                    val yDiff = yRange.extent - yRange.maximumExtent * xRangeRatio
                    adjustValues(yRange, yDiff)
                }

                updating = false
            }
        }
    }

    val yRangeListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            val xRange = this@RangesScreenTransformCoordinator.xRange
            val yRange = this@RangesScreenTransformCoordinator.yRange
            if (!updating && xRange != null && yRange != null) {
                updating = true

                if (event.newExtent != event.oldExtent) {
                    val yRangeRatio = yRange.extent / yRange.maximumExtent
                    val xDiff = xRange.extent - xRange.maximumExtent * yRangeRatio
                    adjustValues(xRange, xDiff)
                }

                updating = false
            }
        }
    }

    init {
        this.xRange = xRange
        this.yRange = yRange

        xRange.addIntervalListener(xRangeListener)
        yRange.addIntervalListener(yRangeListener)
    }

    /**
     * Shifts and shrinks (or grows) the range by the given difference, keeping it within its bounds.
     */
    private fun adjustValues(range: MutableBoundedInterval, diff: Double) {
        // A zero maximum extent makes the ratio 0/0 or infinite and diff NaN; that is treated as
        // no change.
        val safeDiff = if (diff.isNaN()) {
            0.0
        } else {
            diff
        }

        // Moving start by half the diff keeps the range centred while its extent changes.
        var value = range.start + safeDiff / 2
        var extent = range.extent - safeDiff

        if (value < range.minimum) {
            value = range.minimum
        }

        if (extent > range.maximumExtent) {
            extent = range.maximumExtent
        }

        // Applied after the other clamps so the end stays within the maximum.
        if (value + extent > range.maximum) {
            value = range.maximum - extent
        }

        range.setValue(value, extent)
    }

    /**
     * Resets the range to its minimum and full extent.
     */
    private fun resetValues(range: MutableBoundedInterval) {
        range.setValue(range.minimum, range.maximumExtent)
    }

    fun setRanges(xRange: MutableBoundedInterval?, yRange: MutableBoundedInterval?) {
        // Listeners follow the ranges; a null range leaves both listeners doing nothing.
        this.xRange?.removeIntervalListener(xRangeListener)
        this.xRange = xRange
        this.xRange?.addIntervalListener(xRangeListener)

        this.yRange?.removeIntervalListener(yRangeListener)
        this.yRange = yRange
        this.yRange?.addIntervalListener(yRangeListener)

        updating = true
        updating = false
    }
}
