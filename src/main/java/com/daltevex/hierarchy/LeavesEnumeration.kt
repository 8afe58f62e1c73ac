package com.daltevex.hierarchy

class LeavesEnumeration<T>(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {

    protected var current: T? = null

    init {
        // Iteration starts at the first leaf under rootNode; with no leaf, hasNext is false
        // immediately.
        current = hierarchy.getFirstLeaf(rootNode)
    }

    override fun hasNext(): Boolean {
        return current != null
    }

    override fun next(): T {
        val previous = current
        current = hierarchy.getNextLeaf(current)!!

        return previous as T
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }

}
