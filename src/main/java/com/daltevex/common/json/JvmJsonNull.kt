/*
 * JSON null with a private constructor, so NULL_INSTANCE is its only instance. It reads as false,
 * 0.0 and no string, and traverse passes the instance itself to the visitor.
 */
package com.daltevex.common.json

/**
 * JVM compatible JsonNull; its one instance is [NULL_INSTANCE].
 */
class JvmJsonNull private constructor() : JsonNull {

    override fun asBoolean(): Boolean {
        return false
    }

    override fun asNumber(): Double {
        return 0.0
    }

    override fun asString(): String? {
        return null
    }

    override fun asJsonArray(): JsonArray? {
        return null
    }

    override fun asJsonObject(): JsonObject? {
        return null
    }

    override fun getObject(): Any? {
        return null
    }

    override fun getType(): JsonType {
        return JsonType.NULL
    }

    /**
     * True for any value whose wrapped object is null, such as NULL_INSTANCE; a null argument
     * throws.
     */
    override fun jsEquals(value: JsonValue?): Boolean {
        return getObject() == value!!.getObject()
    }

    override fun toNative(): Any? {
        return this
    }

    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(this, ctx)
    }

    override fun toJson(): String {
        return "null"
    }

    /**
     * NULL_INSTANCE is created when the companion object is initialized.
     */
    companion object {
        /**
         * The shared null value.
         */
        val NULL_INSTANCE = JvmJsonNull()
    }
}
