/*
 * Wraps java.text formatters as CPFormat objects for numbers, currencies, percentages and dates.
 * Number factories build a SwingFormat that snaps a value to a rounding step, multiplies it by a
 * factor, formats it and adds an optional prefix and suffix; its parsing only strips those affixes
 * before delegating. Date factories build a SwingDateFormat over SimpleDateFormat, and
 * createDateOrDateTimeFormat returns a format that picks one of two patterns by time of day. Each
 * ParseException from a delegate is rethrown as CPFormat.ParsingException with the same message
 * and error offset.
 */
package com.daltevex.common.format

import com.daltevex.common.date.CPTimeZone
import com.daltevex.common.format.CPFormat.HorizontalAlignment
import com.daltevex.common.locale.CPLocale

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

class FormatFactory : FormatFactoryCommon {

    fun createCurrencyFormat(fractionDigits: Int, currency: Currency?, locale: Locale?): CPFormat<Any>? {
        // Without a currency a plain number instance is used, so no currency symbol is printed.
        val decimalFormat: NumberFormat = if (currency != null) DecimalFormat.getCurrencyInstance(locale) else DecimalFormat.getNumberInstance(locale)
        decimalFormat.maximumFractionDigits = fractionDigits
        if (currency != null)
            decimalFormat.currency = currency
        // Rounding and factor of 1.0 make SwingFormat skip both the rounding and the scaling step.
        return SwingFormat(decimalFormat, null, null, 1.0, 1.0)
    }

    fun createDecimalFormat(): CPFormat<Any> {
        // Uses the default locale with the instance's default fraction digits.
        val decimalFormat = DecimalFormat.getInstance()
        return SwingFormat(decimalFormat, null, null, 1.0, 1.0)
    }

    /**
     * Rounding is applied before the factor, so the step is in unscaled units: rounding 0.5 and
     * factor 10 turn 2.3 into round(4.6)=5, then 2.5, then 25, which is then formatted and wrapped
     * in pre and post.
     */
    override fun createDecimalFormat(fractionDigits: Int, pre: String?, post: String?, rounding: Double, factor: Double): CPFormat<Any> {
        val decimalFormat = DecimalFormat.getInstance()
        decimalFormat.maximumFractionDigits = fractionDigits
        return SwingFormat(decimalFormat, pre, post, rounding, factor)
    }

    override fun createIntegerFormat(pre: String?, post: String?, rounding: Double): CPFormat<Any> {
        // The integer instance shows no fraction digits and parses only the integer part.
        return SwingFormat(NumberFormat.getIntegerInstance(), pre, post, rounding, 1.0)
    }

    override fun createPercentDecimalFormat(fractionDigits: Int, rounding: Double): CPFormat<Any> {
        // The percent instance multiplies by 100 itself, so rounding works on the raw fraction:
        // rounding 0.01 turns 0.256 into 0.26, shown as 26%.
        val decimalFormat = DecimalFormat.getPercentInstance()
        decimalFormat.maximumFractionDigits = fractionDigits
        return SwingFormat(decimalFormat, null, null, rounding, 1.0)
    }

    fun createDateFormat(): CPFormat<Any> {
        // Fixed pattern with the default locale and time zone.
        return SwingDateFormat("dd.MM.yyyy")
    }

    fun createDateTimeFormat(): CPFormat<Any> {
        return SwingDateFormat("dd.MM.yyyy HH:mm:ss")
    }

