package com.daltevex.common.interval

/**
 * Listens to changes of the bounds of a [BoundedInterval].
 */
interface BoundedIntervalListener {

    /**
     * Called when the bounded interval changed.
     *
     * @param event the event.
     */
    fun boundedIntervalChanged(event: BoundedIntervalEvent)
}
