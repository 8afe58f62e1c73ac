package com.daltevex.common.selection

/**
 * Listens to changes of a [MutableSingleSelection].
 *
 * @param E the type of the elements
 */
interface SingleSelectionListener<E> {
    /**
     * Called after the selection has changed.
     */
    fun selectionChanged(event: SingleSelectionEvent<E>)
}
