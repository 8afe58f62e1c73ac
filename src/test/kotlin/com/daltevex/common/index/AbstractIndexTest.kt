/*
 * Checks that keysArray on an AbstractIndex subclass returns the keys from keys() in order as an
 * Any? array.
 */
package com.daltevex.common.index

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class AbstractIndexTest {
    @Test
    fun keysArrayOfStrings() {
        val index = object : AbstractIndex<String>() {
            override fun getSize() = 2
            override fun keys() = listOf("a", "b")
        }
        assertArrayEquals(arrayOf<Any?>("a", "b"), index.keysArray())
    }
}
