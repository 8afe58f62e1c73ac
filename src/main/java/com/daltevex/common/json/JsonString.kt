package com.daltevex.common.json

import java.io.Serializable

/**
 * A JSON string.
 */
interface JsonString : JsonValue, Serializable {
    /**
     * The wrapped text.
     */
    val string: String
}
