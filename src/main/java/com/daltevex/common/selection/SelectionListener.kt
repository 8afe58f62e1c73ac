package com.daltevex.common.selection

/**
 * Listens to changes of a [Selection].
 *
 * @param E the type of the elements
 */
interface SelectionListener<E> {
    /**
     * Called after the selection has changed.
     */
    fun selectionChanged(event: SelectionEvent<E>)
}
