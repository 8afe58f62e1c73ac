package com.daltevex.common.properties

/**
 * An observable value.
 *
 * @param T property value type
 */
interface Property<T> {
    /**
     * The current value.
     */
    val value: T

    /**
     * Registers a listener for value changes.
     */
    fun addPropertyListener(listener: PropertyListener<T>)

    /**
     * Registers a listener that is held only weakly.
     */
    fun addWeakPropertyListener(listener: PropertyListener<T>)

    /**
     * Unregisters a listener.
     */
    fun removePropertyListener(listener: PropertyListener<T>)
}
