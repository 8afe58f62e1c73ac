/*
 * Wraps one string as a JSON string value. It converts to true when non-empty, to a parsed double,
 * and to itself as a string, while the array and object views are null. toJson quotes the text
 * through JsonUtil, and the serialization hooks store that quoted form and rebuild the field by
 * parsing it with JsonFactory.
 */
package com.daltevex.common.json

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * JVM compatible JsonString.
 *
 */

class JvmJsonString(override var string: String)
    : JsonString {
    
    /**
     * Only emptiness counts, so "0" and "false" both give true.
     */
    override fun asBoolean(): Boolean {
        return string.isNotEmpty()
    }

    override fun asNumber(): Double {
        // Empty text gives 0.0 and text that parseDouble rejects gives NaN: "2.5" gives 2.5, and
        // "abc" gives NaN.
        try {
            return if (string.isEmpty()) 0.0 else java.lang.Double.parseDouble(string)
        } catch (nfe: NumberFormatException) {
            return java.lang.Double.NaN
        }

    }


    override fun asString(): String? {
        return string
    }

    override fun asJsonArray(): JsonArray? {
        return null
    }

    override fun asJsonObject(): JsonObject? {
        return null
    }

    override fun getObject(): Any {
        return string
    }

    override fun getType(): JsonType {
        return JsonType.STRING
    }

    override fun jsEquals(value : JsonValue?): Boolean {
        return getObject() == value!!.getObject()
    }

    override fun toNative(): Any? {
        return this
    }

    override fun traverse(visitor: JsonVisitor, ctx: JsonContext) {
        visitor.visit(string, ctx)
    }

    @Throws(IllegalStateException::class)
    override fun toJson(): String {
        return JsonUtil.quote(string)
    }

    @Throws(IOException::class)
    private fun writeObject(stream: ObjectOutputStream) {
        stream.writeObject(this.toJson())
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        // Reads back the quoted JSON text that writeObject wrote.
        string = JsonFactory.parse<JsonString>(stream.readObject() as String).string
    }

    companion object {

        private val serialVersionUID = 1L
    }
}
