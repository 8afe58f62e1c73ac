package com.daltevex.common.json

/**
 * JVM compatible JsonArray: its elements in order, the primitives it receives wrapped through its
 * factory.
 */
class JvmJsonArray(private val factory: JsonFactory) : JsonArray {
    private val list = ArrayList<JsonValue>()

    /** An array is true even when empty, as in JS. */
    override fun asBoolean(): Boolean {
        return true
    }

    override fun asNumber(): Double {
        return Double.NaN
    }

    override fun asString(): String? {
        return null
    }

    override fun asJsonArray(): JsonArray? {
        return this
    }

    override fun asJsonObject(): JsonObject? {
        return null
    }

    /** The list of elements. */
    override fun getObject(): Any {
        return list
    }

    override fun getType(): JsonType {
        return JsonType.ARRAY
    }

    override fun jsEquals(value: JsonValue?): Boolean {
        return getObject() == value!!.getObject()
    }

    override fun toNative(): Any? {
        return this
    }

    override fun remove(index: Int) {
        list.removeAt(index)
    }

    override fun set(index: Int, d: Double) {
        set(index, factory.create(d))
    }

    override fun set(index: Int, string: String) {
        set(index, factory.create(string))
    }

    override fun set(index: Int, bool: Boolean) {
        set(index, factory.create(bool))
    }

    /** Setting past the end fills the gap with nulls; a null value is stored as the JSON null. */
    override fun set(index: Int, value: JsonValue?) {
        while (list.size <= index) {
            list.add(factory.createNull())
        }
        list[index] = value ?: factory.createNull()
    }

    /** After a removeMe the next element stands at the same index, and is visited there. */
    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(this, ctx)
        val context = JsonArrayContext(this)
        while (context.currentIndex < list.size) {
            val size = list.size
            list[context.currentIndex].traverse(visitor, context)
            if (list.size == size) {
                context.currentIndex++
            }
        }
    }

    override fun toJson(): String {
        return list.joinToString(",", "[", "]") { it.toJson() }
    }
}
