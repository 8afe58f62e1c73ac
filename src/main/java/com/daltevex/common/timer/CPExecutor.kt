package com.daltevex.common.timer

/**
 * scheduleLater guarantees at least one execution. scheduleIncremental may run a command several
 * times or not at all, and returns a handle for cancelling.
 */
interface CPExecutor {

    /**
     * Commands scheduled with this method always call their execute method at least once. This method is thread-safe
     * and can be used to execute the command inside an active context (i.e., synchronized on a different object that could
     * lead to deadlocks without correct timing).
     */
    fun scheduleLater(command: Command?)

    /**
     * Commands scheduled with this method can execute multiple times or not at all. This method is thread-safe.
     */
    fun scheduleIncremental(command: Command?): Cancelable?

    interface Command {
        /**
         * @return false to cancel
         */
        fun execute(): Boolean
    }

    interface Cancelable {
        val isCancelled: Boolean
        fun cancel()
    }
}
