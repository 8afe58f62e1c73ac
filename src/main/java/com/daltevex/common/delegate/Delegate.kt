/*
 * Property delegate that returns the assigned value when one is set and otherwise the lazy value;
 * forget() clears the assigned value.
 */
package com.daltevex.common.delegate

import kotlin.reflect.KProperty

class Delegate<T>(private val lazy: Lazy<T>) {

    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: lazy.value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }

    fun forget() {
        value = null
    }
}
