/*
 * Holds the enabled flag and the general selection-listener list that selections built on this
 * class share. setEnabled stores a new flag value and notifies listeners only when the value
 * actually changes. Listeners are kept directly or through a private weak wrapper.
 * notifySelectedChanged is the one path by which events reach them.
 */
package com.daltevex.common.selection

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Abstract base class for a selection model that can only be queried.
 *
 * @param <E> the type of the elements
 */
abstract class AbstractSelection<E> : Selection<E> {

    private var enabled = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    protected fun setEnabled(enabled: Boolean) {
        if (isEnabled() != enabled) {
            this.enabled = enabled
            // Enabling or disabling changes no element, so listeners get an empty change set and
            // must call isEnabled themselves.
            val changes: Set<E> = emptySet()
            notifySelectedChanged(SimpleSelectionEvent(this, changes))
        }
    }

    override fun addSelectionListener(listener: SelectionListener<E>) {
        listeners.add(listener)
    }

    override fun addWeakSelectionListener(listener: SelectionListener<E>) {
        val weakListener = WeakSelectionListener(listener)
        listeners.add(weakListener)
    }

    override fun removeSelectionListener(listener: SelectionListener<E>) {
        if (listener is WeakSelectionListener) {
            listeners.remove(listener)
        } else {
            // Weak entries are unwrapped and compared with ==. If several entries match, only the
            // last is removed, so one call removes one registration.
            var toRemove: SelectionListener<E>? = null
            for (selectionListener in listeners) {
                var comparableTo: SelectionListener<E>?
                if (selectionListener is WeakSelectionListener) {
                    comparableTo = selectionListener.getReference()
                } else {
                    comparableTo = selectionListener
                }
                if (listener == comparableTo) {
                    toRemove = selectionListener
                }
            }

            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeSelectionListeners() {
        listeners.clear()
    }

    protected fun notifySelectedChanged(event: SelectionEvent<E>) {
        for (listener in listeners) {
            listener.selectionChanged(event)
        }
    }

    override fun iterator(): Iterator<E> {
        // Subclasses that hold elements override this.
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    private inner class WeakSelectionListener(listener: SelectionListener<E>) : SelectionListener<E> {

        private val l_ref: WeakReference<SelectionListener<E>>

        init {
            this.l_ref = WeakReference<SelectionListener<E>>(listener)
        }

        override fun selectionChanged(event: SelectionEvent<E>) {
            val l = this.getReference()
            if (l != null) {
                l.selectionChanged(event)
            } else {
                // Reached from within the loop in notifySelectedChanged, so the list must tolerate
                // removal while it is being iterated.
                removeSelectionListener(this)
            }
        }

        fun getReference(): SelectionListener<E>? {
            return l_ref.get()
        }

        override fun toString(): String {
            val l = this.getReference()
            return if (l != null) "Weak[" + l + "]" else l_ref.get().toString()
        }
    }

    /**
     * Declared last but used only from methods, so it is set once AbstractSelection's constructor
     * finishes, before any subclass code runs.
     */
    private val listeners = CollectionFactory.copyOnWriteArrayList<SelectionListener<E>>()
}
