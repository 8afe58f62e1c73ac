package com.daltevex.common.selection

/**
 * A selection model that can be changed.
 *
 * @param E the type of the elements
 */
interface MutableSelection<E> : Selection<E> {
    /**
     * Deselects all elements and returns whether anything was cleared.
     */
    fun clearSelection(): Boolean

    /**
     * Makes element the only selected element.
     */
    fun setSelectedElement(element: E)

    /**
     * Selects or deselects element.
     */
    fun setSelectedState(element: E, selected: Boolean)

    /**
     * Selects or deselects elements and returns whether any of them changed.
     */
    fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean

    /**
     * Selects or deselects elements and returns whether any of them changed.
     */
    fun setSelectedElementsState(selected: Boolean, vararg elements: E): Boolean

    /**
     * Makes elements the selected elements.
     */
    fun setSelectedElements(vararg elements: E)

    /**
     * Makes elements the selected elements.
     */
    fun setSelectedIterable(elements: Iterable<E>)
}
