package com.daltevex.common.properties

/**
 * Listens to changes of the properties in a [Properties] set.
 *
 * @param K key type
 */
interface PropertiesListener<K> {
    /**
     * Called after the property registered under name has changed.
     */
    fun propertyChanged(name: K, event: PropertyEvent<Any?>)
}
