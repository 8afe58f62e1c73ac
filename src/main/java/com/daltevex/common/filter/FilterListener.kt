package com.daltevex.common.filter

/**
 * Listens to changes of a [Filter].
 *
 * @param E the type of the elements
 */
interface FilterListener<E> {
    /**
     * Called after the filter has changed.
     */
    fun filterChanged(event: FilterEvent<E>)
}
