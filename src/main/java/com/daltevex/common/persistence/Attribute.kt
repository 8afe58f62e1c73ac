package com.daltevex.common.persistence

/**
 * An attribute of an [Element]: a qualified name and its value.
 */
class Attribute(
    /**
     * The qualified name of this attribute.
     */
    val qualifiedName: String,
    /**
     * The value of this attribute.
     */
    val value: String
)
