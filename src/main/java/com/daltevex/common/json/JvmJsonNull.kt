package com.daltevex.common.json

/**
 * JVM compatible JsonNull; its one instance is [NULL_INSTANCE].
 */
class JvmJsonNull private constructor() : JsonNull {
    override fun asBoolean(): Boolean = false
    override fun asNumber(): Double = 0.0
    override fun asString(): String? = null
    override fun asJsonArray(): JsonArray? = null
    override fun asJsonObject(): JsonObject? = null
    override fun getObject(): Any? = null
    override fun getType(): JsonType = JsonType.NULL
    override fun jsEquals(value: JsonValue?): Boolean = getObject() == value!!.getObject()
    override fun toNative(): Any? = this
    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) = visitor.visit(this, ctx)
    override fun toJson(): String = "null"

    companion object {
        /**
         * The shared null value.
         */
        val NULL_INSTANCE = JvmJsonNull()
    }
}
