package com.daltevex.common.filter

/**
 * Event fired by a [Filter].
 *
 * @param E the type of the elements
 */
interface FilterEvent<E> {
    /**
     * The filter that changed.
     */
    val model: Filter<E>

    /**
     * The elements that became filtered.
     */
    val filtered: Iterable<E>

    /**
     * The elements that were released.
     */
    val unfiltered: Iterable<E>
}
