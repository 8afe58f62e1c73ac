/*
 * Singleton that passes a throwable to each configured output, a stderr output until setOutput
 * replaces the whole list. An output that throws is printed and skipped, and the results are ORed.
 */
package com.daltevex.common.logging

/**
 * Logging Facility.
 *
 */

class Logging private constructor() {

    companion object {
        val instance = Logging()
    }

    private var outputs: Array<out LoggingOutput> = arrayOf<LoggingOutput>(StderrLoggingOutput())
    fun process(t: Throwable?): Boolean {
        var r = false
        for (output in outputs) {
            try {
                r = r or output.process(t)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        return r
    }

    fun setOutput(vararg output: LoggingOutput) {
        outputs = output
    }
}
