package com.daltevex.common.json

/**
 * JVM compatible JsonObject: its entries in insertion order, the primitives it receives wrapped
 * through its factory.
 */
class JvmJsonObject(private val factory: JsonFactory) : JsonObject {
    private val map = LinkedHashMap<String, JsonValue>()

    /** An object is true even when empty, as in JS. */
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
        return null
    }

    override fun asJsonObject(): JsonObject? {
        return this
    }

    /** The map of entries. */
    override fun getObject(): Any {
        return map
    }

    override fun getType(): JsonType {
        return JsonType.OBJECT
    }

    override fun jsEquals(value: JsonValue?): Boolean {
        return getObject() == value!!.getObject()
    }

    override fun toNative(): Any? {
        return this
    }

    override fun remove(key: String?) {
        map.remove(key ?: return)
    }

    override fun put(key: String, d: Double) {
        put(key, factory.create(d))
    }

    override fun put(key: String, string: String) {
        put(key, factory.create(string))
    }

    override fun put(key: String, bool: Boolean) {
        put(key, factory.create(bool))
    }

    /** A null value is stored as the JSON null. */
    override fun put(key: String, value: JsonValue?) {
        map[key] = value ?: factory.createNull()
    }

    /** Walks a copy of the keys, so the visitor may put and remove; a removed key is skipped. */
    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(this, ctx)
        val context = JsonObjectContext(this)
        for (key in map.keys.toList()) {
            context.currentKey = key
            map[key]?.traverse(visitor, context)
        }
    }

    override fun toJson(): String {
        return map.entries.joinToString(",", "{", "}") { JsonUtil.quote(it.key) + ":" + it.value.toJson() }
    }
}
