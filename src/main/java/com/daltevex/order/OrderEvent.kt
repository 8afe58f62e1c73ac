package com.daltevex.order

/**
 * A change of an [Order] and the elements it affects.
 */
class OrderEvent<E>(
        /**
         * The order that changed.
         */
        val order: Order<E>,

        /**
         * The affected elements.
         */
        val elements: Iterable<E>) {

    /**
     * An event that affects one element.
     *
     * @param order the order that changed.
     * @param element the affected element.
     */
    constructor(order: Order<E>, element: E) : this(order, listOf(element))

    override fun toString(): String {
        return ("OrderEvent{"
                + "order=" + order
                + ", elements=" + elements
                + '}')
    }
}
