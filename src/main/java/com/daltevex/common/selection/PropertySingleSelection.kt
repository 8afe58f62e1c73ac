package com.daltevex.common.selection

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener

/**
 * A property-based single selection.
 */
class PropertySingleSelection<E>(private val property: MutableProperty<E>) : AbstractMutableSingleSelection<E>(), MutableSingleSelection<E> {

    init {
        // Inside the object expression, this is the listener, so the outer selection is captured
        // here.
        val self = this
        // Every property change, made through this selection or elsewhere, reaches selection
        // listeners here, once. Each side counts as active when its value is non-null.
        property.addPropertyListener(object : PropertyListener<E> {
            override fun propertyChanged(event: PropertyEvent<E>) {
                notifySingleSelectedChanged(SingleSelectionEvent(self, event.oldValue != null, event.newValue != null, event.oldValue, event.newValue))
            }
        })
    }

    override fun clearSelection(): Boolean {
        // Returns whether clearing went ahead. Nothing is done while disabled or when nothing is
        // selected.
        if (isEnabled() && isActive()) {
            setSelectedOrNull(null)
            return true
        }
        return false
    }

    /**
     * A null property value means nothing is selected.
     */
    override fun isActive(): Boolean {
        return getSelected() != null && isEnabled()
    }

    /**
     * This is plain equality, so isSelected(null) is true whenever the property holds null.
     */
    override fun isSelected(element: E?): Boolean {
        return property.value == element
    }

    override fun setSelectedElement(element: E) {
        setSelected(element)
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

    /**
     * Only one element can be held, so the multi-element setters are unsupported.
     */
    override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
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

    override fun getSelected(): E? = property.value

    override fun setSelected(element: E?) { setSelectedOrNull(element) }

    fun setSelectedOrNull(element: E?) {
        // This is an identity check, so an equal but distinct object is written again; the
        // property's listener in init tells the change. While disabled, the call is ignored.
        if (isEnabled() && getSelected() !== element) {
            property.value = element as E
        }
    }

    /**
     * The count is always 0 or 1.
     */
    override val selectedCount: Int
        get() = if (isActive()) 1 else 0

    override val selectedSet: Set<E>
        get() {
            if (isActive()) {
                return setOf(getSelected()!!)
            } else {
                return emptySet()
            }
        }

    /**
     * This is a one-shot iterator. Whether it yields anything is fixed by isActive() when it is
     * created.
     */
    override fun iterator(): Iterator<E> {
        return object : Iterator<E> {

            // true once the single element has been returned (or when there is none)
            var fetched = !isActive()

            override fun hasNext(): Boolean {
                return !fetched
            }

            override fun next(): E {
                fetched = true
                return getSelected()!!
            }
        }
    }
}
