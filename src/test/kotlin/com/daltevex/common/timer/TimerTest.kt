/*
 * Tests CoalescingTimer, run on its own daemon thread, and SwingTimer. Bursts of restart calls
 * collapse into one trigger, stop ends the thread, and restart after stop still fires.
 * SwingTimer's keep-alive variant lets its named helper threads exit when idle and starts just one
 * timer thread again on restart.
 */
package com.daltevex.common.timer

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.util.concurrent.atomic.AtomicInteger

class TimerTest {
    private val count = AtomicInteger()
    private val listener = object : Timer.TimerListener {
        override fun timerTriggered() {
            count.incrementAndGet()
        }
    }

    /**
     * Polls every 10 ms until ok holds or the time runs out, then asserts ok so a timeout fails
     * the test.
     */
    private fun await(ms: Long = 2000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!ok() && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(ok())
    }

    /**
     * Matches a live thread by its exact name.
     */
    private fun alive(name: String) = Thread.getAllStackTraces().keys.any { it.name == name && it.isAlive }

    @Test
    fun coalescingBurstFiresOnceAndStops() {
        val timer = CoalescingTimer(200, listener)
        val thread = Thread(timer).apply { isDaemon = true; start() }
        timer.restart()
        // Waits until a trigger is pending, so the burst restarts a scheduled timer.
        await { timer.isScheduled() }
        repeat(5) { timer.restart() }
        await { count.get() == 1 }
        // Sleeps past the 200 ms delay to catch any second trigger.
        Thread.sleep(300)
        assertEquals(1, count.get())
        timer.stop()
        thread.join(2000)
        assertFalse(thread.isAlive)
        assertEquals(1, count.get())
    }

    @Test
    fun coalescingRestartAfterStopStillFires() {
        val timer = CoalescingTimer(200, listener)
        Thread(timer).apply { isDaemon = true; start() }
        timer.restart()
        await { timer.isScheduled() }
        timer.stop()
        // A restart right after stop must still reach the listener once.
        timer.restart()
        await { count.get() == 1 }
        timer.stop()
    }

    @Test
    fun swingTimerBurstFiresOnce() {
        val timer = SwingTimer(null, 100, true)
        timer.addActionListener(listener)
        repeat(5) { timer.restart() }
        await { count.get() == 1 }
        Thread.sleep(300)
        timer.stop()
        assertEquals(1, count.get())
    }

    @Test
    fun swingTimerKeepAliveStopsThreads() {
        val timer = SwingTimer("ka", 100, 400, true)
        timer.addActionListener(listener)
        repeat(5) { timer.restart() }
        await { count.get() == 1 }
        // The named Timer and KeepAlive helper threads must both end once idle, and a later
        // restart still fires.
        await(3000) { !alive("ka\$Timer") && !alive("ka\$KeepAlive") }
        assertEquals(1, count.get())
        timer.restart()
        await { count.get() == 2 }
        timer.stop()
    }

    @Test
    fun swingTimerRestartRightAfterKeepAliveUsesOneThread() {
        val timer = SwingTimer("kb", 300, 600, true)
        timer.addActionListener(listener)
        timer.restart()
        await { count.get() == 1 }
        await { !alive("kb\$KeepAlive") }
        timer.restart()
        // Right after the keep-alive thread ends, restart must leave just one live timer thread.
        assertEquals(1, Thread.getAllStackTraces().keys.count { it.name == "kb\$Timer" && it.isAlive })
        await { count.get() == 2 }
        timer.stop()
    }
}
