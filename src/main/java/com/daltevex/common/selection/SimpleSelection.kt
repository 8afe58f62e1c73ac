/*
 * Holds a mutable multi-element selection in a set and reports each change to the listeners
 * inherited from AbstractSelection. Every mutator does nothing while disabled. Otherwise it finds
 * the elements whose state flips, updates the backing set, and fires one SimpleSelectionEvent only
 * when that group is non-empty. Replacing operations compute the changes as the difference in both
 * directions between the old and new selection. State operations record only the elements they add
 * or remove.
 */
package com.daltevex.common.selection

import com.daltevex.common.collection.CollectionFactory

/**
 * A simple selection implementation based on a set.
 */
class SimpleSelection<E> : AbstractMutableSelection<E>, MutableSelection<E> {

    private val selected: MutableSet<E> = CollectionFactory.concurrentLinkedHashSet()

    constructor() {
    }

    /**
     * Seeds the set directly, without firing an event.
     */
    constructor(vararg selected: E) : this() {
        this.selected.addAll(selected)
    }

    override fun clearSelection(): Boolean {
        if (isEnabled() && isActive()) {
            // Copied before clearing so the event still lists every element that was removed.
            val changes = selected.toMutableSet()
            selected.clear()
            notifySelectedChanged(SimpleSelectionEvent(this, changes))
            return true
        }
        return false
    }

    override fun isActive(): Boolean {
        return selected.isEmpty().not() && isEnabled()
    }

    override fun isSelected(element: E?): Boolean {
        // A null element is never reported as selected.
        return element != null && selected.contains(element)
    }

    override fun setSelectedElement(e: E) {
        if (isEnabled()) {
            if (e != null) {
                // The changes end up as the elements whose state flips. With {a,b} selected and e
                // = a, changes becomes {b}, the set becomes {a} and an event fires. With only {a}
                // selected, changes is empty and nothing fires.
                val changes = selected.toMutableSet()
                if (!isSelected(e)) {
                    changes.add(e)
                    selected.add(e)
                } else {
                    changes.remove(e)
                }

                if (changes.size > 0) {
                    selected.clear()
                    selected.add(e)
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                }
            } else {
                // A null argument clears the whole selection instead.
                clearSelection()
            }
        }
    }

    override fun setSelectedState(element: E, selected: Boolean) {
        // Null elements are ignored, which matches isSelected never reporting them.
        if (isEnabled() && element != null) {
            if (selected) {
                if (!isSelected(element)) {
                    val changes = mutableSetOf<E>()
                    changes.add(element)
                    this.selected.add(element)
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                }
            } else {
                if (isSelected(element)) {
                    val changes = mutableSetOf<E>()
                    changes.add(element)
                    this.selected.remove(element)
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                }
            }
        }
    }

    /**
     * Returns true only when at least one element actually changed state. Elements already in the
     * requested state are skipped and left out of the event.
     */
    override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
        if (isEnabled()) {
            if (selected) {
                val changes = mutableSetOf<E>()
                for (element in elements) {
                    if (!isSelected(element)) {
                        changes.add(element)
                        this.selected.add(element)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    return true
                }
            } else {
                val changes = mutableSetOf<E>()
                for (element in elements) {
                    if (isSelected(element)) {
                        changes.add(element)
                        this.selected.remove(element)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Works like setSelectedIterableState, but for varargs. Selecting b and c over {a,b} adds only
     * c and fires an event with {c}.
     */
    override fun setSelectedElementsState(selected: Boolean, vararg elements: E): Boolean {
        if (isEnabled()) {
            if (selected) {
                val changes = mutableSetOf<E>()
                for (element in elements) {
                    if (!isSelected(element)) {
                        changes.add(element)
                        this.selected.add(element)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    return true
                }
            } else {
                val changes = mutableSetOf<E>()
                for (element in elements) {
                    if (isSelected(element)) {
                        changes.add(element)
                        this.selected.remove(element)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    return true
                }
            }
        }
        return false
    }

    override fun setSelectedElements(vararg elements: E) {
        if (isEnabled()) {
            val changes = mutableSetOf<E>()
            // Starts from the current selection and toggles each requested element, which leaves
            // both sides of the difference. With {a,b} selected and elements b and c, changes
            // becomes {a,c} and the set ends as {b,c}.
            changes.addAll(this.selected)
            for (element in elements) {
                if (!isSelected(element)) {
                    changes.add(element)
                    selected.add(element)
                } else {
                    changes.remove(element)
                }
            }

            if (changes.size > 0) {
                // The set is rebuilt from the arguments after the loop has already added the new
                // elements, so the final content is exactly the requested elements.
                selected.clear()
                selected.addAll(elements)
                notifySelectedChanged(SimpleSelectionEvent(this, changes))
            }
        }
    }

    override fun setSelectedIterable(elements: Iterable<E>) {
        if (isEnabled()) {
            val changes = mutableSetOf<E>()
            changes.addAll(this.selected)
            for (element in elements) {
                if (!isSelected(element)) {
                    changes.add(element)
                    selected.add(element)
                } else {
                    changes.remove(element)
                }
            }

            if (changes.size > 0) {
                // Iterates elements a second time, so the Iterable must be re-iterable.
                selected.clear()
                for (element in elements) {
                    selected.add(element)
                }
                notifySelectedChanged(SimpleSelectionEvent(this, changes))
            }
        }
    }

    override val selectedCount: Int
        get() = selected.size

    override val selectedSet: Set<E>
        get() = selected

    override fun iterator(): MutableIterator<E> {
        // Removals through this iterator change the set without firing an event.
        return selected.iterator()
    }

    override fun toString(): String {
        // Joins the elements with commas, so {a,b} gives SimpleSelection{selected=a,b}.
        var selected = ""
        var first = true
        for (s in this.selected) {
            if (!first) {
                selected += ","
            } else {
                first = false
            }
            selected += s
        }

        return "SimpleSelection{" +
                "selected=" + selected +
                '}'
    }
}
