package com.daltevex.hierarchy

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Superclass for [com.daltevex.hierarchy.Hierarchy] implementations
 * that manages a set of [HierarchyListener] listeners.
 * Most implementations can use this class as a base.
 */
abstract class AbstractHierarchy<T> : Hierarchy<T> {

    /** Listeners.  */
    @Transient
    override var listeners: MutableList<HierarchyListener<T>>? = null

    /**
     * When false, every notify method returns without creating an event. Turning it back on sends
     * one structure-changed event instead of replaying what was skipped.
     */
    private var notifyListeners = true

    /**
     * Adds a listener.
     */
    override fun addHierarchyListener(listener: HierarchyListener<T>) {
        if (listeners == null) {
            // listeners stays null until the first add and goes back to null once emptied, so the
            // notify methods test for null rather than for emptiness. A copy-on-write list lets a
            // listener be removed from inside a callback, as WeakHierarchyListener does, without
            // disturbing the dispatch loop in progress.
            listeners = CollectionFactory.copyOnWriteArrayList()
        }
        listeners!!.add(listener)
    }

    /**
     * Adds a listener. The listener is held by a weak reference.
     */
    override fun addWeakHierarchyListener(listener: HierarchyListener<T>) {
        if (listeners == null) {
            listeners = CollectionFactory.copyOnWriteArrayList()
        }
        listeners!!.add(WeakHierarchyListener(listener))
    }

    /**
     * Removes the specified listener.
     */
    override fun removeHierarchyListener(hierarchyListener: HierarchyListener<T>) {
        listeners?.let {
            // A plain listener is also found behind the weak wrapper that holds it.
            if (!it.remove(hierarchyListener)) {
                it.firstOrNull { l -> l is WeakHierarchyListener && l.reference == hierarchyListener }?.let(it::remove)
            }
            if (it.isEmpty()) {
                // Resetting to null when the last listener leaves keeps the notify methods on
                // their null check and makes toString report 0.
                listeners = null
            }
        }
    }

    /**
     * Removes all listeners.
     */
    override fun removeHierarchyListeners() {
        listeners?.let {
            // clear() always empties the list, so listeners always ends up null here.
            it.clear()
            if (it.isEmpty()) {
                listeners = null
            }
        }
    }

    /**
     * Insert, change and remove events suppressed while disabled are lost. Re-enabling fires a
     * single structure-changed event so listeners can rebuild their whole view.
     */
    override fun setNotifyListeners(enable: Boolean) {
        notifyListeners = enable
        if (enable) {
            notifyHierarchyStructureChanged()
        }
    }

    override fun isRoot(node: T): Boolean {
        // Identity comparison, not equals().
        return root === node
    }

    /**
     * A null parent yields null instead of throwing.
     */
    fun getNextSibling(parent: T?, child: T): T? {
        return parent?.let { this.getChildAfter(it, child) }
    }


    /**
     * Returns true if both nodes share the same non-null parent.
     */
    fun isNodeSibling(aNode: T, anotherNode: T?): Boolean {
        if (anotherNode == null) {
            return false
        }

        if (anotherNode === this) {
            return true
        }

        val myParent = this.getParent(aNode)
        return myParent != null && myParent === getParent(anotherNode)
    }

    fun getPreviousSibling(parent: T?, node: T): T? {
        return parent?.let { this.getChildBefore(it, node) }
    }

    /**
     * Throws if child is null or not under parent. With 3 children, index 2 returns null and index
     * 0 returns the child at 1.
     */
    fun getChildAfter(parent: T, child: T?): T? {
        if (child == null) {
            throw IllegalArgumentException("argument is null")
        }

        val index = getIndexOfChild(parent, child)

        if (index == -1) {
            throw IllegalArgumentException("node is not a child")
        }

        return if (index < getChildCount(parent) - 1) {
            this.getChild(parent, index + 1)
        } else {
            null
        }
    }

    fun getChildBefore(parent: T, child: T?): T? {
        if (child == null) {
            throw IllegalArgumentException("argument is null")
        }

        val index = getIndexOfChild(parent, child)

        if (index == -1) {
            throw IllegalArgumentException("argument is not a child")
        }
        return if (index > 0) this.getChild(parent, index - 1) else null
    }

    /**
     * Returns the depth of this hierarchy.
     */
    override val depth: Int
        get() {
            // Breadth-first order visits nodes level by level, so the last node seen sits on the
            // deepest level. A deepest node at level 3 with the root at level 0 gives 3; a lone
            // root gives 0.
            var last: T? = null
            for (t in breadthFirstIterator()) {
                last = t
            }
            if (last == null) {
                throw Error("nodes should be null")
            }
            return this.getLevel(last) - this.getLevel(root)
        }


    /**
     * Returns the level of a node.
     */
    override fun getLevel(node: T): Int {
        // Counts parent hops until getParent returns null, so a node with no parent is level 0.
        var ancestor = node
        var levels = 0
        while (true) {
            val parent = getParent(ancestor) ?: return levels
            ancestor = parent
            levels++
        }
    }

