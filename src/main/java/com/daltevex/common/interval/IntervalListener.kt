package com.daltevex.common.interval

/**
 * Listens to changes of an [Interval].
 */
interface IntervalListener {

    /**
     * Called when the interval changed.
     *
     * @param event the event.
     */
    fun intervalChanged(event: IntervalEvent)
}
