package com.daltevex.common.timer

import com.daltevex.common.collection.CollectionFactory

/**
 * Holds the listeners of a timer that subclasses call when it is triggered.
 */
abstract class AbstractCPTimer {

    /**
     * The listeners to call when the timer is triggered.
     */
    protected val listeners: MutableList<Timer.TimerListener> = CollectionFactory.copyOnWriteArrayList()

    /**
     * Registers [listener] to be called when the timer is triggered.
     */
    fun addActionListener(listener: Timer.TimerListener) {
        listeners.add(listener)
    }

    /**
     * Starts the timer again.
     */
    abstract fun restart()
}
