package com.daltevex.common.json

/**
 * A JSON string.
 */
interface JsonString : JsonValue {
    /**
     * The wrapped text.
     */
    val string: String
}
