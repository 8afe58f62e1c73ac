/*
 * Prints a hierarchy to standard output as lines of the form "L<level>: node", then its depth and
 * the number of leaves under its root. The private overload walks the tree recursively from the
 * root, adding four spaces of indent at each step down. The public overload with nodes prints them
 * in whatever order the iterable gives, indenting by each node's level.
 */
package com.daltevex.hierarchy

/**
 * Helper methods for printing the content of a hierarchy.
 */
object HierarchyHelper {

    /**
     * Prints the specified [hierarchy].
     *
     * @param   hierarchy     a hierarchy
     */
    fun print(hierarchy: Hierarchy<Any>) {
        val root = hierarchy.root
        print(hierarchy, root, 0)
        println("The hierarchy's depth is " + hierarchy.depth)
        println("The hierarchy has " + hierarchy.getLeafCount(hierarchy.root) + " leaves")
    }

    private fun print(hierarchy: Hierarchy<Any>, parent: Any, indent: Int) {
        for (i in 0 until indent) print(" ")
        println("L" + hierarchy.getLevel(parent) + ": " + parent)
        for (child in hierarchy.getChildren(parent)!!) {
            print(hierarchy, child, indent + 4)
        }
    }

    fun print(hierarchy: Hierarchy<Any>, nodes: Iterable<Any>) {
        for (node in nodes) {
            // Here the indent is one space per level, not four spaces per step as in the recursive
            // walk.
            for (i in 0 until hierarchy.getLevel(node)) print(" ")
            println("L" + hierarchy.getLevel(node) + ": " + node)
        }

        println("The hierarchy's depth is " + hierarchy.depth)
        println("The hierarchy has " + hierarchy.getLeafCount(hierarchy.root) + " leaves")
    }

}
