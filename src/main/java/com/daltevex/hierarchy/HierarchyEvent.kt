package com.daltevex.hierarchy

/**
 * An event reported to a `HierarchyListener`
 * about how a `Hierarchy` has changed.
 * `HierarchyEvent`s are supplied to the
 * `Hierarchy`'s listeners methods
 * `hierarchyNodeInserted`, `hierarchyNodeRemoved`,
 * `hierarchyNodeChanged`, and `hierarchyStructureChanged`.
 */
class HierarchyEvent<T>(private val hierarchy: Hierarchy<T>, private val type: Type, val child: T?, val parent: T?, val index: Int, val isAdjusting: Boolean) {

    /**
     * hierarchy and type are private, so this string is where they become visible outside the
     * event.
     */
    override fun toString(): String {
        return "HierarchyEvent{" +
               "hierarchy=" + hierarchy +
               ", type=" + type +
               ", child=" + child +
               ", parent=" + parent +
               ", index=" + index +
               ", isAdjusting=" + isAdjusting +
               '}'
    }

    /**
     * For StructureChanged, child and parent are null and index is -1, as built by
     * notifyHierarchyStructureChanged.
     */
    enum class Type {
        /**
         * Identifies a change that resulted from a node being added to the hierarchy.
         */
        Inserted,

        /**
         * Identifies a change that resulted from a change to a node of the hierarchy.
         */
        Changed,

        /**
         * Identifies a change that resulted from a node being removed from the hierarchy.
         */
        Removed,

        /**
         * Identifies a change that resulted from a structural change to the hierarchy.
         */
        StructureChanged,
    }
}
