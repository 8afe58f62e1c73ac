/*
 * Tests DefaultElement attributes and child elements.
 */
package com.daltevex.common.persistence

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DefaultElementTest {
    @Test
    fun attributesAndChildren() {
        val e = DefaultElement("root")
        e.addAttribute(Attribute("a", "1"))
        e.addAttribute(Attribute("b", "2"))
        // A repeated name is appended, not replaced: the count becomes 3, index 0 keeps 1, and
        // lookup by name returns the later 3.
        e.addAttribute(Attribute("a", "3"))
        assertEquals(3, e.getAttributeCount())
        assertEquals("1", e.getAttribute(0).value)
        assertEquals("3", e.getAttributeValue("a"))
        assertEquals("b", e.getAttribute("b").qualifiedName)
        // Looking up a missing attribute name throws NullPointerException rather than returning
        // null.
        assertThrows(NullPointerException::class.java) { e.getAttribute("c") }
        e.appendChild(DefaultElement("x"))
        e.appendChild(DefaultElement("y"))
        val c = e.getChildElements()!!
        // Children come back in the order they were appended.
        assertEquals(listOf("x", "y"), (0 until c.size()).map { c.get(it).localName })
    }
}
