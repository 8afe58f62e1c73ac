/*
 * Base for single-value properties that delivers each PropertyEvent to registered listeners in
 * list order. The listener list is created lazily on the first add or remove, and
 * notifyPropertyChanged checks the delegate first, so a property nobody has listened to never
 * allocates it. Weak registrations are wrapped in WeakPropertyListener, which forwards while its
 * reference is set and otherwise unregisters itself on delivery.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Abstract property.
 *
 */

abstract class AbstractProperty<T> : Property<T> {

    private val listenersDelegate: Lazy<MutableList<PropertyListener<T>>> = lazy { CollectionFactory.copyOnWriteArrayList<PropertyListener<T>>() }
    private val listeners: MutableList<PropertyListener<T>> by listenersDelegate

    override fun addPropertyListener(listener: PropertyListener<T>) {
        listeners.add(listener)
    }

    override fun addWeakPropertyListener(listener: PropertyListener<T>) {
        val weakListener = WeakPropertyListener(listener)
        // The wrapper does not override equals, so removePropertyListener looks behind each
        // wrapper for the original listener.
        addPropertyListener(weakListener)
    }

    /**
     * A wrapper is removed by identity. For a plain listener, the loop keeps the last entry equal
     * to it or wrapping it, so one call removes one registration; a listener added weakly twice
     * needs two calls.
     */
    override fun removePropertyListener(listener: PropertyListener<T>) {
        if (listener is WeakPropertyListener) {
            listeners.remove(listener)
        } else {
            var toRemove: PropertyListener<T>? = null
            for (propertyListener in listeners) {
                val comparable =
                    if (propertyListener is WeakPropertyListener) propertyListener.reference else propertyListener
                if (listener == comparable) {
                    toRemove = propertyListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    protected fun notifyPropertyChanged(event: PropertyEvent<T>) {
        // Reading listeners here instead would create the empty list just to iterate it.
        if (listenersDelegate.isInitialized()) {
            for (listener in listeners) {
                listener.propertyChanged(event)
            }
        }
    }

    private inner class WeakPropertyListener internal constructor(listener: PropertyListener<T>) : PropertyListener<T> {
        private val l_ref: WeakReference<PropertyListener<T>>

        val reference: PropertyListener<T>?
            get() = l_ref.get()


        init {
            this.l_ref = WeakReference(listener)
        }

        override fun propertyChanged(event: PropertyEvent<T>) {
            val l = reference
            if (l != null) {
                l.propertyChanged(event)
            } else {
                removePropertyListener(this)
            }
        }

        override fun toString(): String {
            val l = reference
            return if (l != null) "Weak[" + l + ']' else l.toString()
        }
    }

}
