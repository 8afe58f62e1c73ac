/*
 * Holds two lists of the same elements. The list all keeps the full order, hidden elements
 * included, and visible is the subsequence that is shown. Reads through get, size, indexOf,
 * previous, next and iterator see only visible elements, while the ...All methods see everything.
 * Moves and reorders change both lists together so hidden elements keep their slots, and a shown
 * element returns after its nearest visible predecessor in all. Changes are reported through the
 * notify methods inherited from AbstractOrder.
 */
package com.daltevex.order

import com.daltevex.common.collection.CollectionFactory

class DefaultVisibleOrder<E>(vararg elements: E) : AbstractOrder<E>(), MutableVisibleOrder<E> {
    private val all: MutableList<E> = CollectionFactory.copyOnWriteArrayList()

    private val visible: MutableList<E> = CollectionFactory.copyOnWriteArrayList()
    override operator fun get(index: Int): E {
        return visible[index]
    }

    override fun size(): Int {
        return visible.size
    }

    override fun indexOf(element: E): Int {
        return visible.indexOf(element)
    }

    /**
     * Returns null for the first visible element and for an element that is not visible, since
     * indexOf then yields -1.
     */
    override fun previous(element: E): E? {
        val index = visible.indexOf(element)
        return if (index > 0) visible[index - 1] else null
    }

    override fun next(element: E): E? {
        val index = visible.indexOf(element)
        return if (index >= 0 && index < visible.size - 1) visible[index + 1] else null
    }

    override fun iterator(): Iterator<E> {
        return visible.iterator()
    }

    override fun sizeAll(): Int {
        return all.size
    }

    override fun getAll(index: Int): E {
        return all[index]
    }

    /**
     * Returns the internal list itself, so callers see later changes.
     */
    override fun iterableAll(): Iterable<E> {
        return all
    }

    /**
     * Steps the element back one visible slot at a time and fires one change event per step.
     * Nothing happens if the element is hidden or already first.
     */
    override fun moveToFirst(element: E) {
        while (indexOf(element) > 0) {
            moveToPrevious(element, false)
        }
    }

    override fun moveToPrevious(element: E, skipHidden: Boolean) {
        if (visible.contains(element)) {
            val index = indexOf(element)
            if (index > 0) {
                if (skipHidden) {
                    throw UnsupportedOperationException()
                } else {
                    // Both lists are swapped, so "all" keeps the order that findPreviousVisible
                    // relies on when an element is shown again.
                    // In all, the element swaps with its visible neighbour, past any hidden ones.
                    val i = all.indexOf(element)
                    // Example: all is [A, h, B] with h hidden and visible is [A, B]. Moving B
                    // gives i = 2, swaps positions 0 and 2 to make all [B, h, A], and then visible
                    // becomes [B, A].
                    swap(all, all.indexOf(visible[index - 1]), i)
                    swap(visible, index - 1, index)
                    notifyOrderChanged(null)
                }
            }
        }
    }

    override fun moveToNext(element: E, skipHidden: Boolean) {
        if (visible.contains(element)) {
            val index = indexOf(element)
            if (index < visible.size - 1) {
                if (skipHidden) {
                    throw UnsupportedOperationException()
                } else {
                    val i = all.indexOf(element)
                    // Mirror of moveToPrevious: with all [A, h, B] and visible [A, B], moving A
                    // swaps it with B, giving all [B, h, A] and visible [B, A].
                    swap(all, all.indexOf(visible[index + 1]), i)
                    swap(visible, index + 1, index)
                    notifyOrderChanged(null)
                }
            }
        }
    }

    /**
     * Expects elements to hold exactly the visible elements in their new order. Visible is
     * overwritten first, then the visible slots of all are filled from elements in sequence, so
     * hidden ones stay put. For example, all [A, h, B, C] with elements [C, A, B] becomes all [C,
     * h, A, B].
     */
    override fun setOrder(elements: List<E>) {
        for (i in elements.indices) {
            visible[i] = elements[i]
        }
        var j = 0
        for (i in all.indices) {
            if (isVisible(all[i])) {
                all[i] = elements[j]
                j++
            }
        }
        notifyOrderChanged(null)
    }

    override fun sort(comparator: Comparator<E>?) {
        // Sorts a copy of visible, then applies it through setOrder so hidden elements in all keep
        // their positions.
        setOrder(ArrayList(visible).also { java.util.Collections.sort(it, comparator) })
    }

