/*
 * Marks one position in a JSON array so it can be removed or replaced, and currentIndex chooses
 * which element each call acts on.
 */
package com.daltevex.common.json

class JsonArrayContext(array: JsonArray) : JsonContext(array) {
    /**
     * Callers set this before calling removeMe or replaceMe.
     */
    var currentIndex = 0

    fun array(): JsonArray {
        return value as JsonArray
    }

    override fun removeMe() {
        array().remove(currentIndex)
    }

    override fun replaceMe(d: Double) {
        array().set(currentIndex, d)
    }

    override fun replaceMe(string: String) {
        array().set(currentIndex, string)
    }

    override fun replaceMe(bool: Boolean) {
        array().set(currentIndex, bool)
    }

    override fun replaceMe(value: JsonValue?) {
        array().set(currentIndex, value)
    }
}
