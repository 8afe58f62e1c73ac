package com.daltevex.common.properties

import kotlin.reflect.KProperty

/**
 * A Kotlin read-write delegate that reads and writes the value of a [MutableProperty].
 *
 * @param R type of the object owning the delegated property
 */
abstract class KReadWriteProperty<R>(private val property: MutableProperty<*>) : KReadOnlyProperty<R>(property) {
    /**
     * Sets the property's value.
     */
    operator fun <T> setValue(thisRef: R, kProperty: KProperty<*>, value: T) {
        (property as MutableProperty<T>).value = value
    }
}
