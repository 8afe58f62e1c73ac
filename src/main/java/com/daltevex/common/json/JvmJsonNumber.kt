package com.daltevex.common.json

/**
 * JVM compatible JsonNumber.
 */
class JvmJsonNumber(private val number: Double) : JsonNumber {
    /** True unless the number is 0 or NaN. */
    override fun asBoolean(): Boolean = number != 0.0 && !number.isNaN()
    override fun asNumber(): Double = number

    /** The JS text of the number: a whole number has no fraction, e.g. 2.0 -> "2". */
    override fun asString(): String? =
        if (number % 1.0 == 0.0 && Math.abs(number) < 1e15) number.toLong().toString() else number.toString()

    override fun asJsonArray(): JsonArray? = null
    override fun asJsonObject(): JsonObject? = null
    override fun getObject(): Any = number
    override fun getType(): JsonType = JsonType.NUMBER
    override fun jsEquals(value: JsonValue?): Boolean = getObject() == value!!.getObject()
    override fun toNative(): Any? = this
    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) = visitor.visit(number, ctx)

    /** NaN and the infinities have no JSON text: they are written as null, as JS writes them. */
    override fun toJson(): String = if (number.isFinite()) asString()!! else "null"
}
