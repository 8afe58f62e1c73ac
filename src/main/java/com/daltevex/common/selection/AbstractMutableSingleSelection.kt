/*
 * Keeps a second listener list for single-selection listeners, alongside the general list
 * inherited from AbstractSelection. Subclasses report a change through
 * notifySingleSelectedChanged, which calls each single-selection listener and then passes the same
 * event to the general listeners. A listener is held either directly or through a private weak
 * wrapper, which drops itself from the list once its reference is gone.
 */
package com.daltevex.common.selection

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractMutableSingleSelection<E> : AbstractMutableSelection<E>(), MutableSingleSelection<E> {

    private val listeners: MutableList<SingleSelectionListener<E>> = CollectionFactory.copyOnWriteArrayList()

    override fun addSingleSelectionListener(listener: SingleSelectionListener<E>) {
        listeners.add(listener)
    }

    override fun addWeakSingleSelectionListener(listener: SingleSelectionListener<E>) {
        val weakListener = WeakSingleSelectionListener(listener)
        listeners.add(weakListener)
    }

    override fun removeSingleSelectionListener(listener: SingleSelectionListener<E>) {
        // Only the private wrapper reaches this branch, when it removes itself, so it is matched
        // as the list entry itself.
        if (listener is WeakSingleSelectionListener) {
            listeners.remove(listener)
        } else {
            // Callers pass the plain listener, so weak wrappers are unwrapped before comparing
            // with ==. If several entries match, only the last one is removed.
            var toRemove: SingleSelectionListener<E>? = null
            for (selectionListener in listeners) {
                val comparable = if (selectionListener is WeakSingleSelectionListener) {
                    selectionListener.getReference()
                } else {
                    selectionListener
                }

                if (listener == comparable) {
                    toRemove = selectionListener
                }
            }

            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    protected fun notifySingleSelectedChanged(event: SingleSelectionEvent<E>) {
        for (listener in listeners) {
            listener.selectionChanged(event)
        }
        // General listeners hear the event only after every single-selection listener has.
        super.notifySelectedChanged(event)
    }

    private inner class WeakSingleSelectionListener(listener: SingleSelectionListener<E>) : SingleSelectionListener<E> {
        private val l_ref: WeakReference<SingleSelectionListener<E>>

        init {
            l_ref = WeakReference(listener)
        }

        override fun selectionChanged(event: SingleSelectionEvent<E>) {
            val l = getReference()
            if (l != null) {
                l.selectionChanged(event)
            } else {
                // This runs inside the loop in notifySingleSelectedChanged, so the list must allow
                // removal while it is being iterated.
                removeSingleSelectionListener(this)
            }
        }

        fun getReference(): SingleSelectionListener<E>? {
            return l_ref.get()
        }

        override fun toString(): String {
            val l = getReference()
            return if (l != null) {
                "Weak[$l]"
            } else {
                this::class.toString() + "@" + this.hashCode()
            }
        }
    }
}
