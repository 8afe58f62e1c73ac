package com.daltevex.common.interval

/**
 * The old values are fixed at construction. The new values read 0.0 until setNewValues is called.
 */
class IntervalEvent(
        /**
         * The old start.
         */
        val oldStart: Double,

        /**
         * The old end.
         */
        val oldEnd: Double,

        /**
         * The old extent value.
         */
        val oldExtent: Double) {
    /**
     * The new start.
     *
     * @return the new start.
     */
    var newStart = 0.0
        private set

    /**
     * The new end.
     *
     * @return the new end.
     */
    var newEnd = 0.0
        private set

    /**
     * The new extent.
     *
     * @return the new extent.
     */
    var newExtent = 0.0
        private set

    /**
     * Sets this event with the new values.
     *
     * @param newStart  the new start.
     * @param newEnd    the new end.
     * @param newExtent the new extent.
     */
    fun setNewValues(newStart: Double, newEnd: Double, newExtent: Double) {
        this.newStart = newStart
        this.newEnd = newEnd
        this.newExtent = newExtent
    }

    override fun toString(): String {
        return ("IntervalEvent{"
                + "newStart=" + newStart
                + ", newEnd=" + newEnd
                + ", newExtent=" + newExtent
                + ", oldStart=" + oldStart
                + ", oldEnd=" + oldEnd
                + ", oldExtent=" + oldExtent
                + '}')
    }
}
