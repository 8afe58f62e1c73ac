package com.daltevex.order

/**
 * An order that can be changed and whose elements can be hidden. The [Order] members see the
 * visible elements; the ...All members see all of them.
 */
interface MutableVisibleOrder<E> : Order<E> {

    /**
     * The number of all elements, visible or not.
     *
     * @return the size.
     */
    fun sizeAll(): Int

    /**
     * The element at the given index among all elements.
     *
     * @param index the index.
     * @return the element.
     */
    fun getAll(index: Int): E

    /**
     * All elements, visible or not.
     *
     * @return the elements.
     */
    fun iterableAll(): Iterable<E>

    /**
     * Whether the element is visible.
     *
     * @param element the element.
     * @return true if it is visible.
     */
    fun isVisible(element: E): Boolean

    /**
     * Moves the element to the front.
     *
     * @param element the element.
     */
    fun moveToFirst(element: E)

    /**
     * Moves the element one place towards the front.
     *
     * @param element the element.
     * @param skipHidden whether hidden elements are skipped.
     */
    fun moveToPrevious(element: E, skipHidden: Boolean)

    /**
     * Moves the element one place towards the end.
     *
     * @param element the element.
     * @param skipHidden whether hidden elements are skipped.
     */
    fun moveToNext(element: E, skipHidden: Boolean)

    /**
     * Sets the order of the visible elements.
     *
     * @param elements the visible elements in their new order.
     */
    fun setOrder(elements: List<E>)

    /**
     * Sorts the visible elements.
     *
     * @param comparator the comparator.
     */
    fun sort(comparator: Comparator<E>?)

    /**
     * Adds an element.
     *
     * @param element the element.
     */
    fun add(element: E)

    /**
     * Removes an element.
     *
     * @param element the element.
     */
    fun remove(element: E)

    /**
     * Shows or hides an element.
     *
     * @param element the element.
     * @param visible whether it is shown.
     */
    fun setVisible(element: E, visible: Boolean)

    /**
     * Shows the elements.
     *
     * @param elements the elements.
     */
    fun show(elements: Iterable<E>)

    /**
     * Hides the elements.
     *
     * @param elements the elements.
     */
    fun hide(elements: Iterable<E>)

    /**
     * Shows the elements.
     *
     * @param elements the elements.
     */
    fun show(vararg elements: E)

    /**
     * Hides the elements.
     *
     * @param elements the elements.
     */
    fun hide(vararg elements: E)
}
