package com.daltevex.common.format

/**
 * Base of the formats that only supply [nativeFormat], [parse] and [formatHtml].
 *
 * [format] writes without HTML; the pattern, the alignment and the class name are null.
 */
abstract class AbstractFormat<T> : CPFormat<T> {

    /** Formats [value] as [formatHtml] does without HTML support. */
    override fun format(value: T?): String? {
        return formatHtml(value, false)
    }

    /** No pattern. */
    override val pattern: String?
        get() = null

    /** No preferred alignment. */
    override val horizontalAlignment: CPFormat.HorizontalAlignment?
        get() = null

    /** No class name for any value. */
    override fun getClassName(value: T?): String? {
        return null
    }
}
