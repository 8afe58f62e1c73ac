/*
 * Iterates the leaves of rootNode's subtree from its first leaf to its last, stepping with the
 * hierarchy's getNextLeaf. current holds the leaf to return next, and becomes null once last has
 * been returned.
 */
package com.daltevex.hierarchy

class LeavesEnumeration<T>(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {

    protected var current: T? = null
    private val last: T = hierarchy.getLastLeaf(rootNode)

    init {
        current = hierarchy.getFirstLeaf(rootNode)
    }

    override fun hasNext(): Boolean {
        return current != null
    }

    override fun next(): T {
        val previous = current
        // The walk ends after the last leaf of rootNode's subtree.
        current = if (previous == last) null else hierarchy.getNextLeaf(previous as T)

        return previous as T
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }

}
