package com.daltevex.common.persistence

/**
 * A list of elements that can be read by index.
 */
interface Elements {

    /**
     * @return the number of elements.
     */
    fun size(): Int

    /**
     * @return the element at [index].
     */
    fun get(index: Int): Element
}
