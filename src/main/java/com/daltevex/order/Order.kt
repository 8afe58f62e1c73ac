package com.daltevex.order

/**
 * A read-only order of elements that tells its listeners when it changes.
 */
interface Order<E> : Iterable<E> {

    /**
     * The element at the given index.
     *
     * @param index the index.
     * @return the element.
     */
    operator fun get(index: Int): E

    /**
     * The number of elements.
     *
     * @return the size.
     */
    fun size(): Int

    /**
     * The index of the given element.
     *
     * @param element the element.
     * @return its index, or -1 if it is not in this order.
     */
    fun indexOf(element: E): Int

    /**
     * The element before the given one.
     *
     * @param element the element.
     * @return the previous element, or null if there is none.
     */
    fun previous(element: E): E?

    /**
     * The element after the given one.
     *
     * @param element the element.
     * @return the next element, or null if there is none.
     */
    fun next(element: E): E?

    /**
     * Adds a listener.
     *
     * @param listener the listener.
     */
    fun addOrderListener(listener: OrderListener<E>)

    /**
     * Adds a listener that this order holds weakly.
     *
     * @param listener the listener.
     */
    fun addWeakOrderListener(listener: OrderListener<E>)

    /**
     * Removes a listener.
     *
     * @param listener the listener.
     */
    fun removeOrderListener(listener: OrderListener<E>)
}
