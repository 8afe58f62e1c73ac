package com.daltevex.hierarchy

/**
 * Enumerates the nodes of a [hierarchy][Hierarchy] with post order. That is, parents are
 * returned after their children.
 */
class PostorderEnumeration<T>(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {

    protected var root: T? = rootNode
    protected var children: Iterator<T>? = null
    protected var subtree: Iterator<T>

    init {
        // A null child list is treated as empty, so the node is enumerated as a leaf.
        children = hierarchy.getChildren(root!!)?.iterator() ?: {
            println("No children for $root")
            emptyList<T>().iterator()
        }()

        // Dummy enumeration which will be replaced when we need
        // to traverse into a new subtree.
        subtree = listOf<T>().iterator()
    }

    override fun hasNext(): Boolean {

        return root != null
    }

    override fun next(): T {
        var retval: T? = null

        // Drain the current child's subtree first, so every descendant precedes this node.
        if (subtree.hasNext()) {
            retval = subtree.next()
        } else if (children!!.hasNext()) {
            // Each child gets its own nested enumeration, which yields that child last.
            subtree = PostorderEnumeration(hierarchy, children!!.next())
            retval = subtree.next()
        } else {
            // The root comes last; clearing it makes hasNext false afterwards.
            retval = root!!
            root = null
        }

        return retval as T
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }

}
