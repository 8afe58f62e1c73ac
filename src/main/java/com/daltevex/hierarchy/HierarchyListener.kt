package com.daltevex.hierarchy

/**
 * Listens to changes of a [Hierarchy].
 *
 * @param T node type
 */
interface HierarchyListener<T> {
    /**
     * Called after a node has been inserted.
     */
    fun hierarchyNodeInserted(event: HierarchyEvent<T>)

    /**
     * Called after a node has changed.
     */
    fun hierarchyNodeChanged(event: HierarchyEvent<T>)

    /**
     * Called after a node has been removed.
     */
    fun hierarchyNodeRemoved(event: HierarchyEvent<T>)

    /**
     * Called after the structure of the hierarchy has changed.
     */
    fun hierarchyStructureChanged(event: HierarchyEvent<T>)
}
