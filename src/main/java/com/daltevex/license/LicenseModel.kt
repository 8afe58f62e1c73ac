/*
 * Describes a license as a user name, an expiration mode and a validity scope, and lets verify()
 * report the outcome as one State value whose toString() yields a readable message.
 */
package com.daltevex.license

interface LicenseModel {

    /**
     * @return user name
     * */
    val username: String?

    /**
     * @return expiration mode
     * */
    val expiration: Expiration?

    /**
     * @return validity
     * */
    val validity: Validity?
    fun verify(): State?

    enum class Validity {
        Product, ProductMajorVersionNumber
    }

    enum class Expiration {
        CurrentDate, ReleaseDate
    }

    enum class State(private val description: String) {
        Valid("License key is valid"),
        InvalidLength("License key has an invalid length"),
        InvalidKey("License key is not valid"),
        EmptyUsername("License has an empty username"),
        EmptyKey("License key is empty"),
        Expired("License key has expired");

        /**
         * Returns the message text instead of the constant name, so a State can be shown to a user
         * directly.
         */
        override fun toString(): String {
            return description
        }
    }
}
