/*
 * Checks Timing: an unused Timing reports 1000 fps, and after a 20 ms run fps equals 1000 divided
 * by the duration, truncated.
 */
package com.daltevex.common.timing

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class TimingTest {
    @Test
    fun durationAndFps() {
        assertEquals(1000, Timing().fps)
        val t = Timing()
        t.start()
        Thread.sleep(20)
        t.stop()
        assertTrue(t.duration >= 20)
        assertEquals((1000 / t.duration).toInt(), t.fps)
    }
}
