package com.daltevex.common.selection

/**
 * A selection that holds at most one element.
 *
 * @param E the type of the elements
 */
interface MutableSingleSelection<E> : MutableSelection<E> {
    /**
     * The selected element, or null.
     */
    fun getSelected(): E?

    /**
     * Selects element; null clears the selection.
     */
    fun setSelected(element: E?)

    /**
     * Registers a listener for single-selection changes.
     */
    fun addSingleSelectionListener(listener: SingleSelectionListener<E>)

    /**
     * Registers a listener that is held only weakly.
     */
    fun addWeakSingleSelectionListener(listener: SingleSelectionListener<E>)

    /**
     * Unregisters a listener.
     */
    fun removeSingleSelectionListener(listener: SingleSelectionListener<E>)
}
