package com.daltevex.common.json

/**
 * The types of JSON values.
 */
enum class JsonType {
    STRING, NUMBER, BOOLEAN, NULL, ARRAY, OBJECT
}
