package com.daltevex.common.json

/**
 * Thrown when JSON text is malformed.
 */
class JsonException(message: String) : Exception(message)
