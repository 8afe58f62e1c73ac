package com.daltevex.common.selection

/**
 * A selection model that can be queried and observed.
 *
 * @param E the type of the elements
 */
interface Selection<E> : Iterable<E> {
    /**
     * Whether the selection is enabled.
     */
    fun isEnabled(): Boolean

    /**
     * Whether the selection is enabled and holds at least one element.
     */
    fun isActive(): Boolean

    /**
     * Whether element is selected.
     */
    fun isSelected(element: E?): Boolean

    /**
     * The number of selected elements.
     */
    val selectedCount: Int

    /**
     * The selected elements.
     */
    val selectedSet: Set<E>

    /**
     * Registers a listener for selection changes.
     */
    fun addSelectionListener(listener: SelectionListener<E>)

    /**
     * Registers a listener that is held only weakly.
     */
    fun addWeakSelectionListener(listener: SelectionListener<E>)

    /**
     * Unregisters a listener.
     */
    fun removeSelectionListener(listener: SelectionListener<E>)

    /**
     * Unregisters all listeners.
     */
    fun removeSelectionListeners()
}
