/*
 * Wraps a Kotlin Boolean as a JSON value with JS-style conversions: 1.0 or 0.0 as a number, "true"
 * or "false" as a string. toNative returns the wrapper itself, and traverse hands the visitor the
 * raw boolean.
 */
package com.daltevex.common.json

/**
 * JVM compatible JsonBoolean.
 */
class JvmJsonBoolean(private val bool: Boolean) : JsonBoolean {

    override fun asBoolean(): Boolean {
        return bool
    }

    /** 1 for true, 0 for false. */
    override fun asNumber(): Double {
        return if (bool) 1.0 else 0.0
    }

    override fun asString(): String? {
        return bool.toString()
    }

    override fun asJsonArray(): JsonArray? {
        return null
    }

    override fun asJsonObject(): JsonObject? {
        return null
    }

    override fun getObject(): Any {
        return bool
    }

    override fun getType(): JsonType {
        return JsonType.BOOLEAN
    }

    /**
     * Compares the wrapped Boolean with the other value's wrapped object, so a number 1.0 is not
     * equal; a null argument throws.
     */
    override fun jsEquals(value: JsonValue?): Boolean {
        return getObject() == value!!.getObject()
    }

    override fun toNative(): Any? {
        return this
    }

    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(bool, ctx)
    }

    override fun toJson(): String {
        return bool.toString()
    }
}
