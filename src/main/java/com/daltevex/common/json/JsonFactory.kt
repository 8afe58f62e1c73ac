package com.daltevex.common.json

object JsonFactory {
    /**
     * Returns a new JsonString that wraps the specified value.
     */
    fun create(string: String): JsonString {
        return JvmJsonString(string)
    }

    /**
     * Returns a new JsonNumber that wraps the specified value.
     */
    fun create(number: Double): JsonNumber {
        return JvmJsonNumber(number)
    }

    /**
     * Returns a new JsonBoolean that wraps the specified value.
     */
    fun create(bool: Boolean): JsonBoolean {
        return JvmJsonBoolean(bool)
    }

    /**
     * Returns a new empty JsonArray.
     */
    fun createArray(): JsonArray {
        return JvmJsonArray(this)
    }

    fun createNull(): JsonNull {
        // Returns one shared instance instead of creating a new null value.
        return JvmJsonNull.NULL_INSTANCE
    }

    /**
     * Returns a new empty JsonObject.
     */
    fun createObject(): JsonObject {
        return JvmJsonObject(this)
    }

    /**
     * Parses the specified string as JSON.
     */
    @Throws(JsonException::class)
    fun <T : JsonValue> parse(jsonString: String): T {
        var jsonString = jsonString
        // Strip enclosing parentheses before tokenizing.
        if (jsonString.startsWith("(") && jsonString.endsWith(")")) {
            // Only one outer pair is removed, and only if both ends match. Example: "([1])"
            // becomes "[1]", while "(1" is left unchanged.
            jsonString = jsonString.substring(1, jsonString.length - 1)
        }
        return JsonTokenizer(this, jsonString).nextValue()
    }
}
