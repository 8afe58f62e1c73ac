/*
 * Base for key-based property sets that keeps a list of PropertiesListener and sends each change
 * to all of them in list order. Weak registrations are stored as a WeakPropertiesListener around a
 * WeakReference. Removal with the plain listener looks through those wrappers, and a wrapper whose
 * reference has cleared removes itself the next time a change is delivered. Iteration over keys
 * throws here.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractProperties<K> : Properties<K> {

    /**
     * Holds strong listeners and weak wrappers side by side in one list.
     */
    private val listeners = CollectionFactory.copyOnWriteArrayList<PropertiesListener<K>>()

    override fun addPropertiesListener(listener: PropertiesListener<K>) {
        listeners.add(listener)
    }

    override fun addWeakPropertiesListener(listener: PropertiesListener<K>) {
        val weakListener = WeakPropertiesListener(listener)
        listeners.add(weakListener)
    }

    /**
     * A plain listener is matched against itself and against the listener behind each weak
     * wrapper, and the last such entry is removed; the final remove then also drops one remaining
     * direct registration of it.
     */
    override fun removePropertiesListener(listener: PropertiesListener<K>) {
        if (listener is WeakPropertiesListener) {
            listeners.remove(listener)
        } else {
            // Need to unpack
            var toRemove: PropertiesListener<K>? = null
            for (propertiesListener in listeners) {
                val comparable: PropertiesListener<K>? = if (propertiesListener is WeakPropertiesListener) {
                    propertiesListener.reference
                } else {
                    propertiesListener
                }
                if (listener == comparable) {
                    toRemove = propertiesListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }

        listeners.remove(listener)
    }

    protected fun notifyPropertyChanged(name: K, event: PropertyEvent<Any?>) {
        for (listener in listeners) {
            listener.propertyChanged(name, event)
        }
    }

    private inner class WeakPropertiesListener internal constructor(listener: PropertiesListener<K>) : PropertiesListener<K> {
        private val l_ref: WeakReference<PropertiesListener<K>>

        val reference: PropertiesListener<K>?
            get() = l_ref.get()

        init {
            this.l_ref = WeakReference(listener)
        }

        override fun propertyChanged(name: K, event: PropertyEvent<Any?>) {
            val l = reference
            if (l != null) {
                l.propertyChanged(name, event)
            } else {
                removePropertiesListener(this)
            }
        }

        override fun toString(): String {
            val l = reference
            return if (l != null) "Weak[" + l + ']' else l.toString()
        }
    }

    /**
     * Being an override, it stays open, so subclasses that expose keys can replace it.
     */
    override operator fun iterator(): Iterator<K> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
