package com.daltevex.common.properties

/**
 * A set of named properties that can be added, replaced, read and written.
 *
 * @param K key type
 */
interface MutableProperties<K> : Properties<K>, MutableIterable<K> {
    /**
     * Iterates over the keys.
     */
    override fun iterator(): MutableIterator<K>

    /**
     * Creates a property holding value and registers it under name.
     */
    fun <T> createProperty(name: K, value: T): MutableProperty<T>

    /**
     * Registers property under name.
     */
    fun <T> addProperty(name: K, property: MutableProperty<T>): MutableProperty<T>

    /**
     * Replaces the property registered under name.
     */
    fun <T> replaceProperty(name: K, property: MutableProperty<T>): MutableProperty<T>

    /**
     * The value of the property registered under name.
     */
    fun getValue(name: K): Any?

    /**
     * Sets the value of the property registered under name.
     */
    fun setValue(name: K, value: Any?)

    /**
     * The property registered under name.
     */
    fun getProperty(name: K): MutableProperty<Any?>
}
