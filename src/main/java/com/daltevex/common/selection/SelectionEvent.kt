package com.daltevex.common.selection

/**
 * Event fired by a [Selection].
 *
 * @param E the type of the elements
 */
interface SelectionEvent<E> {
    /**
     * The selection that changed.
     */
    val model: Selection<E>

    /**
     * Whether element's state changed.
     */
    fun isAffected(element: E): Boolean

    /**
     * The elements whose state changed.
     */
    val affected: Iterable<E>
}
