/*
 * Tests the shared Logging instance passing a throwable to its outputs in order: process returns
 * true once an output reports it handled, an output that throws does not stop the rest, and with
 * no outputs it returns false.
 */
package com.daltevex.common.logging

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class LoggingTest {
    @Test
    fun outputs() {
        val log = Logging.instance
        val t = RuntimeException("test")
        try {
            assertTrue(log.process(t))
            val seen = ArrayList<Throwable?>()
            val failing = object : LoggingOutput {
                override fun process(t: Throwable?): Boolean = throw IllegalStateException()
            }
            val recording = object : LoggingOutput {
                override fun process(t: Throwable?) = seen.add(t) && seen.size > 1
            }
            log.setOutput(failing, recording)
            // The recorder returns false on its first call, so process is false here and true on
            // the second call.
            assertFalse(log.process(t))
            assertTrue(log.process(t))
            assertEquals(listOf(t, t), seen)
            log.setOutput()
            assertFalse(log.process(t))
        } finally {
            // Restores a standard error output so later code still has one.
            log.setOutput(StderrLoggingOutput())
        }
    }
}
