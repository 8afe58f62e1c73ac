/*
 * Marks one entry of a JSON object, found by currentKey, so that entry can be removed or replaced
 * with a number, string, boolean or value.
 */
package com.daltevex.common.json

class JsonObjectContext(value: JsonObject) : JsonContext(value) {
    /**
     * Null until a caller sets it, and while it is null each replaceMe throws a
     * NullPointerException.
     */
    var currentKey: String? = null
    private val jsonObject: JsonObject
        private get() = value as JsonObject

    override fun removeMe() {
        jsonObject.remove(currentKey)
    }

    override fun replaceMe(d: Double) {
        jsonObject.put(currentKey!!, d)
    }

    override fun replaceMe(string: String) {
        jsonObject.put(currentKey!!, string)
    }

    override fun replaceMe(bool: Boolean) {
        jsonObject.put(currentKey!!, bool)
    }

    override fun replaceMe(value: JsonValue?) {
        jsonObject.put(currentKey!!, value)
    }
}
