/*
 * Keeps properties by name, wrapping each one in an ExposedProperty so that the property
 * underneath can be swapped while callers keep the same object. A change flows from the wrapped
 * property to the wrapper's listener, which fires it again from the wrapper. A
 * NamedPropertyListener then passes it on with its name to the collection's notifyPropertyChanged.
 * A name must be added through createProperty or addProperty before getValue, setValue,
 * getProperty or replaceProperty use it, or the `!!` lookup throws NullPointerException.
 */
package com.daltevex.common.properties

/**
 * Simple properties.
 *
 */
open class SimpleProperties : AbstractProperties<String?>(), MutableProperties<String?> {
    private val propertyMap: MutableMap<String?, ExposedProperty<Any?>> = HashMap()
    private val listenerMap: MutableMap<String?, PropertyListener<Any?>> = HashMap()

    override fun iterator(): MutableIterator<String?> {
        return propertyMap.keys.iterator()
    }

    override fun <T> createProperty(name: String?, value: T): MutableProperty<T> {
        val property = SimpleProperty.newInstance(value)
        return addProperty(name, property)
    }

    override fun <T> addProperty(name: String?, property: MutableProperty<T>): MutableProperty<T> {
        val exposedProperty = ExposedProperty(property as MutableProperty<Any?>)
        // Adding under a name that already exists overwrites that map entry.
        propertyMap[name] = exposedProperty
        val listener = NamedPropertyListener(name)
        exposedProperty.addPropertyListener(listener)
        listenerMap[name] = listener
        // The returned object is the wrapper, not the property passed in, so later replaceProperty
        // calls remain visible through it.
        return exposedProperty as MutableProperty<T>
    }

    override fun <T> replaceProperty(name: String?, property: MutableProperty<T>): MutableProperty<T> {
        val exposed = propertyMap[name]!!
        // Keeps the existing wrapper and its NamedPropertyListener, so listeners on the collection
        // stay attached across the swap.
        exposed.setSecretProperty(property as MutableProperty<Any?>)
        return property
    }

    override fun getValue(name: String?): Any? {
        val property = propertyMap[name]!!
        return property.value
    }

    override fun setValue(name: String?, value: Any?) {
        val property = propertyMap[name]!!
        property.value = value
    }

    override fun getProperty(name: String?): MutableProperty<Any?> {
        return propertyMap[name]!!
    }

    private inner class NamedPropertyListener(private val name: String?) : PropertyListener<Any?> {
        override fun propertyChanged(event: PropertyEvent<Any?>) {
            notifyPropertyChanged(name, event)
        }
    }

    /**
     * A property that wraps a property. This way, we can easily replace the wrapped property.
     * And even more important, we have an object that we can use as a listener.
     */
    private inner class ExposedProperty<T> : AbstractMutableProperty<T>, MutableProperty<T> {
        private var secret: MutableProperty<T>
        /**
         * Kept in a field so the same instance can be detached from the old property in
         * setSecretProperty.
         */
        var listener: PropertyListener<T> = object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                notifyPropertyChanged(event)
            }
        }

        constructor(secret: MutableProperty<T>) {
            this.secret = secret
            this.secret.addPropertyListener(listener)
        }

        override var value: T
            get() = secret.value
            set(value) {
                secret.value = value
            }

        fun setSecretProperty(secret: MutableProperty<T>) {
            // Compares by identity, so passing the current property again does nothing.
            if (this.secret !== secret) {
                // Detached first so the old property stops forwarding its changes through this
                // wrapper.
                this.secret.removePropertyListener(listener)
                val oldValue = this.secret.value
                val newValue = secret.value
                this.secret = secret
                this.secret.addPropertyListener(listener)
                // Identity comparison, so two equal but distinct value objects still produce an
                // event.
                if (oldValue !== newValue) {
                    val event = PropertyEvent(oldValue, newValue)
                    notifyPropertyChanged(event)
                }
            }
        }
    }
}
