/*
 * Holds at most one selected element and reports each change to listeners through
 * notifySingleSelectedChanged with a SingleSelectionEvent. Each single-element mutator routes into
 * setSelected, which does nothing while isEnabled() is false; the bulk multi-element setters throw
 * UnsupportedOperationException.
 */
package com.daltevex.common.selection

class SimpleSingleSelection<E>() : AbstractMutableSingleSelection<E>() {
    private var selected: E? = null

    init {
        // Runs while selected is still null, so the change test in setSelected fails and no event
        // is sent.
        setSelected(null)
    }

    constructor(selected: E?) : this() {
        setSelected(selected)
    }

    override fun getSelected(): E? {
        return selected
    }

    override fun setSelected(element: E?) {
        if (isEnabled()) {
            // Example: selected is "a" and element is a distinct but equal "a": the identity test
            // passes, equals matches, so nothing changes. Going from null to any non-null element
            // always fires.
            if (selected !== element && (selected == null || selected != element)) {
                val previousSelected = selected
                val previousActive = selected != null
                selected = element
                notifySingleSelectedChanged(SingleSelectionEvent(this, previousActive, element != null, previousSelected, element))
            }
        }
    }

    override fun clearSelection(): Boolean {
        // Returns false without an event when disabled or when nothing is selected.
        if (isEnabled() && isActive()) {
            setSelected(null)
            return true
        }
        return false
    }

    /**
     * A stored element counts as inactive while disabled, so selectedCount is 0 and the iterator
     * is empty, though getSelected and selectedSet still show it.
     */
    override fun isActive(): Boolean =
        selected != null && isEnabled()

    override fun isSelected(element: E?): Boolean {
        return selected != null && selected == element
    }

    override fun setSelectedState(element: E, selected: Boolean) {
        if (isEnabled()) {
            if (selected) {
                setSelected(element)
            } else if (isSelected(element)) {
                clearSelection()
            }
        }
    }

    override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
        throw UnsupportedOperationException()
    }

    fun setSelected(elements: Set<E>?, selected: Boolean): Boolean {
        throw UnsupportedOperationException()
    }

    override fun setSelectedElementsState(selected: Boolean, vararg elements: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun setSelectedElements(vararg elements: E) {
        throw UnsupportedOperationException()
    }

    override fun setSelectedIterable(elements: Iterable<E>) {
        throw UnsupportedOperationException()
    }

    override val selectedCount: Int
        get() = if (isActive()) 1 else 0

    override fun setSelectedElement(element: E) {
        setSelected(element)
    }

    override val selectedSet: Set<E>
        get() = if (selected != null) setOf(selected!!) else setOf()

    override fun iterator(): Iterator<E> {
        return object : Iterator<E> {
            /**
             * Starts exhausted when inactive; otherwise exactly one element is returned.
             */
            var fetched = !isActive()

            override fun hasNext(): Boolean {
                return !fetched
            }

            override operator fun next(): E {
                fetched = true
                // Re-reads selected, so clearing the selection after hasNext makes next throw
                // IllegalStateException.
                return if (selected != null) {
                    selected!!
                } else {
                    throw IllegalStateException()
                }
            }
        }
    }

    override fun toString(): String {
        val sb = StringBuffer()
        sb.append("SimpleSingleSelection")
        sb.append("{selected=").append(selected)
        sb.append('}')
        return sb.toString()
    }


}
