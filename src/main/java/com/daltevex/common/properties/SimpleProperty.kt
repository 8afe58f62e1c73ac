package com.daltevex.common.properties

import kotlin.properties.Delegates

/**
 * Simple property implementation. It stores a property and even notifies listeners.
 *
 * @param T property type
 */
class SimpleProperty<T>(value: T) : AbstractMutableProperty<T>(), MutableProperty<T> {
    /**
     * Listeners fire only when the new value differs by equals, so setting an equal value is
     * silent.
     */
    override var value: T by Delegates.observable(value) { _, oldValue, newValue ->
        if (oldValue != newValue)
            notifyPropertyChanged(PropertyEvent(oldValue, newValue))
    }

    override fun toString(): String {
        return "SimpleProperty{" +
                "value=" + value +
                '}'
    }

    companion object {
        fun <T> newInstance(value: T): SimpleProperty<T> {
            return SimpleProperty(value)
        }
    }
}
