/*
 * Keeps a table of properties keyed by enum constants and republishes each property's changes as
 * events tagged with that key. Every stored property is wrapped in an inner wrapper whose backing
 * property can be swapped later, and the wrapper relays the backing property's events as its own.
 * A per-key listener attached to the wrapper then forwards those events with the key through
 * notifyPropertyChanged. Outside code and the per-key listener only ever hold the wrapper, so
 * replacing the backing property leaves their subscriptions in place. A key must be added before
 * it is read, written or replaced.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.EnumMap

class EnumProperties<K : Enum<K>>(enums: Array<K>) : AbstractProperties<K>(), MutableProperties<K> {
    /**
     * Holds the wrapper for each key, never the caller's property, so replaceProperty can swap
     * what lies behind a key.
     */
    private val propertyMap: EnumMap<K, ExposedProperty<Any?>>
    /**
     * Keeps the per-key forwarding listener for each key that has been added.
     */
    private val listenerMap: EnumMap<K, PropertyListener<Any?>>

    /**
     * Use this constructor to add properties in a one-liner.
     * @param enums
     * @param pairs
     */
    constructor(enums: Array<K>, vararg pairs: Pair<K, Any?>) : this(enums) {
        for (pair in pairs) {
            createProperty(pair.first, pair.second)
        }
    }

    /**
     * @param enums map all keys as an index
     */
    init {
        propertyMap = EnumMap(enums)
        listenerMap = EnumMap(enums)
    }

    override fun iterator(): MutableIterator<K> {
        return propertyMap.keys.iterator()
    }

    override fun <T> createProperty(name: K, value: T): MutableProperty<T> {
        val property: MutableProperty<T> = SimpleProperty.newInstance(value)
        return addProperty<T>(name, property)
    }

    override fun <T> addProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        // The property is wrapped first, and the per-key listener goes on the wrapper rather than
        // on the property, so it survives a later replaceProperty.
        val exposedProperty: ExposedProperty<T> = ExposedProperty<T>(property)
        propertyMap.put(name, exposedProperty as ExposedProperty<Any?>)
        val listener: NamedPropertyListener = NamedPropertyListener(name)
        exposedProperty.addPropertyListener(listener as PropertyListener<T>)
        listenerMap.put(name, listener)
        return exposedProperty
    }

    override fun <T> replaceProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        // Assumes the key was added earlier; for an unknown key the !! throws
        // NullPointerException. Listeners on the wrapper stay attached and get one change event if
        // the new value differs by identity.
        val exposed: ExposedProperty<Any?> = propertyMap.get(name)!!
        exposed.setSecretProperty(property as MutableProperty<Any?>)
        return property
    }

    override fun getValue(name: K): Any? {
        // Reads go through the wrapper to whichever backing property is current.
        val property: ExposedProperty<Any?> = propertyMap.get(name)!!
        return property.value
    }

    override fun setValue(name: K, value: Any?) {
        val property: ExposedProperty<Any?> = propertyMap.get(name)!!
        // The backing property's change event comes back through the wrapper and the per-key
        // listener as a keyed event.
        property.value = value
    }

    override fun getProperty(name: K): MutableProperty<Any?> {
        return propertyMap.get(name)!!
    }

    private inner class NamedPropertyListener(private val name: K) : PropertyListener<Any?> {
        override fun propertyChanged(event: PropertyEvent<Any?>) {
            // Tags the wrapper's unnamed event with the enum key before handing it to the outer
            // object's listeners.
            notifyPropertyChanged(name, event)
        }
    }

    /**
     * Exposes a property that can be replaced without affecting the attached listeners.
     */
    private inner class ExposedProperty<T>(secret: MutableProperty<T>) : AbstractMutableProperty<T>(), MutableProperty<T> {
        private var secret: MutableProperty<T>
        var listener: PropertyListener<T> = object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                notifyPropertyChanged(event)
            }
        }

        init {
            this.secret = secret
            secret.addPropertyListener(listener)
        }

        fun setSecretProperty(secret: MutableProperty<T>) {
            // Setting the same backing property again does nothing, so the relay listener is never
            // attached twice.
            if (this.secret !== secret) {
                // The relay listener moves from the old to the new backing property, so events
                // from the discarded one stop reaching the wrapper.
                this.secret.removePropertyListener(listener)
                val oldValue: T = this.secret.value
                val newValue: T = secret.value
                this.secret = secret
                this.secret.addPropertyListener(listener)
                // Compared by identity, so two equal but distinct value objects still raise an
                // event.
                if (oldValue !== newValue) {
                    notifyPropertyChanged(PropertyEvent<T>(oldValue, newValue))
                }
            }
        }

        override var value: T
            get() = secret.value
            set(value) {
                secret.value = value
            }
    }
}
