package com.daltevex.hierarchy

/**
 * A tree of nodes below a single root.
 *
 * @param T node type
 */
interface Hierarchy<T> {
    /**
     * The root node.
     */
    val root: T

    /**
     * The registered listeners, or null when there are none.
     */
    val listeners: MutableList<HierarchyListener<T>>?

    /**
     * The number of levels below the root.
     */
    val depth: Int

    /**
     * Registers a listener.
     */
    fun addHierarchyListener(listener: HierarchyListener<T>)

    /**
     * Registers a listener that is held only weakly.
     */
    fun addWeakHierarchyListener(listener: HierarchyListener<T>)

    /**
     * Unregisters a listener.
     */
    fun removeHierarchyListener(hierarchyListener: HierarchyListener<T>)

    /**
     * Unregisters all listeners.
     */
    fun removeHierarchyListeners()

    /**
     * Turns the notification of listeners on or off.
     */
    fun setNotifyListeners(enable: Boolean)

    /**
     * Tells the listeners that [child] of [parent] at [index] has changed.
     */
    fun notifyHierarchyNodeChanged(child: T, parent: T, index: Int, isAdjusting: Boolean)

    /**
     * Returns the parent of [child], or null if it has none.
     */
    fun getParent(child: T): T?

    /**
     * Returns whether [parent] has children.
     */
    fun hasChild(parent: T): Boolean

    /**
     * Returns the children of [parent].
     */
    fun getChildren(parent: T): Iterable<T>?

    /**
     * Returns the children of [parent] as a list.
     */
    fun getChildList(parent: T): List<T>?

    /**
     * Returns the child of [parent] at [index].
     */
    fun getChild(parent: T, index: Int): T

    /**
     * Returns the number of children of [parent].
     */
    fun getChildCount(parent: T): Int

    /**
     * Returns the index of [child] among the children of [parent], or -1.
     */
    fun getIndexOfChild(parent: T, child: T): Int

    /**
     * Returns whether [child] is a child of [parent].
     */
    fun containsChild(parent: T, child: T): Boolean

    /**
     * Returns whether [child] is a child of any node.
     */
    fun containsChild(child: T): Boolean

    /**
     * Returns whether [node] is the root.
     */
    fun isRoot(node: T): Boolean

    /**
     * Returns whether [node] has no children.
     */
    fun isLeaf(node: T): Boolean

    /**
     * Returns the number of ancestors of [node].
     */
    fun getLevel(node: T): Int

    /**
     * Returns the path from the root to [node].
     */
    fun getPath(node: T): List<T>?

    /**
     * Returns the path from the root to [aNode] as an array.
     */
    fun getPathToRoot(aNode: T): Array<Any?>?

    /**
     * Returns the first leaf of the subtree rooted at [node].
     */
    fun getFirstLeaf(node: T): T

    /**
     * Returns the last leaf of the subtree rooted at [node].
     */
    fun getLastLeaf(node: T): T

    /**
     * Returns the leaf after [node], or null.
     */
    fun getNextLeaf(node: T): T?

    /**
     * Returns the leaf before [node], or null.
     */
    fun getPreviousLeaf(node: T): T?

    /**
     * Returns the number of leaves of the subtree rooted at [node].
     */
    fun getLeafCount(node: T): Int

    /**
     * Walks the whole hierarchy in prefix order.
     */
    fun preorderIterator(): Iterable<T>

    /**
     * Walks the subtree rooted at [parent] in prefix order.
     */
    fun preorderIterator(parent: T): Iterable<T>

    /**
     * Walks the whole hierarchy in breadth-first order.
     */
    fun breadthFirstIterator(): Iterable<T>

    /**
     * Walks the subtree rooted at [parent] in breadth-first order.
     */
    fun breadthFirstIterator(parent: T): Iterable<T>

    /**
     * Walks the whole hierarchy in postfix order.
     */
    fun depthFirstIterator(): Iterable<T>

    /**
     * Walks the subtree rooted at [parent] in postfix order.
     */
    fun depthFirstIterator(parent: T): Iterable<T>

    /**
     * Walks the leaves of the whole hierarchy.
     */
    fun leavesIterator(): Iterable<T>

    /**
     * Walks the leaves of the subtree rooted at [parent].
     */
    fun leavesIterator(parent: T): Iterable<T>
}
