package com.daltevex.common.filter

/**
 * A filter that can be changed. Each filtered element is held by one or more locksmiths.
 *
 * @param E the type of the elements
 */
interface MutableFilter<E> : Filter<E> {
    /**
     * Whether the filter is enabled; a disabled filter ignores changes.
     */
    override var isEnabled: Boolean

    /**
     * Unfilters all elements.
     */
    fun clearFilter()

    /**
     * Releases all elements held by locksmith.
     */
    fun clearFilterBy(locksmith: Any)

    /**
     * Filters or releases element for locksmith.
     */
    fun setFiltered(element: E, filtered: Boolean, locksmith: Any)

    /**
     * Filters or releases elements for locksmith.
     */
    fun setFilteredIterable(elements: Iterable<E>, filtered: Boolean, locksmith: Any)

    /**
     * Filters the first elements and releases the second ones for locksmith.
     */
    fun setFilteredState(filtered: Iterable<E>, unfiltered: Iterable<E>, locksmith: Any)
}
