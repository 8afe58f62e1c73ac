/*
 * Exercises the shared FormatFactory instance across number, date and display formats. It checks
 * format and parse round trips, null results for values of the wrong type, and ParsingException
 * for text that does not match.
 */
package com.daltevex.common.format

import com.daltevex.common.date.CPTimeZone
import com.daltevex.common.locale.CPLocale
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FormatFactoryTest {
    private val ff = FormatFactory.instance

    @Test
    fun numberFormats() {
        // Rounds to 0.5 before the factor; parse strips the prefix and suffix.
        val eur = ff.createDecimalFormat(1, "EUR ", " net", 0.5, 10.0)
        // Worked case: 2.3 rounds to 2.5, the factor 10 makes 25, printed with no decimals.
        assertEquals("EUR 25 net", eur.format(2.3))
        // Parsing does not divide by the factor: the text 25 reads back as 25L, with or without
        // the prefix and suffix.
        assertEquals(25L, eur.parse("EUR 25 net"))
        assertEquals(25L, eur.parse("25"))
        // A non-number formats to null and null parses to null, but a prefix followed by no number
        // throws.
        assertNull(eur.format("x"))
        assertNull(eur.parse(null))
        assertThrows(CPFormat.ParsingException::class.java) { eur.parse("EUR x") }
        // The integer format rounds 7.6 to 8.
        assertEquals("8", ff.createIntegerFormat().format(7.6))
        // Only the digits 12 are checked, so locale-specific percent layout stays open.
        assertTrue(ff.createPercentDecimalFormat(0, 0.01).format(0.1234)!!.contains("12"))
        val usd = ff.createCurrencyFormat(2, Currency.getInstance("USD"), Locale.US)!!
        assertEquals("$12.50", usd.format(12.5))
        assertEquals(12.5, usd.parse("$12.50"))
        assertEquals("007", ff.createNumberFormat("000").format(7))
        // DecimalFormat rounds HALF_EVEN by default, so 1.25 prints as 1.2.
        val f = ff.createFormat(DecimalFormat("0.0", DecimalFormatSymbols(Locale.US)))
        assertEquals("1.2", f.format(1.25))
        assertEquals(1.5, f.parse("1.5"))
    }

    @Test
    fun dateFormats() {
        val de = CPLocale(Locale.GERMAN)
        // The GMT+02:00 zone shifts epoch 0 to 02:00 local time, and parsing maps it back to
        // Date(0).
        val zoned = ff.createDateFormat("d. MMMM yyyy HH:mm", de, CPTimeZone(TimeZone.getTimeZone("GMT+02:00")))
        assertEquals("1. Januar 1970 02:00", zoned.format(0L))
        assertEquals(Date(0), zoned.parse("1. Januar 1970 02:00"))
        assertEquals("Juni", ff.createDateFormat("MMMM", de).format(Date(14_000_000_000L)))
        // The default date-time pattern is day.month.year hours:minutes:seconds, as the round trip
        // shows.
        val dt = ff.createDateTimeFormat()
        val d = dt.parse("05.03.2021 10:20:30")
        assertEquals("05.03.2021 10:20:30", dt.format(d))
        assertEquals("05.03.2021", ff.createDateFormat().format(d))
        assertEquals("2021", ff.createDateFormat("yyyy").format(d))
        // Both texts round-trip unchanged, so a value parsed from a date-only text formats without
        // a time.
        val either = ff.createDateOrDateTimeFormat()
        assertEquals("05.03.2021 10:20:30", either.format(either.parse("05.03.2021 10:20:30")))
        assertEquals("05.03.2021", either.format(either.parse("05.03.2021")))
        val e = assertThrows(CPFormat.ParsingException::class.java) { either.parse("5/3/21") }
        // Offset 1 points at the slash after the leading 5.
        assertEquals(1, e.errorOffset)
    }

    @Test
    fun displayFormats() {
        val ordinal = ff.createOrdinalFormat()
        // 2.7 is truncated to 2 ("2nd"), 11 and 112 take "th" like other teens, and non-numbers
        // give null.
        assertEquals(listOf("1st", "2nd", "11th", "112th", "21st", "-2nd", null),
            listOf(1, 2.7, 11, 112, 21, -2, "x").map(ordinal::format))
        val million = ff.createMilionFormat(ff.createFormat(null, null)!!)
        // 999 stays below the thousand step and uses the base format; larger magnitudes divide
        // down and take k, m, bn or tn; a non-number passes through as text.
        assertEquals(listOf("999.0", "2.5m", "-1.5k", "3.0bn", "4.0tn", "x"),
            listOf(999, 2_500_000, -1500, 3e9, 4e12, "x").map(million::format))
        val stars = ff.createStarFormat("n/a")
        // A number gives that many stars, a string one star per character, a negative number none,
        // and null the placeholder.
        assertEquals(listOf("***", "**", "", "n/a"), listOf(3, "ab", -1, null).map(stars::format))
        assertNull(ff.createStarFormat().format(null))
        val bool = ff.createBooleanFormat()!!
        assertEquals(listOf("True", "False", null, null), listOf(true, false, "x", null).map(bool::format))
        // A null prefix is omitted, and a null value gives an empty string with no prefix or
        // suffix.
        assertEquals("<5>", ff.createFormat("<", ">")!!.format(5))
        assertEquals("5>", ff.createFormat(null, ">")!!.format(5))
        assertEquals("", ff.createFormat("<", ">")!!.format(null))
    }
}
