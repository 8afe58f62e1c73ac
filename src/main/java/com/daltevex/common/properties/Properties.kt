package com.daltevex.common.properties

/**
 * A set of named properties that can be observed as a whole.
 *
 * @param K key type
 */
interface Properties<K> : Iterable<K> {
    /**
     * Registers a listener for changes of any property in the set.
     */
    fun addPropertiesListener(listener: PropertiesListener<K>)

    /**
     * Registers a listener that is held only weakly.
     */
    fun addWeakPropertiesListener(listener: PropertiesListener<K>)

    /**
     * Unregisters a listener.
     */
    fun removePropertiesListener(listener: PropertiesListener<K>)
}
