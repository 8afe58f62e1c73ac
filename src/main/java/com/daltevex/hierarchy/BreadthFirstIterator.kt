/*
 * Walks the subtree under a root node level by level, queuing each node's child iterator rather
 * than the nodes themselves. Each next() takes the next node from the front iterator, appends that
 * node's children iterator and drops the front iterator once it is exhausted.
 */
package com.daltevex.hierarchy

/** An enumeration that traverses a tree in breadth-first order.  */
class BreadthFirstIterator<T>(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {
    protected val queue: Queue<Iterator<T>>

    init {
        val v = ArrayList<T>(1)
        v.add(rootNode)
        queue = Queue<Iterator<T>>()
        queue.enqueue(v.iterator())
    }

    override fun hasNext(): Boolean {
        // Only non-empty iterators are enqueued and exhausted ones are dequeued at once, so
        // checking the head is enough.
        return !queue.isEmpty() && queue.firstObject().hasNext()
    }

    override fun next(): T {
        val enumer = queue.firstObject()
        val node = enumer.next()
        // getChildren must return non-null for every node, leaves included, or the !! throws.
        val childIterator = hierarchy.getChildren(node)!!.iterator()

        // Drop the exhausted iterator so firstObject() stays consistent with hasNext()
        if (!enumer.hasNext()) {
            queue.dequeue()
        }
        // Example: root R with children A and B, where A has child C, yields R, A, B, C.
        if (childIterator.hasNext()) {
            queue.enqueue(childIterator)
        }
        return node
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }

    inner class Queue<O> {
        var head: QNode<O>? = null
        var tail: QNode<O>? = null

        fun enqueue(anObject: O) {
            if (head == null) {
                head = QNode(anObject, null)
                tail = head
            } else {
                tail!!.next = QNode(anObject, null)
                tail = tail!!.next
            }
        }

        fun dequeue(): O {
            if (head == null) {
                throw NoSuchElementException("No more elements")
            }
            val retval = head!!.`object`
            val oldHead = head
            head = head!!.next
            if (head == null) {
                tail = null
            } else {
                // Unlinking the old head drops its reference to the rest of the queue.
                oldHead!!.next = null
            }
            return retval
        }

        fun firstObject(): O {
            if (head == null) {
                throw NoSuchElementException("No more elements")
            }
            return head!!.`object`
        }

        fun isEmpty(): Boolean {
            return head == null
        }
    }

    inner class QNode<O>(val `object`: O, var next: QNode<O>?)
}
