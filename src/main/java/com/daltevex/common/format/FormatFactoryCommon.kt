/*
 * Builds output-only CPFormat instances. The ordinal, thousands-scaled, star, Boolean and
 * prefix/suffix formats are anonymous AbstractFormat subclasses built here, while implementers
 * supply the decimal, integer and percent formats, whose short overloads fix the defaults. Each
 * format built here does its work in formatHtml, and parse and nativeFormat both return null. The
 * scaled format wraps a caller-supplied decimal format, dividing by the companion constants and
 * appending a unit.
 */
package com.daltevex.common.format

import kotlin.math.abs

interface FormatFactoryCommon {

     fun createOrdinalFormat(): CPFormat<Any> {
        return object : AbstractFormat<Any>() {
            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }

            /**
             * The Number is truncated with toInt, and its suffix comes from the last digit unless
             * the last two digits are 11 to 13, which always take th. abs makes negatives behave
             * like positives, so 22 gives 22nd, 112 gives 112th and -3 gives -3rd; null and
             * non-numbers give null.
             */
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                return if (value != null && value is Number) {
                    val v = value.toInt()
                    val suffixes = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th")
                    when (abs(v) % 100) {
                        11, 12, 13 -> v.toString() + "th"
                        else -> "" + v + suffixes[abs(v) % 10]
                    }
                } else {
                    null
                }
            }
        }
    }

    companion object {
        /**
         * Scale steps for createMilionFormat; TRILLION is 10^12, which fits in a Long.
         */
        private const val THOUSANDS: Long = 1000
        private const val MILLION: Long = THOUSANDS * THOUSANDS
        private const val BILLION: Long = THOUSANDS * THOUSANDS * THOUSANDS
        private const val TRILLION: Long = THOUSANDS * THOUSANDS * THOUSANDS * THOUSANDS
    }

    fun createMilionFormat(decimalFormat: CPFormat<Any>): CPFormat<Any> {
        return object : AbstractFormat<Any>() {
            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }

            /**
             * Picks the largest unit the magnitude reaches and formats the signed quotient, so
             * 1500 formats 1.5 plus k, -2500000 formats -2.5 plus m, and 999 stays unscaled.
             * Everything from one trillion up uses tn, however large.
             */
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                return if (value is Number) {

                    val v = value.toDouble()
                    when {
                        abs(v) < THOUSANDS -> decimalFormat.format(v)
                        abs(v) < MILLION -> decimalFormat.format(v / THOUSANDS) + "k"
                        abs(v) < BILLION -> decimalFormat.format(v / MILLION) + "m"
                        abs(v) < TRILLION -> decimalFormat.format(v / BILLION) + "bn"
                        else -> decimalFormat.format(v / TRILLION) + "tn"
                    }
                } else {
                    // Non-numbers, null included, are passed to the wrapped format unchanged.
                    decimalFormat.formatHtml(value, htmlSupported);
                }
            }
        }
    }

    fun createDecimalFormat(fractionDigits: Int, pre: String?, post: String?, rounding: Double, factor: Double) : CPFormat<Any>

    /**
     * No prefix or suffix, and 1.0 for both rounding and factor.
     */
    fun createDecimalFormat(fractionDigits: Int): CPFormat<Any>? {
        return createDecimalFormat(fractionDigits, null, null, 1.0, 1.0)
    }

    fun createIntegerFormat(pre: String?, post: String?, rounding: Double) : CPFormat<Any>

    fun createIntegerFormat(): CPFormat<Any> {
        return createIntegerFormat(null, null, 1.0);
    }

    fun createPercentDecimalFormat(fractionDigits: Int, rounding: Double) : CPFormat<Any>

    fun createPercentDecimalFormat(fractionDigits: Int): CPFormat<Any> {
        return createPercentDecimalFormat(fractionDigits, 1.0);
    }

    /**
     * Creates a format for values of the stars format.
     *
     * @return the stars format.
     */
    fun createStarFormat(): CPFormat<Any> {
        return createStarFormat(null);
    }

    /**
     * Creates a format for values of the stars format.
     *
     * @param na the not available label for null values.
     * @return the stars format.
     */
    fun createStarFormat(na: String?): CPFormat<Any> {
        return object : AbstractFormat<Any>() {
            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }

            /**
             * A Number gives one star per unit of its toInt value, so 3.7 gives three stars, and
             * zero or a negative gives an empty string. Any other value gives one star per
             * character of its toString, and null gives na, which may itself be null.
             */
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                if (value != null) {
                    val length: Int = if (value is Number) {
                        value.toInt()
                    } else {
                        value.toString().length
                    }
                    var text = ""
                    for (i in 0 until length) {
                        text += "*"
                    }
                    return text
                }
                return na
            }
        }
    }

    /**
     * Returns a format for Boolean values.
     *
     * @return the Boolean format.
     */
    fun createBooleanFormat(): CPFormat<Any>? {
        return object : AbstractFormat<Any>() {
            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }

            /**
             * Only a Boolean yields text; null and every other type yield null.
             */
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                if (value != null) {
                    if (value is Boolean) {
                        return if (value) "True" else "False"
                    }
                } else {
                    return null
                }

                return null
            }
        }
    }

    /**
     * Returns a format with the given pre- and postfix.
     *
     * @param pre  the prefix to use.
     * @param post the postfix to use.
     * @return the format.
     */
    fun createFormat(pre: String?, post: String?): CPFormat<Any>? {
        return object : AbstractFormat<Any>() {
            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }

            /**
             * Null gives an empty string, not null. Otherwise toString is wrapped by whichever of
             * pre and post are non-null, so pre "$" and value 5 give "$5".
             */
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                if (value != null) {
                    var text = value.toString()
                    if (pre != null) {
                        text = pre + text
                    }
                    if (post != null) {
                        text = text + post
                    }
                    return text
                }
                return ""
            }
        }
    }
}
