package com.daltevex.order

/**
 * Listens to the changes of an [Order].
 */
interface OrderListener<E> {

    /**
     * The order of the elements changed.
     *
     * @param event the event, or null.
     */
    fun orderChanged(event: OrderEvent<E>?)

    /**
     * Elements were shown or hidden.
     *
     * @param event the event.
     */
    fun orderVisibility(event: OrderEvent<E>)

    /**
     * An element was added.
     *
     * @param event the event.
     */
    fun orderAdded(event: OrderEvent<E>)

    /**
     * An element was removed.
     *
     * @param event the event.
     */
    fun orderRemoved(event: OrderEvent<E>)
}
