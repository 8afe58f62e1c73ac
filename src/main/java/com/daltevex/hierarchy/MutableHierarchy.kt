package com.daltevex.hierarchy

/**
 * A [Hierarchy] whose nodes can be added, moved and removed.
 *
 * @param T node type
 */
interface MutableHierarchy<T> : Hierarchy<T> {
    /**
     * Appends [child] to the children of [parent] and returns it.
     */
    fun addChild(parent: T, child: T): T

    /**
     * Appends [children] to the children of [parent].
     */
    fun addChildren(parent: T, children: List<T>)

    /**
     * Replaces the children of [parent] by [children].
     */
    fun setChildren(parent: T, children: List<T>)

    /**
     * Inserts [child] at [index] among the children of [parent].
     */
    fun insertChild(parent: T, index: Int, child: T)

    /**
     * Moves [child] from [oldParent] to [newParent] at [insertionPoint].
     */
    fun moveChild(oldParent: T, newParent: T, insertionPoint: Int, child: T)

    /**
     * Removes [child] from the children of [parent].
     */
    fun removeChild(parent: T, child: T)

    /**
     * Removes each of [children] from its parent.
     */
    fun removeChildren(children: List<T>)

    /**
     * Removes all nodes but the root.
     */
    fun removeAll()
}
