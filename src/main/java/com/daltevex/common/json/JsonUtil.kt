package com.daltevex.common.json

/**
 * JSON text helpers.
 */
object JsonUtil {
    /**
     * Returns the JSON string literal of the specified text, with ", \ and control characters
     * escaped.
     */
    fun quote(string: String): String {
        val sb = StringBuilder("\"")
        for (c in string) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.append('"').toString()
    }
}
