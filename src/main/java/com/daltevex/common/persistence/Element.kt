package com.daltevex.common.persistence

/**
 * An element with a local name, attributes and child elements.
 */
interface Element {

    /**
     * The local name of this element.
     */
    val localName: String

    /**
     * @return the number of attributes.
     */
    fun getAttributeCount(): Int

    /**
     * @return the attribute at [index].
     */
    fun getAttribute(index: Int): Attribute

    /**
     * @return the attribute with the qualified name [key].
     */
    fun getAttribute(key: String): Attribute

    /**
     * @return the value of the attribute with the qualified name [key].
     */
    fun getAttributeValue(key: String): String

    /**
     * Adds [attribute] to this element.
     */
    fun addAttribute(attribute: Attribute)

    /**
     * @return the child elements.
     */
    fun getChildElements(): Elements?

    /**
     * Appends [element] as a child of this element.
     */
    fun appendChild(element: Element)
}
