package com.daltevex.common.json

/**
 * JVM compatible JsonNumber.
 */
class JvmJsonNumber(private val number: Double) : JsonNumber {

    /** True unless the number is 0 or NaN. */
    override fun asBoolean(): Boolean {
        return number != 0.0 && !number.isNaN()
    }

    override fun asNumber(): Double {
        return number
    }

    /** The JS text of the number: a whole number has no fraction, e.g. 2.0 -> "2". */
    override fun asString(): String? {
        return if (number % 1.0 == 0.0 && Math.abs(number) < 1e15) number.toLong().toString() else number.toString()
    }

    override fun asJsonArray(): JsonArray? {
        return null
    }

    override fun asJsonObject(): JsonObject? {
        return null
    }

    override fun getObject(): Any {
        return number
    }

    override fun getType(): JsonType {
        return JsonType.NUMBER
    }

    override fun jsEquals(value: JsonValue?): Boolean {
        return getObject() == value!!.getObject()
    }

    override fun toNative(): Any? {
        return this
    }

    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(number, ctx)
    }

    /** NaN and the infinities have no JSON text: they are written as null, as JS writes them. */
    override fun toJson(): String {
        return if (number.isFinite()) asString()!! else "null"
    }
}
