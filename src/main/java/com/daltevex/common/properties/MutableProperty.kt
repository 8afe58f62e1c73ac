package com.daltevex.common.properties

/**
 * A mutable property that can be changed.
 *
 * @param T property value type
 */
interface MutableProperty<T> : Property<T> {
    /**
     * Redeclared as var so the value can be assigned as well as read.
     */
    override var value: T
}
