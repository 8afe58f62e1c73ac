/*
 * Checks that a Delegate computes its lazy default once, lets an assigned value replace it, and
 * after forget returns the cached default without recomputing.
 */
package com.daltevex.common.delegate

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DelegateTest {
    @Test
    fun lazySetForget() {
        var computed = 0
        val d = Delegate(lazy { computed++; "lazy" })
        var v: String by d
        assertEquals("lazy", v)
        v = "set"
        assertEquals("set", v)
        d.forget()
        assertEquals("lazy", v)
        assertEquals(1, computed)
    }
}
