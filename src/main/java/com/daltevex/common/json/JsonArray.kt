package com.daltevex.common.json

/**
 * A JSON array.
 */
interface JsonArray : JsonValue {
    /**
     * Removes the element at the specified index.
     */
    fun remove(index: Int)

    /**
     * Sets the element at the specified index to the specified number.
     */
    fun set(index: Int, d: Double)

    /**
     * Sets the element at the specified index to the specified string.
     */
    fun set(index: Int, string: String)

    /**
     * Sets the element at the specified index to the specified boolean.
     */
    fun set(index: Int, bool: Boolean)

    /**
     * Sets the element at the specified index to the specified value.
     */
    fun set(index: Int, value: JsonValue?)
}
