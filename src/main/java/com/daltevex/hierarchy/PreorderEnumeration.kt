package com.daltevex.hierarchy

import com.daltevex.common.collection.peek
import com.daltevex.common.collection.pop

/** An enumeration that traverses through a [Hierarchy] or a [subtree][Hierarchy].  */
class PreorderEnumeration<T>(private val hierarchy: Hierarchy<T>, protected val root: T) : MutableIterator<T> {

    /** Used to come back up. Like the old VM stack vector.  */
    private val stack: MutableList<Iterator<T>>

    /**
     * The stack holds iterators whose next node is still pending; seeding it with a singleton list
     * makes the root come first.
     */
    init {
        stack = ArrayList()

        val v = ArrayList<T>(1)
        v.add(root)

        stack.add(v.iterator())
    }

    /**
     * Returns whether any more nodes remain in this enumeration.
     *
     * @return true if any more nodes remain in this enumeration,
     * false otherwise
     */
    override fun hasNext(): Boolean {
        // Exhausted iterators are popped in next, so the top one always has a node while the stack
        // is non-empty.
        if (!stack.isEmpty()) {
            val t = stack.peek()!!

            if (t.hasNext())
                return true
        }
        return false
    }

    /**
     * Returns the next node in the enumeration.
     *
     * @return the next node according to a preorder traversal
     */
    override fun next(): T {
        val enumer = stack.peek()!!
        val node = enumer.next()
        val children = hierarchy.getChildren(node)!!
        val subItr = children.iterator()

        // If no non-leaves, just return this node and on next invocation
        // get next off stack.
        if (!enumer.hasNext())
            // Pop before pushing the children, so the children are visited before the node's
            // remaining siblings (depth-first).
            stack.pop()

        if (subItr.hasNext())
            // Leaves push nothing, so the stack only ever holds non-empty iterators.
            stack.add(subItr)

        return node
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }
}
