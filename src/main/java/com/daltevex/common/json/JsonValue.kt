package com.daltevex.common.json

/**
 * A JSON value: a string, number, boolean, null, array or object.
 */
interface JsonValue {
    /**
     * Returns the value as a boolean, with JS-like coercions.
     */
    fun asBoolean(): Boolean

    /**
     * Returns the value as a number, with JS-like coercions.
     */
    fun asNumber(): Double

    /**
     * Returns the value as a string, or null if it has no string form.
     */
    fun asString(): String?

    /**
     * Returns this value if it is an array, else null.
     */
    fun asJsonArray(): JsonArray?

    /**
     * Returns this value if it is an object, else null.
     */
    fun asJsonObject(): JsonObject?

    /**
     * Returns the wrapped value.
     */
    fun getObject(): Any?

    /**
     * Returns the type of this value.
     */
    fun getType(): JsonType

    /**
     * Returns whether the wrapped values of this and the specified value are equal.
     */
    fun jsEquals(value: JsonValue?): Boolean

    /**
     * Returns the native form of this value.
     */
    fun toNative(): Any?

    /**
     * Gives this value, and then its children, to the visitor; ctx is the context of this value.
     */
    fun traverse(visitor: JsonVisitor, ctx: JsonContext)

    /**
     * Returns the JSON text of this value.
     */
    fun toJson(): String
}