    /**
     * Returns the path from the root to the node as a list.
     */
    override fun getPath(node: T): List<T>? {
        val path = this.getPathToRoot(node, 0) ?: return null
        // Every slot was filled with a node by getPathToRoot, so the unchecked cast holds.
        return path.map { it as T }
    }

    /**
     * A node counts as its own ancestor; the walk ends at the first null parent.
     */
    fun isAncestor(ancestor: T, descendant: T): Boolean {
        var current: T? = descendant
        while (current != null) {
            if (current === ancestor) {
                return true
            }
            current = getParent(current)
        }
        return false
    }

    /**
     * Calls [HierarchyListener.hierarchyNodeInserted] for all listeners.
     */
    protected fun notifyHierarchyNodeInserted(child: T, parent: T, index: Int, isAdjusting: Boolean) {
        if (listeners != null && notifyListeners) {
            val event = HierarchyEvent(this, HierarchyEvent.Type.Inserted, child, parent, index, isAdjusting)
            for (listener in listeners!!) {
                listener.hierarchyNodeInserted(event)
            }
        }
    }

    /**
     * Calls [HierarchyListener.hierarchyNodeChanged] for all listeners.
     */
    override fun notifyHierarchyNodeChanged(child: T, parent: T, index: Int, isAdjusting: Boolean) {
        if (listeners != null && notifyListeners) {
            val event = HierarchyEvent(this, HierarchyEvent.Type.Changed, child, parent, index, isAdjusting)
            for (listener in listeners!!) {
                listener.hierarchyNodeChanged(event)
            }
        }
    }

    /**
     * Calls [HierarchyListener.hierarchyNodeRemoved] for all listeners.
     */
    protected fun notifyHierarchyNodeRemoved(child: T, parent: T, index: Int, isAdjusting: Boolean) {
        if (listeners != null && notifyListeners) {
            val event = HierarchyEvent(this, HierarchyEvent.Type.Removed, child, parent, index, isAdjusting)
            for (listener in listeners!!) {
                listener.hierarchyNodeRemoved(event)
            }
        }
    }

    /**
     * Calls [HierarchyListener.hierarchyStructureChanged] for all listeners.
     */
    protected fun notifyHierarchyStructureChanged() {
        if (listeners != null && notifyListeners) {
            // Structure-changed events carry no child or parent and an index of -1.
            val event = HierarchyEvent(this, HierarchyEvent.Type.StructureChanged, null, null, -1, false)
            for (listener in listeners!!) {
                listener.hierarchyStructureChanged(event)
            }
        }
    }

