package com.daltevex.common.properties

/**
 * Event fired by a property.
 *
 * @param T property type
 */
data class PropertyEvent<out T>(val oldValue: T, val newValue: T) {
    /**
     * Prints as PropertyEvent{oldValue=..., newValue=...}.
     */
    override fun toString(): String {
        return "PropertyEvent{" +
                "oldValue=" + oldValue +
                ", newValue=" + newValue +
                '}'
    }
}
