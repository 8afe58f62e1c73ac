package com.daltevex.common.json

import java.io.ObjectInputStream

/**
 * JVM compatible JsonArray: its elements in order, the primitives it receives wrapped through its
 * factory.
 */
class JvmJsonArray(@Transient private var factory: JsonFactory) : JsonArray {
    private val list = ArrayList<JsonValue>()

    /** An array is true even when empty, as in JS. */
    override fun asBoolean(): Boolean = true
    override fun asNumber(): Double = Double.NaN
    override fun asString(): String? = null
    override fun asJsonArray(): JsonArray? = this
    override fun asJsonObject(): JsonObject? = null

    /** The list of elements. */
    override fun getObject(): Any = list
    override fun getType(): JsonType = JsonType.ARRAY
    override fun jsEquals(value: JsonValue?): Boolean = getObject() == value!!.getObject()
    override fun toNative(): Any? = this

    override fun remove(index: Int) {
        list.removeAt(index)
    }

    override fun set(index: Int, d: Double) {
        set(index, factory.create(d))
    }

    override fun set(index: Int, d: String) {
        set(index, factory.create(d))
    }

    override fun set(index: Int, d: Boolean) {
        set(index, factory.create(d))
    }

    /** Setting past the end fills the gap with nulls; a null value is stored as the JSON null. */
    override fun set(index: Int, value: JsonValue?) {
        while (list.size <= index) list.add(factory.createNull())
        list[index] = value ?: factory.createNull()
    }

    /** After a removeMe the next element stands at the same index, and is visited there. */
    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(this, ctx)
        val context = JsonArrayContext(this)
        while (context.currentIndex < list.size) {
            val size = list.size
            list[context.currentIndex].traverse(visitor, context)
            if (list.size == size) context.currentIndex++
        }
    }

    override fun toJson(): String = list.joinToString(",", "[", "]") { it.toJson() }

    private fun readObject(stream: ObjectInputStream) {
        // The factory is not serialized.
        stream.defaultReadObject()
        factory = JsonFactory
    }
}
