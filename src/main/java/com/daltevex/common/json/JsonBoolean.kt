package com.daltevex.common.json

/**
 * A JSON boolean.
 */
interface JsonBoolean : JsonValue
