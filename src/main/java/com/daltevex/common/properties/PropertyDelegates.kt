package com.daltevex.common.properties

/**
 * Creates Kotlin property delegates backed by a [Property] or a [MutableProperty].
 */
object PropertyDelegates {
    /**
     * Returns a delegate bound to the given property, for use with Kotlin's `by`.
     */
    fun immutable(property: Property<*>): KReadOnlyProperty<Any?> = object : KReadOnlyProperty<Any?>(property) {}

    fun mutable(property: MutableProperty<*>): KReadWriteProperty<Any?> = object : KReadWriteProperty<Any?>(property) {}
}
