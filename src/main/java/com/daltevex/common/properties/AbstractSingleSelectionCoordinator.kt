package com.daltevex.common.properties

import com.daltevex.common.selection.MutableSingleSelection
import com.daltevex.common.selection.SingleSelectionEvent
import com.daltevex.common.selection.SingleSelectionListener

/**
 * This class ensures that two selection models are updated so that the represent the same data.
 * For example, if a list `A` points to rows [0, 20] and a table `B` points to [100, 200],
 *
 * it could point to a different set of rows due to sorting in table or other indexing issues.
 * Therefore the two selection models are linked together and updated, with this class.
 *
 */
abstract class AbstractSingleSelectionCoordinator<A, B>(private val a: MutableSingleSelection<A>, private val b: MutableSingleSelection<B>) {
    val a2bListener: SingleSelectionListener<A> = object : SingleSelectionListener<A> {
        override fun selectionChanged(event: SingleSelectionEvent<A>) {
            // The flag breaks the echo: setting b fires b2aListener, which sees the flag set and
            // does not write back to a, so the two models never update each other in a loop.
            if (!updatingSelection) {
                updatingSelection = true
                b.setSelected(a2b(event.currentSelection))
                updatingSelection = false
            }
        }
    }
    val b2aListener: SingleSelectionListener<B> = object : SingleSelectionListener<B> {
        override fun selectionChanged(event: SingleSelectionEvent<B>) {
            if (!updatingSelection) {
                updatingSelection = true
                a.setSelected(b2a(event.currentSelection))
                updatingSelection = false
            }
        }
    }
    private var updatingSelection = false


    /**
     * Only later changes are mirrored; the two selections are not synced with each other at
     * construction.
     */
    init {
        a.addSingleSelectionListener(a2bListener)
        b.addSingleSelectionListener(b2aListener)
    }

    abstract fun a2b(a: A?): B?
    abstract fun b2a(b: B?): A?
}
