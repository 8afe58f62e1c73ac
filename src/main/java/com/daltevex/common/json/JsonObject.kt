package com.daltevex.common.json

/**
 * A JSON object.
 */
interface JsonObject : JsonValue {
    /**
     * Removes the entry with the specified key.
     */
    fun remove(key: String?)

    /**
     * Puts the specified number under the specified key.
     */
    fun put(key: String, d: Double)

    /**
     * Puts the specified string under the specified key.
     */
    fun put(key: String, string: String)

    /**
     * Puts the specified boolean under the specified key.
     */
    fun put(key: String, bool: Boolean)

    /**
     * Puts the specified value under the specified key.
     */
    fun put(key: String, value: JsonValue?)
}
