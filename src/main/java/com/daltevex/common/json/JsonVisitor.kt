package com.daltevex.common.json

/**
 * Visits the values of a JSON tree; each visit does nothing unless overridden.
 */
interface JsonVisitor {
    /**
     * Visits a string.
     */
    fun visit(string: String, ctx: JsonContext) {}

    /**
     * Visits a number.
     */
    fun visit(number: Double, ctx: JsonContext) {}

    /**
     * Visits a boolean.
     */
    fun visit(bool: Boolean, ctx: JsonContext) {}

    /**
     * Visits a null.
     */
    fun visit(nul: JsonNull, ctx: JsonContext) {}

    /**
     * Visits an array, before its elements.
     */
    fun visit(array: JsonArray, ctx: JsonContext) {}

    /**
     * Visits an object, before its entries.
     */
    fun visit(obj: JsonObject, ctx: JsonContext) {}
}
