/*
 * Runs as a Runnable on its own thread and merges bursts of restart() calls into single
 * fireTimerTriggered calls after delay milliseconds. Each loop cycle blocks in lock() until
 * restart() or stop() unlocks it, waits out the delay in queue() on timerMutex, then fires unless
 * stop() set stopped. A restart() during the wait either extends it through postpone() when
 * postponing, or is ignored otherwise.
 */
package com.daltevex.common.timer

class CoalescingTimer @JvmOverloads constructor(delay: Int, postponing: Boolean = true) : AbstractTimer(), Runnable {
    private val postponing: Boolean
    private val delay: Int
    /**
     * Starts true so the loop blocks until the first restart() or stop().
     */
    private var isLocked = true
    private var isAborted = false
    private var isScheduled = false
    private var isMutexed = false
    private val mutex = Object()
    private val lockMutex = Object()
    private val timerMutex = Object()
    private var stopped = true

    constructor(delay: Int, listener: Timer.TimerListener?) : this(delay, true) {
        // A null listener throws NullPointerException here.
        addActionListener(listener!!)
    }

    /**
     * @param delay
     * @param postponing When there are many events in a short time, this parameter indicates whether it should be
     * postponed to reach the delay, or if there should be trigger the first event and delayed the second until
     * the delay has expired.
     */
    init {
        this.delay = delay
        this.postponing = postponing
    }

    override fun isScheduled(): Boolean {
        return isScheduled
    }

    override fun run() {
        // Reset on entry, so a stop() made before the thread starts does not end the loop.
        stopped = false
        while (!stopped) {
            lock()
            queue()
            try {
                synchronized(mutex) {
                    while (isMutexed) {
                        mutex.wait()
                    }
                }
                if (!stopped) {
                    trigger()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun restart() {
        // A restart after stop() revives a loop that is still waiting out its delay.
        stopped = false
        // Example with delay 100 and restarts at 0, 50 and 90 ms: postponing restarts the wait
        // each time and fires near 190 ms; non-postponing ignores the later calls and fires near
        // 100 ms.
        if (postponing) {
            if (isScheduled()) {
                postpone()
            } else {
                unlock()
            }
        } else {
            if (!isScheduled()) {
                unlock()
            }
        }
    }

    private fun queue() {
        try {
            synchronized(timerMutex) {
                isScheduled = true
                // A postpone wakes the wait early with isAborted set; the flag is cleared and a
                // full delay is waited again.
                while (isScheduled()) {
                    // wait releases timerMutex, letting postpone() take it and notify.
                    timerMutex.wait(delay.toLong())
                    if (!isAborted) {
                        synchronized(mutex) {
                            isMutexed = false
                            mutex.notifyAll()
                            isScheduled = false
                        }
                    } else {
                        isAborted = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun postpone() {
        synchronized(timerMutex) {
            isAborted = true
            timerMutex.notify()
        }
    }

    private fun lock() {
        synchronized(lockMutex) {
            while (isLocked) {
                try {
                    lockMutex.wait()
                } catch (e: Exception) {
                }
            }
            // Re-locks after waking, so several unlock calls before the loop gets here still admit
            // one cycle.
            isLocked = true
        }
    }

    private fun unlock() {
        synchronized(lockMutex) {
            isLocked = false
            lockMutex.notifyAll()
        }
    }

    private fun trigger() {
        fireTimerTriggered()
    }

    override fun stop() {
        stopped = true
        // A running countdown restarts and ends without firing; otherwise unlocking lets the loop
        // run one silent delay and exit.
        if (isScheduled()) {
            postpone()
        } else {
            unlock()
        }
    }

    override fun toString(): String {
        return ("CoalescingTimer{"
                + "postponing=" + postponing
                + ", delay=" + delay
                + ", isLocked=" + isLocked
                + ", isAborted=" + isAborted
                + ", isScheduled=" + isScheduled()
                + ", isMutexed=" + isMutexed
                + ", stopped=" + stopped
                + '}')
    }
}
