package com.daltevex.common.logging

/**
 * An output of [Logging].
 */
interface LoggingOutput {

    /**
     * Logs [t].
     *
     * @return true if [t] was logged.
     */
    fun process(t: Throwable?): Boolean
}
