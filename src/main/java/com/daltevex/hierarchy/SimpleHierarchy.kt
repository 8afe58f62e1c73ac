package com.daltevex.hierarchy

class SimpleHierarchy<T>(override val root: T) : AbstractHierarchy<T>(), MutableHierarchy<T> {
    /**
     * Only parents with at least one child are keys; removal drops a parent whose list becomes
     * empty.
     */
    private val parentChildren = hashMapOf<T, MutableList<T>>() // Maps, where the key is the parent, and the value is an ordered list of children
    private val childParent = hashMapOf<T, T>() // Maps, where the key is the child, and the value is the parent


    /**
     * Constructs a new hierarchy and adds all nodes of the specified hierarchy.
     */
    constructor(hierarchy: Hierarchy<T>) : this(hierarchy.root) {
        this.copyFrom(hierarchy)
    }

    override fun getParent(child: T): T? {
        return childParent[child]
    }

    override fun hasChild(parent: T): Boolean {
        return parentChildren.containsKey(parent)
    }

    override fun getChildren(parent: T): Iterable<T>? {
        return getChildList(parent)
    }

    override fun getChild(parent: T, index: Int): T {
        return getChildList(parent)!![index]
    }

    override fun getChildCount(parent: T): Int {
        return getChildList(parent)!!.size
    }

    override fun getIndexOfChild(parent: T, child: T): Int {
        return getChildList(parent)!!.indexOf(child)
    }

    override fun containsChild(parent: T, child: T): Boolean {
        return getChildList(parent)!!.contains(child)
    }

    /**
     * Tests whether the specified [child] is a child of another node.
     */
    override fun containsChild(child: T): Boolean {
        return childParent.containsKey(child)
    }

    /**
     * Gets all children of the specified node.
     */
    override fun getChildList(parent: T): List<T>? {
        // A leaf yields an empty list rather than null, so callers using !! do not fail on leaves.
        return if (parentChildren.containsKey(parent)) parentChildren[parent] else listOf<T>()
    }


    /**
     * Adds a new child node, allowing setting the `isAdjusting` flag.
     */
    private fun addChild(parent: T, child: T, isAdjusting: Boolean): T {
        // A node already in the hierarchy, as a parent or as a child, is rejected.
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            var children: MutableList<T>

            if (!parentChildren.containsKey(parent)) {
                children = arrayListOf()
                parentChildren.put(parent, children)
            } else {
                children = parentChildren[parent]!!
            }
            children.add(child)
            childParent.put(child, parent)

            // The child was appended, so its index is the last position.
            val index = children.size - 1
            notifyHierarchyNodeInserted(child, parent, index, isAdjusting)
        } else {
            throw IllegalArgumentException("Child $child already exists")
        }

        return child
    }

    override fun addChild(parent: T, child: T): T {
        return addChild(parent, child, false)
    }

    /**
     * Sets the list of children.
     */
    override fun setChildren(parent: T, children: List<T>) {
        // Copy first, because removeChild changes the list being iterated.
        val toRemove = arrayListOf<T>()
        for (child in getChildren(parent)!!) toRemove.add(child)

        for (i in 0..toRemove.size - 1) {
            val child = toRemove[i]
            // Only the final notification has isAdjusting false. With 2 old and 3 new children,
            // the removals pass true, true and the adds pass true, true, false. With no new
            // children, the last removal passes false.
            removeChild(parent, child, children.size > 0 || i < toRemove.size - 1)
        }

        for (i in 0..children.size - 1) {
            val child = children[i]
            addChild(parent, child, i < children.size - 1)
        }
    }

    /**
     * Adds a list of children.
     */
    override fun addChildren(parent: T, children: List<T>) {
        for (i in 0..children.size - 1) {
            val child = children[i]

            // All but the last insertion are flagged as adjusting.
            addChild(parent, child, i < children.size - 1)
        }
    }

    /**
     * Removes a list of nodes from the hierarchy.
     */
    override fun removeChildren(children: List<T>) {
        for (i in 0..children.size - 1) {
            val child = children[i]
            // Each node must currently have a parent.
            val parent = getParent(child)!!

            removeChild(parent, child, i < children.size - 1)
        }
    }

    /**
     * Adds a child to a parent node at the specified index.
     */
    override fun insertChild(parent: T, index: Int, child: T) {
        var children: MutableList<T>

        // Same rule as addChild. The index must be within 0..size, or add throws.
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            if (!parentChildren.containsKey(parent)) {
                children = arrayListOf()
                parentChildren.put(parent, children)
            } else {
                children = parentChildren[parent]!!
            }
            children.add(index, child)
            childParent.put(child, parent)

            // Notify listeners
            notifyHierarchyNodeInserted(child, parent, index, false)
        } else {
            throw IllegalArgumentException("Child $child already exists")
        }
    }

    override fun removeAll() {
        parentChildren.clear()
        childParent.clear()
        notifyHierarchyStructureChanged()
    }

    override fun removeChild(parent: T, child: T) {
        removeChild(parent, child, false)
    }

    /**
     * Removes the specified node, allowing setting of the `isAdjusting` flag.
     */
    private fun removeChild(parent: T, child: T, isAdjusting: Boolean) {
        // Only leaves can be removed.
        if (!parentChildren.containsKey(child)) {
            if (childParent.containsKey(child))
                childParent.remove(child)

            // The index is read before removal, so listeners get the child's former position.
            val index = getIndexOfChild(parent, child)
            val children = parentChildren[parent]!!
            children.remove(child)

            if (children.isEmpty()) {
                parentChildren.remove(parent)
            }

            // Notify listeners
            notifyHierarchyNodeRemoved(child, parent, index, isAdjusting)
        } else {
            throw IllegalArgumentException("Child $child contains children")
        }
    }

    override fun moveChild(oldParent: T, newParent: T, insertionPoint: Int, child: T) {
        // Remove from old parent
        if (childParent.containsKey(child)) {
            childParent.remove(child)
        }

        val index = getIndexOfChild(oldParent, child)

        var children = parentChildren[oldParent]!!
        children.remove(child)

        if (children.isEmpty()) {
            parentChildren.remove(oldParent)
        }

        // Notify listeners
        notifyHierarchyNodeRemoved(child, oldParent, index, true)

        var insertionPoint = insertionPoint

        // Add to new parent
        if (!parentChildren.containsKey(newParent)) {
            children = arrayListOf()
            parentChildren.put(newParent, children)
        } else {
            children = parentChildren[newParent]!!
        }
        // Clamped to 0..size, so a child can go to the end. With 3 children, 5 becomes 3.
        insertionPoint = Math.min(insertionPoint, children.size) // Avoid throwing exceptions ...
        insertionPoint = Math.max(0, insertionPoint)
        children.add(insertionPoint, child)
        childParent.put(child, newParent)

        notifyHierarchyNodeInserted(child, newParent, insertionPoint, false)
    }

    /** Copies all nodes from the specified hierarchy */
    private fun copyFrom(source: Hierarchy<T>) {
        // The root is shared with the source; each copied node fires an insertion notification.
        recursiveCopyFrom(source, source.root)
    }

    private fun recursiveCopyFrom(source: Hierarchy<T>, parent: T) {
        for (child in source.getChildren(parent)!!) {
            // Parents are added before their children, so addChild never sees a child that already
            // has children.
            addChild(parent, child)

            if (source.hasChild(child)) {
                recursiveCopyFrom(source, child)
            }
        }
    }

}
