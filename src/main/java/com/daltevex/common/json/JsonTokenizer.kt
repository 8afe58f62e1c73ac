/*
 * Parses one JSON value from text into values built by the given factory, reading it recursively.
 * The single cursor pos is shared by all readers: readValue looks at the first non-space character
 * and hands off to the object, array, string, literal or number reader. Each reader leaves pos
 * just past what it consumed. The whole text must hold exactly one value, with only whitespace
 * after it.
 */
package com.daltevex.common.json

/**
 * Reads a JSON value from text, building it through the factory.
 */
class JsonTokenizer(private val factory: JsonFactory, private val text: String) {
    /**
     * Index of the next unread character; fail reports it as the error position.
     */
    private var pos = 0

    /**
     * Reads the value that the whole text holds.
     *
     * @throws JsonException if the text is malformed
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(JsonException::class)
    fun <T : JsonValue> nextValue(): T {
        val value = readValue()
        // Anything but whitespace after the value fails, e.g. "1 2" fails at position 2.
        if (skipSpace() < text.length) throw fail("Unexpected text")
        return value as T
    }

    private fun skipSpace(): Int {
        while (pos < text.length && text[pos] in " \t\r\n") pos++
        return pos
    }

    /**
     * Skips whitespace first, so afterwards pos points at the returned character.
     */
    private fun peek(): Char = if (skipSpace() < text.length) text[pos] else throw fail("Unexpected end")

    private fun next(): Char = peek().also { pos++ }

    private fun fail(message: String) = JsonException("$message at $pos")

    private fun readValue(): JsonValue = when (val c = peek()) {
        '{' -> readObject()
        '[' -> readArray()
        '"' -> factory.create(readString())
        't' -> readWord("true", factory.create(true))
        'f' -> readWord("false", factory.create(false))
        'n' -> readWord("null", factory.createNull())
        else -> if (c == '-' || c in '0'..'9') readNumber() else throw fail("Unexpected '$c'")
    }

    private fun readWord(word: String, value: JsonValue): JsonValue {
        if (!text.startsWith(word, pos)) throw fail("Expected $word")
        pos += word.length
        return value
    }

    private fun readNumber(): JsonValue {
        // The match is anchored at pos; "-0.5" consumes four characters, while "01" takes only
        // "0", leaving "1" for the caller to reject.
        val match = NUMBER.matchAt(text, pos) ?: throw fail("Malformed number")
        pos = match.range.last + 1
        return factory.create(match.value.toDouble())
    }

    private fun readString(): String {
        val sb = StringBuilder()
        // Steps over the opening quote; the loop returns after consuming the closing one.
        pos++
        while (true) {
            if (pos >= text.length) throw fail("Unterminated string")
            val c = text[pos++]
            when {
                c == '"' -> return sb.toString()
                // Raw characters below space must appear escaped.
                c < ' ' -> throw fail("Control character in string")
                c != '\\' -> sb.append(c)
                pos < text.length && text[pos] == 'u' -> {
                    val hex = text.substring(pos + 1, minOf(pos + 5, text.length))
                    if (hex.length < 4 || hex.any { Character.digit(it, 16) < 0 }) throw fail("Bad \\u escape")
                    sb.append(hex.toInt(16).toChar())
                    pos += 5
                }
                else -> sb.append(ESCAPES[text.getOrNull(pos++)] ?: throw fail("Bad escape"))
            }
        }
    }

    private fun readArray(): JsonArray {
        val array = factory.createArray()
        pos++
        if (peek() == ']') return array.also { pos++ }
        var index = 0
        while (true) {
            // Indexes rise from 0, so each set appends.
            array.set(index++, readValue())
            when (next()) {
                ',' -> continue
                ']' -> return array
                else -> throw fail("Expected , or ]")
            }
        }
    }

    private fun readObject(): JsonObject {
        val obj = factory.createObject()
        pos++
        if (peek() == '}') return obj.also { pos++ }
        while (true) {
            if (peek() != '"') throw fail("Expected a key")
            val key = readString()
            if (next() != ':') throw fail("Expected :")
            obj.put(key, readValue())
            when (next()) {
                ',' -> continue
                '}' -> return obj
                else -> throw fail("Expected , or }")
            }
        }
    }

    private companion object {
        /**
         * Leading zeros, a bare '.' and a '+' sign before the number do not match, as in JSON.
         */
        val NUMBER = Regex("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")
        val ESCAPES = mapOf('"' to '"', '\\' to '\\', '/' to '/', 'b' to '\b', 'f' to '\u000C',
            'n' to '\n', 'r' to '\r', 't' to '\t')
    }
}
