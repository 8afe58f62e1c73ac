package com.daltevex.common.persistence

/**
 * Elements kept in the order they are appended.
 */
class DefaultElements : Elements {
    private val elements: MutableList<Element> = ArrayList()

    override fun size(): Int {
        return elements.size
    }

    override fun get(index: Int): Element {
        return elements[index]
    }

    /**
     * Appends [element] at the end.
     */
    fun appendChild(element: Element) {
        elements.add(element)
    }
}