    /**
     * Both inputs are copied before the lists are cleared, so the order's own lists can be passed
     * in without being emptied first.
     */
    operator fun set(all: Iterable<E>, visible: Iterable<E>) {
        val a: MutableList<E> = ArrayList()
        val v: MutableList<E> = ArrayList()
        for (element in all) {
            a.add(element)
        }
        for (element in visible) {
            v.add(element)
        }
        this.all.clear()
        this.all.addAll(a)
        this.visible.clear()
        this.visible.addAll(v)
        // The event carries the visible argument, not the field.
        notifyOrderChanged(OrderEvent(this, visible))
    }

    /**
     * New elements go to the end of both lists and start out visible.
     */
    override fun add(element: E) {
        visible.add(element)
        all.add(element)
        notifyOrderAdded(OrderEvent(this, element))
    }

    override fun remove(element: E) {
        visible.remove(element)
        all.remove(element)
        notifyOrderRemoved(OrderEvent(this, element))
    }

    override fun setVisible(element: E, visible: Boolean) {
        if (visible) {
            if (!this.visible.contains(element)) {
                // Example: all is [A, B, C] and visible is [A, C]. Showing B finds A and inserts B
                // after it, giving [A, B, C]. With no visible predecessor, the element goes to the
                // front.
                val previous = findPreviousVisible(element)
                if (previous != null) {
                    this.visible.add(this.visible.indexOf(previous) + 1, element)
                } else {
                    this.visible.add(0, element)
                }
                notifyOrderVisibility(OrderEvent(this, element))
            }
        } else {
            if (this.visible.contains(element)) {
                this.visible.remove(element)
                notifyOrderVisibility(OrderEvent(this, element))
            }
        }
    }

    /**
     * Elements are shown one by one in the given order, so one shown earlier in the call can serve
     * as the predecessor of a later one. Only elements whose state changed are reported, in a
     * single event, and if none changed no event is sent.
     */
    override fun show(elements: Iterable<E>) {
        val affected: MutableList<E> = ArrayList()
        for (element in elements) {
            if (!visible.contains(element)) {
                val previous = findPreviousVisible(element)
                if (previous != null) {
                    visible.add(visible.indexOf(previous) + 1, element)
                } else {
                    visible.add(0, element)
                }
                affected.add(element)
            }
        }
        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent(this, affected))
        }
    }

    /**
     * Reports only elements that were visible, in one event. The list all is left unchanged, so a
     * hidden element can later return to its old place.
     */
    override fun hide(elements: Iterable<E>) {
        val affected: MutableList<E> = ArrayList()
        for (element in elements) {
            if (visible.contains(element)) {
                visible.remove(element)
                affected.add(element)
            }
        }
        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent(this, affected))
        }
    }

    override fun show(vararg elements: E) {
        val affected: MutableList<E> = ArrayList()
        for (element in elements) {
            if (!visible.contains(element)) {
                val previous = findPreviousVisible(element)
                if (previous != null) {
                    visible.add(visible.indexOf(previous) + 1, element)
                } else {
                    visible.add(0, element)
                }
                affected.add(element)
            }
        }
        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent(this, affected))
        }
    }

    override fun hide(vararg elements: E) {
        val affected: MutableList<E> = ArrayList()
        for (element in elements) {
            if (visible.contains(element)) {
                visible.remove(element)
                affected.add(element)
            }
        }
        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent(this, affected))
        }
    }

    override fun isVisible(element: E): Boolean {
        return visible.contains(element)
    }

    private fun findPreviousVisible(element: E): E? {
        // Walks backward in all from the element's position. An element not in all starts at -2
        // and yields null.
        var i = all.indexOf(element) - 1
        while (i >= 0) {
            val e = all[i]
            if (isVisible(e)) {
                return e
            }
            i--
        }
        return null
    }

    private fun swap(list: MutableList<E>, a: Int, b: Int) {
        val t = list[a]
        list[a] = list[b]
        list[b] = t
    }

    override fun toString(): String {
        var visibleText = ""
        var first = true
        for (s in visible) {
            if (!first) {
                visibleText += ","
            } else {
                first = false
            }
            visibleText += s
        }
        var allText = ""
        first = true
        for (s in all) {
            if (!first) {
                allText += ","
            } else {
                first = false
            }
            allText += s
        }
        return "DefaultVisibleOrder{" +
                "visible=" + visibleText +
                ",all=" + allText +
                '}'
    }

    /**
     * Every starting element is placed in both lists in the given order, so all of them begin
     * visible.
     */
    init {
        for (element in elements) {
            all.add(element)
            visible.add(element)
        }
    }
}
