/*
 * Shows either a default property's value or a lazily created override value, depending on a
 * shared boolean flag, and raises change events only for the visible value. Three listeners do the
 * work. One on the flag reports the switch between default and override, one on the default passes
 * its changes on only while the flag is off, and one on the override store passes its changes on
 * only while the flag is on. The override store is created on the first write made with the flag
 * on, or on the first read of overrideProperty, and it starts with the default's value.
 */
package com.daltevex.common.properties

open class OverrideProperty<T>(overrideDefaults: MutableProperty<Boolean>, defaultProperty: MutableProperty<T>) : AbstractMutableProperty<T>() {
    /**
     * Attached to each override store through addProperty and detached by removeProperty; it stays
     * silent while the flag is off.
     */
    val overridePropertyListener: PropertyListener<T> = object : PropertyListener<T> {
        override fun propertyChanged(event: PropertyEvent<T>) {
            if (overrideDefaults.value) {
                notifyPropertyChanged(PropertyEvent<T>(event.oldValue, event.newValue))
            }
        }
    }
    private val overrideDefaults: MutableProperty<Boolean> = overrideDefaults
    protected open val defaultProperty: MutableProperty<T> = defaultProperty
    private var overrideField: MutableProperty<T>? = null

    init {
        overrideDefaults.addPropertyListener(object : PropertyListener<Boolean> {
            override fun propertyChanged(event: PropertyEvent<Boolean>) {
                val defaultValue: T = defaultProperty.value
                // Without an override store both values are the same object, so flipping the flag
                // raises no event.
                val overrideValue: T = if (overrideField != null) overrideField!!.value else defaultValue
                // Example: with default 5 and override 7, turning the flag on sends old 5 and new
                // 7, and turning it off sends old 7 and new 5.
                if (defaultValue !== overrideValue) {
                    if (event.newValue) {
                        notifyPropertyChanged(PropertyEvent<T>(defaultValue, overrideValue))
                    } else {
                        notifyPropertyChanged(PropertyEvent<T>(overrideValue, defaultValue))
                    }
                }
            }
        })
        defaultProperty.addPropertyListener(object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                if (!overrideDefaults.value) {
                    notifyPropertyChanged(PropertyEvent<T>(event.oldValue, event.newValue))
                }
            }
        })
    }

    val overrideProperty: MutableProperty<T>?
        get() {
            // Reading this getter creates the store as a side effect; overrideValue reads without
            // creating it.
            if (overrideField == null) {
                overrideField = createOverrideProperty()
            }
            return overrideField
        }

    protected open fun createOverrideProperty(): MutableProperty<T> {
        // Starts from the current default, so the visible value does not change at the moment the
        // store is created.
        val overrideProperty: MutableProperty<T> = SimpleProperty.newInstance(defaultProperty.value)
        addProperty(overrideProperty)
        return overrideProperty
    }

    protected fun addProperty(overrideProperty: MutableProperty<T>): MutableProperty<T> {
        overrideProperty.addPropertyListener(overridePropertyListener)
        return overrideProperty
    }

    protected fun removeProperty(overrideProperty: MutableProperty<T>) {
        overrideProperty.removePropertyListener(overridePropertyListener)
    }

    /**
     * Reads fall back to the default while no store exists, even with the flag on; a write with
     * the flag on creates the store, so the override can only differ from the default after that.
     */
    override var value: T
        get() = if (overrideDefaults.value && overrideField != null) overrideField!!.value else defaultProperty.value
        set(value) {
            if (overrideDefaults.value) {
                overrideProperty!!.value = value
            } else {
                defaultProperty.value = value
            }
        }

    /**
     * Null both when the flag is off and when no store exists, so a null here cannot be told apart
     * from a stored null override.
     */
    val overrideValue: T?
        get() = if (overrideDefaults.value && overrideField != null) overrideField!!.value else null

    fun reset() {
        // With the flag on, dropping the store makes the default visible, so listeners get an
        // event from the old override value to the default when the two differ by identity.
        if (overrideDefaults.value && overrideField != null) {
            val oldValue: T = overrideField!!.value
            val newValue: T = defaultProperty.value
            removeProperty(overrideField!!)
            overrideField = null
            if (oldValue !== newValue) {
                notifyPropertyChanged(PropertyEvent<T>(oldValue, newValue))
            }
        }
        // With the flag off the override is dropped silently, since the visible value is already
        // the default, and its listener is detached as well.
        if (overrideField != null) {
            removeProperty(overrideField!!)
        }
        overrideField = null
    }
}
