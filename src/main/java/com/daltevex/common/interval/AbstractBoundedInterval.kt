/*
 * Keeps the listener registry of a bounded interval, with strong listeners and weak wrappers
 * sharing one list. Subclasses report changes through notifyBoundedIntervalChanged, which hands
 * the event to each entry in list order. A weak wrapper forwards events while its listener is
 * reachable and unregisters itself on the first event after it is gone.
 */
package com.daltevex.common.interval

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * This class implements events and listener management for [BoundedInterval]s.
 *
 */
abstract class AbstractBoundedInterval protected constructor() : AbstractMutableInterval(), BoundedInterval {

    override fun isFullRange(): Boolean {
        // Exact double comparison: min 0, max 10 and extent 10 is full range, but extent 9.999 is
        // not.
        return extent == Math.abs(maximum - minimum)
    }

    //
    // Bounded Interval Listerning
    //
    override fun addBoundedIntervalListener(listener: BoundedIntervalListener) {
        listeners.add(listener)
    }

    override fun addWeakBoundedIntervalListener(listener: BoundedIntervalListener) {
        val weakListener = WeakBoundedIntervalListener(listener)
        listeners.add(weakListener)
    }

    /**
     * A weak wrapper is removed as itself. Any other listener is matched against entries with weak
     * wrappers unwrapped, so it can be removed whichever add method registered it. Only the last
     * match goes per call, so a listener added twice needs two calls.
     */
    override fun removeBoundedIntervalListener(listener: BoundedIntervalListener) {
        if (listener is WeakBoundedIntervalListener) {
            listeners.remove(listener)
        } else {
            var toRemove: BoundedIntervalListener? = null
            for (intervalListener in listeners) {
                var comparable: BoundedIntervalListener? = null
                if (intervalListener is WeakBoundedIntervalListener) {
                    comparable = intervalListener.reference
                } else {
                    comparable = intervalListener
                }
                if (listener == comparable) {
                    toRemove = intervalListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeBoundedIntervalListeners() {
        listeners.clear()
    }

    protected fun notifyBoundedIntervalChanged(event: BoundedIntervalEvent) {
        for (listener in listeners) {
            listener.boundedIntervalChanged(event)
        }
    }

    private inner class WeakBoundedIntervalListener(listener: BoundedIntervalListener) : BoundedIntervalListener {

        private val l_ref: WeakReference<BoundedIntervalListener> = WeakReference(listener)

        override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
            val l = reference
            if (l != null) {
                l.boundedIntervalChanged(event)
            } else {
                // Runs while notifyBoundedIntervalChanged is still iterating, so the list must
                // allow removal during iteration.
                removeBoundedIntervalListener(this)
            }
        }

        val reference: BoundedIntervalListener?
            get() = l_ref.get()

        override fun toString(): String {
            val l = reference
            return if (l != null) {
                "Weak[$l]"
            } else "${this::class}@${hashCode()}"
        }
    }

    //
    // Member Variables
    //
    private val listeners : MutableList<BoundedIntervalListener> = CollectionFactory.copyOnWriteArrayList()
}
