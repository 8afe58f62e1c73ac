/*
 * Keeps distinct elements in an ArrayList ordered by comparator, and inserts each new one by
 * binary search so that iteration follows comparator order.
 */
package com.daltevex.common.collection

import kotlin.collections.AbstractMutableSet

class SortedSet<E>(
    val comparator: Comparator<E>,
    collection: Collection<E> = listOf()
): AbstractMutableSet<E>() {

    private val store: ArrayList<E> = run {
        val l = ArrayList<E>()
        l.addAll(collection.toSet())
        l.sortWith(comparator)
        l
    }

    override val size: Int
        get() = store.size

    override fun add(element: E): Boolean {
        val index = store.binarySearch(element, comparator)
        if (index >= 0) {
            return false
        }

        // A miss from binarySearch returns -(insertion point)-1, so a result of -3 inserts at
        // index 2.
        store.add(Math.abs(index) - 1, element)
        return true
    }

    override fun iterator(): MutableIterator<E> {
        return store.iterator()
    }
}