    /**
     * Dates at midnight are shown without a time part; parsing tries the full pattern first.
     */
    fun createDateOrDateTimeFormat(): CPFormat<Any> {
        return object : CPFormat<Any> {
            var dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy")
            var fullDateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
            override fun format(value: Any?): String? {
                return formatHtml(value,false)
            }

            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                var str = ""
                if (value != null) {
                    // Numbers are taken as epoch milliseconds; other non-null values are returned
                    // as their toString, and null yields an empty string.
                    val date = if (value is Number)
                        Date(value.toLong())
                    else if (value is Date)
                        value
                    else
                        return value.toString()
                    // The Date getters read the default time zone, so only a local time of exactly
                    // 00:00:00 prints the date alone; 00:00:01 prints the full pattern.
                    if (date.hours == 0 && date.minutes == 0 && date.seconds == 0) {
                        str = dateFormat.format(date)
                    } else {
                        str = fullDateFormat.format(date)
                    }
                }
                return str
            }

            override fun parse(text: String?): Any? {
                try {
                    // The full pattern is tried first because DateFormat.parse stops after the
                    // leading date, so the date-only pattern would accept a full string and
                    // silently drop its time.
                    return fullDateFormat.parse(text)
                } catch (e: ParseException) {
                    try {
                        return dateFormat.parse(text)
                    } catch (ignored: ParseException) {
                    }
                    // The reported message and offset come from the full-pattern attempt, not the
                    // date-only one.
                    throw CPFormat.ParsingException(e.message, e.errorOffset)
                }

            }

            /**
             * No single pattern or native formatter exists here, since two are used.
             */
            override val pattern: String?
                get() = null

            override val nativeFormat: Any?
                get() = null

            override fun getClassName(value: Any?): String? {
                return null
            }

            override val horizontalAlignment: HorizontalAlignment?
                get() = null
        }
    }

    fun createFormat(format: Format): CPFormat<Any> {
        return SwingFormat(format, null, null, 1.0, 1.0)
    }

    fun createNumberFormat(pattern: String?): CPFormat<Any> {
        return SwingNumberFormat(pattern)
    }

    fun createDateFormat(pattern: String?): CPFormat<Any> {
        return SwingDateFormat(pattern)
    }

    fun createDateFormat(pattern: String, locale: CPLocale): CPFormat<Any> {
        return SwingDateFormat(pattern, locale)
    }

    fun createDateFormat(pattern: String, locale: CPLocale, zone: CPTimeZone): CPFormat<Any> {
        return SwingDateFormat(pattern, locale, zone)
    }

    companion object {
        /**
         * The factory holds no state, so one shared instance serves all callers.
         */
        val instance = FormatFactory()
    }


    private class SwingNumberFormat(override val pattern: String?) : CPFormat<Any> {

        /**
         * DecimalFormat rejects a malformed pattern with IllegalArgumentException at construction.
         */
        val numberFormat: DecimalFormat = DecimalFormat(pattern)

        override fun format(value: Any?): String {
            return formatHtml(value,false)
        }

        override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
            return if (value != null) {
                // Only Number values go through the pattern; other values are shown with toString.
                if (value is Number)
                        numberFormat.format(value)

                else
                    value.toString()
            } else {
                ""
            }
        }

        override fun parse(text: String?): Any {
            return try {
                // DecimalFormat returns a Long when the text fits one, otherwise a Double.
                numberFormat.parse(text)
            } catch (e: ParseException) {
                throw CPFormat.ParsingException(e.message, e.errorOffset)
            }

        }

        override val nativeFormat: Any
            get() = numberFormat

        override fun getClassName(value: Any?): String? {
            return null
        }

        override val horizontalAlignment: HorizontalAlignment?
            get() = null
    }

    /**
     * Without a locale or time zone, SimpleDateFormat falls back to the defaults.
     */
    private class SwingDateFormat : CPFormat<Any> {

        val dateFormat : DateFormat

        override val pattern: String?

        constructor(pattern: String?) {
            dateFormat = SimpleDateFormat(pattern)
            this.pattern = pattern
        }

        constructor(pattern: String, locale: CPLocale) {
            dateFormat = SimpleDateFormat(pattern, locale.locale)
            this.pattern = pattern
        }

        constructor(pattern: String?, locale: CPLocale, timeZone: CPTimeZone) {
            dateFormat = SimpleDateFormat(pattern, locale.locale)
            // The zone set here applies to both formatting and parsing.
            dateFormat.timeZone = timeZone.timeZone
            this.pattern = pattern
        }

        override fun format(value: Any?): String {
            return formatHtml(value,false)
        }

        override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
            return if (value != null) {
                var date: Date
                // A Number is converted as epoch milliseconds, the same rule as in the
                // date-or-date-time format.
                if (value is Number)
                    date = Date(value.toLong())
                else if (value is Date)
                    date = value
                else
                    return value.toString()

                dateFormat.format(date)
            } else {
                ""
            }
        }

        override fun parse(text: String?): Any {
            return try {
                dateFormat.parse(text)
            } catch (e: ParseException) {
                throw CPFormat.ParsingException(e.message, e.errorOffset)
            }

        }

        override val nativeFormat: Any
            get() = dateFormat

        override fun getClassName(value: Any?): String? {
            return null
        }

        override val horizontalAlignment: HorizontalAlignment?
            get() = null
    }


    /**
     * Formatting runs rounding, then factor, then native formatting, then affixes.
     */
    private class SwingFormat(
            override val nativeFormat: Format,
            private val pre: String?,
            private val post: String?,
            private val rounding: Double,
            private val factor: Double

    ) : AbstractFormat<Any>() {


        override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
            // Any value that is not a Number, including null, yields null rather than text.
            return if (value is Number) {
                var d: Number = value
                if (rounding != 1.0) {
                    // Math.round rounds half up to a Long, which times the step gives a Double on
                    // the nearest multiple of the step.
                    d = Math.round(d.toDouble() / rounding) * rounding
                }
                if (factor != 1.0) {
                    // Converting to double here means even an integer value becomes a Double
                    // before formatting.
                    d = d.toDouble() * factor
                }
                var str = nativeFormat.format(d)
                if (pre != null)
                    str = pre + str
                if (post != null)
                    str = str + post
                str
            } else {
                null
            }
        }

        /**
         * Null text gives null; the result is the native parse value, not divided by factor.
         */
        override fun parse(text: String?): Any? {
            var str: String? = text
            return if (str != null) {
                if (pre != null)
                    // removePrefix and removeSuffix leave the text unchanged when the affix is
                    // absent, so input typed without affixes still parses.
                    str = str.removePrefix(pre)
                if (post != null)
                    str = str.removeSuffix(post)
                try {
                    // Format.parseObject throws ParseException when nothing at the start of the
                    // text can be parsed.
                    nativeFormat.parseObject(str)
                } catch (e: ParseException) {
                    throw CPFormat.ParsingException(e.message, e.errorOffset)
                }

            } else {
                null
            }
        }
    }
}
