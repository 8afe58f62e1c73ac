/*
 * Base filter holding an enabled flag and a list of change listeners, each stored directly or
 * inside a weak wrapper. Subclasses call notifyFilteredChanged to pass an event to every listener
 * in the list. A wrapper whose target has been collected removes itself from the list when an
 * event reaches it.
 */
package com.daltevex.common.filter

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractFilter<E> : MutableFilter<E> {
    override var isEnabled = true

    /**
     * Notification iterates this list while a weak wrapper may remove itself from it, so the list
     * must allow removal during iteration.
     */
    private val listeners = CollectionFactory.copyOnWriteArrayList<FilterListener<E>>()

    override fun addFilterListener(listener: FilterListener<E>) {
        listeners.add(listener)
    }

    override fun addWeakFilterListener(listener: FilterListener<E>) {
        listeners.add(WeakFilterListener(listener))
    }

    override fun removeFilterListener(listener: FilterListener<E>) {
        if (listener is WeakFilterListener) {
            listeners.remove(listener)
        } else {
            // A plain listener matches either itself or the target of a weak wrapper; if several
            // entries match, only the last one found is removed.
            var toRemove: FilterListener<E>? = null
            for (l in listeners) {
                var comparable: FilterListener<E>? = null
                if (l is WeakFilterListener) {
                    comparable = l.getReference()
                } else {
                    comparable = l
                }
                if (listener == comparable) {
                    toRemove = l
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeFilterListeners() {
        listeners.clear()
    }

    private inner class WeakFilterListener(listener: FilterListener<E>) : FilterListener<E> {
        private val l_ref = WeakReference<FilterListener<E>>(listener)

        override fun filterChanged(event: FilterEvent<E>) {
            val l = getReference()
            if (l != null) {
                l.filterChanged(event)
            } else {
                removeFilterListener(this)
            }
        }

        fun getReference(): FilterListener<E>? {
            return l_ref.get()
        }
    }

    protected fun notifyFilteredChanged(event: FilterEvent<E>) {
        for (l in listeners) {
            l.filterChanged(event)
        }
    }

    companion object {

        private val serialVersionUID = 6388032080849307737L
    }
}
