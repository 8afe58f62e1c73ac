/*
 * Measures wall-clock milliseconds between start() and a later stop(), which sets end and
 * duration.
 */
package com.daltevex.common.timing

/**
 * Useful to measure the time of an operation.
 */
class Timing {
    private var start: Long = 0

    var end: Long = 0

    private var _duration: Long = 0

    val duration: Long
        get() = _duration

    val fps: Int
        get() {
            return if (duration > 0) {
                (1000 / duration).toInt()
            } else {
                // A zero duration, including before any stop, reports 1000.
                1000
            }
        }

    fun start() {
        start = System.currentTimeMillis()
    }

    fun stop() {
        end = System.currentTimeMillis()
        _duration = end - start
    }

    override fun toString(): String {
        return "Timing(start=$start, end=$end, duration=$duration, fps=$fps)"
    }


}
