package com.daltevex.common.json

/**
 * JVM compatible JsonBoolean.
 */
class JvmJsonBoolean(private val bool: Boolean) : JsonBoolean {
    override fun asBoolean(): Boolean = bool

    /** 1 for true, 0 for false. */
    override fun asNumber(): Double = if (bool) 1.0 else 0.0
    override fun asString(): String? = bool.toString()
    override fun asJsonArray(): JsonArray? = null
    override fun asJsonObject(): JsonObject? = null
    override fun getObject(): Any = bool
    override fun getType(): JsonType = JsonType.BOOLEAN
    override fun jsEquals(value: JsonValue?): Boolean = getObject() == value!!.getObject()
    override fun toNative(): Any? = this
    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) = visitor.visit(bool, ctx)
    override fun toJson(): String = bool.toString()
}
