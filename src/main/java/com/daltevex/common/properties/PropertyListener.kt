package com.daltevex.common.properties

/**
 * Listens to value changes of a [Property].
 *
 * @param T property value type
 */
interface PropertyListener<T> {
    /**
     * Called after the value has changed.
     */
    fun propertyChanged(event: PropertyEvent<T>)
}
