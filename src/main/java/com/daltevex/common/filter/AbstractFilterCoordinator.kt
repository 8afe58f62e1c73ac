/*
 * Keeps two filters of different element types in step. When either filter reports a change, its
 * filtered and unfiltered elements are mapped through a2b or b2a and applied to the other filter
 * with setFilteredState. Both listeners share the updatingFilter flag, so the change they push
 * into the other filter does not echo back.
 */
package com.daltevex.common.filter

import com.daltevex.common.collection.Iterables

abstract class AbstractFilterCoordinator<A, B>(private val a: MutableFilter<A>, private val b: MutableFilter<B>) {
    // Keeps the two listeners from re-triggering each other
    private var updatingFilter = false

    val a2bListener: FilterListener<A> = object : FilterListener<A> {
        override fun filterChanged(event: FilterEvent<A>) {
            if (!updatingFilter) {
                updatingFilter = true

                // Wraps event.filtered so that a2b converts each element only as setFilteredState
                // iterates it; each new iterator starts again from the event's own iterable.
                val filtered: Iterable<B> = Iterables.nonNull(object : Iterable<B> {
                    override fun iterator() = object : Iterator<B> {
                        var it = event.filtered.iterator()

                        override fun hasNext() = it.hasNext()

                        override fun next() = a2b(it.next())
                    }
                })
                val unfiltered: Iterable<B> = Iterables.nonNull(object : Iterable<B> {
                    override fun iterator() = object : Iterator<B> {
                        var it = event.unfiltered.iterator()

                        override fun hasNext() = it.hasNext()

                        override fun next() = a2b(it.next())
                    }
                })
                b.setFilteredState(filtered, unfiltered, a)

                // The flag is reset only on a normal return; if a2b or setFilteredState throws, it
                // stays true and both listeners ignore every later event.
                updatingFilter = false
            }
        }
    }

    val b2aListener: FilterListener<B> = object : FilterListener<B> {
        override fun filterChanged(event: FilterEvent<B>) {
            if (!updatingFilter) {
                updatingFilter = true

                // Mirrors a2bListener in the other direction, mapping with b2a and updating a.
                val filtered: Iterable<A> = Iterables.nonNull(object : Iterable<A> {
                    override fun iterator() = object : Iterator<A> {
                        var it = event.filtered.iterator()

                        override fun hasNext() = it.hasNext()

                        override fun next() = b2a(it.next())
                    }
                })
                val unfiltered: Iterable<A> = Iterables.nonNull(object : Iterable<A> {
                    override fun iterator() = object : Iterator<A> {
                        var it = event.unfiltered.iterator()

                        override fun hasNext() = it.hasNext()

                        override fun next() = b2a(it.next())
                    }
                })
                a.setFilteredState(filtered, unfiltered, b)

                updatingFilter = false
            }
        }
    }

    /**
     * Registration happens in the constructor, and nothing here removes the listeners, so the two
     * filters stay linked from then on.
     */
    init {
        a.addFilterListener(a2bListener)
        b.addFilterListener(b2aListener)
    }

    abstract fun a2b(a: A): B
    abstract fun b2a(b: B): A
}
