/*
 * Checks that each LicenseModel.State's string form is its user-facing message.
 */
package com.daltevex.license

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class LicenseModelTest {
    @Test
    fun stateMessages() {
        assertEquals("License key is valid", "${LicenseModel.State.Valid}")
        assertEquals("License key has expired", LicenseModel.State.Expired.toString())
    }
}
