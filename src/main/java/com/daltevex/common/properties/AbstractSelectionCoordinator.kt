/*
 * Keeps two mutable selections in step. A change in a is mapped element by element through a2b and
 * set on b, and a change in b is mapped through b2a and set on a. If setting one side notifies
 * that side's listener, the listener sees updatingSelection and returns, which stops the change
 * from echoing back. Both listeners are registered in the constructor, so a2b and b2a can run as
 * soon as either selection changes.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.Iterables
import com.daltevex.common.selection.MutableSelection
import com.daltevex.common.selection.SelectionEvent
import com.daltevex.common.selection.SelectionListener

abstract class AbstractSelectionCoordinator<A, B>(private val a: MutableSelection<A>, private val b: MutableSelection<B>) {

    val a2bListener: SelectionListener<A>
    val b2aListener: SelectionListener<B>
    /**
     * True only while one listener is pushing a mapped selection to the other side.
     */
    private var updatingSelection = false

    abstract fun a2b(a: A): B

    abstract fun b2a(b: B): A


    init {
        a2bListener = object : SelectionListener<A> {
            override fun selectionChanged(event: SelectionEvent<A>) {
                if (!updatingSelection) {
                    updatingSelection = true
                    // The mapping is lazy: a2b runs only as setSelectedIterable, through
                    // Iterables.nonNull, walks the iterator, and it runs again for each new
                    // iterator taken.
                    b.setSelectedIterable(Iterables.nonNull(object : Iterable<B> {
                        override fun iterator(): Iterator<B> {
                            return object : Iterator<B> {

                                var it = event.model.iterator()

                                override fun hasNext(): Boolean {
                                    return it.hasNext()
                                }

                                override fun next(): B {
                                    val item = it.next()
                                    return a2b(item)
                                }
                            }
                        }
                    }))
                    updatingSelection = false
                }
            }
        }

        b2aListener = object : SelectionListener<B> {
            override fun selectionChanged(event: SelectionEvent<B>) {
                if (!updatingSelection) {
                    updatingSelection = true
                    a.setSelectedIterable(Iterables.nonNull(object : Iterable<A> {
                        override fun iterator(): Iterator<A> {
                            return object : Iterator<A> {

                                var it = event.model.iterator()

                                override fun hasNext(): Boolean {
                                    return it.hasNext()
                                }

                                override fun next(): A {
                                    val item = it.next()
                                    return b2a(item)
                                }
                            }
                        }
                    }))
                    updatingSelection = false
                }
            }
        }
        a.addSelectionListener(a2bListener)
        b.addSelectionListener(b2aListener)
    }
}
