/*
 * Declares a two-way conversion between values of T and text, with HTML output, pattern and
 * alignment, and a parse failure type that carries the offset of the error.
 */
package com.daltevex.common.format

/**
 * Common format.
 *
 * Converts values to strings using the rules defined by this format.
 */
interface CPFormat<T> {

    fun format(value: T?): String?

    fun formatHtml(value: T?, htmlSupported : Boolean) : String?

    val pattern: String?

    val nativeFormat: Any?

    val horizontalAlignment: HorizontalAlignment?

    fun parse(text: String?): T?

    fun getClassName(value: T?): String?

    enum class HorizontalAlignment {
        Left, Center, Right
    }

    class ParsingException : Exception {
        /**
         * Stays 0 when the no-argument constructor is used.
         */
        var errorOffset: Int = 0
            private set

        constructor() {}
        constructor(s: String?, errorOffset: Int) : super(s) {
            this.errorOffset = errorOffset
        }

        companion object {
            private const val serialVersionUID = 2703218443322787634L
        }
    }
}
