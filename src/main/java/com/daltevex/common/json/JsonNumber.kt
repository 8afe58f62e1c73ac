package com.daltevex.common.json

/**
 * A JSON number.
 */
interface JsonNumber : JsonValue
