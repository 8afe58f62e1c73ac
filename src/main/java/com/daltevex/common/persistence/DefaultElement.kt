/*
 * In-memory element with a local name, attributes and children. Attributes live in an ordered list
 * for index lookup and in a map keyed by qualified name for key lookup.
 */
package com.daltevex.common.persistence

/**
 * DefaultElement.
 *
 */

class DefaultElement(override val localName: String) : Element {
    private val attributes: MutableList<Attribute>
    private val map: MutableMap<String, Attribute>
    private val elements: DefaultElements

    init {
        this.elements = DefaultElements()

        this.attributes = ArrayList()
        this.map = HashMap()
    }

    override fun getAttributeCount(): Int {
        return attributes.size
    }

    override fun getAttribute(index: Int): Attribute {
        return attributes[index]
    }

    override fun getAttribute(key: String): Attribute {
        // An unknown key throws NullPointerException instead of returning null.
        return map[key]!!
    }

    override fun getChildElements(): Elements? {
        return elements
    }

    override fun getAttributeValue(key: String): String {
        return getAttribute(key).value
    }

    override fun addAttribute(attribute: Attribute) {
        attributes.add(attribute)
        // A duplicate qualified name stays twice in the list, but the map keeps only the later
        // attribute.
        map[attribute.qualifiedName] = attribute
    }

    override fun appendChild(element: Element) {
        elements.appendChild(element)
    }
}
