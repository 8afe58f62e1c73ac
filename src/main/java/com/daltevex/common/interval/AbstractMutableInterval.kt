package com.daltevex.common.interval

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * This class implements events and listener management for [MutableInterval]s.
 */
abstract class AbstractMutableInterval protected constructor() : MutableInterval {

    override fun addIntervalListener(listener: IntervalListener) {
        listeners.add(listener)
    }

    override fun addWeakIntervalListener(listener: IntervalListener) {
        // Once the listener is collected, the wrapper removes itself on the next notification.
        listeners.add(WeakIntervalListener(listener))
    }

    override fun removeIntervalListener(listener: IntervalListener) {
        if (listener is WeakIntervalListener) {
            listeners.remove(listener)
        } else {
            // A plain listener is matched both directly and against the referents of weak
            // wrappers. If it appears more than once, only the last match is removed.
            var toRemove: IntervalListener? = null
            for (intervalListener in listeners) {
                val comparable =
                    if (intervalListener is WeakIntervalListener) intervalListener.reference else intervalListener
                if (listener == comparable) {
                    toRemove = intervalListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeIntervalListeners() {
        listeners.clear()
    }

    /**
     * Sends the event to every interval listener.
     *
     * @param event the event.
     */
    protected fun notifyIntervalChanged(event: IntervalEvent) {
        for (listener in listeners) {
            listener.intervalChanged(event)
        }
    }

    private inner class WeakIntervalListener(listener: IntervalListener) : IntervalListener {

        private val l_ref: WeakReference<IntervalListener> = WeakReference(listener)

        override fun intervalChanged(event: IntervalEvent) {
            val l = reference
            if (l != null) {
                l.intervalChanged(event)
            } else {
                removeIntervalListener(this)
            }
        }

        val reference: IntervalListener?
            get() = l_ref.get()

        override fun toString(): String {
            val l = reference
            return if (l != null) {
                "Weak[$l]"
            } else "${this::class}@${hashCode()}"
        }
    }

    private val listeners: MutableList<IntervalListener> = CollectionFactory.copyOnWriteArrayList()
}
