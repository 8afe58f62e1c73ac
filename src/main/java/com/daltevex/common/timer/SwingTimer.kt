package com.daltevex.common.timer

/**
 * Timer for event coalescing.
 */
class SwingTimer : AbstractCPTimer {
    private val name: String?
    private var timer: CoalescingTimer
    private var keepAliveTimer: CoalescingTimer?
    private var timerThread: Thread? = null
    private var keepAliveThread: Thread? = null

    /**
     * @param delay The delay in milliseconds with which the timer is triggered
     * @param postponing Whether the timer should postpone when there are many events in a short time frame.
     */
    constructor(name: String?, delay: Int, postponing: Boolean) {
        this.name = name
        this.timer = CoalescingTimer(delay, postponing)
        keepAliveTimer = null
        this.timer.addActionListener(object : Timer.TimerListener {
            override fun timerTriggered() {
                for (listener in listeners) {
                    listener.timerTriggered()
                }
            }
        })
    }

    /**
     * @param delay The delay of the timer in milliseconds
     * @param keepAlive The time in milliseconds, the timer should be alive
     * @param postponing Whether the timer should postpone when there are many events in a short time frame.
     */
    constructor(name: String?, delay: Int, keepAlive: Int, postponing: Boolean) {
        this.name = name
        // keepAlive must be longer than delay. The check runs only when assertions are enabled.
        assert(keepAlive > delay)
        timer = CoalescingTimer(delay, postponing)
        keepAliveTimer = CoalescingTimer(keepAlive)
        timer.addActionListener(object : Timer.TimerListener {
            override fun timerTriggered() {
                for (listener in listeners) {
                    listener.timerTriggered()
                }
            }

        })
        // Fires keepAlive ms after the last restart, because the keep-alive timer postpones. It
        // stops both loops; the next restart() creates a new thread for a loop that has ended and
        // revives one that is still waiting out its delay.
        keepAliveTimer!!.addActionListener(object : Timer.TimerListener {
            override fun timerTriggered() {
                timer.stop()
                keepAliveTimer!!.stop()
            }

        })
    }

    override fun restart() {
        // A new thread is created only when none is alive, so repeated restarts reuse the running
        // loop. The daemon flag keeps it from holding the JVM open.
        if (!(timerThread != null && timerThread!!.isAlive)) {
            timerThread = Thread(timer)
            // Gives, for example, "name$Timer", or "Coalescing$Timer" when there is no name.
            timerThread!!.name = if (name != null) name + "$" + "Timer" else "Coalescing" + "$" + "Timer"
            timerThread!!.isDaemon = true
            timerThread!!.start()
        }
        if (!(keepAliveTimer == null || keepAliveThread != null && keepAliveThread!!.isAlive)) {
            keepAliveThread = Thread(keepAliveTimer)
            keepAliveThread!!.name = if (name != null) name + "$" + "KeepAlive" else "Coalescing" + "$" + "KeepAlive"
            keepAliveThread!!.isDaemon = true
            keepAliveThread!!.start()
        }
        // Unlocking sets a flag, so this restart still counts even if the new thread has not
        // reached lock() yet.
        timer.restart()
        if (keepAliveTimer != null) {
            keepAliveTimer!!.restart()
        }
    }

    fun stop() {
        timer.stop()
        if (keepAliveTimer != null) {
            keepAliveTimer!!.stop()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SwingTimer")
        sb.append("{timer=").append(timer)
        sb.append("timerThread=").append(timerThread != null && timerThread!!.isAlive)
        sb.append("keepAliveThread=").append(keepAliveThread != null && keepAliveThread!!.isAlive)
        sb.append('}')
        return sb.toString()
    }
}
