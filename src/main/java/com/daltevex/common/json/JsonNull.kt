package com.daltevex.common.json

/**
 * A JSON null.
 */
interface JsonNull : JsonValue
