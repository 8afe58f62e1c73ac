package com.daltevex.common.logging

/**
 * Writes throwables to standard error.
 */
class StderrLoggingOutput : LoggingOutput {

    /**
     * Writes [t] to standard error.
     *
     * @return true.
     */
    override fun process(t: Throwable?): Boolean {
        t?.printStackTrace(System.err)
        return true
    }
}