    /**
     * Returns an iterable that traverses the subtree rooted at the given node in
     * prefix order.
     */
    override fun preorderIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): Iterator<T> {
                return PreorderEnumeration(this@AbstractHierarchy, parent)
            }
        }
    }

    /**
     * Returns an iterable that traverses the subtree rooted at the given node in
     * breadth-first order.
     */
    override fun breadthFirstIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): Iterator<T> {
                return BreadthFirstIterator(this@AbstractHierarchy, parent)
            }
        }
    }

    /**
     * Returns an iterable that traverses the subtree rooted at the given node in
     * postfix order.
     */
    override fun depthFirstIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): Iterator<T> {
                return PostorderEnumeration(this@AbstractHierarchy, parent)
            }
        }
    }

    /**
     * Returns an iterable over the leaves of the subtree rooted at the given node.
     */
    override fun leavesIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): Iterator<T> {
                return LeavesEnumeration(this@AbstractHierarchy, parent)
            }
        }
    }

    /**
     * Returns an iterable that traverses the whole hierarchy in prefix order.
     */
    override fun preorderIterator(): Iterable<T> {
        return this.preorderIterator(root)
    }

    /**
     * Returns an iterable that traverses the whole hierarchy in breadth-first order.
     */
    override fun breadthFirstIterator(): Iterable<T> {
        return this.breadthFirstIterator(root)
    }

    /**
     * Returns an iterable that traverses the whole hierarchy in postfix order.
     */
    override fun depthFirstIterator(): Iterable<T> {
        return this.depthFirstIterator(root)
    }

    /**
     * Returns an iterable over the leaves of the whole hierarchy.
     */
    override fun leavesIterator(): Iterable<T> {
        return this.leavesIterator(root)
    }

    /**
     * Returns the path from the root, to get to this node. The last
     * element in the path is this node.
     */
    override fun getPathToRoot(aNode: T): Array<Any?>? {
        return this.getPathToRoot(aNode, 0)
    }

    /**
     * Membership is decided by the parent reference of aNode, compared by identity. A parent with
     * no children short-circuits to false.
     */
    fun isNodeChild(parent: T, aNode: T?): Boolean {
        if (aNode == null) {
            return false
        }

        return if (this.getChildCount(parent) == 0) {
            false
        } else {
            this.getParent(aNode) === parent
        }
    }

    /**
     * Throws NoSuchElementException on a leaf rather than returning null.
     */
    fun getFirstChild(node: T): T {
        if (this.getChildCount(node) == 0) {
            throw NoSuchElementException("node has no children")
        }
        return this.getChild(node, 0)
    }

    fun getLastChild(node: T): T {
        if (this.getChildCount(node) == 0) {
            throw NoSuchElementException("node has no children")
        }
        return this.getChild(node, this.getChildCount(node) - 1)
    }

    /**
     * Recursion climbs toward the root, adding one to depth per step, then allocates the array
     * once the root or a null parent is reached. Each node writes at size - addon on the way back.
     * For root R, child A and grandchild B, the call for B reaches R with addon 3 and gets an
     * array of size 3. R lands at index 0, A at 1, B at 2. A null node at depth 0 gives null.
     */
    protected fun getPathToRoot(aNode: T?, depth: Int): Array<Any?>? {
        if (aNode == null) {
            return if (depth == 0) {
                null
            } else {
                arrayOfNulls(depth)
            }
        } else {
            val addon = depth + 1
            val retNodes = if (aNode === root) {
                arrayOfNulls<Any>(addon)
            } else {
                this.getPathToRoot(this.getParent(aNode), addon)
            }

            retNodes!![retNodes.size - addon] = aNode
            return retNodes
        }
    }

    /**
     * Returns true if receiver is a leaf.
     */
    override fun isLeaf(node: T): Boolean {
        return this.getChildCount(node) == 0
    }

    /**
     * Returns the first leaf of the subtree rooted at this node, which is
     * this node itself if it is a leaf.
     *
     * @see .isLeaf
     *
     * @see .getLastLeaf
     */
    override fun getFirstLeaf(node: T): T {
        // Each step takes a first child, which exists for every non-leaf; a leaf returns itself.
        var node = node
        while (!this.isLeaf(node)) {
            node = this.getFirstChild(node)
        }
        return node
    }

    /**
     * Finds and returns the last leaf that is a descendant of this node --
     * either this node or its last child's last leaf.
     * Will never return null.
     */
    override fun getLastLeaf(node: T): T {
        var node = node
        while (!this.isLeaf(node)) {
            node = this.getLastChild(node)
        }
        return node
    }

    /**
     * Returns the leaf after this node.
     * Returns null if this node is the last leaf in a tree.
     */
    override fun getNextLeaf(node: T): T? {
        // With no next sibling, the search climbs to the parent and looks past it. Reaching a node
        // without a parent ends with null.
        val parent = this.getParent(node) ?: return null
        val nextSibling = this.getNextSibling(parent, node)
        return nextSibling?.let { getFirstLeaf(it) } ?: getNextLeaf(parent)
    }

    /**
     * Returns the leaf before this node.
     * Returns null if this node is the first leaf in a tree.
     */
    override fun getPreviousLeaf(node: T): T? {
        // Mirror of getNextLeaf, using previous siblings and last leaves.
        val parent = this.getParent(node) ?: return null
        val previousSibling = this.getPreviousSibling(parent, node)
        return previousSibling?.let { getLastLeaf(it) } ?: getPreviousLeaf(parent)
    }

    /**
     * Returns the number of leaves in the subtree rooted at this node. Will
     * never return 0.
     */
    override fun getLeafCount(node: T): Int {
        // A leaf counts itself, so the minimum result is 1.
        var count = 0
        for (t in breadthFirstIterator(node)) {
            if (isLeaf(t)) {
                count++
            }
        }
        if (count < 1) {
            throw Error("hierarchy has zero leaves")
        }
        return count
    }

    override fun toString(): String {
        val count = if (listeners == null) 0 else listeners!!.size
        return this::class.simpleName + "[listeners=" + count + "]"
    }

    /**
     * Holds the listener through a WeakReference; each event either reaches the live listener or
     * removes this wrapper.
     */
    private inner class WeakHierarchyListener(listener: HierarchyListener<T>) : HierarchyListener<T> {
        private val l_ref: WeakReference<HierarchyListener<T>> = WeakReference(listener)

        override fun hierarchyNodeInserted(event: HierarchyEvent<T>) {
            // The ?: branch runs only when the referent has been collected, because the forwarded
            // call returns Unit, which is non-null. The wrapper then unregisters itself instead of
            // forwarding.
            this.reference?.hierarchyNodeInserted(event) ?: removeHierarchyListener(this)
        }

        override fun hierarchyNodeChanged(event: HierarchyEvent<T>) {
            this.reference?.hierarchyNodeChanged(event) ?: removeHierarchyListener(this)
        }

        override fun hierarchyNodeRemoved(event: HierarchyEvent<T>) {
            this.reference?.hierarchyNodeRemoved(event) ?: removeHierarchyListener(this)
        }

        override fun hierarchyStructureChanged(event: HierarchyEvent<T>) {
            this.reference?.hierarchyStructureChanged(event) ?: removeHierarchyListener(this)
        }

        val reference: HierarchyListener<T>?
            get() = l_ref.get()

        override fun toString(): String {
            val l = this.reference
            return if (l != null) "Weak[$l]" else super.toString()
        }

    }

}
