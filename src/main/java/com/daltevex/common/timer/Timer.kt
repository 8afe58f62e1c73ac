package com.daltevex.common.timer

/**
 * A timer that calls its listeners when it is triggered.
 */
interface Timer {

    /**
     * Starts the timer again.
     */
    fun restart()

    /**
     * Stops the timer.
     */
    fun stop()

    /**
     * @return true while a trigger is scheduled.
     */
    fun isScheduled(): Boolean

    /**
     * Called when a [Timer] is triggered.
     */
    interface TimerListener {

        /**
         * The timer was triggered.
         */
        fun timerTriggered()
    }
}
