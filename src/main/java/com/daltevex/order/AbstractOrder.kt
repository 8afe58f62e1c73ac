/*
 * Keeps a list of order listeners and passes each change notification to them in registration
 * order. Listeners are held either strongly or through a WeakOrderListener wrapper. A wrapper
 * whose target has been collected unregisters itself the next time any event reaches it, and that
 * event is dropped for it. Subclasses fire events through the protected notify methods and supply
 * their own iteration.
 */
package com.daltevex.order

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractOrder<E> : Order<E> {

    private val listeners: MutableList<OrderListener<E>> = CollectionFactory.copyOnWriteArrayList()

    override fun addOrderListener(listener: OrderListener<E>) {
        listeners.add(listener)
    }

    override fun addWeakOrderListener(listener: OrderListener<E>) {
        listeners.add(WeakOrderListener(listener))
    }

    /**
     * A wrapper is removed as it is, which is how a cleared wrapper drops itself. A plain listener
     * is matched against strong entries and against the targets of weak entries, and only the last
     * matching entry is removed.
     */
    override fun removeOrderListener(listener: OrderListener<E>) {
        if (listener is WeakOrderListener) {
            listeners.remove(listener)
        } else {
            var toRemove: OrderListener<E>? = null
            for (orderListener in listeners) {
                val comparable =
                    if (orderListener is WeakOrderListener) orderListener.reference else orderListener
                if (listener == comparable) {
                    toRemove = orderListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    /**
     * Drops every listener, strong and weak alike.
     */
    fun removeFilterListeners() {
        listeners.clear()
    }

    protected fun notifyOrderChanged(event: OrderEvent<E>?) {
        for (listener in listeners) {
            listener.orderChanged(event)
        }
    }

    protected fun notifyOrderVisibility(event: OrderEvent<E>) {
        for (listener in listeners) {
            listener.orderVisibility(event)
        }
    }

    protected fun notifyOrderAdded(event: OrderEvent<E>) {
        for (listener in listeners) {
            listener.orderAdded(event)
        }
    }

    protected fun notifyOrderRemoved(event: OrderEvent<E>) {
        for (listener in listeners) {
            listener.orderRemoved(event)
        }
    }

    /**
     * Throws unless a subclass overrides it with its own iteration.
     */
    override fun iterator(): Iterator<E> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * Declared as an inner class so a cleared wrapper can call the enclosing order's
     * removeOrderListener on itself.
     */
    private inner class WeakOrderListener(listener: OrderListener<E>) : OrderListener<E> {
        private val ref: WeakReference<OrderListener<E>> = WeakReference(listener)
        override fun orderChanged(event: OrderEvent<E>?) {
            val l = reference
            if (l != null) {
                l.orderChanged(event)
            } else {
                removeOrderListener(this)
            }
        }

        override fun orderVisibility(event: OrderEvent<E>) {
            val l = reference
            if (l != null) {
                l.orderVisibility(event)
            } else {
                removeOrderListener(this)
            }
        }

        override fun orderAdded(event: OrderEvent<E>) {
            val l = reference
            if (l != null) {
                l.orderAdded(event)
            } else {
                removeOrderListener(this)
            }
        }

        override fun orderRemoved(event: OrderEvent<E>) {
            val l = reference
            if (l != null) {
                l.orderRemoved(event)
            } else {
                removeOrderListener(this)
            }
        }

        /**
         * Null once the wrapped listener is no longer reachable, which makes each callback remove
         * the wrapper instead of forwarding the event.
         */
        val reference: OrderListener<E>?
            get() = ref.get()
    }
}
