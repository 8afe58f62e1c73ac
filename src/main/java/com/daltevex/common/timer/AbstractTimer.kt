package com.daltevex.common.timer

import com.daltevex.common.collection.CollectionFactory

/**
 * Holds the listeners of a [Timer].
 */
abstract class AbstractTimer : Timer {
    private val listeners: MutableList<Timer.TimerListener> = CollectionFactory.copyOnWriteArrayList()

    /**
     * Registers [listener] to be called when the timer is triggered.
     */
    fun addActionListener(listener: Timer.TimerListener) {
        listeners.add(listener)
    }

    /**
     * Calls every listener.
     */
    protected fun fireTimerTriggered() {
        for (listener in listeners) {
            listener.timerTriggered()
        }
    }
}
