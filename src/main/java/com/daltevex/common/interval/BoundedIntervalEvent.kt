package com.daltevex.common.interval

/**
 * The old values are fixed at construction. The new values read 0.0 until setNewValues is called.
 */
class BoundedIntervalEvent(
        /**
         * The old minimum.
         */
        val oldMinimum: Double,

        /**
         * The old maximum.
         */
        val oldMaximum: Double,

        /**
         * The old minimum extent.
         */
        val oldMinimumExtent: Double,

        /**
         * The old maximum extent.
         */
        val oldMaximumExtent: Double) {
    /**
     * The new minimum.
     */
    var newMinimum = 0.0
        private set

    /**
     * The new maximum.
     */
    var newMaximum = 0.0
        private set

    /**
     * The new minimum extent.
     */
    var newMinimumExtent = 0.0
        private set

    /**
     * The new maximum extent.
     */
    var newMaximumExtent = 0.0
        private set

    /**
     * Sets this event with the new values.
     *
     * @param newMinimum       the new minimum.
     * @param newMaximum       the new maximum.
     * @param newMinimumExtent the new minimum extent.
     * @param newMaximumExtent the new maximum extent.
     */
    fun setNewValues(newMinimum: Double, newMaximum: Double, newMinimumExtent: Double, newMaximumExtent: Double) {
        this.newMinimum = newMinimum
        this.newMaximum = newMaximum
        this.newMinimumExtent = newMinimumExtent
        this.newMaximumExtent = newMaximumExtent
    }

    override fun toString(): String {
        return ("BoundedIntervalEvent{"
                + "newMinimum=" + newMinimum
                + ", newMaximum=" + newMaximum
                + ", newMinimumExtent=" + newMinimumExtent
                + ", newMaximumExtent=" + newMaximumExtent
                + ", oldMinimum=" + oldMinimum
                + ", oldMaximum=" + oldMaximum
                + ", oldMinimumExtent=" + oldMinimumExtent
                + ", oldMaximumExtent=" + oldMaximumExtent
                + '}')
    }
}
