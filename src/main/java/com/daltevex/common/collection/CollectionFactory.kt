package com.daltevex.common.collection

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Creates the collections that the models share.
 */
object CollectionFactory {

    /**
     * A copy-on-write list: it can be iterated while it changes, as the listener lists are when a
     * weak listener removes itself during a notify loop.
     */
    fun <E> copyOnWriteArrayList(): MutableList<E> {
        return CopyOnWriteArrayList()
    }

    /**
     * A set that keeps insertion order and can be iterated while it changes.
     */
    fun <E> concurrentLinkedHashSet(): MutableSet<E> {
        return CopyOnWriteArraySet()
    }
}
