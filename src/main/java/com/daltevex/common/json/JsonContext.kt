package com.daltevex.common.json

/**
 * The place of a visited value in its container, through which a visitor edits it.
 */
abstract class JsonContext(protected val value: JsonValue) {
    /**
     * Removes the visited value from its container.
     */
    abstract fun removeMe()

    /**
     * Replaces the visited value with the specified number.
     */
    abstract fun replaceMe(d: Double)

    /**
     * Replaces the visited value with the specified string.
     */
    abstract fun replaceMe(string: String)

    /**
     * Replaces the visited value with the specified boolean.
     */
    abstract fun replaceMe(bool: Boolean)

    /**
     * Replaces the visited value with the specified value.
     */
    abstract fun replaceMe(value: JsonValue?)
}
