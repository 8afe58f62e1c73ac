package com.daltevex.common.filter

/**
 * A filter over elements that can be queried and observed. Iterating yields the filtered elements.
 *
 * @param E the type of the elements
 */
interface Filter<E> : Iterable<E> {
    /**
     * Whether the filter is enabled.
     */
    val isEnabled: Boolean

    /**
     * Whether any element is filtered.
     */
    val isActive: Boolean

    /**
     * The number of filtered elements.
     */
    val filteredCount: Int

    /**
     * Whether element is filtered.
     */
    fun isFiltered(element: E): Boolean

    /**
     * Whether element is filtered by the given locksmith.
     */
    fun isFilteredBy(element: E, locksmith: Any): Boolean

    /**
     * Registers a listener for filter changes.
     */
    fun addFilterListener(listener: FilterListener<E>)

    /**
     * Registers a listener that is held only weakly.
     */
    fun addWeakFilterListener(listener: FilterListener<E>)

    /**
     * Unregisters a listener.
     */
    fun removeFilterListener(listener: FilterListener<E>)

    /**
     * Unregisters all listeners.
     */
    fun removeFilterListeners()
}
