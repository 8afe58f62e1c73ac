package com.daltevex.common.properties

import kotlin.reflect.KProperty

/**
 * A Kotlin read-only delegate that reads the value of a [Property].
 *
 * @param R type of the object owning the delegated property
 */
abstract class KReadOnlyProperty<R>(private val property: Property<*>) {
    /**
     * Returns the property's value.
     */
    operator fun <T> getValue(thisRef: R, kProperty: KProperty<*>): T {
        return property.value as T
    }
}
